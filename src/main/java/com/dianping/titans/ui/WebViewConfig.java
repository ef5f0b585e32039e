/*
 * A mutable holder of look-and-feel settings for the Titans web view. It holds drawable resource
 * ids for toolbar icons, the progress bar and search box, plus an error layout id. It also holds
 * colors for text, navigation bar, icons, progress, tint, status and divider, a title bar height
 * and an optional TitleBarWidget. Fields start from library resource defaults and fixed colors,
 * and only some have setters, so most colors and the shadow resource are read-only here.
 */
package com.dianping.titans.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dianping.titans.widget.TitleBarWidget;
import com.sankuai.meituan.android.knb.Res;

/**
 * Titans 的配置项
 */

public class WebViewConfig {

    private int backIconRes = Res.drawable.ic_web_back; // 工具条返回图片
    private int shareIconRes = Res.drawable.icon_web_share;
    private int searchIconRes = Res.drawable.ic_web_search;
    private int backTextIconRes = Res.drawable.ic_web_back_text;
    private int closeIconRes = Res.drawable.ic_web_close;
    private int progressBgRes = Res.drawable.webview_progress_bg; // 进度条图片
    /**
     * Unlike its neighbours, this default is an id resource rather than a drawable.
     */
    private int errorItemRes = Res.IdRes.titans_error_item; // 错误布局
    private int searchBoxIconRes = Res.drawable.search_box_icon; // WebView 搜索框图标

    /**
     * parseColor turns these hex strings into opaque ARGB ints once per instance.
     */
    private int hintColor = Color.parseColor("#999999"); // 提示颜色
    private int backgroundColor = Color.parseColor("#f0f0f0"); // 背景色
    /**
     * These colors all default to white and have getters only.
     */
    private int titleTextColor = Color.WHITE;
    private int navColor = Color.WHITE; // 导航栏颜色
    private int iconColor = Color.WHITE; // 图标的颜色
    private int progressColor = Color.WHITE; // 进度条颜色
    private int tintColor = Color.WHITE; // 工具条 tint 颜色
    private int statusColor = Color.WHITE; // 状态颜色
    private int dividerColor = Color.WHITE; // 导航栏分割线颜色
    private int titleShadowRes = Res.drawable.titans_title_shadow; // 导航栏阴影

    private Drawable backDrawable;

    public int getBackIconRes() {
        return backIconRes;
    }

    /**
     * Setters store any int they are given without checking it.
     */
    public void setBackIconRes(int backIconRes) {
        this.backIconRes = backIconRes;
    }

    /**
     * Null until setTitleBarWidget is called; getTitleBarWidget returns it as stored.
     */
    private TitleBarWidget titleBarWidget;

    /**
     * Zero until setTitleBarHeight is called, and no range is enforced.
     */
    private int titleBarHeight;

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    public void setTitleBarWidget(TitleBarWidget widget) {
        titleBarWidget = widget;
    }

    public int getShareIconRes() {
        return shareIconRes;
    }

    public void setShareIconRes(int shareIconRes) {
        this.shareIconRes = shareIconRes;
    }

    public int getSearchIconRes() {
        return searchIconRes;
    }

    public void setSearchIconRes(int searchIconRes) {
        this.searchIconRes = searchIconRes;
    }

    public int getBackTextIconRes() {
        return backTextIconRes;
    }

    public void setBackTextIconRes(int backTextIconRes) {
        this.backTextIconRes = backTextIconRes;
    }

    public int getCloseIconRes() {
        return closeIconRes;
    }

    public void setCloseIconRes(int closeIconRes) {
        this.closeIconRes = closeIconRes;
    }

    public int getProgressBgRes() {
        return progressBgRes;
    }

    public void setProgressBgRes(int progressBgRes) {
        this.progressBgRes = progressBgRes;
    }

    public int getErrorItemRes() {
        return errorItemRes;
    }

    public void setErrorItemRes(int errorItemRes) {
        this.errorItemRes = errorItemRes;
    }

    public int getSearchBoxIconRes() {
        return searchBoxIconRes;
    }

    public void setSearchBoxIconRes(int searchBoxIconRes) {
        this.searchBoxIconRes = searchBoxIconRes;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getNavColor() {
        return navColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    public Drawable getBackDrawable() {
        return backDrawable;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public TitleBarWidget getTitleBarWidget() {
        return titleBarWidget;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getTitleShadowRes() {
        return titleShadowRes;
    }
}
