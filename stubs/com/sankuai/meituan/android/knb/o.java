// Stand-in for KNB's URL white-set holder: the type that a white set provider implements, a() the
// URL schemes and b() the URL prefixes that the container lets pages open.
package com.sankuai.meituan.android.knb;

import java.util.Set;

public final class o {
    public interface d_2 {
        Set<String> a();

        Set<String> b();
    }
}
