/*
 * Carries one page of a member's serial list: the page number, the page count, a display string,
 * the shared Invitation and the SerialInfo entries for that page.
 */
package tw.com.zaltalin.ipeenapp.vo.flashbuy;

import java.util.List;

/**
 * 優惠券--我的序號列表
 * SerialInfo-序號資訊
 * 
 */
public class MySerialResult {
    private String display;
    /**
     * page and totalPage default to 0 when never set, and no code here ties page to the range
     * 1..totalPage, so callers paging forward must compare the two themselves.
     */
    private int page;
    private int totalPage;
    private Invitation invitation;
    private List<SerialInfo> serials; // serial info list

    public String getDisplay() {
        return display;
    }

    public Invitation getInvitation() {
        return invitation;
    }

    public int getPage() {
        return page;
    }

    public List<SerialInfo> getSerials() {
        return serials;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setInvitation(Invitation invitation) {
        this.invitation = invitation;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSerials(List<SerialInfo> serials) {
        this.serials = serials;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
