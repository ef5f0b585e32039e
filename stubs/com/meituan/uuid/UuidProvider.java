// Stand-in for the uuid SDK: hands out the install's UUID that the oneid stand-in keeps.
package com.meituan.uuid;

import android.content.Context;

import com.meituan.android.common.unionid.oneid.util.AppUtil;

public final class UuidProvider {
    private static final UuidProvider instance = new UuidProvider();

    public static UuidProvider getInstance() {
        return instance;
    }

    public String getUuid(Context context) {
        return AppUtil.getLocalUUID(context);
    }
}
