package com.meituan.android.mrn.debug;

import android.os.Bundle;

import com.meituan.android.mrn.container.MRNBaseActivity;

public class MRNDevReloadActivity extends MRNBaseActivity {
    @Override
    public String getComponentName() {
        return getDelegate().getBundle() == null ? "rn_mrn_test" : getDelegate().getBundle().getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDelegate() != null) {
            getDelegate().setDebugMode(true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Reload the JS bundle from the dev server shortly after start
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDelegate() != null && getReactInstanceManager() != null) {
                    getReactInstanceManager().getDevSupportManager().handleReloadJS();
                }
            }
        }, 2000);
    }
}
