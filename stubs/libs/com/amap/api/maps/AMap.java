// Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMap: keeps the markers, the camera and the
// listeners of one MapView. A marker is an image view in the MapView; tapping it calls the marker click
// listener.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * Size in dp of the whole world at zoom 0 (Web Mercator).
     */
    static final int TILE_SIZE = 256;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    /**
     * Markers in the order they were added, with the view each one stands as.
     */
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    /**
     * Camera moves made before the view had its size, applied in order at the first layout.
     */
    private final List<CameraUpdate> pendingUpdates = new ArrayList<>();
    private boolean loaded;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapLoadedListener onMapLoadedListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Moves the camera at once. A move that fits bounds waits for the view's size if it has none yet.
     */
    public void moveCamera(CameraUpdate update) {
        if (!pendingUpdates.isEmpty() || (update.needsSize() && mapView.getWidth() == 0)) {
            pendingUpdates.add(update);
            return;
        }
        cameraPosition = update.apply(cameraPosition, mapView.getWidth(), mapView.getHeight(), density());
        mapView.requestLayout();
    }

    /**
     * The stand-in map draws no tiles of any type.
     */
    public void setMapType(int mapType) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * Markers here cannot be dragged.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /**
     * Called once, after the map's first layout.
     */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    /**
     * Markers here show no info window.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        final Marker marker = new Marker(options, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.put(marker, view);
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    /**
     * One marker per option, in the same order. With moveToCenter the camera then fits them all.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            bounds.include(marker.getPosition());
            added.add(marker);
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    /**
     * Takes every marker off the map.
     */
    public void clear() {
        for (ImageView view : markers.values()) {
            mapView.removeView(view);
        }
        markers.clear();
    }

    /**
     * Called by the MapView after each layout: applies waiting camera moves and places the markers
     * (anchored at the middle of their bottom edge).
     */
    void layout(int width, int height) {
        if (width == 0) {
            return;
        }
        for (CameraUpdate update : pendingUpdates) {
            cameraPosition = update.apply(cameraPosition, width, height, density());
        }
        pendingUpdates.clear();
        double scale = TILE_SIZE * density() * Math.pow(2, cameraPosition.zoom);
        double centreX = worldX(cameraPosition.target.longitude);
        double centreY = worldY(cameraPosition.target.latitude);
        for (Map.Entry<Marker, ImageView> entry : markers.entrySet()) {
            LatLng position = entry.getKey().getPosition();
            ImageView view = entry.getValue();
            double x = width / 2.0 + (worldX(position.longitude) - centreX) * scale;
            double y = height / 2.0 + (worldY(position.latitude) - centreY) * scale;
            view.setTranslationX((float) (x - view.getMeasuredWidth() / 2.0));
            view.setTranslationY((float) (y - view.getMeasuredHeight()));
        }
        if (!loaded) {
            loaded = true;
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    if (onMapLoadedListener != null) {
                        onMapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    double[] saveCamera() {
        return new double[]{cameraPosition.target.latitude, cameraPosition.target.longitude, cameraPosition.zoom};
    }

    void restoreCamera(double[] saved) {
        cameraPosition = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2],
                cameraPosition.tilt, cameraPosition.bearing);
    }

    private float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /**
     * Web Mercator: longitude to 0..1 from west to east.
     */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * Web Mercator: latitude to 0..1 from north to south.
     */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public interface OnMarkerClickListener {
        /**
         * True if the app handled the click.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
