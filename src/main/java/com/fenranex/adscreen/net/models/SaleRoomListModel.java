/*
 * Holds a list of shop entries, each a flat record of address parts, classification ids, counts
 * and status fields. The outer model only stores and returns the list. Every entry is an inner
 * ListEntity whose getters return exactly what the matching setter last stored, with no validation
 * or combining of fields. Address parts are kept apart, so any full address shown to a user must
 * be joined by the caller.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

/**
 * describe：待审核列表项
 */
public class SaleRoomListModel extends BaseModelsData<SaleRoomListModel> {

    /**
     * Null until setList runs. getList returns this same reference, so callers must null-check it,
     * and their edits change this model.
     */
    private List<ListEntity> list;


    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing SaleRoomListModel and is built
     * from outside as outer.new ListEntity().
     */
    public class ListEntity {

        /**
         * address is stored next to province, city, district and street. Nothing here builds one
         * from the others, so each must be set and kept in step by hand.
         */
        private String address;
        private String city;
        private String userNo;
        private String shopName;
        private String updateTime;
        private String remark;
        /**
         * firstClassification and secondClassification are plain ints with no check that the
         * second belongs to the first, and both read 0 when unset.
         */
        private int secondClassification;
        /**
         * Reads 0 until set, so an unset entry cannot be told apart from one whose status really
         * is 0.
         */
        private int auditStatus;
        private int deviceNumber;
        private String province;
        private String createTime;
        private String street;
        private int id;
        private String district;
        private int firstClassification;
        /**
         * Held as a single raw string that nothing here splits or parses.
         */
        private String position;
        /**
         * Stays null unless set, and nothing ties it to auditStatus, so callers decide when to
         * show it.
         */
        private String failReason;
        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSecondClassification(int secondClassification) {
            this.secondClassification = secondClassification;
        }

        public void setDeviceNumber(int deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setFirstClassification(int firstClassification) {
            this.firstClassification = firstClassification;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public int getSecondClassification() {
            return secondClassification;
        }

        public int getDeviceNumber() {
            return deviceNumber;
        }

        public String getProvince() {
            return province;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStreet() {
            return street;
        }

        public int getFirstClassification() {
            return firstClassification;
        }

        public String getDistrict() {
            return district;
        }

        public int getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }
    }
}
