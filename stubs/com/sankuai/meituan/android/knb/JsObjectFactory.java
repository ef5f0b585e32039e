// Stand-in for KNB's factory of page delegates.
package com.sankuai.meituan.android.knb;

final class JsObjectFactory {
    static KnbPageDelegate create(int mode) {
        return new KnbPageDelegate(mode);
    }
}
