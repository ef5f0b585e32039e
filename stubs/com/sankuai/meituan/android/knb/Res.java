// Stand-in for the KNB library's resource table: its names point at the app's R.
package com.sankuai.meituan.android.knb;

import tw.com.zaltalin.ipeenapp.R;

public final class Res {
    public static final class drawable {
        public static final int ic_web_back = R.drawable.ic_web_back;
        public static final int icon_web_share = R.drawable.icon_web_share;
        public static final int ic_web_search = R.drawable.ic_web_search;
        public static final int ic_web_back_text = R.drawable.ic_web_back_text;
        public static final int ic_web_close = R.drawable.ic_web_close;
        public static final int webview_progress_bg = R.drawable.webview_progress_bg;
        public static final int titans_title_shadow = R.drawable.titans_title_shadow;
        public static final int search_box_icon = R.drawable.search_box_icon;
    }

    public static final class IdRes {
        public static final int titans_error_item = R.id.titans_error_item;
        public static final int web_webview = R.id.web_webview;
        public static final int web_navi_bar = R.id.web_navi_bar;
    }

    public static final class LayoutRes {
        public static final int layout_webview = R.id.layout_webview;
    }

    public static final class styleable {
        public static final int[] ComplexButton = R.styleable.ComplexButton;
        public static final int ComplexButton_textColor = R.styleable.ComplexButton_android_textColor;
        public static final int ComplexButton_textSize = R.styleable.ComplexButton_android_textSize;
    }

    public static final class color {
        public static final int titlebar_action_hint_text_color = R.color.titlebar_action_hint_text_color;
    }

    public static final class dimen {
        public static final int text_size_15 = R.dimen.text_size_15;
    }

    public static final class string {
        public static final int knb_debug_title = R.string.knb_debug_title;
    }
}
