/*
 * Builds the tag in code: a single-line TextView and a delete ImageView in a horizontal row on the
 * tag background. Sizes are computed once from the display density. getExtraWidth reports the
 * space the tag adds around its text, so a caller can tell how wide a tag will be from the text
 * width alone.
 */
package tw.com.zaltalin.android.business.review.write.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import tw.com.zaltalin.ipeenapp.R;

/**
 * One recommended-dish tag: the dish name and a delete mark that runs the delete function.
 */
public class RecommendDishView extends LinearLayout {
    private final TextView textView;
    private final ImageView deleteView;
    private final int padding;
    private final int deleteSize;
    private Function1<View, ?> delFunc;

    public RecommendDishView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The (int) casts truncate: at density 1.5, padding is 12 px and deleteSize is 24 px.
        padding = (int) (8 * density);
        deleteSize = (int) (16 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundResource(R.drawable.bg_edit_recommend_dish);
        textView = new TextView(context);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.poi_close);
        LayoutParams deleteParams = new LayoutParams(deleteSize, deleteSize);
        deleteParams.leftMargin = padding / 2;
        addView(deleteView, deleteParams);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delFunc != null) {
                    // The delete ImageView is passed, not this tag, and with no function set a tap
                    // does nothing.
                    delFunc.invoke(v);
                }
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setDelFunc(Function1<View, ?> delFunc) {
        this.delFunc = delFunc;
    }

    /** The width a tag takes beside its text: the paddings and the delete mark. */
    public int getExtraWidth() {
        // Left and right padding, plus the delete mark's left margin, plus its width: at density 2
        // that is 32 + 8 + 32 = 72 px.
        return padding * 2 + padding / 2 + deleteSize;
    }
}
