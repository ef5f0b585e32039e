/*
 * Account data kept after login: a session token, a Facebook access token and the member's User
 * profile, held together as one plain bean with no validation.
 */
package tw.com.zaltalin.ipeenapp.vo.member;

/**
 * 登入後的帳號資料
 */
public class Account {
    private String token;
    private String fbAccessToken;
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFbAccessToken() {
        return fbAccessToken;
    }

    public void setFbAccessToken(String fbAccessToken) {
        this.fbAccessToken = fbAccessToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
