package com.tencent.imsdk.v2;

import java.util.Random;

/** Stand-in for Tencent IM's message (see V2TIMManager); userID is the peer's. */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1, V2TIM_ELEM_TYPE_IMAGE = 3, V2TIM_ELEM_TYPE_SOUND = 4;
    private final String userID, nickName, faceUrl;
    private final int elemType;
    private final V2TIMTextElem textElem;
    private final long random = new Random().nextInt(Integer.MAX_VALUE);

    public V2TIMMessage(String userID, String nickName, String faceUrl, int elemType, String text) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.elemType = elemType;
        this.textElem = new V2TIMTextElem(text);
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getElemType() {
        return elemType;
    }

    public long getRandom() {
        return random;
    }

    /**
     * Always holds a text element here, whatever the element type; the IM SDK returns null for
     * messages that are not text.
     */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public static class V2TIMTextElem {
        private final String text;

        V2TIMTextElem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
