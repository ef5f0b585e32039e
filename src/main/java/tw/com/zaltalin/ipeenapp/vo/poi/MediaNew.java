/*
 * Serializable media-coverage item holding a title, content, date, outlet, type and url, all as
 * plain strings. Nothing here parses them, so the date and type keep whatever format they arrived
 * in, and callers must interpret them.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 媒體報導
 */
public class MediaNew implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    private String date;
    private String media;
    private String type;
    /**
     * Kept as raw text; nothing checks that it is a well-formed address.
     */
    private String url;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
