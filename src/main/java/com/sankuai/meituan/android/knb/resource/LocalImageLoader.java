package com.sankuai.meituan.android.knb.resource;

import android.content.Context;

import com.dianping.titans.a.b_2;
import com.dianping.titans.a.c_2;

import java.io.InputStream;

public final class LocalImageLoader implements b_2 {
    @Override
    public c_2 a(Context context, String pageUrl, String url) {
        InputStream stream = com.dianping.titans.util.KnbMediaUtils.openMediaStream(url);
        if (stream != null) {
            return new c_2("image/*", stream, c_2.a_2.LOCAL_ID);
        }
        return null;
    }

    @Override
    public void a(Context context) {
    }
}
