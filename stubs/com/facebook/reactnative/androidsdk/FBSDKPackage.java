// Stand-in for react-native-fbsdk's package: its Facebook login and share modules need the Facebook SDK,
// which the stand-in in com/facebook answers without a signed-in user, so it registers none.
package com.facebook.reactnative.androidsdk;

import com.facebook.CallbackManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class FBSDKPackage implements ReactPackage {
    private final CallbackManager callbackManager;

    /**
     * The callback manager is stored but never used, since no module is created.
     */
    public FBSDKPackage(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
