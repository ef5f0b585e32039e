/*
 * Shows a rating from 0 to 50 as five star images: a full star for each ten, one half star for a
 * remaining five, and empty stars for the rest. The constructor reads drawable ids and sizes from
 * attributes, and setRating rebuilds the child ImageViews on every call. Outside the layout editor
 * nothing is drawn until setRating runs, and the margin and size setters take effect only on the
 * next setRating.
 */
package tw.com.zaltalin.android.custom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.agentsdk.framework.x;

import tw.com.zaltalin.ipeenapp.R;

public class StarView extends LinearLayout {

    private int starResId = -1;
    private int halfStarResId = -1;
    private int emptyStarResId = -1;
    private Drawable starDrawable;
    private Drawable halfStarDrawable;
    private Drawable unStarDrawable;
    private int rate = 0;
    private int starMargin = 0;
    private int starSize = 0;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RtlHardcoded")
    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        int dumyRate = ta.getInteger(R.styleable.StarView_rating, 50);
        starResId = ta.getResourceId(R.styleable.StarView_starFull, R.drawable.rating_star_full);
        halfStarResId = ta.getResourceId(R.styleable.StarView_starHalf, R.drawable.rating_star_half);
        emptyStarResId = ta.getResourceId(R.styleable.StarView_starEmpty, R.drawable.rating_star_empty);
        // In the layout editor, fixed pixel values of 10 and 30 replace the x.a results.
        starMargin = ta.getDimensionPixelSize(R.styleable.StarView_starMargin, isInEditMode()?10:x.a(getContext(), 2.5f));
        starSize = ta.getDimensionPixelSize(R.styleable.StarView_starSize, isInEditMode()?30:x.a(getContext(), 12.0f));
        ta.recycle();
        if (isInEditMode()) {
            setRating(dumyRate);
        }
    }

    private Drawable getHalfStarDrawable() {
        if (halfStarDrawable == null) {
            halfStarDrawable = getResources().getDrawable(halfStarResId);
        }
        return halfStarDrawable;
    }

    private Drawable getStarDrawable() {
        if (starDrawable == null) {
            starDrawable = getResources().getDrawable(starResId);
        }
        return starDrawable;
    }

    /**
     * Unlike the other two getters, this loads a fresh drawable on every call, because setRating
     * may switch emptyStarResId between the gray and the normal icon.
     */
    private Drawable getUnStarDrawable() {
        unStarDrawable = getResources().getDrawable(emptyStarResId);
        return unStarDrawable;
    }

    public void setRating(int rating) {
        // A rating of exactly 0 uses the gray empty star. rate keeps the value before clamping, so
        // getRate can return 70 while five full stars show.
        emptyStarResId = rating == 0 ? R.drawable.rating_star_gray : R.drawable.rating_star_empty;
        rate = rating;
        rating = rating < 50 ? rating : 50;
        rating = rating < 0 ? 0 : rating;
        int fullStarNum  = rating / 10;
        // Takes the half star from the fives digit. 35 gives 3 full, (35 / 5) % 2 = 1 half and 1
        // empty; 37 gives the same; 40 gives 4 full, no half and 1 empty.
        int halfStarNum  = (rating / 5 ) % 2;
        int emptyStarNum = 5 - fullStarNum - halfStarNum;
        removeAllViews();

        // One LayoutParams object is shared by all stars, and each star, including the last, gets
        // starMargin on its right.
        LayoutParams lp = new LayoutParams(starSize, starSize);
        lp.setMargins(0, 0, starMargin, 0);

        for (int i = 0; i < fullStarNum; ++i) {
            ImageView star = new ImageView(getContext());
            star.setImageDrawable(getStarDrawable());
            addView(star, lp);
        }

        for (int i = 0; i < halfStarNum; ++i) {
            ImageView star = new ImageView(getContext());
            star.setImageDrawable(getHalfStarDrawable());
            addView(star, lp);
        }


        for (int i = 0; i < emptyStarNum; ++i) {
            ImageView star = new ImageView(getContext());
            star.setImageDrawable(getUnStarDrawable());
            addView(star, lp);
        }
    }

    public float getRate() {
        return rate;
    }

    public void setStarMargin(int starMargin) {
        this.starMargin = starMargin;
    }

    public void setStarSize(int starSize) {
        this.starSize = starSize;
    }
}
