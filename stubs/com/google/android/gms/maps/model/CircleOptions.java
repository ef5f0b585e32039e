// Stand-in for Google Maps' CircleOptions: a circle's center, radius and colours.
package com.google.android.gms.maps.model;

/**
 * Only the centre reads back here; the Maps class also has stroke colour and a getter for each
 * value.
 */
public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;
    private float strokeWidth = 10f;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public CircleOptions fillColor(int color) { this.fillColor = color; return this; }
    public CircleOptions strokeWidth(float width) { this.strokeWidth = width; return this; }

    public LatLng getCenter() { return center; }
}
