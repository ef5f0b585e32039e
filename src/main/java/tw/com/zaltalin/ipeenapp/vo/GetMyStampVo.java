/*
 * Response with a string total and a List of MyStamp items, where the sibling response classes use
 * arrays; the list is returned by reference.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.util.List;

import tw.com.zaltalin.ipeenapp.model.MyStamp;

public class GetMyStampVo {

    private String total;
    private List<MyStamp> stamps;

    public List<MyStamp> getStamps() {
        return stamps;
    }

    public String getTotal() {
        return total;
    }

    public void setStamps(List<MyStamp> stamps) {
        this.stamps = stamps;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
