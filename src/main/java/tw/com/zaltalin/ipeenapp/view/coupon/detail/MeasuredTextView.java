package tw.com.zaltalin.ipeenapp.view.coupon.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 因為coupon_detail單一內容pic與icon的排版會有問題，改為直接寫一文字，當文字換行則依比例調整高度，當成之後實作coupon_list的方法.
 * 才能讓 wrap_content 高度內容正確.
 *
 */
public class MeasuredTextView extends TextView {
    public MeasuredTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /*
     * Computes the total height of the text once wrapped to the screen width minus the parent's padding
     */
    private float getMaxLineHeight(String string) {
        // The casts require the context to be an Activity and the parent to be a RelativeLayout.
        // Width is the full screen width, not the view's own width.
        float boxWidth;
        Activity parentActivity = (Activity) getContext();
        Display screenSize = parentActivity.getWindowManager().getDefaultDisplay();
        boxWidth = (float) screenSize.getWidth();
        float leftPad = ((RelativeLayout) this.getParent()).getPaddingLeft();

        float rightPad = ((RelativeLayout) this.getParent()).getPaddingRight();

        TextPaint tp = this.getPaint();
        // Lines are counted with the text wrapped at word boundaries and explicit line breaks
        // within the screen width minus padding, e.g. a 720px screen with 20px padding per side gives 680px.
        int lines = new StaticLayout(string, tp, (int) (boxWidth - leftPad - rightPad),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false).getLineCount();
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Ascent is negative, so this is the full height of one line.
        float textHeight = fm.descent - fm.ascent;
        return lines * textHeight;
    }

    /*
     * This gets overridden to force a wrap_content height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // grab the contents layout
        Layout layout = this.getLayout();
        // Before text layout exists, the height from super.onMeasure is kept.
        if (layout != null) {
            float maxLineHeight = getMaxLineHeight(this.getText().toString());
            // grab actual height and use passed in width
            int height = (int) FloatMath.ceil(maxLineHeight) + this.getCompoundPaddingTop()
                    + this.getCompoundPaddingBottom();
            this.setMeasuredDimension(this.getMeasuredWidth(), height);
        }

    }

}
