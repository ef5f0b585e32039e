/*
 * Lets JavaScript ask for a reload of the React Native instance it runs in. reload finds that
 * instance in the InstancePool by matching contexts, then posts the JS reload to the main thread.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.debug.DebugKitPrefs;
import com.meituan.android.mrn.engine.InstancePool;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.MainThreadUtil;

import java.util.Collection;

public class MRNDebugModule extends ReactContextBaseJavaModule {
	private static final String TAG = "MRNDebugModule";

	public static final String MODULE_NAME = "MRNDebugModule";

	public MRNDebugModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		return MODULE_NAME;
	}

	/**
	 * Does nothing unless the owning instance is found, has a ReactInstanceManager and
	 * DebugKitPrefs.forceTestEnv is set.
	 */
	@ReactMethod
	public void reload() {
		final MRNInstance inst = getCurrentMRNInstance();
		if (inst != null) {
			final ReactInstanceManager instanceManager = inst.reactInstanceManager;
			if (instanceManager != null && DebugKitPrefs.forceTestEnv) {
				MainThreadUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						instanceManager.getDevSupportManager().handleReloadJS();
					}
				});
			}
		}
	}

	/**
	 * Returns the first pooled instance whose current ReactContext equals this module's context,
	 * or null. Any exception, such as a pooled instance with no current context, ends the scan
	 * with null.
	 */
	private MRNInstance getCurrentMRNInstance() {
		MRNInstance inst = null;
		try {
			Collection<MRNInstance> values = InstancePool.getInstance().getInstances();
			for (MRNInstance value : values) {
				if (value.reactInstanceManager.getCurrentReactContext().equals(getReactApplicationContext())) {
					inst = value;
					break;
				}
			}
		} catch (Exception e) {
			//do nothing
		}
		return inst;
	}

}
