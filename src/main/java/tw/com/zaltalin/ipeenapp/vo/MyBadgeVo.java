/*
 * Read-only badge group: getType returns id, getTypeName returns title, and getDetailList returns
 * the list array.
 */
package tw.com.zaltalin.ipeenapp.vo;

public class MyBadgeVo {

    private String id;
    private String title;
    private MyBadgeDetailVo[] list;

    public MyBadgeDetailVo[] getDetailList() {
        return list;
    }

    public String getType() {
        return id;
    }

    public String getTypeName() {
        return title;
    }

}
