/*
 * Draws a cross with a 2dp stroke, black by default. Its two lines join opposite corners of a 24dp
 * square at the view's top-left.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;

public class TipCancelView extends View{
    Paint paint = new Paint();
    private final int mFloat24dp;

    public TipCancelView (Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        paint.setColor(Color.BLACK);
        float width = ZaltalinUIHelper.convertDpToPixel(2.0F, context);
        paint.setStrokeWidth(width);
        
        mFloat24dp = ZaltalinUIHelper.convertDpToPixel(24.0F, context);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawLine(0,0,mFloat24dp,mFloat24dp,paint);
        canvas.drawLine(mFloat24dp,0,0,mFloat24dp,paint);
    }
    
    /**
     * Takes a hex colour without the leading '#', such as "FF0000"; Color.parseColor throws
     * IllegalArgumentException on text it cannot read.
     */
    public void setCrossLineColor(String color) {
        paint.setColor(Color.parseColor("#" + color));
        invalidate();
    }
}
