// Stand-in for the common library's default city control. That library isn't here and knows no city, so
// its control answers -1 (none chosen) until the app hands MRN its own (MRNConfig.setClient).
package com.meituan.lib.common.base.city;

import android.content.Context;

public final class CityControlHolder {
    private CityControlHolder() {
    }

    public static CityControl getDefault(Context context) {
        return new CityControl() {
            @Override
            public long getCityId() {
                return -1;
            }

            @Override
            public long getLastUpdateTime() {
                return 0;
            }
        };
    }
}
