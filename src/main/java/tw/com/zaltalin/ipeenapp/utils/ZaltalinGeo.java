/*
 * Computes the great-circle distance between two latitude/longitude points given in degrees, using
 * the haversine formula on a sphere, and turns metres into a short label. calculateRange chains
 * the two steps.
 */
package tw.com.zaltalin.ipeenapp.utils;

import java.util.Locale;

/**
 * 距離計算與顯示
 */
public class ZaltalinGeo {

    private static final double EARTH_RADIUS = 6378137; // 公尺

    /**
     * @return 兩點間的距離(公尺)
     */
    public static double getCalculatedRange(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Half-angle sines keep precision for nearby points. For example, 0.001 degree of latitude
        // apart gives about 1.745e-5 rad, which is about 111 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * @return 兩點間的距離顯示文字
     */
    public static String calculateRange(double lat1, double lng1, double lat2, double lng2) {
        return changeRangeToDisplay(getCalculatedRange(lat1, lng1, lat2, lng2));
    }

    /**
     * @param range 距離(公尺)
     * @return 未滿一公里以公尺顯示, 否則以公里顯示至小數一位
     */
    public static String changeRangeToDisplay(double range) {
        // The test uses the unrounded value, so 999.6 prints as "1000m" while 1000.0 prints as
        // "1.0km".
        if (range < 1000) {
            return Math.round(range) + "m";
        }
        // Locale.US fixes the decimal point whatever the device locale is. For example, 1234 m
        // gives "1.2km".
        return String.format(Locale.US, "%.1fkm", range / 1000);
    }
}
