/*
 * Lets JavaScript use login state through the "Account" module. Token, user id and login flag are
 * read from LoginManager and resolved at once, while logout is posted to the main thread.
 * setUserIdAndToken passes a login result straight to LoginManager. Nick name and real name come
 * from a subscription to MainBoard's login-user stream: the promise is resolved inside the
 * subscriber's onNext.
 */
package tw.com.zaltalin.android.container.rn.rnmodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.utils.MainThreadUtil;


import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.base.status.ZaltalinUser;
import tw.com.zaltalin.android.business.account.LoginManager;

public final class AccountModule extends ReactContextBaseJavaModule {
    @Override
    public String getName() {
        return "Account";
    }

    @ReactMethod
    public final void getToken(Promise callback) {
        callback.resolve(LoginManager.INSTANCE.getToken());
    }

    @ReactMethod
    public final void getUserId(Promise callback) {
        callback.resolve(LoginManager.INSTANCE.getUserId());
    }

    @ReactMethod
    public final void isLogin(Promise callback) {
        // The cast boxes the boolean, because a promise resolves with an object.
        callback.resolve((Boolean) LoginManager.INSTANCE.isLoggedIn());
    }

    @ReactMethod
    public final void logout(final Promise callback) {
        // Logout runs inside the Runnable given to MainThreadUtil.runOnMainThread. The promise resolves true only after
        // logout returns.
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                LoginManager.INSTANCE.logout();
                callback.resolve((Boolean) true);
            }
        });
    }

    @ReactMethod
    public final void setUserIdAndToken(String status, String userId, String token, String message) {
        // No promise is taken, so the caller gets no answer from onLoginResult. All four strings
        // are passed on as they arrive.
        LoginManager.INSTANCE.onLoginResult(status, userId, token, message);
    }

    @ReactMethod
    public final void getNickName(final Promise callback) {
        final class NickNameSubscriber extends BaseSubscriber<ZaltalinUser> {
            @Override
            public void onNext(ZaltalinUser user) {
                // The promise is resolved only when the login-user stream emits. If the stream
                // never emits, the promise stays pending.
                deliver(user);
            }

            public void deliver(ZaltalinUser result) {
                callback.resolve(result.getNickName());
            }
        }
        // subscribe starts the stream. The subscriber is local to this call, so each call sets up
        // its own subscription.
        MainBoard.INSTANCE.observeLoginUser().subscribe(new NickNameSubscriber());
    }

    @ReactMethod
    public final void getRealName(final Promise callback) {
        final class RealNameSubscriber extends BaseSubscriber<ZaltalinUser> {
            @Override
            public void onNext(ZaltalinUser user) {
                deliver(user);
            }

            public void deliver(ZaltalinUser result) {
                callback.resolve(result.getRealName());
            }
        }
        // Works the same way as getNickName, but resolves with getRealName of the emitted user.
        MainBoard.INSTANCE.observeLoginUser().subscribe(new RealNameSubscriber());
    }

    public AccountModule(ReactApplicationContext context) {
        super(context);
    }
}
