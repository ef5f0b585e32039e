/*
 * Hosts one PhotoGalleryFragment as the activity's content with title bar mode 0, renames the page
 * for statistics on each resume, and memoises view lookups by id in a map.
 */
package tw.com.zaltalin.android.business.photo.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;

public final class GalleryActivity extends BaseFragmentActivity {
    private final PhotoGalleryFragment fragment = new PhotoGalleryFragment();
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
        setTitleBarMode(0);
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        // The page name is reset before super.onResume, so this screen is reported as
        // picdetail_zaltalin.
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "picdetail_zaltalin");
        super.onResume();
    }

    @Override
    public Fragment initViews() {
        return (Fragment)fragment;
    }
}
