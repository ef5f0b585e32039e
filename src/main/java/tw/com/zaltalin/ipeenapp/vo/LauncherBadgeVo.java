/*
 * Serializable set of home screen badge values for coupon, focus and announcement, each held as a
 * string that stays null until set.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

/**
 * 首頁Badge News物件
 */
public class LauncherBadgeVo implements Serializable {

    /**
     * Pinned serialVersionUID keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String coupon;

    private String focus;

    private String announcement;

    public LauncherBadgeVo(){}

    public String getAnnouncement() {
        return announcement;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getFocus() {
        return focus;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

}
