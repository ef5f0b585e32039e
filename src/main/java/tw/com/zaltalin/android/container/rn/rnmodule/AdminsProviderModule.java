/*
 * Gives JavaScript the stored admin list through the "AdminsProvider" module. getAdmins loads a
 * JSON string from AdminListLocalRepo and passes it to successCallback, or passes "Admins Null" to
 * errorCallback when the string is null or empty. Exactly one of the two callbacks runs, unless an
 * exception other than IllegalViewOperationException escapes.
 */
package tw.com.zaltalin.android.container.rn.rnmodule;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;

import tw.com.zaltalin.android.business.home.local.AdminListLocalRepo;

public final class AdminsProviderModule extends ReactContextBaseJavaModule {
    @Override
    public String getName() {
        return "AdminsProvider";
    }

    @ReactMethod
    public final void getAdmins(Callback errorCallback, Callback successCallback) {
        try {
            String json = AdminListLocalRepo.Companion.getInstance().loadJson();
            // TextUtils.isEmpty is true for both null and "", so either result goes to
            // errorCallback.
            if (TextUtils.isEmpty(json)) {
                errorCallback.invoke("Admins Null");
            } else {
                successCallback.invoke(json);
            }
        } catch (IllegalViewOperationException exception) {
            // Only IllegalViewOperationException is caught here, and its message goes to errorCallback. Any other exception
            // escapes to the bridge.
            errorCallback.invoke(exception.getMessage());
        }
    }

    public AdminsProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
