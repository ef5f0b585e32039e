/*
 * Hosts the profile edit fragment and guards leaving it. Back presses and finish checks ask the
 * fragment's isProfileUnchanged, and while edits are pending they show a confirmation dialog
 * instead of leaving. initViews creates the fragment once and then reuses it. A successful
 * photo-picker result passes its first selected path to the fragment's uploadPhoto.
 */
package tw.com.zaltalin.android.business.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;
import tw.com.zaltalin.android.base.dialog.TextInputDialog;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.ipeenapp.R;

public final class UserProfileEditActivity extends BaseFragmentActivity {

  private ProfileEditFragment editFragment;
  /**
   * Maps view ids to the views findCachedViewById found; created on the first lookup.
   */
  private HashMap viewCache10;

  /**
   * OK finishes the activity. Cancel only dismisses the dialog, leaving the user on the page with
   * the edits kept.
   */
  private void showBackConfirmDialog() {
    TextInputDialog dialog = new TextInputDialog((Context) this, R.style.Theme_Zaltalin_Dialog);
    String message = this.getString(R.string.profile_edit_page_back_check_tip);
    Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.profi\u2026edit_page_back_check_tip)");
    // Each setter returns the dialog, which is reassigned so later calls chain onto it.
    dialog = dialog.setMessage(message);
    String okText = this.getString(R.string.common_ok);
    Intrinsics.checkExpressionValueIsNotNull(okText, "getString(R.string.common_ok)");
    final class ConfirmExitAction extends Lambda implements Function1 {
      public ConfirmExitAction() {
        super(1);
      }

      @Override
      public Object invoke(Object o) {
        confirm((String) o);
        return Unit.INSTANCE;
      }

      public final void confirm(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        UserProfileEditActivity.this.finish();
      }
    }
    dialog = dialog.setPositiveInputButton(okText, R.color.grape_red, (Function1)(new ConfirmExitAction()));
    String cancelText = this.getString(R.string.common_cancel);
    Intrinsics.checkExpressionValueIsNotNull(cancelText, "getString(R.string.common_cancel)");
    dialog.setNegativeButton(cancelText, R.color.black_7f, (Function1)(DismissDialogAction.INSTANCE)).show();
  }

  @Override
  public View findCachedViewById(int viewId) {
    if(this.viewCache10 == null) {
      this.viewCache10 = new HashMap();
    }

    View view = (View)this.viewCache10.get(viewId);
    // A missing entry triggers findViewById and stores the result; a stored null causes another
    // lookup the next time.
    if(view == null) {
      view = this.findViewById(viewId);
      this.viewCache10.put(viewId, view);
    }

    return view;
  }

  @Override
  public boolean isFinishable() {
    // Returns false while edits are pending and shows the dialog, so finishing waits for the
    // user's answer. With no fragment, or no changes, the base rule applies.
    if(this.editFragment == null) {
      return super.isFinishable();
    } else {
      ProfileEditFragment fragment = this.editFragment;
      if(fragment == null) {
        Intrinsics.throwNpe();
      }

      boolean finishable = false;
      if(fragment.isProfileUnchanged()) {
        finishable = super.isFinishable();
      } else {
        this.showBackConfirmDialog();
      }

      return finishable;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only a successful result for the photo picker's request code that carries data.
    if(requestCode == ProfileEditFragment.Companion.getMaxNum() && resultCode == RESULT_OK && data != null) {
      ArrayList photos = data.getStringArrayListExtra(ReviewConstants.INSTANCE.getSelectedPhotosKey());
      // Ignores an empty list, or a result that arrives before the fragment exists; with several
      // photos only the first is uploaded.
      if(photos != null && photos.size() > 0 && this.editFragment != null) {
        ProfileEditFragment fragment = this.editFragment;
        if(fragment == null) {
          Intrinsics.throwNpe();
        }

        Object firstPhoto = photos.get(0);
        Intrinsics.checkExpressionValueIsNotNull(firstPhoto, "list[0]");
        fragment.uploadPhoto((String)firstPhoto);
      }

    }
  }

  @Override
  public void onBackPressed() {
    // Same check as isFinishable: with no fragment, or no changes, back works as usual, while
    // pending edits open the confirmation dialog.
    if(this.editFragment == null) {
      super.onBackPressed();
    } else {
      ProfileEditFragment fragment = this.editFragment;
      if(fragment == null) {
        Intrinsics.throwNpe();
      }

      if(fragment.isProfileUnchanged()) {
        super.onBackPressed();
      } else {
        this.showBackConfirmDialog();
      }
    }
  }

  @Override
  public Fragment initViews() {
    // Creates the fragment only on the first call; later calls return the same instance, which the
    // other methods rely on.
    if(this.editFragment == null) {
      this.editFragment = new ProfileEditFragment();
    }

    ProfileEditFragment fragment = this.editFragment;
    if(fragment == null) {
      Intrinsics.throwNpe();
    }

    return (Fragment)fragment;
  }
}
