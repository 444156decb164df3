package com.tank.libdatarepository.bean;

/** 礼物 */
public class GiftBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
