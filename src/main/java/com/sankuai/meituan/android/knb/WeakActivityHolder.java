/*
 * Implements ActivityHost over a weak reference, so holding this object does not keep the Activity
 * alive. Each call reads the reference again; once the Activity is collected, the actions do
 * nothing and getActivity and getIntent return null.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class WeakActivityHolder implements ActivityHost {

    private final WeakReference<Activity> activityRef;

    /**
     * Package-private, so instances are created only inside this package.
     */
    WeakActivityHolder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void startActivity(Intent intent) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.startActivityForResult(intent, i);
        }
    }

    @Override
    public void finish() {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Intent getIntent() {
        Activity activity = activityRef.get();
        if (activity != null) {
            return activity.getIntent();
        }
        return null;
    }
}
