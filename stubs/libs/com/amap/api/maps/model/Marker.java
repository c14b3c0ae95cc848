// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker: one marker on the map, shown as an
// image view inside the MapView.
package com.amap.api.maps.model;

import android.widget.ImageView;

public final class Marker {
    private final LatLng position;
    private final ImageView view;
    private Object object;

    /**
     * Made by AMap.addMarker, which puts the view on the map.
     */
    public Marker(MarkerOptions options, ImageView view) {
        this.position = options.position;
        this.view = view;
        if (options.icon != null) {
            options.icon.applyTo(view);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        icon.applyTo(view);
    }

    /**
     * Any value the app attaches to the marker.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
