/*
 * Read-only holder; no code here assigns name, so it stays null unless filled reflectively.
 */
package com.tank.libdatarepository.bean;

public class GiftBean {
    private String name;

    public String getName() {
        return name;
    }
}
