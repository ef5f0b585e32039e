/*
 * Callback that receives a located position as a Coordinate.
 */
package tw.com.zaltalin.android.custom.location;

public interface LocationListener2 {

    void onLocation(Coordinate location);
}
