// Stand-in for the Titans UI host: the page's title, top and bottom bars.
package com.dianping.titans.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface UiHost {
    TextView getTitleView();

    FrameLayout getTopContainer();

    LinearLayout getBottomBar();
}
