/*
 * Serializable shop feature entry made of a title, descriptive content and a photo string, each
 * kept exactly as set with no validation or parsing.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 店家特色
 */
public class Feature implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    private String photo;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
