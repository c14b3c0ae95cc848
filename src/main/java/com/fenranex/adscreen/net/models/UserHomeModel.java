/*
 * Carries a user's home summary: one HomeEntity with counts, money figures and identity strings,
 * kept behind a setter and getter on the outer model. HomeEntity is a non-static inner class, so
 * building it with new needs an enclosing UserHomeModel instance first.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

public class UserHomeModel extends BaseModelsData<UserHomeModel>
{
    /**
     * Null until setHome runs; getHome returns that same object, not a copy, so edits made through
     * it change this model.
     */
    private HomeEntity home;

    public void setHome(HomeEntity home) { this.home = home; }

    public HomeEntity getHome() { return home;}

    public class HomeEntity
    {
        private int adPlanNumber;  // 广告方案数量
        private String phoneNumber; // 手机号
        private String userShowName;  // 用户昵称
        /**
         * Money values are doubles, so adding 0.1 and 0.2 gives 0.30000000000000004; round before
         * showing or comparing amounts.
         */
        private double yesterdayIncome; // 昨日收益
        private String userNo;   // 用户编号
        private double curBalance;  // 当前余额
        private int shopNumber;    // 用户的店铺数量
        private int deviceNumber;  // 设备数量
        /**
         * Unset counts read as 0, the same as a received zero, so a count of 0 does not show
         * whether the value arrived.
         */
        private int availableRedPacketCount ; // 可拆红包数量
        private int notSeenRedPacketCount;    // 未查看红包数量

        /**
         * The two red-packet accessor pairs are written over several lines but only get and set
         * the field, like the one-line accessors below.
         */
        public int getAvailableRedPacketCount() {
            return availableRedPacketCount;
        }

        public void setAvailableRedPacketCount(int availableRedPacketCount) {
            this.availableRedPacketCount = availableRedPacketCount;
        }

        public int getNotSeenRedPacketCount() {
            return notSeenRedPacketCount;
        }

        public void setNotSeenRedPacketCount(int notSeenRedPacketCount) {
            this.notSeenRedPacketCount = notSeenRedPacketCount;
        }

        public void setAdPlanNumber(int adPlanNumber) { this.adPlanNumber = adPlanNumber; }

        public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

        public void setUserShowName(String userShowName) { this.userShowName = userShowName; }

        public void setYesterdayIncome(double yesterdayIncome) { this.yesterdayIncome = yesterdayIncome; }

        public void setUserNo(String userNo) { this.userNo = userNo; }

        public void setCurBalance(double curBalance) { this.curBalance = curBalance; }

        public void setShopNumber(int shopNumber) { this.shopNumber = shopNumber; }

        public void setDeviceNumber(int deviceNumber) { this.deviceNumber = deviceNumber; }

        public int getAdPlanNumber() { return adPlanNumber;}

        public String getPhoneNumber() { return phoneNumber;}

        public String getUserShowName() { return userShowName;}

        public double getYesterdayIncome() { return yesterdayIncome;}

        public String getUserNo() { return userNo;}

        public double getCurBalance() { return curBalance;}

        public int getShopNumber() { return shopNumber;}

        public int getDeviceNumber() { return deviceNumber;}
    }
}
