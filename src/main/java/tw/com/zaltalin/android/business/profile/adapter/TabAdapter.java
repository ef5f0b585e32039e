/*
 * Shows one ProfileFootprintTabView with the bound user's review and blog counts, and sends its
 * two tabs to that user's review list and blog list. createView stores the view in tabView.
 * bindView then fills the counts and installs the click handlers on that stored view. Both
 * handlers read the profile again when clicked, so they use whatever profile is bound at that
 * moment.
 */
package tw.com.zaltalin.android.business.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.business.profile.card.ProfileFootprintTabView;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;

public final class TabAdapter extends BaseShieldAgent<ZaltalinUserProfileVO> {
  /**
   * Set by createView; bindView throws UninitializedPropertyAccessException naming mTabView if it
   * runs while this is still null.
   */
  private ProfileFootprintTabView tabView;

  public TabAdapter(Context context) {
    super(context);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }

  @Override
  public int getViewType(int position) {
    return 1;
  }

  @Override
  public int getSpanCount(int position, int viewType) {
    return 1;
  }

  @Override
  public View createView(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    Context context = parent.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
    this.tabView = new ProfileFootprintTabView(context);
    ProfileFootprintTabView view = this.tabView;
    if(view == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mTabView");
    }

    return (View)view;
  }

  @Override
  public void bindView(View convertView, int position, int viewType, ViewGroup parent) {
    // Without a profile nothing is updated, yet the row still exists because getItemCount is fixed
    // at 1.
    if(this.getData() != null) {
      ProfileFootprintTabView view = this.tabView;
      if(view == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mTabView");
      }

      Object data = this.getData();
      if(data == null) {
        Intrinsics.throwNpe();
      }

      int ugcCount = ((ZaltalinUserProfileVO)data).getUgcCount();
      data = this.getData();
      if(data == null) {
        Intrinsics.throwNpe();
      }

      // Passes the UGC count first and the blog count second.
      view.updateCounts(ugcCount, ((ZaltalinUserProfileVO)data).getBlogCount());
      view = this.tabView;
      if(view == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mTabView");
      }

      // Review tab: opens the user's review list with the user id as a string and the nickname.
      view.setClickReviewFunc(new Action1() {
        public final void onClick(View clicked) {
          Context context = TabAdapter.this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(context, "getContext()");
          Object profile = TabAdapter.this.getData();
          if(profile == null) {
            Intrinsics.throwNpe();
          }

          String userId = String.valueOf(((ZaltalinUserProfileVO)profile).getUserId());
          profile = TabAdapter.this.getData();
          if(profile == null) {
            Intrinsics.throwNpe();
          }

          ZaltalinRouterKt.openUserReviews(context, userId, ((ZaltalinUserProfileVO)profile).getNickName());
        }

        @Override
        public void call(Object o) {
          // Action1 delivers an Object, which is cast to View before onClick, so a non-View
          // argument throws ClassCastException.
          onClick((View) o);
        }
      });
      view = this.tabView;
      if(view == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mTabView");
      }

      // Blog tab: same profile lookup as the review tab, but it opens the user's blog list.
      view.setClickBlogFunc(new Action1() {
        public final void onClick(View clicked) {
          Context context = TabAdapter.this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(context, "getContext()");
          Object profile = TabAdapter.this.getData();
          if(profile == null) {
            Intrinsics.throwNpe();
          }

          String userId = String.valueOf(((ZaltalinUserProfileVO)profile).getUserId());
          profile = TabAdapter.this.getData();
          if(profile == null) {
            Intrinsics.throwNpe();
          }

          ZaltalinRouterKt.openUserBlogs(context, userId, ((ZaltalinUserProfileVO)profile).getNickName());
        }

        @Override
        public void call(Object o) {
          onClick((View) o);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // Always one row, even before a profile is bound.
    return 1;
  }
}
