package com.tank.libdatarepository.bean;

/** 上线的好友 */
public class FriendOnlineBean {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
