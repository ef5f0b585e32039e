/*
 * Exposes a single query to JavaScript under the name "DebugPanel": isBeta resolves its promise
 * with the boolean from DebugLocalRepo, read when the call is made.
 */
package tw.com.zaltalin.android.container.rn.rnmodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import tw.com.zaltalin.android.debug.DebugLocalRepo;

public final class DebugPanelModule extends ReactContextBaseJavaModule {
    @Override
    public String getName() {
        return "DebugPanel";
    }

    @ReactMethod
    public final void isBeta(Promise callback) {
        callback.resolve((Boolean) DebugLocalRepo.Companion.getInstance().isBeta());
    }

    public DebugPanelModule(ReactApplicationContext context) {
        super(context);
    }
}
