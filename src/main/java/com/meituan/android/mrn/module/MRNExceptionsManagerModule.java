/*
 * Native module registered as ExceptionsManager that receives fatal and soft JS errors for one
 * MRNInstance. Both report methods pass through showOrThrowError, which on the UI thread hands the
 * message and data to the injected handler and then records the error by type with
 * ExceptionMonitor and MetricReporter.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.q;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.monitor.ExceptionMonitor;
import com.meituan.android.mrn.monitor.MetricReporter;

public class MRNExceptionsManagerModule extends BaseJavaModule {
	protected static final String NAME = "ExceptionsManager";

	private final q mJSCallExceptionHandler;
	/**
	 * Type codes passed from the two report methods to handleExceptionType; any value other than
	 * TYPE_FATAL is treated as soft.
	 */
	private static final int TYPE_FATAL = 0;
	private static final int TYPE_SOFT = 1;

	private final MRNInstance mrnInstance;

	/**
	 * The instance is required and checked here. The handler may be null, in which case reports
	 * are neither handled nor recorded, because recording runs inside the handler's runnable.
	 */
	public MRNExceptionsManagerModule(MRNInstance mrnInstance, q jsExceptionHandler) {
		super();
		if (mrnInstance == null) {
			throw new RuntimeException("MRNExceptionsManagerModule mrnInstance can not be null");
		}
		this.mrnInstance = mrnInstance;
		mJSCallExceptionHandler = jsExceptionHandler;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * Returning true lets this module replace another native module already registered under the
	 * same name.
	 */
	@Override
	public boolean canOverrideExistingModule() {
		return true;
	}

	/**
	 * Hands the JS error to the exception handler on the UI thread and
	 * records it as fatal or soft.
	 */
	private void showOrThrowError(final int type, final String message, final ReadableArray data, final int minPageStack) {
		if (mJSCallExceptionHandler != null) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mJSCallExceptionHandler.a(message, data);
					handleExceptionType(type);
				}
			});
		}
	}

	@ReactMethod
	public void reportFatalException(String message, ReadableArray data, int minPageStack) {
		showOrThrowError(TYPE_FATAL, message, data, minPageStack);
	}

	@ReactMethod
	public void reportSoftException(String message, ReadableArray data, int minPageStack) {
		showOrThrowError(TYPE_SOFT, message, data, minPageStack);
	}

	/**
	 * Skipped when the instance has no bundleMeta, because both branches key the metric on its
	 * name and version.
	 */
	private void handleExceptionType(int type) {
		if (mrnInstance == null || mrnInstance.bundleMeta == null) {
			return;
		}
		if (type == TYPE_FATAL) {
			ExceptionMonitor.getInstance().getMonitor(mrnInstance).onFatalError();
			MetricReporter.reportNamedValue(mrnInstance.bundleMeta.name, mrnInstance.bundleMeta.version);
		} else { //TYPE_SOFT
			ExceptionMonitor.getInstance().getMonitor(mrnInstance).onSoftError();
			MetricReporter.endNamedValue(mrnInstance.bundleMeta.name, mrnInstance.bundleMeta.version);
		}
	}

	@ReactMethod
	public void dismissRedbox() {

	}


	@ReactMethod
	public void updateExceptionMessage(String message, ReadableArray data, int index) {

	}

}
