// Stand-in for the AMap 3D map SDK's com.amap.api.maps.UiSettings: which controls the map shows. The
// stand-in map draws no controls, so these settings change nothing.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
