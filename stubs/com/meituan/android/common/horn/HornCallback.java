// Stand-in for the remote-config SDK's callback.
package com.meituan.android.common.horn;

public interface HornCallback {
    void onResult(boolean enabled, String result);
}
