// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap: keeps the markers, the camera, the
// settings and the listeners. A tap on the map is handed in by the run or the test (clickMarker,
// clickInfoWindow, clickMap), as the device's touch would be.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final List<Runnable> animations = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f, 0.0f, 0.0f);
    private boolean myLocationEnabled;
    private boolean indoorEnabled;
    private boolean trafficEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        float density = view.getResources().getDisplayMetrics().density;
        return new Projection(camera, view.getWidth() / density, view.getHeight() / density);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * The camera moves at once. The change listener and then the callback hear of it when the
     * animation ends: at once on a laid-out view, else when the view is first laid out.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        camera = update.move.apply(camera);
        animations.add(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        finishAnimations();
    }

    void finishAnimations() {
        while (view.getWidth() > 0 && view.getHeight() > 0 && !animations.isEmpty()) {
            animations.remove(0).run();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * A tap on a marker: the click listener first; unless it consumes the tap, the marker's info
     * window is built (adapter, or null for the default one) and returned.
     */
    public View clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return null;
        }
        if (infoWindowAdapter == null) {
            return null;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        return window != null ? window : infoWindowAdapter.getInfoContents(marker);
    }

    /** A tap on a marker's open info window. */
    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A tap on the map away from any marker. */
    public void clickMap(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /** A fix of the my-location layer, delivered while it is enabled. */
    public void deliverMyLocation(Location location) {
        if (myLocationEnabled && myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }
}
