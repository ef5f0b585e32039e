/*
 * Serializable brief member profile made of nick name, level and photo strings. Gson reads the
 * nick name from the nick_name key, while level and photo use their own field names as keys.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 會員簡要資料
 */
public class SimpleZaltalinUser implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("nick_name")
    private String nickName;
    private String level;
    private String photo;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
