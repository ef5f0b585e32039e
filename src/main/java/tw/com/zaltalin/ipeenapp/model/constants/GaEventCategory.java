/*
 * Declares the single event category HomeAD as an enum constant.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

public enum GaEventCategory {
    HomeAD
}
