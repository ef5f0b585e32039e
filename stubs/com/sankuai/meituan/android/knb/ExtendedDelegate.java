// Stand-in for KNB's extended page delegate (modes 1 and 2): the plain web page delegate.
package com.sankuai.meituan.android.knb;

import android.content.Context;

class ExtendedDelegate extends KNBWebFragment {
    ExtendedDelegate(Context context, ActivityHost activityHost) {
        super(context, activityHost);
    }
}
