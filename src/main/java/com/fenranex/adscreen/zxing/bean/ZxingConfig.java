package com.fenranex.adscreen.zxing.bean;

import java.io.Serializable;

/**
 * Options handed to the scanner as the "zxingConfig" extra.
 */
public class ZxingConfig implements Serializable {

    /**
     * Whether the whole preview is decoded, not only the frame in the middle. There is no camera
     * preview here (CaptureActivity reads a picture), so nothing reads it.
     */
    public void setFullScreenScan(boolean fullScreenScan) {
    }
}
