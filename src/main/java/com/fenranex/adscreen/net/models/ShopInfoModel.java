/*
 * Holds one shop's profile, its qualification records and its device records as three plain
 * fields, each read and written only through a setter and getter pair that neither checks nor
 * copies what it is given. The three record types are non-static inner classes, so code outside
 * this model that builds one with new needs an enclosing ShopInfoModel instance first, as in
 * model.new ShopEntity(). The model passes its own type as the type argument to BaseModelsData.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

public class ShopInfoModel extends BaseModelsData<ShopInfoModel>
{

    /**
     * Null until setShop runs; getShop returns this same object, so changes made through the
     * getter change this model too.
     */
    private ShopEntity shop;
    private List<QualificationEntity> qualifications;
    /**
     * Null until set; the setter keeps the caller's list reference itself, so adding to that list
     * later also changes what getDevice returns.
     */
    private List<DeviceEntity> device;

    /**
     * The accessor pair uses the singular name qualification but reads and writes the plural field
     * qualifications, so search for both spellings when tracing this value.
     */
    public void setQualification(List<QualificationEntity> qualification) { this.qualifications = qualification; }

    public void setShop(ShopEntity shop) { this.shop = shop; }

    public void setDevice(List<DeviceEntity> device) { this.device = device; }

    public List<QualificationEntity> getQualification() { return qualifications;}

    public ShopEntity getShop() { return shop;}

    public List<DeviceEntity> getDevice() { return device;}

    /**
     * Province, city, district and street are kept beside the free-form address and position
     * strings; each is stored as given, with nothing here keeping them consistent with one
     * another.
     */
    public class ShopEntity
    {
        private String address;
        private String city;
        private String userNo;
        private String shopName;
        /**
         * Both time fields are raw strings; nothing here parses or orders them, so a caller
         * comparing two must parse them first.
         */
        private String updateTime;
        private String remark;
        /**
         * The two classification levels are ints here but Strings in DeviceEntity, so copying one
         * into the other needs a conversion, for example Integer.toString(3) gives "3".
         */
        private int secondClassification;
        private String province;
        private int firstClassification;
        private String district;
        /**
         * An id that was never set reads back as 0, the same as a received 0, so 0 cannot be told
         * apart from a missing id.
         */
        private int id;
        private String createTime;
        private String street;
        private String position;

        public void setAddress(String address) { this.address = address; }

        public void setCity(String city) { this.city = city; }

        public void setUserNo(String userNo) { this.userNo = userNo; }

        public void setShopName(String shopName) { this.shopName = shopName; }

        public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

        public void setRemark(String remark) { this.remark = remark; }

        public void setSecondClassification(int secondClassification) { this.secondClassification = secondClassification; }

        public void setProvince(String province) { this.province = province; }

        public void setFirstClassification(int firstClassification) { this.firstClassification = firstClassification; }

        public void setDistrict(String district) { this.district = district; }

        public void setId(int id) { this.id = id; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public void setStreet(String street) { this.street = street; }

        public void setPosition(String position) { this.position = position; }

        public String getAddress() { return address;}

        public String getCity() { return city;}

        public String getUserNo() { return userNo;}

        public String getShopName() { return shopName;}

        public String getUpdateTime() { return updateTime;}

        public String getRemark() { return remark;}

        public int getSecondClassification() { return secondClassification;}

        public String getProvince() { return province;}

        public int getFirstClassification() { return firstClassification;}

        public String getDistrict() { return district;}

        public int getId() { return id;}

        public String getCreateTime() { return createTime;}

        public String getStreet() { return street;}

        public String getPosition() { return position;}
    }

    /**
     * One licence record; shopId ties it to a shop by number only, and nothing here checks that it
     * equals the id of this model's ShopEntity.
     */
    public class QualificationEntity
    {
        private int shopId;
        private String licenseName;
        private int id;
        /**
         * Stored as a raw string; nothing here checks that it is well formed before a caller uses
         * it.
         */
        private String licenseUrl;
        private String createTime;
        private String updateTime;
        private String remark;

        public void setShopId(int shopId) { this.shopId = shopId; }

        public void setLicenseName(String licenseName) { this.licenseName = licenseName; }

        public void setId(int id) { this.id = id; }

        public void setLicenseUrl(String licenseUrl) { this.licenseUrl = licenseUrl; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

        public void setRemark(String remark) { this.remark = remark; }

        public int getShopId() { return shopId;}

        public String getLicenseName() { return licenseName;}

        public int getId() { return id;}

        public String getLicenseUrl() { return licenseUrl;}

        public String getCreateTime() { return createTime;}

        public String getUpdateTime() { return updateTime;}

        public String getRemark() { return remark;}
    }

    /**
     * One device's record: location strings, status codes, counters and timestamps, each stored
     * exactly as set, with the same location fields as ShopEntity repeated here.
     */
    public class DeviceEntity
    {
        private String deviceCode;
        /**
         * Status values are bare ints with no named constants in this class; one that was never
         * set reads as 0, the same as a received 0.
         */
        private int deviceStatus;
        private String screenSize;
        /**
         * Kept as an int with no unit conversion; the value read back is the value set.
         */
        private int todayDuration;
        private int exceptionStatus;
        private String province;
        /**
         * Kept as a raw string like the other times, so finding how long ago the last heartbeat
         * came needs parsing by the caller.
         */
        private String lastHeartbeatTime;
        private String createTime;
        private String district;
        private String city;
        private String street;
        private String appVersion;
        private String updateTime;
        private int onlineStatus;
        /**
         * The classification levels are Strings here while ShopEntity keeps them as ints, so "3"
         * here and 3 there are not equal without conversion.
         */
        private String secondClassification;
        private String deviceOs;
        private String screenStyle;
        /**
         * Links the device to a shop by number only; nothing here checks it against the enclosing
         * model's shop.
         */
        private int shopId;
        private String userNo;
        private String firstClassification;
        private int id;
        private String position;
        private String remark;

        public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }

        public void setDeviceStatus(int deviceStatus) { this.deviceStatus = deviceStatus; }

        public void setScreenSize(String screenSize) { this.screenSize = screenSize; }

        public void setTodayDuration(int todayDuration) { this.todayDuration = todayDuration; }

        public void setExceptionStatus(int exceptionStatus) { this.exceptionStatus = exceptionStatus; }

        public void setProvince(String province) { this.province = province; }

        public void setLastHeartbeatTime(String lastHeartbeatTime) { this.lastHeartbeatTime = lastHeartbeatTime; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public void setDistrict(String district) { this.district = district; }

        public void setCity(String city) { this.city = city; }

        public void setStreet(String street) { this.street = street; }

        public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

        public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

        public void setOnlineStatus(int onlineStatus) { this.onlineStatus = onlineStatus; }

        public void setSecondClassification(String secondClassification) { this.secondClassification = secondClassification; }

        public void setDeviceOs(String deviceOs) { this.deviceOs = deviceOs; }

        public void setScreenStyle(String screenStyle) { this.screenStyle = screenStyle; }

        public void setShopId(int shopId) { this.shopId = shopId; }

        public void setUserNo(String userNo) { this.userNo = userNo; }

        public void setFirstClassification(String firstClassification) { this.firstClassification = firstClassification; }

        public void setId(int id) { this.id = id; }

        public void setPosition(String position) { this.position = position; }

        public void setRemark(String remark) { this.remark = remark; }

        public String getDeviceCode() { return deviceCode;}

        public int getDeviceStatus() { return deviceStatus;}

        public String getScreenSize() { return screenSize;}

        public int getTodayDuration() { return todayDuration;}

        public int getExceptionStatus() { return exceptionStatus;}

        public String getProvince() { return province;}

        public String getLastHeartbeatTime() { return lastHeartbeatTime;}

        public String getCreateTime() { return createTime;}

        public String getDistrict() { return district;}

        public String getCity() { return city;}

        public String getStreet() { return street;}

        public String getAppVersion() { return appVersion;}

        public String getUpdateTime() { return updateTime;}

        public int getOnlineStatus() { return onlineStatus;}

        public String getSecondClassification() { return secondClassification;}

        public String getDeviceOs() { return deviceOs;}

        public String getScreenStyle() { return screenStyle;}

        public int getShopId() { return shopId;}

        public String getUserNo() { return userNo;}

        public String getFirstClassification() { return firstClassification;}

        public int getId() { return id;}

        public String getPosition() { return position;}

        public String getRemark() { return remark;}
    }
}
