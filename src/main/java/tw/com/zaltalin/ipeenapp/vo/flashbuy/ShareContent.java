/*
 * Holds the subject, body text and link for one sharing channel. ShareMapDeserializer builds these
 * from JSON and keys each one by channel name.
 */
package tw.com.zaltalin.ipeenapp.vo.flashbuy;

/**
 * 分享管道(email, fb, line, sms)的分享內容
 */
public class ShareContent {
    private String subject;
    private String content;
    private String link;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
