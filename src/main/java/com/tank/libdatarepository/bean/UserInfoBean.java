/*
 * User payload returned by the login and register endpoints. MmkvUtils stores it as Gson JSON, so
 * renaming a field loses that value when a previously saved copy is read.
 */
package com.tank.libdatarepository.bean;

public class UserInfoBean {
    private String accessToken;
    private int sex; // 0 未选择, 1 男, 2 女
    private int idcard; // 用户ID
    private String headImg;
    private String nickName;

    public String getAccessToken() {
        return accessToken;
    }

    public int getSex() {
        return sex;
    }

    public int getIdcard() {
        return idcard;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }
}
