/*
 * An activity that uses one ListMapFragment as its content, returned from initViews, and passes
 * key-down events to that fragment.
 */
package tw.com.zaltalin.android.business.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;
import tw.com.zaltalin.android.business.list.map.ListMapFragment;

public final class ListActivity
  extends BaseFragmentActivity
{
  private HashMap _$_findViewCache;
  /**
   * Created together with the activity, so initViews always returns this same instance.
   */
  private final ListMapFragment filterController = new ListMapFragment();
  
  @Override
  public View findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View cachedView = (View)_$_findViewCache.get(Integer.valueOf(id));
    View view = cachedView;
    if (cachedView == null)
    {
      view = findViewById(id);
      _$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  public Fragment initViews()
  {
    return (Fragment)filterController;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setTitleBarMode(0);
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Every key, not only back, goes to the fragment; super.onKeyDown is never called, so the
    // fragment's return value alone decides whether the event counts as handled.
    return filterController.onBackKey(keyCode, event);
  }
}
