/*
 * Debug React screen, opened by the load and scan screens, that turns on debug mode and reloads
 * the JS bundle from the dev server two seconds after creation.
 */
package com.meituan.android.mrn.debug;

import android.os.Bundle;

import com.meituan.android.mrn.container.MRNBaseActivity;

public class MRNDevReloadActivity extends MRNBaseActivity {
    @Override
    public String getMainComponentName() {
        // Falls back to "rn_mrn_test" when the delegate has no bundle.
        return getActivityDelegate().getBundle() == null ? "rn_mrn_test" : getActivityDelegate().getBundle().getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivityDelegate() != null) {
            getActivityDelegate().setDebugMode(true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Reload the JS bundle from the dev server shortly after start
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both are rechecked because the delayed task runs after creation and either may
                // be unavailable by then.
                if (getActivityDelegate() != null && getReactInstanceManager() != null) {
                    getReactInstanceManager().getDevSupportManager().handleReloadJS();
                }
            }
        }, 2000);
    }
}
