/*
 * A frame that shows a selectable label and restyles it by checked state. After inflation it finds
 * the child with id name. setName writes that label, and getName and getText both read it back.
 * setChecked records the flag and switches the label between grape-red text on a red-bordered
 * white background and black_3f text on a plain white background.
 */
package tw.com.zaltalin.android.business.review.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.ipeenapp.R;

public final class CheckedTextLayout extends FrameLayout {
    private TextView textView;
    private boolean checked;

    /**
     * Only XML-inflation constructors exist, so the layout must be inflated for onFinishInflate to
     * find the label.
     */
    public CheckedTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckedTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final void setTextView(TextView textView) {
        this.textView = textView;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final String getName() {
        // Throws NullPointerException before inflation or if no child has id name.
        TextView view = this.textView;
        if (view == null) {
            Intrinsics.throwNpe();
        }

        return view.getText().toString();
    }

    public final String getText() {
        TextView view = this.textView;
        if (view == null) {
            Intrinsics.throwNpe();
        }

        return view.getText().toString();
    }

    public final TextView getTextView() {
        return this.textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null when no child carries id name; later calls that use the label then throw.
        this.textView = (TextView)this.findViewById(R.id.name);
    }

    public final void setChecked(boolean checked) {
        // The flag is stored before the label is touched, so isChecked reflects the new value even
        // if restyling throws.
        this.checked = checked;
        TextView view;
        if (checked) {
            view = this.textView;
            if (view == null) {
                Intrinsics.throwNpe();
            }

            view.setTextColor(this.getResources().getColor(R.color.grape_red));
            view = this.textView;
            if (view == null) {
                Intrinsics.throwNpe();
            }

            view.setBackgroundResource(R.drawable.item_selected_red_border_white_bg);
        } else {
            view = this.textView;
            if (view == null) {
                Intrinsics.throwNpe();
            }

            view.setTextColor(this.getResources().getColor(R.color.black_3f));
            view = this.textView;
            if (view == null) {
                Intrinsics.throwNpe();
            }

            view.setBackgroundResource(R.drawable.item_unselected_white_bg);
        }

    }

    public final void setName(String nameStr) {
        Intrinsics.checkParameterIsNotNull(nameStr, "nameStr");
        TextView view = this.textView;
        if (view == null) {
            Intrinsics.throwNpe();
        }

        view.setText((CharSequence)nameStr);
    }
}
