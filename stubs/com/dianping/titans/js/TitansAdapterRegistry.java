// Stand-in for the Titans adapter registry: the app's TitansAdapter that delegated handlers call.
package com.dianping.titans.js;

import com.dianping.titansadapter.TitansAdapter;

public final class TitansAdapterRegistry {
    private static TitansAdapter adapter;

    public static void setAdapter(TitansAdapter titansAdapter) {
        adapter = titansAdapter;
    }

    public static TitansAdapter getAdapter() {
        return adapter;
    }
}
