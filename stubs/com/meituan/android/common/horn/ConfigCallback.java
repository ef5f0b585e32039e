// Stand-in for the remote-config SDK's change callback.
package com.meituan.android.common.horn;

public interface ConfigCallback {
    void onChanged(boolean success, String result);
}
