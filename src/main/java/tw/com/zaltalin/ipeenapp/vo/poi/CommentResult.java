/*
 * Wraps one page of Comment entries with its page number and total page count; it is Serializable
 * with a fixed ID, so every Comment in the list must serialize too when the whole result is
 * written.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;
import java.util.List;

/**
 * CommentResult-評論列表
 *
 */

public class CommentResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<Comment> comments;
    private int page;
    private int totalPage;

    public List<Comment> getComments() {
        return comments;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
