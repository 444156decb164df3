package com.tank.libdatarepository.bean;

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
