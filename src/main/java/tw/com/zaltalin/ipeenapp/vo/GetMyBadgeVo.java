/*
 * Response with a badge total, kept as a string rather than a number, and an array of MyBadgeVo
 * groups.
 */
package tw.com.zaltalin.ipeenapp.vo;

public class GetMyBadgeVo {

    private String total;
    private MyBadgeVo[] badges;

    public MyBadgeVo[] getBadges() {
        return badges;
    }

    public String getTotal() {
        return total;
    }

    public void setBadges(MyBadgeVo[] badges) {
        this.badges = badges;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
