// Stand-in for the Meituan UI library's view pager used by the home page: a plain support ViewPager.
package com.meituan.b.a.a;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class a_2 extends ViewPager {
    public a_2(Context context) {
        super(context);
    }
}
