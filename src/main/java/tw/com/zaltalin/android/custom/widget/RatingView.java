/*
 * Builds a label above a row that holds the RatingBar and a tip TextView, all in code. The bar's
 * own listener is wrapped: each change updates the tip and is forwarded, and the finished event is
 * forwarded unchanged. setStar updates the bar and the tip directly when a rating is set from
 * code.
 */
package tw.com.zaltalin.android.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The overall rating of a review: a label, the five-star RatingBar and the tip text of the chosen
 * star count. Ratings run from 0 to 50 in steps of 10, as on the bar.
 */
public class RatingView extends LinearLayout {
    private final TextView labelView;
    private final RatingBar ratingBar;
    private final TextView starTextView;
    private String[] starTexts = new String[0];
    private RatingBar.OnRatingChangedListener listener;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        addView(labelView);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        ratingBar = new RatingBar(context);
        row.addView(ratingBar);
        starTextView = new TextView(context);
        starTextView.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        row.addView(starTextView);
        addView(row);
        ratingBar.setOnRatingChangedListener(new RatingBar.OnRatingChangedListener() {
            @Override
            public void onRatingChanged(int rating) {
                showStarText(rating);
                if (listener != null) {
                    listener.onRatingChanged(rating);
                }
            }

            @Override
            public void onRatingFinished(int rating) {
                if (listener != null) {
                    listener.onRatingFinished(rating);
                }
            }
        });
    }

    private void showStarText(int rating) {
        // Integer division maps each step of 10 to one tip: 30 gives index 2, the third tip, and
        // 25 gives index 1. A rating of 0 gives -1, which, like any index past the array, shows an
        // empty text.
        int index = rating / 10 - 1;
        starTextView.setText(index >= 0 && index < starTexts.length ? starTexts[index] : "");
    }

    /** One tip per star count, the first for one star. */
    public void setStarText(String[] texts) {
        // Only the next rating change or setStar shows the new tips; the text already on screen
        // stays.
        starTexts = texts;
    }

    public void setStar(int rating) {
        ratingBar.setStar(rating);
        showStarText(rating);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setOnRatingChangedListener(RatingBar.OnRatingChangedListener listener) {
        // Can be set at any time after construction, because the wrapper reads this field on every
        // event; null stops the forwarding.
        this.listener = listener;
    }
}
