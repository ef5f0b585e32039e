/*
 * Serializable record of one check-in post: the author's AccountVo and identifiers, text, the
 * device it came from, photo, avatar, share count, creation time and link. Gson reads user_name
 * into username and time_created into createDate. Java serialization of this object also
 * serializes the nested account, which works because AccountVo implements Serializable.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 動態訊息內容物件
 */
public class CheckinVo implements Serializable {

    private AccountVo account;
    private String lId;
    private String content;
    private String viaDevice;
    private String photo;
    private String avatar;
    @SerializedName("user_name") private String username;
    /**
     * uId can be written through setuId but has no getter, and totalShares has neither getter nor
     * setter, so in this class both are read back only through toString.
     */
    private String uId;
    private String totalShares;
    /**
     * createDate stays a raw string as sent, with no date parsing here.
     */
    @SerializedName("time_created") private String createDate;
    private String url;

    public CheckinVo(){}

    public AccountVo getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getViaDevice() {
        return viaDevice;
    }

    public String getlId() {
        return lId;
    }

    public void setAccount(AccountVo account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setViaDevice(String viaDevice) {
        this.viaDevice = viaDevice;
    }

    public void setlId(String lId) {
        this.lId = lId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    @Override
    public String toString() {
        // Prints every field except url. account is appended through AccountVo's toString, which
        // that class does not override, so it shows only the class name and a hash code rather
        // than the account's fields.
        return "CheckinVo{" +
                "lId='" + lId + '\'' +
                ", content='" + content + '\'' +
                ", viaDevice='" + viaDevice + '\'' +
                ", photo='" + photo + '\'' +
                ", avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", uId='" + uId + '\'' +
                ", totalShares='" + totalShares + '\'' +
                ", createDate='" + createDate + '\'' +
                ", account=" + account +
                '}';
    }
}
