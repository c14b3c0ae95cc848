/*
 * Carries one ShopFormEntity as a BaseModelsData response: a flat shop record with location
 * strings, classification codes and timestamps, plus a list of QualificationsEntity records. Each
 * class only stores and returns fields through get/set pairs, with no defaults, copying or checks.
 * Both nested classes are non-static inner classes, so each new instance needs an enclosing
 * instance.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

public class AddShopModel extends BaseModelsData<AddShopModel> {
    /**
     * Null until setShopForm is called.
     */
    private ShopFormEntity shopForm;

    public void setShopForm(ShopFormEntity shopForm) {
        this.shopForm = shopForm;
    }

    public ShopFormEntity getShopForm() {
        return shopForm;
    }


    public class ShopFormEntity {
        private String address;
        private String city;
        private String userNo;
        private String shopName;
        private String updateTime;
        private String remark;
        /**
         * Classification codes are ints; unset ones read as 0, and nothing limits their range.
         */
        private int secondClassification;
        /**
         * Stored by reference; when it is never set it is null, which is not the same as an empty
         * list.
         */
        private List<QualificationsEntity> qualifications;
        private String province;
        /**
         * createTime and updateTime stay as strings, and nothing here orders or parses them.
         */
        private String createTime;
        private String street;
        private int firstClassification;
        private String district;
        /**
         * id defaults to 0 when never set, so a new record and one with id 0 look the same.
         */
        private int id;
        private String position;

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

        public void setQualifications(List<QualificationsEntity> qualifications) {
            this.qualifications = qualifications;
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

        public List<QualificationsEntity> getQualifications() {
            return qualifications;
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

        /**
         * A record with a name, URL, remark and timestamps; its shopId is a plain int that nothing
         * here ties to the enclosing form's id.
         */
        public class QualificationsEntity {
            /**
             * The URL is kept as a string and is never checked or opened here.
             */
            private String licenseUrl;
            private String createTime;
            private String updateTime;
            private String remark;
            private int id;
            private int shopId;
            /**
             * licenseName and licenseUrl are set independently, so one may be present without the
             * other.
             */
            private String licenseName;

            public void setLicenseUrl(String licenseUrl) {
                this.licenseUrl = licenseUrl;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public void setLicenseName(String licenseName) {
                this.licenseName = licenseName;
            }

            public String getLicenseUrl() {
                return licenseUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getRemark() {
                return remark;
            }

            public int getId() {
                return id;
            }

            public int getShopId() {
                return shopId;
            }

            public String getLicenseName() {
                return licenseName;
            }
        }
    }
}
