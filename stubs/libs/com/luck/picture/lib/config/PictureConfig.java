// Stand-in for PictureSelector 2.2 (com.luck.picture.lib.config.PictureConfig): request code and selection
// modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /**
     * Request code the picker is started with.
     */
    public static final int CHOOSE_REQUEST = 188;
    /**
     * One item at a time.
     */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
