// Stand-in for the Titans resource converter: turns a page's resource url into local content.
package com.dianping.titans.a;

import android.content.Context;

public interface b_2 {
    c_2 a(Context context, String pageUrl, String url);

    void a(Context context);
}
