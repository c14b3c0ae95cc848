// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker: one marker on the map, shown as an
// image view inside the MapView.
package com.amap.api.maps.model;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

public final class Marker {
    private final LatLng position;
    private final ImageView view;
    private Object object;

    /**
     * Made by AMap.addMarker, which puts the view on the map. Without an icon in the options the marker
     * shows a red dot.
     */
    public Marker(MarkerOptions options, ImageView view) {
        this.position = options.position;
        this.view = view;
        if (options.icon != null) {
            options.icon.applyTo(view);
        } else {
            int size = (int) (16 * view.getResources().getDisplayMetrics().density);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFE53935);
            dot.setSize(size, size);
            view.setImageDrawable(dot);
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
