/*
 * Serializable promotion entry that pairs a title with its content text, both stored exactly as
 * set with no checks.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 優惠內容
 */
public class BonusDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
