/*
 * Holds one recommendation entry, its text and a count, as listed in UserRecommand.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

public class Recommand implements Serializable {
    private String content;
    private int total;

    public String getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
