/*
 * Holds a response made of a String code, a String message and a data payload nested two levels
 * deep. CalculatedAmountModel.data is a DataEntity, whose only field holds a DataEntity1 with
 * order, plan, amount and count fields plus a list of UsableRedPacket. It extends nothing and
 * declares code and message itself. Its nested classes are static, so each can be created on its
 * own without an outer instance. Every member is a plain accessor, and no amount is computed or
 * checked here.
 */
package com.fenranex.adscreen.net.models;

import java.io.Serializable;
import java.util.List;

public class CalculatedAmountModel {

    /**
     * A String rather than an int, so compare it with equals and not ==. It stays null if never
     * set.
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

    public static class DataEntity {

        /**
         * The field is named data, but its accessors are setData1 and getData1. Code that binds by
         * field name sees data, while code that binds by getter and setter names sees a property
         * called data1.
         */
        private DataEntity1 data;

        public void setData1(DataEntity1 data) {
            this.data = data;
        }

        public DataEntity1 getData1() {
            return data;
        }

        public static class DataEntity1 {

            /**
             * The date fields are kept as text, and nothing here parses or orders startDateStr
             * against endDateStr.
             */
            private String startDateStr;
            private String orderNo;
            /**
             * alipay, deliveryAmount, balance and cheapAmount are independent doubles. No method
             * here adds, subtracts or compares them, so any total must be worked out by the
             * caller.
             */
            private double alipay;
            private String userNo;
            private double deliveryAmount;
            private String planName;
            private int deviceNumber;
            private double balance;
            private double cheapAmount;
            private String creativeThumbnailUrl;
            private int shopNumber;
            /**
             * This id is a String, while UsableRedPacket.id is an int, so the two cannot be
             * compared directly.
             */
            private String id;
            private String endDateStr;
            /**
             * Returns null when no list was set, so callers must check before iterating. An empty
             * list and a missing list are different states here.
             */
            private List<UsableRedPacket> usableRedPacketList;

            public void setStartDateStr(String startDateStr) {
                this.startDateStr = startDateStr;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setAlipay(double alipay) {
                this.alipay = alipay;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public void setDeliveryAmount(double deliveryAmount) {
                this.deliveryAmount = deliveryAmount;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public void setDeviceNumber(int deviceNumber) {
                this.deviceNumber = deviceNumber;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public void setCheapAmount(double cheapAmount) {
                this.cheapAmount = cheapAmount;
            }

            public void setCreativeThumbnailUrl(String creativeThumbnailUrl) {
                this.creativeThumbnailUrl = creativeThumbnailUrl;
            }

            public void setShopNumber(int shopNumber) {
                this.shopNumber = shopNumber;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setEndDateStr(String endDateStr) {
                this.endDateStr = endDateStr;
            }

            public void setUsableRedPacketList(List<UsableRedPacket> usableRedPacketList) {
                this.usableRedPacketList = usableRedPacketList;
            }

            public String getStartDateStr() {
                return startDateStr;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getAlipay() {
                return alipay;
            }

            public String getUserNo() {
                return userNo;
            }

            public double getDeliveryAmount() {
                return deliveryAmount;
            }

            public String getPlanName() {
                return planName;
            }

            public int getDeviceNumber() {
                return deviceNumber;
            }

            public double getBalance() {
                return balance;
            }

            public double getCheapAmount() {
                return cheapAmount;
            }

            public String getCreativeThumbnailUrl() {
                return creativeThumbnailUrl;
            }

            public int getShopNumber() {
                return shopNumber;
            }

            public String getId() {
                return id;
            }

            public String getEndDateStr() {
                return endDateStr;
            }

            public List<UsableRedPacket> getUsableRedPacketList() {
                return usableRedPacketList;
            }

            /**
             * Static, so it holds no reference to a DataEntity1 and serializes on its own.
             * cutoffAmount and useThreshold are kept as received; nothing here compares them with
             * an order amount.
             */
            public static class UsableRedPacket implements Serializable {

                private String redPacketName;
                private String endTimeStr;
                private String startTimeStr;
                /**
                 * An int id that defaults to 0 when never set, so 0 cannot be told apart from an
                 * absent value.
                 */
                private int id;
                /**
                 * cutoffAmount and useThreshold are doubles stored as given, with no check that
                 * either is non-negative.
                 */
                private double cutoffAmount;
                private String redPacketTitle;
                private double useThreshold;

                public void setRedPacketName(String redPacketName) {
                    this.redPacketName = redPacketName;
                }

                public void setEndTimeStr(String endTimeStr) {
                    this.endTimeStr = endTimeStr;
                }

                public void setStartTimeStr(String startTimeStr) {
                    this.startTimeStr = startTimeStr;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setCutoffAmount(double cutoffAmount) {
                    this.cutoffAmount = cutoffAmount;
                }

                public void setRedPacketTitle(String redPacketTitle) {
                    this.redPacketTitle = redPacketTitle;
                }

                public void setUseThreshold(double useThreshold) {
                    this.useThreshold = useThreshold;
                }

                public String getRedPacketName() {
                    return redPacketName;
                }

                public String getEndTimeStr() {
                    return endTimeStr;
                }

                public String getStartTimeStr() {
                    return startTimeStr;
                }

                public int getId() {
                    return id;
                }

                public double getCutoffAmount() {
                    return cutoffAmount;
                }

                public String getRedPacketTitle() {
                    return redPacketTitle;
                }

                public double getUseThreshold() {
                    return useThreshold;
                }
            }
        }

    }
}
