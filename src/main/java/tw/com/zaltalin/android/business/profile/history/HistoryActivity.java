/*
 * Hosts one BrowseHistoryFragment, created with the activity and returned by initViews, and caches
 * findViewById results by id.
 */
package tw.com.zaltalin.android.business.profile.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;

public final class HistoryActivity extends BaseFragmentActivity {
    private final BrowseHistoryFragment pager = new BrowseHistoryFragment();
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the mode is already in place when the base class's
        // onCreate runs.
        setTitleBarMode(0);
        super.onCreate(bundle);
    }

    @Override
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        // A miss stores null, which get cannot tell from absence, so missing ids are looked up
        // again on every call.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public Fragment initViews() {
        return pager;
    }
}
