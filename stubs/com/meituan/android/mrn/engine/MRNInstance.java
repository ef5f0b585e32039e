// Stand-in for MRN's engine instance. The JS engine can't run here: the instance holds the React context
// and the native modules that its packages register, and calls their @ReactMethods as the bundle's JS would.
package com.meituan.android.mrn.engine;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MRNInstance {
    public BundleMeta bundleMeta;
    public LoadingState loadingState;
    private final ReactApplicationContext reactContext;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    public MRNInstance(Context context, BundleMeta bundleMeta, List<ReactPackage> packages) {
        this.bundleMeta = bundleMeta;
        this.reactContext = new ReactApplicationContext(context.getApplicationContext());
        if (packages != null) {
            for (ReactPackage reactPackage : packages) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    NativeModule existing = modules.get(module.getName());
                    if (existing != null && !module.canOverrideExistingModule()) {
                        throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                                + " tried to override " + existing.getClass().getSimpleName() + " for module name " + module.getName());
                    }
                    modules.put(module.getName(), module);
                }
            }
        }
        for (NativeModule module : modules.values()) {
            module.initialize();
        }
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    public NativeModule getModule(String name) {
        return modules.get(name);
    }

    /** Calls the module's @ReactMethod of that name with the given arguments, as a JS call would. */
    public void callModule(String moduleName, String methodName, Object... args) {
        NativeModule module = modules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(module, args);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName);
    }

    public void destroy() {
        for (NativeModule module : modules.values()) {
            module.onCatalystInstanceDestroy();
        }
        reactContext.onHostDestroy();
    }

    public static class LoadingState {
        public boolean keepProgressVisible;
    }
}
