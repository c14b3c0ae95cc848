// Stand-in for the AMap 3D map SDK's com.amap.api.maps.MapView. No map tiles here: a plain view on which the
// AMap's markers stand as image views, placed by their position around the camera's centre.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFF1EFE8);
        map = new AMap(this);
    }

    /**
     * The same AMap every time.
     */
    public AMap getMap() {
        return map;
    }

    /**
     * Takes back the camera saved by onSaveInstanceState; savedInstanceState may be null.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA)) {
            map.restoreCamera(savedInstanceState.getDoubleArray(KEY_CAMERA));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(KEY_CAMERA, map.saveCamera());
    }

    /**
     * Takes every marker off.
     */
    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.layout(right - left, bottom - top);
    }
}
