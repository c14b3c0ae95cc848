// Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdate: a camera move, made by
// CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;
    private final boolean fitsBounds;

    private CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding, boolean fitsBounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
        this.fitsBounds = fitsBounds;
    }

    /**
     * Moves to target (null keeps the centre) at zoom (NaN keeps the zoom).
     */
    static CameraUpdate to(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, null, 0, false);
    }

    /**
     * Fits bounds into the view less padding pixels on each side; null bounds move nothing.
     */
    static CameraUpdate fit(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, Float.NaN, bounds, padding, true);
    }

    /**
     * True if the move can only be worked out once the view has its size.
     */
    boolean needsSize() {
        return fitsBounds;
    }

    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (fitsBounds) {
            if (bounds == null) {
                return current;
            }
            double spanX = AMap.worldX(bounds.northeast.longitude) - AMap.worldX(bounds.southwest.longitude);
            double spanY = AMap.worldY(bounds.southwest.latitude) - AMap.worldY(bounds.northeast.latitude);
            double scaleX = Math.max(width - 2 * padding, 1) / (spanX * AMap.TILE_SIZE * density);
            double scaleY = Math.max(height - 2 * padding, 1) / (spanY * AMap.TILE_SIZE * density);
            float fitZoom = (float) (Math.log(Math.min(scaleX, scaleY)) / Math.log(2));
            LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition(centre, AMap.clampZoom(fitZoom), current.tilt, current.bearing);
        }
        return new CameraPosition(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : AMap.clampZoom(zoom), current.tilt, current.bearing);
    }
}
