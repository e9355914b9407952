// Stand-in for play-services-maps' Marker: keeps its position, icon and tag.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;
    private Object tag;

    /**
     * Public here, unlike play-services-maps, where markers come only from GoogleMap.addMarker.
     */
    public Marker(LatLng position, BitmapDescriptor icon) { this.position = position; this.icon = icon; }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
