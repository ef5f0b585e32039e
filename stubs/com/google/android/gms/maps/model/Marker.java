// Stand-in for Google Maps' Marker: one marker the map keeps, with an id of the form "m<n>".
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final List<Marker> owner;
    private LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(String id, MarkerOptions options, List<Marker> owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    /**
     * This only sets a flag; a real Google Maps Marker opens its info window on the map.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void remove() { owner.remove(this); }
}
