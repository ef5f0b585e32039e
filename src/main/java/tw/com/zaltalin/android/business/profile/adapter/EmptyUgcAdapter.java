/*
 * Supplies one static placeholder row for a user profile that has neither reviews nor blogs, and
 * no rows otherwise. createView builds a NoDataView filled with the empty-list title and subtitle
 * strings. bindView adds nothing, because that content never changes. getItemCount decides from
 * the bound profile whether the row exists.
 */
package tw.com.zaltalin.android.business.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.custom.widget.NoDataView;
import tw.com.zaltalin.ipeenapp.R;

public final class EmptyUgcAdapter extends BaseShieldAgent<ZaltalinUserProfileVO> {
  public EmptyUgcAdapter(Context context) {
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
    NoDataView view = new NoDataView(context, null, 2, null);
    String title = this.getContext().getString(R.string.profile_ugc_list_empty_title);
    Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri…ile_ugc_list_empty_title)");
    String subtitle = this.getContext().getString(R.string.profile_ugc_list_empty_subtitle);
    Intrinsics.checkExpressionValueIsNotNull(subtitle, "context.getString(R.stri…_ugc_list_empty_subtitle)");
    NoDataView.setContent$default(view, title, subtitle, 0, null, null, 28, null);
    return (View)view;
  }

  /**
   * Left empty because the placeholder text is set once in createView and does not depend on
   * position or data.
   */
  @Override
  public void bindView(View convertView, int position, int viewType, ViewGroup parent) {
  }

  @Override
  public int getItemCount() {
    // With no profile bound the count is 0. A profile with blogCount 0 and ugcCount 3 also gives
    // 0; only 0 and 0 give 1.
    if(this.getData() != null) {
      Object data = this.getData();
      if(data == null) {
        Intrinsics.throwNpe();
      }

      if(((ZaltalinUserProfileVO)data).getBlogCount() == 0) {
        data = this.getData();
        if(data == null) {
          Intrinsics.throwNpe();
        }

        if(((ZaltalinUserProfileVO)data).getUgcCount() == 0) {
          return 1;
        }
      }
    }

    return 0;
  }
}
