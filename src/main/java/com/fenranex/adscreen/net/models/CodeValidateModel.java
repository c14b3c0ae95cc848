/*
 * Holds a validated QR-code record. CodeValidateModel extends BaseModelsData with itself as the
 * type argument and carries one SalesmanQrCodeEntity, which holds ids, a code string, a name and a
 * creation time as plain fields with getters and setters. Nothing here validates or parses any of
 * them.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

public class CodeValidateModel extends BaseModelsData<CodeValidateModel> {
    private SalesmanQrCodeEntity salesmanQrCode;

    public void setSalesmanQrCode(SalesmanQrCodeEntity salesmanQrCode) {
        this.salesmanQrCode = salesmanQrCode;
    }

    public SalesmanQrCodeEntity getSalesmanQrCode() {
        return salesmanQrCode;
    }

    /**
     * Non-static, so an instance needs an enclosing CodeValidateModel. The int fields default to 0
     * and the String fields to null until set.
     */
    public class SalesmanQrCodeEntity {
        private int bdId;
        private String qrCode;
        private String createTime;
        private int id;
        private String bdName;

        public void setBdId(int bdId) {
            this.bdId = bdId;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setBdName(String bdName) {
            this.bdName = bdName;
        }

        public int getBdId() {
            return bdId;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getBdName() {
            return bdName;
        }
    }
}
