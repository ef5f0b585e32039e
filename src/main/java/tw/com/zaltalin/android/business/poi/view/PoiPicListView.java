/*
 * Shows a list of picture URLs as a fixed grid of image views inside this frame layout, and picks
 * one of five arrangements by the list's size. setPicList is the entry point. It clears the old
 * children, stores the list and its size, and calls buildLayout to create a new LinearLayout tree
 * of ImageViews sized in dp. It then fills in the "+N" counter when there are more than five
 * pictures and attaches the tree. buildLayout reads the shared fields mPicList, mPicCount and
 * mImageRadius, and writes mRootView and, in its five-or-more branch, mTvMore. For that reason
 * setImageRadius must be called before setPicList to affect the images.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;


import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.ipeenapp.R;

public final class PoiPicListView extends FrameLayout {

  public PoiPicListView(Context paramContext) {
    super(paramContext);
  }

  /**
   * Size of the last list passed to setPicList, used to select the switch branch in buildLayout;
   * setPicList overwrites the initial 1 before any build runs.
   */
  private int mPicCount = 1;
  /**
   * Radius in dp handed to loadImage after dip() conversion; it is read only while buildLayout
   * runs, so a change reaches only images built by later setPicList calls.
   */
  private int mImageRadius = 4;
  /**
   * Held by reference from setPicList; buildLayout reads indices 0 up to the smaller of the size
   * minus one and 4.
   */
  private List<String> mPicList;
  /**
   * Outer LinearLayout of the latest build, which setPicList attaches to this view.
   */
  private LinearLayout mRootView;
  /**
   * Counter overlay on the fifth picture. Only the default branch creates it, and that is the only
   * branch that runs when setPicList reads it, which happens only for sizes above five.
   */
  private TextView mTvMore;

  // Builds the picture grid; the arrangement depends on how many pictures there are.
  private void buildLayout() {
    Context ctx = getContext();
    View rootView;

    // Sizes 1 to 4 each get their own arrangement, and every other size, including 0 and anything
    // above 4, falls to default, which reads indices 0 to 4. A list of size 0 therefore throws
    // IndexOutOfBoundsException on get(0), and a list of five or more shows only its first five
    // pictures.
    switch (mPicCount) {
      case 1: {
        rootView = new LinearLayout(ctx);
        android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;

        View firstView = new ImageView(rootLayout.getContext());
        ImageView firstImage = (ImageView) firstView;
        // Each loadImage call gets the URL and mImageRadius converted from dp to pixels by dip(),
        // which scales by screen density; the same pattern repeats for every picture below.
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.jetbrains.anko.DimensionsKt.dip(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        rootLayout.addView(firstView);
        // A single picture fills the full width at 200 dp tall, with 8 dp above and below.
        int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        int height = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 200);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(width, height);
        firstParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);
        break;
      }

      case 2: {
        rootView = new LinearLayout(ctx);
        android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;

        View firstView = new ImageView(rootLayout.getContext());
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.jetbrains.anko.DimensionsKt.dip(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        rootLayout.addView(firstView);
        int firstHeight = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 200);
        // Both images use width 0 with weight 1. LinearLayout takes the first one's 8 dp right
        // margin out before the weights share the rest, so both end up the same width with a gap
        // between them.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, firstHeight, 1.0F);
        firstParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);

        View secondView = new ImageView(rootLayout.getContext());
        ImageView secondImage = (ImageView) secondView;
        ImageViewKt.loadImage(secondImage, mPicList.get(1), org.jetbrains.anko.DimensionsKt.dip(secondImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        rootLayout.addView(secondView);
        int secondHeight = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 200);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(0, secondHeight, 1.0F);
        secondParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        secondParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        secondImage.setLayoutParams(secondParams);
        break;
      }

      case 3: {
        rootView = new LinearLayout(ctx);
        android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;

        View firstView = new ImageView(rootLayout.getContext());
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.jetbrains.anko.DimensionsKt.dip(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        rootLayout.addView(firstView);
        int firstHeight = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 200);
        // Weight 3 here and 2 on the column give this picture three fifths of the width left after
        // its 8 dp right margin. For example, a 328 dp row leaves 320 dp, shared as 192 and 128.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, firstHeight, 3.0F);
        firstParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);

        // Right-hand column holding the second and third pictures
        View columnView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(rootLayout.getContext());
        android.widget.LinearLayout columnLayout = (android.widget.LinearLayout) columnView;

        View secondView = new ImageView(columnLayout.getContext());
        ImageView secondImage = (ImageView) secondView;
        ImageViewKt.loadImage(secondImage, mPicList.get(1), org.jetbrains.anko.DimensionsKt.dip(secondImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        columnLayout.addView(secondView);
        int secondWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // In the vertical column the second and third pictures use height 0 with weight 1, so they
        // split the column's 200 dp evenly; the 8 dp bottom margin on the second is the gap
        // between them.
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(secondWidth, 0, 1.0F);
        secondParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(columnLayout.getContext(), 8);
        secondImage.setLayoutParams(secondParams);

        View thirdView = new ImageView(columnLayout.getContext());
        ImageView thirdImage = (ImageView) thirdView;
        ImageViewKt.loadImage(thirdImage, mPicList.get(2), org.jetbrains.anko.DimensionsKt.dip(thirdImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        columnLayout.addView(thirdView);
        int thirdWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        thirdImage.setLayoutParams(new LinearLayout.LayoutParams(thirdWidth, 0, 1.0F));

        rootLayout.addView(columnView);
        int columnHeight = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 200);
        // The column carries the same 200 dp height and 8 dp top and bottom margins as the first
        // picture, so the two sides line up.
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, columnHeight, 2.0F);
        columnParams.topMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        columnParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        columnView.setLayoutParams(columnParams);
        break;
      }

      case 4: {
        // Four pictures stack vertically: a full-width 160 dp picture on top, then a row of three
        // below it.
        rootView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(ctx);
        android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;

        View firstView = new ImageView(rootLayout.getContext());
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.jetbrains.anko.DimensionsKt.dip(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        rootLayout.addView(firstView);
        int firstWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        int firstHeight = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 160);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(firstWidth, firstHeight);
        firstParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);

        // Bottom row holding the remaining three pictures
        View rowView = new LinearLayout(rootLayout.getContext());
        android.widget.LinearLayout rowLayout = (android.widget.LinearLayout) rowView;

        View secondView = new ImageView(rowLayout.getContext());
        ImageView secondImage = (ImageView) secondView;
        ImageViewKt.loadImage(secondImage, mPicList.get(1), org.jetbrains.anko.DimensionsKt.dip(secondImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        rowLayout.addView(secondView);
        int secondHeight = org.jetbrains.anko.DimensionsKt.dip(rowLayout.getContext(), 80);
        // The three lower pictures are 80 dp tall and share the row width equally, with 8 dp right
        // margins on the first two as gaps.
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(0, secondHeight, 1.0F);
        secondParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rowLayout.getContext(), 8);
        secondImage.setLayoutParams(secondParams);

        View thirdView = new ImageView(rowLayout.getContext());
        ImageView thirdImage = (ImageView) thirdView;
        ImageViewKt.loadImage(thirdImage, mPicList.get(2), org.jetbrains.anko.DimensionsKt.dip(thirdImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        rowLayout.addView(thirdView);
        int thirdHeight = org.jetbrains.anko.DimensionsKt.dip(rowLayout.getContext(), 80);
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(0, thirdHeight, 1.0F);
        thirdParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(rowLayout.getContext(), 8);
        thirdImage.setLayoutParams(thirdParams);

        View fourthView = new ImageView(rowLayout.getContext());
        ImageView fourthImage = (ImageView) fourthView;
        ImageViewKt.loadImage(fourthImage, mPicList.get(3), org.jetbrains.anko.DimensionsKt.dip(fourthImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        rowLayout.addView(fourthView);
        int fourthHeight = org.jetbrains.anko.DimensionsKt.dip(rowLayout.getContext(), 80);
        fourthImage.setLayoutParams(new LinearLayout.LayoutParams(0, fourthHeight, 1.0F));

        // The row is added without layout params, so it gets the vertical LinearLayout's defaults
        // of match-parent width and wrap-content height, and its height comes from the 80 dp
        // pictures.
        rootLayout.addView(rowView);
        break;
      }

      default: {
        // Five or more pictures: a 160 dp row of two sits over a 100 dp row of three, and each row
        // has an 8 dp bottom margin.
        rootView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(ctx);
        android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;

        // Top row: first two pictures
        View topRowView = new LinearLayout(rootLayout.getContext());
        android.widget.LinearLayout topRowLayout = (android.widget.LinearLayout) topRowView;

        View firstView = new ImageView(topRowLayout.getContext());
        ImageView firstImage = (ImageView) firstView;
        ImageViewKt.loadImage(firstImage, mPicList.get(0), org.jetbrains.anko.DimensionsKt.dip(firstImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        topRowLayout.addView(firstView);
        // Inside the rows the images use MATCH_PARENT height, so the row's fixed dp height decides
        // their size, while weight 1 splits the width.
        int firstHeight = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, firstHeight, 1.0F);
        firstParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(topRowLayout.getContext(), 8);
        firstImage.setLayoutParams(firstParams);

        View secondView = new ImageView(topRowLayout.getContext());
        ImageView secondImage = (ImageView) secondView;
        ImageViewKt.loadImage(secondImage, mPicList.get(1), org.jetbrains.anko.DimensionsKt.dip(secondImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        topRowLayout.addView(secondView);
        int secondHeight = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        secondImage.setLayoutParams(new LinearLayout.LayoutParams(0, secondHeight, 1.0F));

        rootLayout.addView(topRowView);
        int topRowWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        int topRowHeight = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 160);
        LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(topRowWidth, topRowHeight);
        topRowParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        topRowView.setLayoutParams(topRowParams);

        // Bottom row: next three pictures, the last one overlaid with the "+N" counter
        View bottomRowView = new LinearLayout(rootLayout.getContext());
        android.widget.LinearLayout bottomRowLayout = (android.widget.LinearLayout) bottomRowView;

        View thirdView = new ImageView(bottomRowLayout.getContext());
        ImageView thirdImage = (ImageView) thirdView;
        ImageViewKt.loadImage(thirdImage, mPicList.get(2), org.jetbrains.anko.DimensionsKt.dip(thirdImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        bottomRowLayout.addView(thirdView);
        int thirdHeight = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(0, thirdHeight, 1.0F);
        thirdParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(bottomRowLayout.getContext(), 8);
        thirdImage.setLayoutParams(thirdParams);

        View fourthView = new ImageView(bottomRowLayout.getContext());
        ImageView fourthImage = (ImageView) fourthView;
        ImageViewKt.loadImage(fourthImage, mPicList.get(3), org.jetbrains.anko.DimensionsKt.dip(fourthImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        bottomRowLayout.addView(fourthView);
        int fourthHeight = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams fourthParams = new LinearLayout.LayoutParams(0, fourthHeight, 1.0F);
        fourthParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(bottomRowLayout.getContext(), 8);
        fourthImage.setLayoutParams(fourthParams);

        // The fifth picture sits in a FrameLayout so the counter text can cover it at the same
        // size.
        FrameLayout frameView = new FrameLayout(bottomRowLayout.getContext());

        View fifthView = new ImageView(frameView.getContext());
        ImageView fifthImage = (ImageView) fifthView;
        ImageViewKt.loadImage(fifthImage, mPicList.get(4), org.jetbrains.anko.DimensionsKt.dip(fifthImage.getContext(), mImageRadius), 0, 0, 0, 0,
            null, 0, 0, 508, null);
        frameView.addView(fifthView);
        int fifthWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        int fifthHeight = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        fifthImage.setLayoutParams(new FrameLayout.LayoutParams(fifthWidth, fifthHeight));

        View moreView = new TextView(frameView.getContext());
        TextView moreText = (TextView) moreView;
        // The counter is 32 sp text in white (-1 is opaque white as an ARGB int) and centred
        // (gravity 17). It starts hidden (visibility 8 is GONE) and stays that way unless
        // setPicList gets more than five entries.
        moreText.setTextSize(32.0F);
        moreText.setTextColor(-1);
        moreText.setGravity(17);
        moreText.setVisibility(8);
        // The background is the black_alpha_50 color resource with a 2 dp corner radius, drawn
        // behind the count.
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(ctx, R.color.black_alpha_50));
        background.setCornerRadius(org.jetbrains.anko.DimensionsKt.dip(moreText.getContext(), 2));
        moreText.setBackground(background);
        frameView.addView(moreView);
        int moreWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        int moreHeight = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        moreText.setLayoutParams(new FrameLayout.LayoutParams(moreWidth, moreHeight));
        // Kept so setPicList can set the count after buildLayout returns.
        mTvMore = moreText;

        bottomRowLayout.addView(frameView);
        int frameHeight = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // Weight 1 makes the frame the same width as the third and fourth pictures, so all three
        // thumbnails in the bottom row match.
        frameView.setLayoutParams(new LinearLayout.LayoutParams(0, frameHeight, 1.0F));

        rootLayout.addView(bottomRowView);
        int bottomRowWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        int bottomRowHeight = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 100);
        LinearLayout.LayoutParams bottomRowParams = new LinearLayout.LayoutParams(bottomRowWidth, bottomRowHeight);
        bottomRowParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(rootLayout.getContext(), 8);
        bottomRowView.setLayoutParams(bottomRowParams);
        break;
      }
    }
    org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(ctx, rootView);
    // Every branch builds a LinearLayout root, so this cast holds for any size.
    mRootView = (LinearLayout) rootView;
  }

  /**
   * No rebuild happens here; the new value is read only by the next setPicList call.
   */
  public final void setImageRadius(int radius) {
    mImageRadius = radius;
  }

  public final void setPicList(List<String> strList) {
    // Clears the previous grid so repeated calls replace the pictures rather than stacking them.
    removeAllViews();
    // The size must be stored before buildLayout runs, because the switch branches on it.
    mPicCount = strList.size();
    mPicList = strList;
    buildLayout();
    // Only sizes above five show the counter, which holds the number of pictures not shown; for
    // example, 8 pictures give "+3", and exactly five leaves it hidden. mTvMore is non-null here
    // because sizes above five always take the default branch.
    if (mPicCount > 5) {
      mTvMore.setText("+" + (mPicCount - 5));
      mTvMore.setVisibility(0);
    }

    // The new tree is attached last, after the counter text and visibility are set.
    this.addView(mRootView);
  }
}
