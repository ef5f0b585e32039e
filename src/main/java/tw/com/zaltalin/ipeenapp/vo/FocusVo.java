/*
 * One focus entry: an id, title, type, date, photo and content, plus arrays of FocusTopicVo topics
 * and FocusUnitVo units. With FocusListVo above it and FocusUnitArticleVo below, these classes
 * form the tree list, entry, topics or units, then articles. All fields are plain strings or
 * arrays filled as parsed, with no validation.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FocusVo {

    /**
     * Gson reads f_id into focusId.
     */
    @SerializedName("f_id")
    private String focusId;

    private String title;

    private String type;

    /**
     * date stays an unparsed string.
     */
    private String date;

    private String photo;

    private String content;

    private FocusTopicVo[] topics;

    private FocusUnitVo[] units;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getFocusId() {
        return focusId;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public FocusTopicVo[] getTopics() {
        return topics;
    }

    public String getType() {
        return type;
    }

    public FocusUnitVo[] getUnits() {
        return units;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFocusId(String focusId) {
        this.focusId = focusId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopics(FocusTopicVo[] topics) {
        this.topics = topics;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnits(FocusUnitVo[] units) {
        this.units = units;
    }

    /**
     * Prints every field but content. The topics and units arrays print through each element's
     * toString, so one call dumps the whole subtree and prints null for unset arrays.
     */
    @Override
    public String toString() {
        return "FocusVo{" +
                "focusId='" + focusId + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", date='" + date + '\'' +
                ", photo='" + photo + '\'' +
                ", topics=" + Arrays.toString(topics) +
                ", units=" + Arrays.toString(units) +
                '}';
    }
}
