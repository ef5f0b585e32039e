/*
 * Lists a user's footprints as one section: a 56dp title row labelled with the footprint string,
 * then one row per footprint. Each footprint row is a review card for type 1 or a comment card for
 * type 2, and hasExtraItem reports an extra row for every section. Row 0 is the title, so content
 * row r reads data item r - 1. The LoadMoreCallback set through setCallback answers whether
 * loading failed or reached the end, and it performs retries. setHidden removes the whole section.
 */
package tw.com.zaltalin.android.business.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalin.android.nethawk.bean.ZaltalinFootprintVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailVO;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;


import tw.com.zaltalin.android.base.BaseAdapter2;
import tw.com.zaltalin.android.business.poi.view.CommentItemView2;
import tw.com.zaltalin.android.business.poi.view.ReviewItemView;
import tw.com.zaltalin.android.business.profile.badge.LabelLayout;
import tw.com.zaltalin.android.business.profile.listener.LoadMoreCallback;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;

public final class FootprintAdapter extends BaseAdapter2<List<? extends ZaltalinFootprintVO>> {
  /**
   * The codes 201, 202 and 203 are assigned in the static block; createContentView and
   * getContentSpanSize compare against them.
   */
  private static int VIEW_TYPE_TITLE = 201;
  private static int VIEW_TYPE_REVIEW;
  private static int VIEW_TYPE_COMMENT;
  /**
   * When true, getSectionCount reports zero sections, so nothing is shown, not even the title.
   */
  private boolean hidden;
  private LoadMoreCallback callback2;
  public static final Companion Companion;

  public final void setCallback(LoadMoreCallback callback) {
    this.callback2 = callback;
  }

  public final void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  @Override
  public void bindContentView(View convertView, int section, int row, ViewGroup parent) {
    // A row is bound only when the view kind matches the item's type and the matching footprint is
    // present. A ReviewItemView needs type 1 with a review, and a CommentItemView2 needs type 2
    // with a comment; in any other case the view keeps what it showed before. Row 3 binds data
    // item 2.
    if(this.getData() != null) {
      List data;
      if(convertView instanceof ReviewItemView) {
        data = (List)this.getData();
        if(data == null) {
          Intrinsics.throwNpe();
        }

        if(((ZaltalinFootprintVO)data.get(row - 1)).getType() == 1) {
          data = (List)this.getData();
          if(data == null) {
            Intrinsics.throwNpe();
          }

          if(((ZaltalinFootprintVO)data.get(row - 1)).getReviewFootprint() != null) {
            ReviewItemView reviewView = (ReviewItemView)convertView;
            data = (List)this.getData();
            if(data == null) {
              Intrinsics.throwNpe();
            }

            ZaltalinReviewDetailVO review = ((ZaltalinFootprintVO)data.get(row - 1)).getReviewFootprint();
            if(review == null) {
              Intrinsics.throwNpe();
            }

            reviewView.setData(review);
            return;
          }
        }
      }

      if(convertView instanceof CommentItemView2) {
        data = (List)this.getData();
        if(data == null) {
          Intrinsics.throwNpe();
        }

        if(((ZaltalinFootprintVO)data.get(row - 1)).getType() == 2) {
          data = (List)this.getData();
          if(data == null) {
            Intrinsics.throwNpe();
          }

          if(((ZaltalinFootprintVO)data.get(row - 1)).getCommentFootprint() != null) {
            CommentItemView2 commentView = (CommentItemView2)convertView;
            data = (List)this.getData();
            if(data == null) {
              Intrinsics.throwNpe();
            }

            ZaltalinShopCommentItem comment = ((ZaltalinFootprintVO)data.get(row - 1)).getCommentFootprint();
            if(comment == null) {
              Intrinsics.throwNpe();
            }

            commentView.bindItem(comment, true);
          }
        }
      }

    }
  }

  @Override
  public View createContentView(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View view;
    // Title row: full width, 56dp tall, with text from the profile_footprint string.
    if(viewType == VIEW_TYPE_TITLE) {
      Context parentContext = parent.getContext();
      Intrinsics.checkExpressionValueIsNotNull(parentContext, "parent.context");
      LabelLayout label = new LabelLayout(parentContext);
      int width = CustomLayoutPropertiesKt.getMatchParent();
      Context context = this.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      int height = DimensionsKt.dip(context, 56);
      label.setLayoutParams(new ViewGroup.LayoutParams(width, height));
      String title = this.getContext().getString(R.string.profile_footprint);
      Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.profile_footprint)");
      label.setText(title);
      view = (View)label;
      return view;
    } else {
      if(viewType == VIEW_TYPE_REVIEW) {
        // Review and comment rows fill the width, wrap their height, use the DimensionsKt.dip(context, 16)
        // value as bottom margin, and hide their separator.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);
        Context context = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        params.bottomMargin = DimensionsKt.dip(context, 16);
        Context viewContext = parent.getContext();
        ReviewItemView reviewView = new ReviewItemView(viewContext);
        reviewView.setLayoutParams((ViewGroup.LayoutParams)params);
        reviewView.setSepVisible(false);
        view = (View)reviewView;
      } else {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);
        Context context = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        params.bottomMargin = DimensionsKt.dip(context, 16);
        Context viewContext = parent.getContext();
        CommentItemView2 commentView = new CommentItemView2(viewContext);
        commentView.setLayoutParams((ViewGroup.LayoutParams)params);
        commentView.setSepVisible(false);
        view = (View)commentView;
      }

      return view;
    }
  }

  @Override
  public boolean hasExtraItem(int section) {
    // Reported as present for every section, including one whose footprint list is empty or null.
    return true;
  }

  @Override
  protected boolean isLoadFailed(int section) {
    // Without a callback the load counts as not failed.
    return this.callback2 != null?this.callback2.hasError():false;
  }

  @Override
  protected void retryLoad(int section) {
    // Calls loadMore on the callback; with no callback a retry does nothing.
    if(this.callback2 != null) {
      this.callback2.loadMore();
    }
  }

  @Override
  protected boolean isAllLoaded(int section) {
    // Without a callback the list is never treated as fully loaded.
    return this.callback2 != null?this.callback2.isEnd():false;
  }

  @Override
  public int getSectionCount() {
    byte count;
    if(this.hidden) {
      count = 0;
    } else {
      count = 1;
    }

    return count;
  }

  @Override
  public int getContentCount(int section) {
    int count;
    // Counts the title plus each footprint: 3 footprints give 4 rows, while a null or empty list
    // gives 1, the title alone.
    if(this.getData() != null) {
      List data = (List)this.getData();
      if(data == null) {
        Intrinsics.throwNpe();
      }

      if(!data.isEmpty()) {
        data = (List)this.getData();
        if(data == null) {
          Intrinsics.throwNpe();
        }

        count = data.size() + 1;
        return count;
      }
    }

    count = 1;
    return count;
  }

  @Override
  public int getContentSpanSize(int section, int position) {
    // Position 0, or a position past the end of the list, keeps the title code 201. Otherwise type
    // 1 gives 202 and any other type gives 203. With 2 footprints, position 2 reads item 1 and
    // position 3 falls back to 201.
    int viewType = VIEW_TYPE_TITLE;
    if(this.getData() != null && position > 0 && position - 1 < ((List)this.getData()).size()) {
      List data = (List)this.getData();
      if(data == null) {
        Intrinsics.throwNpe();
      }

      if(((ZaltalinFootprintVO)data.get(position - 1)).getType() == 1) {
        viewType = VIEW_TYPE_REVIEW;
        return viewType;
      }

      viewType = VIEW_TYPE_COMMENT;
    }

    return viewType;
  }

  public FootprintAdapter(Context context) {
    super(context);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }

  static {
    VIEW_TYPE_TITLE = 201;
    VIEW_TYPE_REVIEW = 202;
    VIEW_TYPE_COMMENT = 203;
    Companion = new Companion((DefaultConstructorMarker)null);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
