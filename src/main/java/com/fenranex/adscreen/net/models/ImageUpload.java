package com.fenranex.adscreen.net.models;

/**
 * One qualification picture of a shop. The list of these is sent with Gson as the form field
 * qualificationStr, so the field names licenseName and licenseUrl are the wire format.
 */
public class ImageUpload {

    private String licenseName;
    private String licenseUrl;

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }
}
