// Stand-in for the Titans title bar whose middle shows a title with a subtitle.
package com.dianping.titans.widget;

import android.content.Context;

import org.json.JSONObject;

public class ContentTitleBar extends TitleBarWidget {
    public ContentTitleBar(Context context) {
        super(context);
    }

    @Override
    public void setTitleContentParams(JSONObject params) {
        setWebTitle(params.optString("title") + "\n" + params.optString("subtitle"));
    }
}
