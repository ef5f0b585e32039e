/*
 * Runtime settings for the web container: the feature is on only in debug mode, and the timeout is
 * fixed at 25000.
 */
package tw.com.zaltalin.android.container.web;

import com.sankuai.meituan.android.knb.KnbManager;

import tw.com.zaltalin.android.base.AppInfo;

public final class WebPerformanceConfig implements KnbManager.RuntimeConfig {
    @Override
    public boolean isEnabled() {
        return AppInfo.INSTANCE.isDebugMode();
    }

    @Override
    public int getTimeout() {
        return 25000;
    }
}
