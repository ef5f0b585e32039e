// Stand-in for the Titans title bar whose middle is a search box.
package com.dianping.titans.widget;

import android.content.Context;

import org.json.JSONObject;

public class SearchTitleBar extends TitleBarWidget {
    public SearchTitleBar(Context context) {
        super(context);
    }

    @Override
    public void setTitleContentParams(JSONObject params) {
        setWebTitle(params.optString("placeholder"));
    }

    public void setSearchIcon(int iconRes) {
        ((TextTitle) titleContent).setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }
}
