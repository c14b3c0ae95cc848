/*
 * Holds a list of ad-plan entries, each a flat record of ints and strings reached only through
 * plain getters and setters. The outer model extends BaseModelsData typed with itself and adds
 * nothing but the list. Every entry is an inner ListEntity. No method here checks, converts or
 * orders values, so any reading code sees exactly what was last set.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

/**
 * describe：终端广告计划信息
 */
public class DeviceAdPlanInfoModel extends BaseModelsData<DeviceAdPlanInfoModel> {

    /**
     * Stays null until setList is called. getList hands back this same reference, so callers must
     * check for null, and any change they make to the returned list changes this model.
     */
    private List<ListEntity> list;


    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Declared as a non-static inner class, so each instance is bound to a DeviceAdPlanInfoModel,
     * and code outside must create one with outer.new ListEntity().
     */
    public class ListEntity {

        /**
         * The int fields read 0 until set, so 0 cannot be told apart from a value never supplied.
         */
        private int screenStyle;
        private int adPlanId;
        private int showTimes;
        private String creativeUrl;
        /**
         * Times are kept as raw strings that nothing here parses or compares, so any check of
         * start against end has to be done by the caller.
         */
        private String endTimeStr;
        private String startTimeStr;
        private String creativeThumbnailUrl;
        private int downloadStatus;
        private int disableStatus;

        public void setScreenStyle(int screenStyle) {
            this.screenStyle = screenStyle;
        }

        public void setAdPlanId(int adPlanId) {
            this.adPlanId = adPlanId;
        }

        public void setShowTimes(int showTimes) {
            this.showTimes = showTimes;
        }

        public void setCreativeUrl(String creativeUrl) {
            this.creativeUrl = creativeUrl;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setCreativeThumbnailUrl(String creativeThumbnailUrl) {
            this.creativeThumbnailUrl = creativeThumbnailUrl;
        }

        public void setDownloadStatus(int downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public void setDisableStatus(int disableStatus) {
            this.disableStatus = disableStatus;
        }

        public int getScreenStyle() {
            return screenStyle;
        }

        public int getAdPlanId() {
            return adPlanId;
        }

        public int getShowTimes() {
            return showTimes;
        }

        public String getCreativeUrl() {
            return creativeUrl;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getCreativeThumbnailUrl() {
            return creativeThumbnailUrl;
        }

        public int getDownloadStatus() {
            return downloadStatus;
        }

        public int getDisableStatus() {
            return disableStatus;
        }
    }
}
