/*
 * Lacks the onSyncServerStart, onSyncServerFinish and onSyncServerFailed callbacks of Tencent IM's
 * listener.
 */
package com.tencent.imsdk.v2;

import java.util.List;

/** Stand-in for Tencent IM's conversation listener (see V2TIMManager). */
public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onConversationDeleted(List<String> conversationIDList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalCount) {
    }
}
