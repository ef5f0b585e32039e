// Stand-in for the MRN fork's root view: a ReactRootView that keeps a render callback to tell when the
// page is loading or shows; no JS renders into it here, so it tells nothing.
package com.facebook.react;

import android.content.Context;
import android.util.AttributeSet;

public class MRNRootView extends ReactRootView {
    private a_2 renderCallback;

    public MRNRootView(Context context) {
        super(context);
    }

    public MRNRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The JS bundle that runs in this view; none here. */
    public String getJSBundleName() {
        return null;
    }

    public void setRenderCallback(a_2 callback) {
        renderCallback = callback;
    }

    public interface a_2 {
        void v_();

        void w_();
    }
}
