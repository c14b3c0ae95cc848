/*
 * Holds one contact record. CustServiceModel extends BaseModelsData with itself as the type
 * argument and carries one CustEntity, whose String and int fields are set and read through plain
 * accessors. Nothing here formats, validates or combines them.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

public class CustServiceModel extends BaseModelsData<CustServiceModel> {
    private CustEntity cust;

    public void setCust(CustEntity cust) {
        this.cust = cust;
    }

    public CustEntity getCust() {
        return cust;
    }

    /**
     * Non-static, so an instance needs an enclosing CustServiceModel. Unset Strings read as null
     * and the id reads as 0.
     */
    public class CustEntity {
        private String createTime;
        private int id;
        private String region;
        /**
         * Kept as a plain String, and nothing here checks its format or whether it is present.
         */
        private String headPortrait;
        private String companyPosition;
        private String showName;
        private String phoneNumber;
        private String serviceSlogans;
        private String remark;

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setServiceSlogans(String serviceSlogans) {
            this.serviceSlogans = serviceSlogans;
        }

        public void setCompanyPosition(String companyPosition) {
            this.companyPosition = companyPosition;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getShowName() {
            return showName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getServiceSlogans() {
            return serviceSlogans;
        }

        public String getCompanyPosition() {
            return companyPosition;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public int getId() {
            return id;
        }

        public String getRegion() {
            return region;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
