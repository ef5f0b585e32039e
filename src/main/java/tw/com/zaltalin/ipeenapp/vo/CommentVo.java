/*
 * Serializable comment entry: level, title, post time, photo, author name, summary, link and
 * comment id, all strings.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 留言物件
 */
public class CommentVo implements Serializable {

    /**
     * Gson maps lv to level, time_posted to postTime and c_id to cId; the remaining fields carry
     * no annotation.
     */
    @SerializedName("lv")
    private String level;
    private String title;
    @SerializedName("time_posted")
    private String postTime;
    private String photo;
    private String name;
    /**
     * The field is spelled Summary with a capital S, and without an annotation Gson's default
     * naming looks for that same spelling in JSON.
     */
    private String Summary;
    /**
     * url has a getter but no setter, so outside of deserialization it cannot be set.
     */
    private String url;
    @SerializedName("c_id")
    private String cId;

    public CommentVo(){}

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getcId() {
        return cId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

}
