/*
 * Exposes a React Native module named MRNNetwork whose request method hands the JS request map and
 * promise to MrnRequestHandler.
 */
package tw.com.zaltalin.android.network.mrn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import com.meituan.android.mrn.module.RequestHandler;

//使用自定义networkmodule
public final class ZaltaLinMRNRequestModule extends ReactContextBaseJavaModule {
    private final String MODULE_NAME = "MRNNetwork";

    private RequestHandler requestModule;

  public ZaltaLinMRNRequestModule(ReactApplicationContext reactContext) {
        super(reactContext);
        //使用自定义requestModule
        requestModule = (RequestHandler) new MrnRequestHandler(reactContext);

    }

    /**
     * Returning true lets this module replace another registered module with the same name.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    public final String getMODULE_NAME() {
        return this.MODULE_NAME;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public final void request(ReadableMap param, Promise promise) {
        // The handler settles the promise from a background task, so this method returns before
        // the request finishes.
        if (requestModule!=null) {
            requestModule.sendRequest(param, promise);
        }

    }
}
