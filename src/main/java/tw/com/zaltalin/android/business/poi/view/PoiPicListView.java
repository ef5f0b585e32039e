package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.a.a.w;

import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Shows up to five pictures in a fixed arrangement chosen by how many URLs setPicList receives.
 * With more than five, a "+N" counter covers the fifth.
 */
public final class PoiPicListView extends FrameLayout {

  /**
   * Creates an empty frame; nothing is shown until setPicList builds the grid.
   */
  public PoiPicListView(Context paramContext) {
    super(paramContext);
  }

  /**
   * Overwritten by every setPicList call before buildLayout reads it.
   */
  private int mPicCount = 1;
  /**
   * Read only inside buildLayout, so it must be set before setPicList to take effect.
   */
  private int mImageRadius = 4;
  private List<String> mPicList;
  private LinearLayout mRootView;
  /**
   * Assigned only in the default branch of buildLayout, so it holds a value only after a build
   * with zero or five-plus pictures.
   */
  private TextView mTvMore;

  // Builds the picture grid; the arrangement depends on how many pictures there are.
  private void buildLayout() {
    Context ctx = getContext();
    View rootView;

    // Cases 1 to 4 read exactly that many entries from mPicList. An empty list falls to the
    // default branch and get(0) throws there, so at least one picture is required.
    switch (mPicCount) {
      case 1: {
        rootView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(ctx, 0));
        w rootLayout = (w) rootView;
        ViewManager rootManager = (ViewManager) rootLayout;

        View firstView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.a.a.j.a(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(rootManager, firstView);
        int width = org.a.a.g_2.a();
        int height = org.a.a.j.a(rootLayout.getContext(), 200);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(width, height);
        firstParams.topMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstParams.bottomMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);
        break;
      }

      case 2: {
        rootView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(ctx, 0));
        w rootLayout = (w) rootView;
        ViewManager rootManager = (ViewManager) rootLayout;

        View firstView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.a.a.j.a(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(rootManager, firstView);
        int firstHeight = org.a.a.j.a(rootLayout.getContext(), 200);
        // A zero width with weight 1 on both pictures makes them split the row evenly. Only the
        // first carries rightMargin, so the gap appears once between them.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, firstHeight, 1.0F);
        firstParams.topMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstParams.bottomMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstParams.rightMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);

        View secondView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        ImageView secondImage = (ImageView) secondView;
        ImageViewKt.loadImage(secondImage, mPicList.get(1), org.a.a.j.a(secondImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(rootManager, secondView);
        int secondHeight = org.a.a.j.a(rootLayout.getContext(), 200);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(0, secondHeight, 1.0F);
        secondParams.topMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        secondParams.bottomMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        secondImage.setLayoutParams(secondParams);
        break;
      }

      case 3: {
        rootView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(ctx, 0));
        w rootLayout = (w) rootView;
        ViewManager rootManager = (ViewManager) rootLayout;

        View firstView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.a.a.j.a(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(rootManager, firstView);
        int firstHeight = org.a.a.j.a(rootLayout.getContext(), 200);
        // Weight 3 here against weight 2 on the column gives a 3:2 split of the row's leftover
        // width. For example, 500 px leftover gives 300 px and 200 px.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, firstHeight, 3.0F);
        firstParams.topMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstParams.bottomMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstParams.rightMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);

        // Right-hand column holding the second and third pictures
        View columnView = (View) org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        w columnLayout = (w) columnView;
        ViewManager columnManager = (ViewManager) columnLayout;

        View secondView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(columnManager), 0));
        ImageView secondImage = (ImageView) secondView;
        ImageViewKt.loadImage(secondImage, mPicList.get(1), org.a.a.j.a(secondImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(columnManager, secondView);
        int secondWidth = org.a.a.g_2.a();
        // A zero height with equal weights stacks the second and third pictures in two equal
        // halves of the column.
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(secondWidth, 0, 1.0F);
        secondParams.bottomMargin = org.a.a.j.a(columnLayout.getContext(), 8);
        secondImage.setLayoutParams(secondParams);

        View thirdView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(columnManager), 0));
        ImageView thirdImage = (ImageView) thirdView;
        ImageViewKt.loadImage(thirdImage, mPicList.get(2), org.a.a.j.a(thirdImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(columnManager, thirdView);
        int thirdWidth = org.a.a.g_2.a();
        thirdImage.setLayoutParams(new LinearLayout.LayoutParams(thirdWidth, 0, 1.0F));

        org.a.a.c.a_2.a.a(rootManager, columnView);
        int columnHeight = org.a.a.j.a(rootLayout.getContext(), 200);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, columnHeight, 2.0F);
        columnParams.topMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        columnParams.bottomMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        columnView.setLayoutParams(columnParams);
        break;
      }

      case 4: {
        // This root stacks vertically: one wide picture on top and a row of three below.
        rootView = (View) org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(ctx, 0));
        w rootLayout = (w) rootView;
        ViewManager rootManager = (ViewManager) rootLayout;

        View firstView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.a.a.j.a(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(rootManager, firstView);
        int firstWidth = org.a.a.g_2.a();
        int firstHeight = org.a.a.j.a(rootLayout.getContext(), 160);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(firstWidth, firstHeight);
        firstParams.bottomMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);

        // Bottom row holding the remaining three pictures
        View rowView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        w rowLayout = (w) rowView;
        ViewManager rowManager = (ViewManager) rowLayout;

        View secondView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rowManager), 0));
        ImageView secondImage = (ImageView) secondView;
        ImageViewKt.loadImage(secondImage, mPicList.get(1), org.a.a.j.a(secondImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(rowManager, secondView);
        int secondHeight = org.a.a.j.a(rowLayout.getContext(), 80);
        // All three bottom pictures use weight 1. Only the first two carry rightMargin, so no gap
        // trails the last one.
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(0, secondHeight, 1.0F);
        secondParams.rightMargin = org.a.a.j.a(rowLayout.getContext(), 8);
        secondImage.setLayoutParams(secondParams);

        View thirdView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rowManager), 0));
        ImageView thirdImage = (ImageView) thirdView;
        ImageViewKt.loadImage(thirdImage, mPicList.get(2), org.a.a.j.a(thirdImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(rowManager, thirdView);
        int thirdHeight = org.a.a.j.a(rowLayout.getContext(), 80);
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(0, thirdHeight, 1.0F);
        thirdParams.rightMargin = org.a.a.j.a(rowLayout.getContext(), 8);
        thirdImage.setLayoutParams(thirdParams);

        View fourthView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rowManager), 0));
        ImageView fourthImage = (ImageView) fourthView;
        ImageViewKt.loadImage(fourthImage, mPicList.get(3), org.a.a.j.a(fourthImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(rowManager, fourthView);
        int fourthHeight = org.a.a.j.a(rowLayout.getContext(), 80);
        fourthImage.setLayoutParams(new LinearLayout.LayoutParams(0, fourthHeight, 1.0F));

        org.a.a.c.a_2.a.a(rootManager, rowView);
        break;
      }

      default: {
        // This branch shows only the first five pictures. Entries from index 5 onward are counted
        // by setPicList, not drawn.
        rootView = (View) org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(ctx, 0));
        w rootLayout = (w) rootView;
        ViewManager rootManager = (ViewManager) rootLayout;

        // Top row: first two pictures
        View topRowView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        w topRowLayout = (w) topRowView;
        ViewManager topRowManager = (ViewManager) topRowLayout;

        View firstView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(topRowManager), 0));
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.a.a.j.a(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(topRowManager, firstView);
        int firstHeight = org.a.a.g_2.a();
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, firstHeight, 1.0F);
        firstParams.rightMargin = org.a.a.j.a(topRowLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);

        View secondView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(topRowManager), 0));
        ImageView secondImage = (ImageView) secondView;
        ImageViewKt.loadImage(secondImage, mPicList.get(1), org.a.a.j.a(secondImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(topRowManager, secondView);
        int secondHeight = org.a.a.g_2.a();
        secondImage.setLayoutParams(new LinearLayout.LayoutParams(0, secondHeight, 1.0F));

        org.a.a.c.a_2.a.a(rootManager, topRowView);
        int topRowWidth = org.a.a.g_2.a();
        int topRowHeight = org.a.a.j.a(rootLayout.getContext(), 160);
        LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(topRowWidth, topRowHeight);
        topRowParams.bottomMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        topRowView.setLayoutParams(topRowParams);

        // Bottom row: next three pictures, the last one overlaid with the "+N" counter
        View bottomRowView = (View) org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(rootManager), 0));
        w bottomRowLayout = (w) bottomRowView;
        ViewManager bottomRowManager = (ViewManager) bottomRowLayout;

        View thirdView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(bottomRowManager), 0));
        ImageView thirdImage = (ImageView) thirdView;
        ImageViewKt.loadImage(thirdImage, mPicList.get(2), org.a.a.j.a(thirdImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(bottomRowManager, thirdView);
        int thirdHeight = org.a.a.g_2.a();
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(0, thirdHeight, 1.0F);
        thirdParams.rightMargin = org.a.a.j.a(bottomRowLayout.getContext(), 8);
        thirdImage.setLayoutParams(thirdParams);

        View fourthView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(bottomRowManager), 0));
        ImageView fourthImage = (ImageView) fourthView;
        ImageViewKt.loadImage(fourthImage, mPicList.get(3), org.a.a.j.a(fourthImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(bottomRowManager, fourthView);
        int fourthHeight = org.a.a.g_2.a();
        LinearLayout.LayoutParams fourthParams = new LinearLayout.LayoutParams(0, fourthHeight, 1.0F);
        fourthParams.rightMargin = org.a.a.j.a(bottomRowLayout.getContext(), 8);
        fourthImage.setLayoutParams(fourthParams);

        // The fifth picture and the counter share this container. Their params are
        // FrameLayout.LayoutParams to match it.
        View frameView = (View) org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(bottomRowManager), 0));
        ViewManager frameManager = (ViewManager) frameView;

        View fifthView = (View) org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(frameManager), 0));
        ImageView fifthImage = (ImageView) fifthView;
        ImageViewKt.loadImage(fifthImage, mPicList.get(4), org.a.a.j.a(fifthImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        org.a.a.c.a_2.a.a(frameManager, fifthView);
        int fifthWidth = org.a.a.g_2.a();
        int fifthHeight = org.a.a.g_2.a();
        fifthImage.setLayoutParams(new FrameLayout.LayoutParams(fifthWidth, fifthHeight));

        // Added after the fifth picture so it sits on top of it.
        View moreView = (View) org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(frameManager), 0));
        TextView moreText = (TextView) moreView;
        // TextView.setTextSize(float) takes scaled pixels.
        moreText.setTextSize(32.0F);
        org.a.a.l.a(moreText, -1);
        // 17 is Gravity.CENTER, which centres the "+N" text over the picture.
        moreText.setGravity(17);
        // Starts as GONE (8). setPicList turns it visible only when pictures exceed five, so
        // exactly five shows no counter.
        moreText.setVisibility(8);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(ctx, R.color.black_alpha_50));
        background.setCornerRadius(org.a.a.j.a(moreText.getContext(), 2));
        moreText.setBackground(background);
        org.a.a.c.a_2.a.a(frameManager, moreView);
        int moreWidth = org.a.a.g_2.a();
        int moreHeight = org.a.a.g_2.a();
        moreText.setLayoutParams(new FrameLayout.LayoutParams(moreWidth, moreHeight));
        // Kept so setPicList can fill in the count after the build.
        mTvMore = moreText;

        org.a.a.c.a_2.a.a(bottomRowManager, frameView);
        int frameHeight = org.a.a.g_2.a();
        frameView.setLayoutParams(new LinearLayout.LayoutParams(0, frameHeight, 1.0F));

        org.a.a.c.a_2.a.a(rootManager, bottomRowView);
        int bottomRowWidth = org.a.a.g_2.a();
        int bottomRowHeight = org.a.a.j.a(rootLayout.getContext(), 100);
        LinearLayout.LayoutParams bottomRowParams = new LinearLayout.LayoutParams(bottomRowWidth, bottomRowHeight);
        bottomRowParams.bottomMargin = org.a.a.j.a(rootLayout.getContext(), 8);
        bottomRowView.setLayoutParams(bottomRowParams);
        break;
      }
    }
    org.a.a.c.a_2.a.a(ctx, rootView);
    // Every branch's root must be a LinearLayout, or this cast throws.
    mRootView = (LinearLayout) rootView;
  }

  public final void setImageRadius(int radius) {
    mImageRadius = radius;
  }

  /**
   * Rebuilds the whole grid from scratch on each call.
   */
  public final void setPicList(List<String> strList) {
    // Clears the previous grid, so repeated calls replace the pictures instead of stacking a
    // second grid below the first.
    removeAllViews();
    mPicCount = strList.size();
    mPicList = strList;
    // Must run before the counter update below, because mTvMore is assigned only during this
    // build.
    buildLayout();
    // Five pictures are drawn, so the counter shows the rest. For example, 8 pictures give "+3".
    // When the count exceeds five, the default branch has just run, so mTvMore is set.
    if (mPicCount > 5) {
      mTvMore.setText("+" + (mPicCount - 5));
      // 0 is View.VISIBLE.
      mTvMore.setVisibility(0);
    }

    // Attached last, after the counter text and visibility are set, so the new grid first appears
    // already complete.
    this.addView(mRootView);
  }
}
