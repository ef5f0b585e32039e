/*
 * ImageView for pager photos that records its page position for logging. onDraw logs the position
 * on every draw. It also catches any exception thrown while drawing and logs it with the position
 * instead of letting it propagate, so a failing frame is skipped rather than crashing the view.
 */
package tw.com.zaltalin.ipeenapp.view.poi.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

@SuppressLint("NewApi")
public class PoiImageView extends ImageView {
    
    private static final String TAG = PoiImageView.class.getSimpleName();
    
    private int mPosition;
    
    public PoiImageView(Context context) {
        super(context);
    }

    public PoiImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PoiImageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        // Forwards to the four-argument ImageView constructor, available from API 21, with
        // defStyleRes 0.
        super(context, attrs, defStyleAttr, 0);
    }

    public PoiImageView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            AppLog.d(TAG, "draw position=>" + mPosition);
            super.onDraw(canvas);
        } catch (Exception e) {
            StringBuilder log = new StringBuilder();
            log.append("position==>").append(mPosition).append(", ");
            log.append("Canvas: trying to use a recycled bitmap android.graphics.Bitmap");
            AppLog.e(TAG, log.toString());
        }
    } 

    public void setPosition(int position) {
        mPosition = position;
    }
    
    /** @ override method */
    
    @Override
    public String toString() {
        // Gives log output the page position instead of the default object identity.
        StringBuilder log = new StringBuilder();
        log.append("PoiImageView position=>");
        log.append(mPosition);
        return log.toString();
    }
}
