/*
 * Item of the friendOnline response list; Gson fills nickName.
 */
package com.tank.libdatarepository.bean;

public class FriendOnlineBean {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
