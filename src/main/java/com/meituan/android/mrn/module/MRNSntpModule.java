/*
 * Gives JavaScript the current time from SntpClock through the module MRNSNTPModule.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import com.meituan.android.time.SntpClock;

public class MRNSntpModule extends ReactContextBaseJavaModule {

    public MRNSntpModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void currentSNTPTimeInterval(Promise callback) {
        // The value is sent as a decimal string rather than a number, and the promise is always
        // resolved, never rejected.
        callback.resolve(String.valueOf(SntpClock.currentTime()));
    }

    @Override
    public String getName() {
        return "MRNSNTPModule";
    }
}
