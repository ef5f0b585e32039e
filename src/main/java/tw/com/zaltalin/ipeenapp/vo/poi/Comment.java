/*
 * Represents one review in a list: title, link, photo, creation time, browse and message counts,
 * the reviewing user, and a star rating. The rating arrives under the JSON key review, and
 * getStarObj turns it into a ReviewStar each time it is called rather than keeping a converted
 * copy.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import tw.com.zaltalin.ipeenapp.model.constants.ReviewStar;

/**
 * 口碑(評論列表)
 *
 */
public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;
    private String photo;
    /**
     * Gson fills star from the review key, so renaming the Java field does not change which JSON
     * value it reads, and a JSON key named star would be ignored.
     */
    @SerializedName("review")
    private float star;
    private ReviewStar starObj;
    private String timeCreated;
    private String title;
    private int totalBrowse;
    private int totalMsg;
    private String url;
    /**
     * SimpleZaltalinUser must be Serializable, or Java serialization of a Comment fails.
     */
    private SimpleZaltalinUser user;
    
    public String getPhoto() {
        return photo;
    }

    public float getStar() {
        return star;
    }

    /**
     * Builds the ReviewStar from getStar() on every call and does not read starObj, so a value
     * passed to setStarObj is not what this getter returns; the result always follows the latest
     * setStar.
     */
    public ReviewStar getStarObj() {
        return ReviewStar.getStatus(getStar());
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalBrowse() {
        return totalBrowse;
    }

    public int getTotalMsg() {
        return totalMsg;
    }

    public String getUrl() {
        return url;
    }

    public SimpleZaltalinUser getUser() {
        return user;
    }


    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStar(float star) {
        this.star = star;
    }
    
    public void setStarObj(ReviewStar starObj) {
        this.starObj = starObj;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalBrowse(int totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public void setTotalMsg(int totalMsg) {
        this.totalMsg = totalMsg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(SimpleZaltalinUser user) {
        this.user = user;
    }

}
