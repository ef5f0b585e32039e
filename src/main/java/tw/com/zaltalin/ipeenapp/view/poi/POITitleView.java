/*
 * Shows a store title in a RelativeLayout whose view_poi_title child must come from the declaring
 * XML, since no constructor inflates anything.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;

public class POITitleView extends RelativeLayout {

    public POITitleView(Context context) {
        super(context);
    }

    public POITitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public POITitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The child is looked up again on every call rather than cached.
     */
    public void injectData(String title) {
        ((TextView) findViewById(R.id.view_poi_title)).setText(title);
    }
}
