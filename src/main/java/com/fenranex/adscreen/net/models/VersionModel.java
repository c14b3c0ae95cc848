/*
 * Describes one app release as an AppVersionEntity kept behind a setter and getter on the outer
 * model; the entity is a non-static inner class that only stores the values handed to it.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

public class VersionModel extends BaseModelsData<VersionModel>
{
    private AppVersionEntity appVersion;

    public void setAppVersion(AppVersionEntity appVersion) { this.appVersion = appVersion; }

    public AppVersionEntity getAppVersion() { return appVersion;}

    public class AppVersionEntity
    {
        /**
         * Stored as given with no rounding or conversion, so 1.5 reads back as 1.5.
         */
        private double installPackageSize;
        private String createTime;
        private int appType;
        private int id;
        /**
         * Kept as a raw string; nothing here checks it is well formed before a caller uses it.
         */
        private String installPackageUrl;
        private String remark;
        /**
         * Version is a plain string, so comparing two with compareTo orders them by character:
         * "1.10" sorts before "1.9".
         */
        private String version;

        public void setInstallPackageSize(double installPackageSize) { this.installPackageSize = installPackageSize; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public void setAppType(int appType) { this.appType = appType; }

        public void setId(int id) { this.id = id; }

        public void setInstallPackageUrl(String installPackageUrl) { this.installPackageUrl = installPackageUrl; }

        public void setRemark(String remark) { this.remark = remark; }

        public void setVersion(String version) { this.version = version; }

        public double getInstallPackageSize() { return installPackageSize;}

        public String getCreateTime() { return createTime;}

        public int getAppType() { return appType;}

        public int getId() { return id;}

        public String getInstallPackageUrl() { return installPackageUrl;}

        public String getRemark() { return remark;}

        public String getVersion() { return version;}
    }
}
