// Stand-in for play-services-maps' GoogleMap: keeps its markers and camera (taps are never made); the map "loads" at once.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private boolean myLocationEnabled;

    GoogleMap() {}

    public CameraPosition getCameraPosition() { return cameraPosition; }
    public void moveCamera(CameraUpdate update) { cameraPosition = update.position; }
    public void animateCamera(CameraUpdate update) { moveCamera(update); }
    /**
     * The duration is ignored: the camera jumps and onFinish runs before this returns, where the
     * real map animates first.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getIcon());
        markers.add(marker);
        return marker;
    }

    public void clear() { markers.clear(); }

    /** Stand-in only: the markers on the map, for tests. */
    public List<Marker> getMarkers() { return markers; }

    public void setOnMapClickListener(OnMapClickListener listener) {}
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {}
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {}
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    /**
     * No location-permission check here; the real map throws SecurityException without one.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }
}
