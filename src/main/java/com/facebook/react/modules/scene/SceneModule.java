/*
 * Exposes one exit call to JavaScript, under the name SceneModule, for leaving the current screen.
 */
package com.facebook.react.modules.scene;

import android.app.Activity;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.log.ReactPage;

public class SceneModule extends ReactContextBaseJavaModule
{
	public SceneModule(ReactApplicationContext reactContext)
	{
		super(reactContext);
	}

	// finishes a page activity directly, otherwise acts like the back button
	@ReactMethod
	public void exit()
	{
		Activity activity = getCurrentActivity();
		// Does nothing when no activity is attached or it is already finishing, so repeated exit
		// calls do not finish it twice.
		if ((activity != null) && (!activity.isFinishing()))
		{
			if ((activity instanceof ReactPage))
			{
				activity.finish();
			}
			else
			{
				activity.onBackPressed();
			}
		}
	}

	@Override
	public String getName()
	{
		return "SceneModule";
	}
}
