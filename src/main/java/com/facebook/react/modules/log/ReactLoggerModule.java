/*
 * Exposes calls to JavaScript, under the module name NativeLogger, that count node creations
 * against the page on top of ReactPageManager's stack and report a page's render time.
 */
package com.facebook.react.modules.log;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.log.ReactPageManager;
import com.facebook.react.log.ReactLogger;
import com.facebook.react.log.ReactLoggerHolder;

public class ReactLoggerModule extends ReactContextBaseJavaModule
{
	public ReactLoggerModule(ReactApplicationContext reactContext)
	{
		super(reactContext);
	}

	@Override
	public String getName()
	{
		return "NativeLogger";
	}

	@ReactMethod
	public void incJSNodeCreatedCount()
	{
		ReactPageManager.sharedInstance().incJSNodeCreatedCount();
	}

	@ReactMethod
	public void incNativeNodeCreatedCount()
	{
		ReactPageManager.sharedInstance().incNativeNodeCreatedCount();
	}

	@ReactMethod
	public void logReactPageRenderCostTime(String pageName, int costTime)
	{
		ReactLogger logger = ReactLoggerHolder.getInstance().getLogger();
		// If no logger is installed in ReactLoggerHolder, the render time is discarded.
		if (logger != null)
		{
			logger.logRenderTime(pageName, costTime);
		}
	}
}
