/*
 * Keeps the login token and user id in the app's default shared preferences and coordinates a
 * login screen opened through the router. The requireLogin and addLoginListener methods open the
 * welcome page and queue one-shot listeners. When onLoginResult is called, it saves the result,
 * sends it as a local broadcast, drains the queue and, on success, updates the main board status.
 * isLoggedIn is worked out from whether a non-empty token is stored, while the loggedIn flag only
 * records that a result has arrived and controls cancelLogin. All state is static, so every caller
 * shares the same queue and preferences.
 */
package tw.com.zaltalin.android.business.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.custom.storage.FlagCache;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;

public final class LoginManager {

    public static final LoginManager INSTANCE = new LoginManager();
    /**
     * Read once when the class is first loaded, from the application instance, so that instance
     * has to exist before anything touches this class.
     */
    private static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ZaltaLinApplication.Companion.getInstance().getApplicationContext());
    /**
     * Listeners waiting for the next login result. onLoginResult empties the list on each result,
     * so a queued listener fires at most once.
     */
    private static final ArrayList<LoginListener> callbacks = new ArrayList<>();

    /**
     * Any onLoginResult call sets this to true, including cancel and failed, and only
     * resetLoginState sets it back to false. Stored credentials never affect it.
     */
    private static boolean loggedIn;

    private LoginManager() {

    }

    private void saveToken(String token) {
        preferences.edit().putString("zaltalin_user_token", token).apply();
    }

    private void saveUserId(String userId) {
        preferences.edit().putString("zaltalin_user_id", userId).apply();
    }

    /**
     * Clears only the flag, not the stored token, so isLoggedIn keeps its value.
     */
    public void resetLoginState() {
        loggedIn = false;
    }

    /**
     * Opens the welcome page without queuing anything, so no code waits on the result.
     */
    public void requireLogin(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.addLoginListener(context, (LoginListener)null);
    }

    /**
     * With a non-empty stored token, func runs at once and no page opens. Otherwise func is queued
     * and runs only if the next result is "success"; a cancel or failed result drops it.
     */
    public void requireLogin(@NotNull Context context, @NotNull final Function0<Unit> func) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(func, "func");
        if (this.isLoggedIn()) {
            func.invoke();
        } else {
            ZaltalinRouterKt.openWelcomePage(context);
            callbacks.add(new LoginListener() {
                @Override
                public void onLoginResult(String status, String userId, String token, String message) {
                    Intrinsics.checkParameterIsNotNull(status, "status");
                    Intrinsics.checkParameterIsNotNull(userId, "userId");
                    Intrinsics.checkParameterIsNotNull(token, "token");
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    if (Intrinsics.areEqual(status, "success")) {
                        func.invoke();
                    }

                }
            });
        }

    }

    /**
     * Unlike the Function0 overload, this opens the welcome page even when a token is already
     * stored. func gets the user id and token only through the adapter's success hook.
     */
    public void requireLogin(@NotNull Context context, @NotNull final Function2<? super String, ? super String, Unit> func) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(func, "func");
        this.addLoginListener(context, (LoginListener) (new LoginListenerAdapter() {
            @Override
            public void onSuccess(String userId, String token) {
                Intrinsics.checkParameterIsNotNull(userId, "userId");
                Intrinsics.checkParameterIsNotNull(token, "token");
                super.onSuccess(userId, token);
                func.invoke(userId, token);
            }
        }));
    }

    /**
     * A null listener only opens the page. Adding the same listener twice makes it fire twice on
     * the next result.
     */
    public void addLoginListener(@NotNull Context context, @Nullable LoginListener listener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        ZaltalinRouterKt.openWelcomePage(context);
        if(listener != null) {
            callbacks.add(listener);
        }

    }

    /**
     * Whatever the status, the given token and user id overwrite the stored ones. For example, a
     * "failed" result carrying an empty token leaves isLoggedIn false afterwards.
     */
    public void onLoginResult(String status, String userId, String token, String message) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(message, "message");
        loggedIn = true;
        this.saveToken(token);
        this.saveUserId(userId);
        // Receivers registered for this action get the same four values that queued listeners get.
        Intent intent = new Intent();
        intent.setAction("tw.com.zaltalin.loginResult");
        intent.putExtra("login_status", status);
        intent.putExtra("login_userId", userId);
        intent.putExtra("login_token", token);
        intent.putExtra("login_message", message);
        LocalBroadcastManager.getInstance(ZaltaLinApplication.Companion.getInstance()).sendBroadcast(intent);
        // The list is copied and cleared before any listener runs. A listener that queues another
        // one during its callback therefore waits for the next result, instead of changing the
        // list being walked or being called twice.
        ArrayList<LoginListener> pending = new ArrayList<>(callbacks);
        callbacks.clear();
        Iterator iterator = pending.iterator();

        while (iterator.hasNext()) {
            LoginListener callback = (LoginListener) iterator.next();
            callback.onLoginResult(status, userId, token, message);
        }

        // Only success changes the board status; other statuses leave it as it was.
        if(Intrinsics.areEqual(status, "success")) {
            MainBoard.INSTANCE.setLoginStatus(MainBoard.LoginStatus.LOGIN);
        }
    }



    /**
     * Storing empty strings makes isLoggedIn false straight away. The loggedIn flag is left as it
     * was.
     */
    public void logout(@Nullable LoginListener listener) {
        this.saveToken("");
        this.saveUserId("");
        FlagCache.instance.getFlags().clear();
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 the asynchronous removal calls are used with no completion callback; older
        // versions use the older synchronous calls.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies((ValueCallback)null);
            cookieManager.removeAllCookies((ValueCallback)null);
        } else {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        }
        MainBoard.INSTANCE.setLoginStatus(MainBoard.LoginStatus.LOGOUT);
        MainBoard.INSTANCE.clearLoginUser();
    }

    public void logout() {
        this.logout((LoginListener)null);
    }

    /**
     * Reports a cancel that carries the currently stored id and token, so onLoginResult saves the
     * same values again. Nothing happens once any result has been delivered since the last reset.
     */
    public void cancelLogin() {
        if (!loggedIn) {
            onLoginResult("cancel", this.getUserId(), this.getToken(), "");
        }

    }

    @NotNull
    public String getToken() {
        // An unset key comes back as an empty string, which the check then accepts as non-null.
        String token = LoginManager.preferences.getString("zaltalin_user_token", "");
        Intrinsics.checkExpressionValueIsNotNull(token, "preferences.getString(\"zaltalin_user_token\", \"\")");
        return token;
    }

    @NotNull
    public String getUserId() {
        // An empty string is the default when no user id has been stored.
        String userId = LoginManager.preferences.getString("zaltalin_user_id", "");
        Intrinsics.checkExpressionValueIsNotNull(userId, "preferences.getString(\"zaltalin_user_id\", \"\")");
        return userId;
    }

    public boolean isLoggedIn() {
        // For example, right after logout the stored token is "", so this returns false.
        return !TextUtils.isEmpty((CharSequence)this.getToken());
    }

    /**
     * The adapter below handles the status values "success", "cancel" and "failed".
     */
    public interface LoginListener {
        void onLoginResult(String status, String userId, String token, String message);
    }

    /**
     * Subclasses override only the hook they need. A status matching none of the three cases is
     * ignored.
     */
    public static  class LoginListenerAdapter implements LoginListener {

        @Override
        public void onLoginResult(String status, String userId, String token, String message) {
            Intrinsics.checkParameterIsNotNull(status, "status");
            Intrinsics.checkParameterIsNotNull(userId, "userId");
            Intrinsics.checkParameterIsNotNull(token, "token");
            Intrinsics.checkParameterIsNotNull(message, "message");
            // The switch matches on the status hash, and equals then confirms the exact string, so
            // a hash collision cannot trigger the wrong hook.
            int hash = status.hashCode();
            switch (hash) {
                case -1867169789:
                    if (status.equals("success")) {
                        this.onSuccess(userId, token);
                    }
                    break;
                case -1367724422:
                    if (status.equals("cancel")) {
                        this.onCancel();
                    }
                    break;
                case -1281977283:
                    if (status.equals("failed")) {
                        this.onFailed(userId, message);
                    }
            }

        }

        public void onSuccess(String userId, String token) {
            Intrinsics.checkParameterIsNotNull(userId, "userId");
            Intrinsics.checkParameterIsNotNull(token, "token");
        }

        public void onCancel() {
        }

        /**
         * Failure passes the message rather than the token.
         */
        public void onFailed(String userId, String message) {
            Intrinsics.checkParameterIsNotNull(userId, "userId");
            Intrinsics.checkParameterIsNotNull(message, "message");
        }
    }

}
