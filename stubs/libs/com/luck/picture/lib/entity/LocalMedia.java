// Stand-in for PictureSelector 2.2 (com.luck.picture.lib.entity.LocalMedia): one picked image or video.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String pictureType;
    private int width;
    private int height;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * This stand-in never crops, so there is no crop result.
     */
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    /**
     * This stand-in never compresses, so the picked file is used as it is.
     */
    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    /**
     * MIME type, for example "image/png" or "video/mp4".
     */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Play time of a video in milliseconds; 0 for an image.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
