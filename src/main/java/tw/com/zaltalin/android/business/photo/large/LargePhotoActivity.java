/*
 * Hosts a single LargePhotoFragment with title bar mode 0 and memoises view lookups by id in a
 * lazily created map.
 */
package tw.com.zaltalin.android.business.photo.large;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;

public final class LargePhotoActivity extends BaseFragmentActivity {
    private final LargePhotoFragment fragment = new LargePhotoFragment();
    private HashMap viewCache;

    @Override
    public View findCachedViewById(int i) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(Integer.valueOf(i));
        if(view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The mode is set before super.onCreate so it is already in place while the base create
        // step runs.
        setTitleBarMode(0);
        super.onCreate(bundle);
    }

    @Override
    public Fragment initViews() {
        // Returns the fragment created with the activity, the same instance on every call.
        return (Fragment)fragment;
    }
}
