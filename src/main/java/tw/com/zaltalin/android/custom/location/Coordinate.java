/*
 * Holds a latitude and longitude pair as doubles; it is the value handed to
 * LocationListener2.onLocation.
 */
package tw.com.zaltalin.android.custom.location;

public final class Coordinate {

    private double latitude = 0.0;
    private double longitude = 0.0;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
