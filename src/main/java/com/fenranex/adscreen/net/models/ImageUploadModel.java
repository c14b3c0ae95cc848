package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

/**
 * Answer of file/imageUpload: the stored picture's name and its absolute http URL.
 */
public class ImageUploadModel extends BaseModelsData<ImageUploadModel> {

    private String licenseName;
    private String licenseUrl;

    public String getLicenseName() {
        return licenseName;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }
}
