// Stand-in for react-native-view-shot's module: JS reaches it as "RNViewShot"; no capture runs without the JS engine.
package fr.greweb.reactnativeviewshot;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Declares no capture methods, unlike react-native-view-shot's module, which exposes captureRef to
 * JS.
 */
public class RNViewShotModule extends ReactContextBaseJavaModule {
    public RNViewShotModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNViewShot";
    }
}
