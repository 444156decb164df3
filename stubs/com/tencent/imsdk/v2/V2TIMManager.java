package com.tencent.imsdk.v2;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Tencent IM SDK, in memory and its own conversation manager. */
public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, V2TIMConversation> conversations = new ConcurrentHashMap<>();
    private V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMManager getConversationManager() {
        return INSTANCE;
    }

    /**
     * The callback is never run, unlike Tencent IM, which reports the update's outcome through it.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, Runnable callback) {
        selfInfo = info;
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Kept in memory and reported only to this process's listeners, unlike Tencent IM, which sends
     * the message through its server.
     */
    public void sendC2CTextMessage(String text, String userID) {
        V2TIMConversation conversation = conversations.get(userID);
        boolean isNew = conversation == null;
        if (isNew) conversations.put(userID, conversation = new V2TIMConversation(userID));
        conversation.lastMessage = new V2TIMMessage(userID, selfInfo.nickName, selfInfo.faceUrl, V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, text);
        for (V2TIMConversationListener listener : listeners) {
            if (isNew) listener.onNewConversation(Collections.singletonList(conversation));
            else listener.onConversationChanged(Collections.singletonList(conversation));
        }
    }
}
