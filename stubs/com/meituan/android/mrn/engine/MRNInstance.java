// Stand-in for MRN's engine instance. The JS engine can't run here: the instance holds the React context
// and the native modules that its packages register, and calls their @ReactMethods as the bundle's JS would.
package com.meituan.android.mrn.engine;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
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
    /** The pool's view of the engine: the bundle it runs, its state and when it was made. */
    public String name;
    public InstanceState state = InstanceState.READY;
    public final long createTime = System.currentTimeMillis();
    /** No JS runs here, so no React instance manager exists. */
    public ReactInstanceManager reactInstanceManager;
    private static int recycleTime;
    private final List<StateCallback> stateCallbacks = new java.util.ArrayList<>();

    /** An empty instance, as the pool makes one before a bundle is known. */
    public MRNInstance() {
        this.reactContext = null;
    }

    public MRNInstance(Context context, BundleMeta bundleMeta, List<ReactPackage> packages) {
        this.bundleMeta = bundleMeta;
        this.name = bundleMeta == null ? null : bundleMeta.name;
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
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
        setState(InstanceState.DIRTY);
    }

    private void setState(InstanceState newState) {
        state = newState;
        for (StateCallback callback : new java.util.ArrayList<>(stateCallbacks)) {
            callback.onStateChanged();
        }
    }

    public void addStateCallback(StateCallback callback) {
        stateCallbacks.add(callback);
    }

    public interface StateCallback {
        void onStateChanged();
    }

    /** Whether this instance runs that bundle, or holds it as one of its bundle's dependencies. */
    public boolean isBundleLoaded(BundleMeta bundle) {
        if (bundle == null || bundleMeta == null) {
            return false;
        }
        BundleMeta.Dependency loaded = new BundleMeta.Dependency();
        loaded.name = bundle.name;
        loaded.version = bundle.version;
        return (java.util.Objects.equals(bundle.name, bundleMeta.name) && java.util.Objects.equals(bundle.version, bundleMeta.version))
                || bundleMeta.dependencies.contains(loaded);
    }

    /** Each instance here serves the one page that made it, until it is destroyed. */
    public int getReferenceCount() {
        return reactContext == null || state == InstanceState.DIRTY ? 0 : 1;
    }

    /** How long an unused instance is kept (s); nothing recycles instances here. */
    public static void setRecycleTime(int seconds) {
        recycleTime = seconds;
    }

    public static class LoadingState {
        public boolean keepProgressVisible;
    }
}
