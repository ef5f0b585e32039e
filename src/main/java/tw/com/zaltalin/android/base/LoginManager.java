/*
 * Singleton holding one token string in memory; setToken stores an empty string in place of null,
 * so getToken never returns null.
 */
package tw.com.zaltalin.android.base;

/**
 * Holds the home header's background for the search page: the home header stores it when search
 * is opened and the search page reads it back as its head image.
 */
public final class LoginManager {
    public static final LoginManager INSTANCE = new LoginManager();

    private String token = "";

    private LoginManager() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }
}
