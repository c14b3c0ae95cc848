/*
 * Flat record of one chosen shop and its screen codes, with getters that return exactly what the
 * setters stored. It is a top-level class, so it can be built with new
 * SelectAdScreenReturnDTOListEntity() without an enclosing model.
 */
package com.fenranex.adscreen.net.models;

import java.util.List;

/**
 * describe：选择的广告屏
 */
public class SelectAdScreenReturnDTOListEntity {

    private String address;
    /**
     * An int, so it holds whole units only; a fractional value such as 12.5 has to be cast,
     * becoming 12, before it can be set.
     */
    private int dayOfMoney;
    /**
     * Null until set, and getDeviceCodeList returns the stored list itself. deviceNumber is kept
     * apart and never derived from the list's size.
     */
    private List<String> deviceCodeList;
    private String shopName;
    private int shopId;
    private String position;
    private int deviceNumber;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDayOfMoney(int dayOfMoney) {
        this.dayOfMoney = dayOfMoney;
    }

    public void setDeviceCodeList(List<String> deviceCodeList) {
        this.deviceCodeList = deviceCodeList;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getAddress() {
        return address;
    }

    public int getDayOfMoney() {
        return dayOfMoney;
    }

    public List<String> getDeviceCodeList() {
        return deviceCodeList;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShopId() {
        return shopId;
    }

    public String getPosition() {
        return position;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }
}
