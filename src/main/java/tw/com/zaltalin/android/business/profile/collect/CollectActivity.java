/*
 * Activity that shows the collection screen: it chooses title bar mode 0, then hands its base
 * class one CollectFragment from initViews, created once for each activity instance.
 */
package tw.com.zaltalin.android.business.profile.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;

public final class CollectActivity extends BaseFragmentActivity {
    private HashMap viewCache;
    private final CollectFragment collectFragment = new CollectFragment();

    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Views are cached by id; a null result is stored too, but a stored null reads as a miss,
        // so that id is looked up again next time.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so the mode is already chosen while the base class's onCreate
        // runs.
        setTitleBarMode(0);
        super.onCreate(bundle);
    }

    @Override
    public Fragment initViews() {
        return this.collectFragment;
    }
}
