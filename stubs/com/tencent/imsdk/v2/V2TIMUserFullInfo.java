package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's user profile (see V2TIMManager). */
public class V2TIMUserFullInfo {
    String faceUrl;
    String nickName;

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }
}
