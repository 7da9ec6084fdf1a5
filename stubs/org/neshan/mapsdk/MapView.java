// Stand-in for the map SDK's MapView, which no registry serves here. It renders nothing: it is a plain
// View that keeps what the app tells it (markers, camera, style, traffic, click listeners) so that a
// run can read back what the app computed.
package org.neshan.mapsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.neshan.common.model.LatLng;
import org.neshan.common.model.LatLngBounds;
import org.neshan.mapsdk.model.Marker;

import com.carto.core.ScreenBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's map, it draws nothing, applies each camera and zoom change at once with the
 * duration ignored, and never calls the click listeners itself.
 */
public class MapView extends View {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private LatLngBounds cameraBounds;
    private float zoom;
    private int mapStyle;
    private boolean trafficEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMarker(Marker marker) {
        markers.add(marker);
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void clearMarkers() {
        markers.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(LatLng target, float duration) {
        cameraTarget = target;
    }

    /** Fits the camera to the bounds: the target becomes their centre. */
    public void moveToCameraBounds(LatLngBounds bounds, ScreenBounds screenBounds, boolean integerZoom, float duration) {
        // Zoom stays unchanged and the screen box is ignored, unlike the SDK, which fits the
        // bounds into it.
        cameraBounds = bounds;
        cameraTarget = bounds.getCenter();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    public void setZoom(float zoom, float duration) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    public void setMapStyle(int mapStyle) {
        this.mapStyle = mapStyle;
    }

    public int getMapStyle() {
        return mapStyle;
    }

    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }
}
