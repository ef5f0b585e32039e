/*
 * Extends the platform Spinner to track whether its dropdown has been opened and to notify an
 * optional listener. performClick marks the spinner open and calls onSpinnerOpened before the
 * normal click handling runs. performClosedEvent clears the flag and calls onSpinnerClosed. It is
 * the only method that clears the flag, so callers must invoke it when the dropdown closes.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class Spinner extends android.widget.Spinner {


    private OnSpinnerEventsListener mListener;
    /**
     * Set by performClick and cleared only by performClosedEvent; read through hasBeenOpened.
     */
    private boolean mOpenInitiated = false;

    public Spinner(Context context) {
        super(context);
    }

    public Spinner(Context context, int mode) {
        super(context, mode);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Spinner(Context context, AttributeSet attrs, int defStyle, int popupTheme, int mode) {
        super(context, attrs, defStyle, popupTheme, mode);
    }

    public boolean hasBeenOpened() {
        return mOpenInitiated;
    }

    @Override
    public boolean performClick() {
        // register that the Spinner was opened so we have a status
        // indicator for the activity(which may lose focus for some other
        // reasons)
        mOpenInitiated = true;
        // The listener is optional; with none set, only the flag changes.
        if (mListener != null) {
            mListener.onSpinnerOpened();
        }
        // The flag is set and the listener notified before the platform opens the dropdown.
        return super.performClick();
    }

    public void performClosedEvent() {
        mOpenInitiated = false;
        if (mListener != null) {
            mListener.onSpinnerClosed();
        }
    }

    public void setSpinnerEventsListener(
            OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;

    }

    // The methods we need for our interface
    public interface OnSpinnerEventsListener {

        void onSpinnerOpened();

        void onSpinnerClosed();
    }
}
