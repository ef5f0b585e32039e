/*
 * Basic member profile holding the user id, nick name and home value as strings. Account carries
 * one of these after login.
 */
package tw.com.zaltalin.ipeenapp.vo.member;

/**
 * 會員基本資料
 */
public class User {
    private String userId;
    private String nickName;
    private String home;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }
}
