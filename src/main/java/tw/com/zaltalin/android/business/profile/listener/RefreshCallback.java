/*
 * Declares two no-argument hooks, onRefresh and onRetry, that return nothing.
 */
package tw.com.zaltalin.android.business.profile.listener;

/**
 * 更新頁面數據
 */
public interface RefreshCallback {

    void onRefresh();

    void onRetry();

}
