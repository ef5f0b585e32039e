/*
 * Holds one shared post: text content, photo, creation time, link and the posting user. Every
 * field is stored as given with no parsing or checks, so timeCreated stays a raw string.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 生活見聞
 *
 */
public class LifeShare implements Serializable {

    /**
     * Serializable with no serialVersionUID, so the ID is computed from the class shape;
     * SimpleZaltalinUser must also be Serializable.
     */
    private String content;
    private String photo;
    private String timeCreated;
    private String url;
    /**
     * The same user type Comment holds, so a change to that class alters the Java serialized form
     * of both Comment and this class.
     */
    private SimpleZaltalinUser user;

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getUrl() {
        return url;
    }

    public SimpleZaltalinUser getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(SimpleZaltalinUser user) {
        this.user = user;
    }

}
