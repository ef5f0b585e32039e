/*
 * One article inside a focus unit, holding photo, title, content and a more field as plain
 * strings.
 */
package tw.com.zaltalin.ipeenapp.vo;

public class FocusUnitArticleVo {

    private String photo;

    private String title;

    private String content;

    private String more;

    public String getContent() {
        return content;
    }

    public String getMore() {
        return more;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Quotes each of the four fields. A null field prints as 'null' inside quotes, since
     * concatenation renders null as text, so an empty string and null can be told apart.
     */
    @Override
    public String toString() {
        return "FocusUnitArticleVo{" +
                "photo='" + photo + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", more='" + more + '\'' +
                '}';
    }
}
