// Stand-in for PictureSelector 2.2 (com.luck.picture.lib.config.PictureMimeType): media kinds.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    private static final int ALL = 0;
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;

    private PictureMimeType() {
    }

    /**
     * Images and videos.
     */
    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    /**
     * The kind of a MIME type: ofVideo() for "video/...", ofImage() for anything else.
     */
    public static int pictureToVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? VIDEO : IMAGE;
    }
}
