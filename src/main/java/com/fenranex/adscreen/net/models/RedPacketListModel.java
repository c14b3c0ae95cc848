/*
 * Groups red packets into three lists held side by side: notUse, invalid and used, each set and
 * read on its own. Nothing here moves a packet between lists, removes duplicates or checks that a
 * packet sits in just one list, so the grouping is exactly as supplied. Each packet is an inner
 * RedPacket of flat fields: amounts are doubles, counts and codes are ints, and times are raw
 * strings that are never parsed or compared here.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

/**
 * describe：红包列表
 */
public class RedPacketListModel extends BaseModelsData<RedPacketListModel> {

    /**
     * Each of the three lists is null until its setter runs. A getter returns the stored reference
     * itself, so callers need a null check, and their changes to a list change this model.
     */
    private List<RedPacket> notUse;
    private List<RedPacket> invalid;
    private List<RedPacket> used;

    public void setNotUse(List<RedPacket> notUse) {
        this.notUse = notUse;
    }

    public void setInvalid(List<RedPacket> invalid) {
        this.invalid = invalid;
    }

    public void setUsed(List<RedPacket> used) {
        this.used = used;
    }

    public List<RedPacket> getNotUse() {
        return notUse;
    }

    public List<RedPacket> getInvalid() {
        return invalid;
    }

    public List<RedPacket> getUsed() {
        return used;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing RedPacketListModel and is built
     * outside this class as outer.new RedPacket().
     */
    public class RedPacket {

        /**
         * startTime and endTime stay strings. remainingDays is stored apart from them and never
         * recomputed, so it can disagree with the two times if they are set separately.
         */
        private String endTime;
        private String redPacketName;
        private String createTime;
        private String redPacketDesc;
        private String startTime;
        /**
         * Reads 0 when unset, the same as a real value of zero days.
         */
        private int remainingDays;
        private int browseFlag;
        /**
         * id and redPacketId are two distinct int fields with separate setters, and nothing here
         * links them.
         */
        private int id;
        private int type;
        /**
         * cutoffAmount and useThreshold are doubles, so sums of them can carry binary rounding;
         * for example, 0.1 + 0.2 gives 0.30000000000000004. Round before showing or comparing.
         */
        private double cutoffAmount;
        private int redPacketId;
        private String redPacketTitle;
        private String userNo;
        private double useThreshold;
        private int status;
        private String updateTime;

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setRedPacketTitle(String redPacketTitle) {
            this.redPacketTitle = redPacketTitle;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setRedPacketName(String redPacketName) {
            this.redPacketName = redPacketName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRedPacketDesc(String redPacketDesc) {
            this.redPacketDesc = redPacketDesc;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setBrowseFlag(int browseFlag) {
            this.browseFlag = browseFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCutoffAmount(double cutoffAmount) {
            this.cutoffAmount = cutoffAmount;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setRedPacketId(int redPacketId) {
            this.redPacketId = redPacketId;
        }

        public void setUseThreshold(double useThreshold) {
            this.useThreshold = useThreshold;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUserNo() {
            return userNo;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getRedPacketTitle() {
            return redPacketTitle;
        }

        public int getType() {
            return type;
        }

        public String getRedPacketName() {
            return redPacketName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRedPacketDesc() {
            return redPacketDesc;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getBrowseFlag() {
            return browseFlag;
        }

        public int getId() {
            return id;
        }

        public double getCutoffAmount() {
            return cutoffAmount;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getRedPacketId() {
            return redPacketId;
        }

        public double getUseThreshold() {
            return useThreshold;
        }

        public int getStatus() {
            return status;
        }
    }
}
