// Stand-in for KNB's one-shot page policy, applied to the next page built.
package com.sankuai.meituan.android.knb;

import android.content.Context;

public interface KnbPolicy {
    void apply(Context context);
}
