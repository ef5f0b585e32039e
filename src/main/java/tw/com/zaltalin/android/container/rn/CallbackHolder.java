/*
 * Holds one CallbackManager, created through CallbackManager.Factory.create when the class is
 * initialized and shared through INSTANCE.getCallbackManager.
 */
package tw.com.zaltalin.android.container.rn;

import com.facebook.CallbackManager;

public final class CallbackHolder {

    private static CallbackManager callbackManager;

    private CallbackHolder() {
    }

    
    public final CallbackManager getCallbackManager() {
        return callbackManager;
    }

    
    static {
        CallbackManager manager = CallbackManager.Factory.create();
        callbackManager = manager;
    }

    public static final CallbackHolder INSTANCE = new CallbackHolder();
}
