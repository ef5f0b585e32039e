/*
 * Builds a horizontal row of dot images in which the dot at curPos uses the selected drawable and
 * the others use the normal one. Two GradientDrawable instances are set up in the constructor and
 * can be restyled with setStyle, and every ImageView of one kind points at the same instance.
 * setSize and setMargins only store values, and only setCurPos rebuilds the row, so callers set
 * size, margins and style first and then call setCurPos.
 */
package tw.com.zaltalin.android.custom.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;

import tw.com.zaltalin.ipeenapp.R;

public final class DotIndicator extends LinearLayout {

    private int curPos;
    private int size;
    private GradientDrawable selectedDrawable;
    private GradientDrawable normalDrawable;
    private int selectedSize;
    private int normalSize;
    private int selectedMargin;
    private int normalMargin;

    /**
     * Discards all child views and creates size new ones. If curPos is outside 0 to size - 1, no
     * dot is selected, and a size of zero leaves the layout empty.
     */
    public void updateDots() {
        removeAllViews();
        int  count = size;
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            if (i != curPos) {
                iv.setImageDrawable(normalDrawable);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
                layoutParams.setMargins(normalMargin, 0, normalMargin, 0);
                iv.setLayoutParams(layoutParams);
            } else {
                iv.setImageDrawable(selectedDrawable);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
                layoutParams.setMargins(selectedMargin, 0, selectedMargin, 0);
                iv.setLayoutParams(layoutParams);
            }
            addView(iv);
        }
    }

    public void setMargins(int selectedMargin, int normalMargin) {
        this.selectedMargin = selectedMargin;
        this.normalMargin = normalMargin;
    }

    /**
     * Changes the shared drawables in place rather than rebuilding the row. A corner radius of
     * half the side turns each square into a circle: side 12 gives radius 6, while an odd side
     * such as 9 gives radius 4 through integer division.
     */
    public void setStyle(int selectedSize, int normalSize, int selectedColor, int normalColor) {
        selectedDrawable.setColor(selectedColor);
        selectedDrawable.setSize(selectedSize, selectedSize);
        selectedDrawable.setCornerRadius(selectedSize / 2);
        normalDrawable.setColor(normalColor);
        normalDrawable.setSize(normalSize, normalSize);
        normalDrawable.setCornerRadius(normalSize / 2);
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
        updateDots();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public DotIndicator(Context context) {
        super(context);
        selectedDrawable = new GradientDrawable();
        normalDrawable = new GradientDrawable();
        // With these defaults every cell is 8dp wide, because the selected dot takes 6 + 1 + 1 and
        // a normal dot takes 4 + 2 + 2. The row therefore keeps its width and the dots don't shift
        // as the selection moves.
        selectedSize = DimensionsKt.dip(getContext(), 6);
        normalSize = DimensionsKt.dip(getContext(), 4);
        selectedMargin = DimensionsKt.dip(getContext(), 1);
        normalMargin = DimensionsKt.dip(getContext(), 2);
        setOrientation(0);
        setGravity(16);
        selectedDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        selectedDrawable.setSize(selectedSize, selectedSize);
        selectedDrawable.setCornerRadius(selectedSize / 2);
        normalDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        normalDrawable.setSize(normalSize, normalSize);
        normalDrawable.setCornerRadius(normalSize / 2);
    }
}
