/*
 * Immutable one-value event; data is fixed at construction.
 */
package com.tank.libdatarepository.event;

/** 微信授权返回的 code */
public class WxLoginEvent {
    private final String data;

    public WxLoginEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
