package com.fenranex.adscreen.zxing.bean;

import java.io.Serializable;

/**
 * Options handed to the scanner as the "zxingConfig" extra.
 */
public class ZxingConfig implements Serializable {

    /**
     * Whether the whole preview is decoded, not only the frame in the middle.
     */
    private boolean fullScreenScan;

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
