// Stand-in for Google Maps' VisibleRegion: the part of the map on screen.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLng nearLeft, nearRight, farLeft, farRight;
    public final LatLngBounds latLngBounds;

    /**
     * Here the corners follow the bounds; real regions may be tilted.
     */
    public VisibleRegion(LatLngBounds bounds) {
        this.latLngBounds = bounds;
        nearLeft = bounds.southwest;
        farRight = bounds.northeast;
        nearRight = new LatLng(bounds.southwest.latitude, bounds.northeast.longitude);
        farLeft = new LatLng(bounds.northeast.latitude, bounds.southwest.longitude);
    }
}
