/*
 * Holds only a user ID and a last message, unlike Tencent IM's conversation, which also has an ID,
 * a type, a show name and an unread count.
 */
package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's conversation (see V2TIMManager): a C2C chat and its last message. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    final String userID;
    V2TIMMessage lastMessage;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
