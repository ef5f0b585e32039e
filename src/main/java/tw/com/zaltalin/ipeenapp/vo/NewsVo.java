package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class NewsVo   implements Serializable  {
    /**
     * The JSON key "title" fills content, "date" fills createDate and "id" fills newsId. Search by
     * key, not field name, when tracing data.
     */
    @SerializedName("title") private String content;
    /**
     * Gson parses this into a Date, so the text must match the date format of the Gson instance
     * doing the parsing.
     */
    @SerializedName("date") private Date createDate;
    private String link;
    @SerializedName("id") private String newsId;
    private int unread;
    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }
    /**
     * @return the createDate
     */
    public Date getCreateDate() {
        return createDate;
    }
    /**
     * @return the link
     */
    public String getLink() {
        return link;
    }
    /**
     * @return the newsId
     */
    public String getNewsId() {
        return newsId;
    }
    /**
     * @return the unread
     */
    public int getUnread() {
        return unread;
    }
    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * @param createDate the createDate to set
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    /**
     * @param link the link to set
     */
    public void setLink(String link) {
        this.link = link;
    }
    /**
     * @param newsId the newsId to set
     */
    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
    /**
     * @param unread the unread to set
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }
}
