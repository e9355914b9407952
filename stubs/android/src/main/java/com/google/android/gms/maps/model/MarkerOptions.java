// Stand-in for play-services-maps' MarkerOptions.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) { position = latLng; return this; }
    public MarkerOptions icon(BitmapDescriptor descriptor) { icon = descriptor; return this; }
    /**
     * These three ignore their argument; the library keeps it.
     */
    public MarkerOptions draggable(boolean draggable) { return this; }
    public MarkerOptions title(String title) { return this; }
    public MarkerOptions snippet(String snippet) { return this; }
    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
}
