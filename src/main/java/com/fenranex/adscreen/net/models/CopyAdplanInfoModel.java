/*
 * Holds a response with a String code, a String message and a payload nested two levels deep. In
 * that payload, DataEntity1 describes one plan's times, creative fields, device and shop counts, a
 * selected-screen summary, a device query and a list of Saleroom. Every class is a non-static
 * inner class, so each level can only be built through an instance of the one above it. All
 * members are plain accessors: no value is derived, validated or kept consistent with another.
 */
package com.fenranex.adscreen.net.models;

import java.util.List;

public class CopyAdplanInfoModel {

    /**
     * A String compared by content, so use equals. It is null if never set.
     */
    private String code;
    private DataEntity data;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public class DataEntity {

        /**
         * The field is named data, but its accessors use the name data1. Binding by field name and
         * binding by accessor name therefore see different property names.
         */
        private DataEntity1 data;

        public void setData1(DataEntity1 data) {
            this.data = data;
        }

        public DataEntity1 getData1() {
            return data;
        }

        /**
         * Non-static inside the non-static DataEntity, so creating one needs a DataEntity, which
         * itself needs a CopyAdplanInfoModel.
         */
        public class DataEntity1 {

            /**
             * startTime and endTime are plain Strings with no parsing and no check that the start
             * comes before the end.
             */
            private String startTime;
            private String endTime;
            /**
             * An int size, so its range is limited to Integer.MAX_VALUE. The unit is whatever was
             * stored.
             */
            private int creativeFileSize;
            /**
             * screenStyle and creativeType are raw ints with no checked set of values, and each is
             * 0 when unset.
             */
            private int screenStyle;
            private String creativeUrl;
            /**
             * This field holds a SelectScreenCountEntity object, which in turn has an int field of
             * the same name. getSelectScreenCount here returns the object, not a number.
             */
            private SelectScreenCountEntity selectScreenCount;
            private String userNo;
            private String planName;
            private int creativeDuration;
            private String creativeSize;
            /**
             * Returns null if never set. Its element type, Saleroom, is not one of the classes
             * nested here.
             */
            private List<Saleroom> selectAdScreenReturnDTOList;
            /**
             * deviceNumber and shopNumber here are separate from screenTotal and shopCount in
             * SelectScreenCountEntity. Nothing keeps these pairs equal.
             */
            private int deviceNumber;
            private String creativeSourceUrl;
            private int creativeType;
            /**
             * May be null when unset, so check it before reading province, city or the
             * classification fields.
             */
            private QueryDeviceEntity queryDevice;
            private String creativeThumbnailUrl;
            private int shopNumber;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getCreativeFileSize() {
                return creativeFileSize;
            }

            public void setCreativeFileSize(int creativeFileSize) {
                this.creativeFileSize = creativeFileSize;
            }

            public void setScreenStyle(int screenStyle) {
                this.screenStyle = screenStyle;
            }

            public void setCreativeUrl(String creativeUrl) {
                this.creativeUrl = creativeUrl;
            }

            public void setSelectScreenCount(SelectScreenCountEntity selectScreenCount) {
                this.selectScreenCount = selectScreenCount;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public void setCreativeDuration(int creativeDuration) {
                this.creativeDuration = creativeDuration;
            }

            public void setCreativeSize(String creativeSize) {
                this.creativeSize = creativeSize;
            }

            public void setSelectAdScreenReturnDTOList(List<Saleroom> selectAdScreenReturnDTOList) {
                this.selectAdScreenReturnDTOList = selectAdScreenReturnDTOList;
            }

            public void setDeviceNumber(int deviceNumber) {
                this.deviceNumber = deviceNumber;
            }

            public void setCreativeSourceUrl(String creativeSourceUrl) {
                this.creativeSourceUrl = creativeSourceUrl;
            }

            public void setCreativeType(int creativeType) {
                this.creativeType = creativeType;
            }

            public void setQueryDevice(QueryDeviceEntity queryDevice) {
                this.queryDevice = queryDevice;
            }

            public void setCreativeThumbnailUrl(String creativeThumbnailUrl) {
                this.creativeThumbnailUrl = creativeThumbnailUrl;
            }

            public void setShopNumber(int shopNumber) {
                this.shopNumber = shopNumber;
            }

            public int getScreenStyle() {
                return screenStyle;
            }

            public String getCreativeUrl() {
                return creativeUrl;
            }

            public SelectScreenCountEntity getSelectScreenCount() {
                return selectScreenCount;
            }

            public String getUserNo() {
                return userNo;
            }

            public String getPlanName() {
                return planName;
            }

            public int getCreativeDuration() {
                return creativeDuration;
            }

            public String getCreativeSize() {
                return creativeSize;
            }

            public List<Saleroom> getSelectAdScreenReturnDTOList() {
                return selectAdScreenReturnDTOList;
            }

            public int getDeviceNumber() {
                return deviceNumber;
            }

            public String getCreativeSourceUrl() {
                return creativeSourceUrl;
            }

            public int getCreativeType() {
                return creativeType;
            }

            public QueryDeviceEntity getQueryDevice() {
                return queryDevice;
            }

            public String getCreativeThumbnailUrl() {
                return creativeThumbnailUrl;
            }

            public int getShopNumber() {
                return shopNumber;
            }


            /**
             * Non-static, so it needs an enclosing DataEntity1. Strings default to null and ints
             * to 0.
             */
            public class QueryDeviceEntity {
                /**
                 * The field is isSelectSelfShop, but its accessors are isSelectSelfShop and
                 * setSelectSelfShop. Accessor-based binding therefore names the property
                 * selectSelfShop.
                 */
                private boolean isSelectSelfShop;
                /**
                 * adFirstClassification and adSecondClassification are separate from
                 * firstClassification and secondClassification further down. Setting one pair
                 * leaves the other unchanged.
                 */
                private int adFirstClassification;
                private int adSecondClassification;


                private String province;
                private String city;
                private int firstClassification;
                private String district;
                private int secondClassification;

                public boolean isSelectSelfShop() {
                    return isSelectSelfShop;
                }

                public void setSelectSelfShop(boolean selectSelfShop) {
                    isSelectSelfShop = selectSelfShop;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setFirstClassification(int firstClassification) {
                    this.firstClassification = firstClassification;
                }

                public void setDistrict(String district) {
                    this.district = district;
                }

                public void setSecondClassification(int secondClassification) {
                    this.secondClassification = secondClassification;
                }

                public int getAdFirstClassification() {
                    return adFirstClassification;
                }

                public void setAdFirstClassification(int adFirstClassification) {
                    this.adFirstClassification = adFirstClassification;
                }

                public int getAdSecondClassification() {
                    return adSecondClassification;
                }

                public void setAdSecondClassification(int adSecondClassification) {
                    this.adSecondClassification = adSecondClassification;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public int getFirstClassification() {
                    return firstClassification;
                }

                public String getDistrict() {
                    return district;
                }

                public int getSecondClassification() {
                    return secondClassification;
                }
            }

            /**
             * Counts and an amount grouped together as plain ints. Nothing relates
             * selectScreenCount to screenTotal or checks that the selection fits within the total.
             */
            public class SelectScreenCountEntity {

                /**
                 * money is an int, unlike the double amounts in CalculatedAmountModel, so any
                 * fractional part must be handled before it is set.
                 */
                private int money;
                private int selectScreenCount;
                private int shopCount;
                private int screenTotal;

                public void setMoney(int money) {
                    this.money = money;
                }

                public void setSelectScreenCount(int selectScreenCount) {
                    this.selectScreenCount = selectScreenCount;
                }

                public void setShopCount(int shopCount) {
                    this.shopCount = shopCount;
                }

                public void setScreenTotal(int screenTotal) {
                    this.screenTotal = screenTotal;
                }

                public int getMoney() {
                    return money;
                }

                public int getSelectScreenCount() {
                    return selectScreenCount;
                }

                public int getShopCount() {
                    return shopCount;
                }

                public int getScreenTotal() {
                    return screenTotal;
                }
            }
        }

    }
}
