/*
 * Reads and writes private fields of React Native bridge objects by reflection: the manager's
 * mJSCallExceptionHandler, the catalyst instance's mJSBundleHasLoaded list, and the context's
 * mCurrentActivity. Every method catches its own failures. The two getters then return null, so
 * callers must handle null, and the setter silently does nothing.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.o;
import com.facebook.react.bridge.q;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

public class ReactReflectionUtils {

    public static com.facebook.react.bridge.q getExceptionHandler(ReactInstanceManager manager) {
        try {
            Class<?> aClass = manager.getClass();
            // getDeclaredField searches only the runtime class itself, not its superclasses, so a
            // subclass of ReactInstanceManager ends in NoSuchFieldException and a null result.
            Field declaredField = aClass.getDeclaredField("mJSCallExceptionHandler");
            declaredField.setAccessible(true);
            return (q) declaredField.get(manager);
        } catch (Exception e) {
            Log.e("JSCallExceptionHandler", e.getMessage(), e);
            return null;
        }
    }

    public static List<o> getBundleLoadedCallbacks(CatalystInstanceImpl impl){
        try {
            Class<?> aClass = impl.getClass();
                Field declaredField = aClass.getDeclaredField("mJSBundleHasLoaded");
                declaredField.setAccessible(true);
                // The cast is unchecked, and Field.get returns the field's own list object rather
                // than a new list.
                return (List<o>) declaredField.get(impl);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    public static void setCurrentActivity(Activity activity, ReactInstanceManager manager) {
        try {
            // Needs a non-null activity, a non-null manager and a live React context; otherwise
            // nothing happens.
            if (activity != null && manager != null && manager.getCurrentReactContext() != null) {
                ReactContext currentReactContext = manager.getCurrentReactContext();
                //noinspection NullableProblems
                if (currentReactContext.getCurrentActivity() == null) {
                    // The field is looked up one level above the context's runtime class, so this
                    // relies on mCurrentActivity being declared on exactly that superclass. It
                    // runs only when the context has no current activity, so an existing one is
                    // never replaced.
                    Field declaredField = currentReactContext.getClass().getSuperclass().getDeclaredField("mCurrentActivity");
                    declaredField.setAccessible(true);
                    // Stored as a WeakReference, so the context does not keep the activity from
                    // being collected.
                    declaredField.set(currentReactContext, new WeakReference<>(activity));
                    Log.d("setActivity", "set suc");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
