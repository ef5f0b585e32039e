/*
 * Carries the text and media for sharing one item through email, LINE, SMS and WeChat, along with
 * a share link and token. Every field starts null and changes only through its setter; nothing is
 * checked or derived.
 */
package tw.com.zaltalin.ipeenapp.vo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareToFriendVo  implements Serializable {
    private String emailContent;
    private String lineContent;
    private String shareLink;
    /**
     * The share photo is held as a string, while the WeChat photo below is an in-memory image.
     */
    private String sharePhoto;
    private String shareToken;
    private String smsContent;
    private String wechatContent;
    /**
     * Unlike the other fields, this holds a decoded Android image object and not text.
     */
    private Bitmap wechatPhoto;
    public String getEmailContent() {
        return emailContent;
    }
    public String getLineContent() {
        return lineContent;
    }
    public String getShareLink() {
        return shareLink;
    }
    public String getSharePhoto() {
        return sharePhoto;
    }
    public String getShareToken() {
        return shareToken;
    }
    public String getSmsContent() {
        return smsContent;
    }
    public String getWechatContent() {
        return wechatContent;
    }
    public Bitmap getWechatPhoto() {
        return wechatPhoto;
    }
    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }
    public void setLineContent(String lineContent) {
        this.lineContent = lineContent;
    }
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
    public void setSharePhoto(String sharePhoto) {
        this.sharePhoto = sharePhoto;
    }
    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }
    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }
    public void setWechatContent(String wechatContent) {
        this.wechatContent = wechatContent;
    }
    public void setWechatPhoto(Bitmap wechatPhoto) {
        this.wechatPhoto = wechatPhoto;
    }

}
