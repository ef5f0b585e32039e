/*
 * Serializable pair of double coordinates, so it can be passed in a Bundle. The no-argument
 * constructor leaves both at 0.0 until the setters run.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

/**
 * 經緯度
 */
public class LatLngVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private double lat;
    private double lng;

    public LatLngVo() {
    }

    public LatLngVo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
