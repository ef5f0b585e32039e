/*
 * Activity base that hosts a single fragment in a shared container layout and caches view lookups
 * by id. onCreate first reuses a fragment already registered under the tag. Only when none exists
 * does it ask the subclass's initViews for a new one, and it adds the fragment only if it is not
 * already added.
 */
package tw.com.zaltalin.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import tw.com.zaltalin.ipeenapp.R;

public abstract class BaseFragmentActivity extends BaseActivity {
   private  Fragment agentFragment;
   private HashMap viewCache2;

   public View findCachedViewById(int viewId) {
      if (this.viewCache2 == null) {
         this.viewCache2 = new HashMap();
      }

      // A cached null looks the same as a miss, so an id with no view is looked up again on each
      // call.
      View cachedView = (View)this.viewCache2.get(Integer.valueOf(viewId));
      View view = cachedView;
      if (cachedView == null) {
         view = this.findViewById(viewId);
         this.viewCache2.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   @Override
   protected void onCreate( Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      // Looking up by tag first avoids adding a second copy when the fragment manager already
      // holds one.
      this.agentFragment = fragmentManager.findFragmentByTag("agentfragment");
      if(this.agentFragment == null){
          this.agentFragment = this.initViews();
      }

      super.setContentView(R.layout.common_container);
      Fragment fragment = agentFragment;
      if (fragment == null) {
         Intrinsics.throwNpe();
      }

      // The add is skipped when the fragment is already attached to the activity.
      if (!fragment.isAdded()) {
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.add(R.id.fl_container, agentFragment, "agentfragment");
         transaction.commit();
      }

   }

   public abstract Fragment initViews();
}
