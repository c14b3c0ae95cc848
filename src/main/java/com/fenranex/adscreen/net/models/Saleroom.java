/*
 * Plain record of one shop used when picking screens, mixing the shop's values with the local
 * ischecked selection flag. Every getter returns exactly what its setter last stored. Nothing here
 * derives deviceNumber from deviceCodeList or checks that they agree, so the caller must keep both
 * in step.
 */
package com.fenranex.adscreen.net.models;

import java.util.ArrayList;

public class Saleroom {
    private String address;//详细地址
    /**
     * Kept as a double here, while SelectAdScreenReturnDTOListEntity stores the same name as an
     * int. Copying across therefore needs a cast that drops the fraction; for example, 12.5
     * becomes 12.
     */
    private double dayOfMoney;//每天单价
    /**
     * Null until set. getDeviceCodeList returns this same ArrayList, so edits through it change
     * this object, and callers must null-check it.
     */
    private ArrayList<String> deviceCodeList;//屏幕编号
    private String shopName;//商户名称
    private int shopId;//商家id
    private String position;//经纬度信息
    /**
     * Held separately from deviceCodeList, so a list of three codes with deviceNumber 5 is
     * accepted as is.
     */
    private int deviceNumber;//总屏幕数量
    /**
     * Reads 0 until set. It is a separate int from the boolean ischecked, and neither setter
     * touches the other.
     */
    private int shopCheckedState;
    /**
     * Starts false on every new instance and changes only through setIschecked.
     */
    private boolean ischecked = false;
    private int adPlanFullState;//商户今天投放情况预览
    private int shopFirstClassificationId;//商户分类
    private String deviceUserNo;//终端属主编号


    public String getDeviceUserNo() {
        return deviceUserNo;
    }

    public void setDeviceUserNo(String deviceUserNo) {
        this.deviceUserNo = deviceUserNo;
    }

    public int getAdPlanFullState() {
        return adPlanFullState;
    }

    public void setAdPlanFullState(int adPlanFullState) {
        this.adPlanFullState = adPlanFullState;
    }

    public int getShopFirstClassificationId() {
        return shopFirstClassificationId;
    }

    public void setShopFirstClassificationId(int shopFirstClassificationId) {
        this.shopFirstClassificationId = shopFirstClassificationId;
    }

    public int getShopCheckedState() {
        return shopCheckedState;
    }

    public void setShopCheckedState(int shopCheckedState) {
        this.shopCheckedState = shopCheckedState;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDayOfMoney(double dayOfMoney) {
        this.dayOfMoney = dayOfMoney;
    }

    public void setDeviceCodeList(ArrayList<String> deviceCodeList) {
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

    public double getDayOfMoney() {
        return dayOfMoney;
    }

    public ArrayList<String> getDeviceCodeList() {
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
