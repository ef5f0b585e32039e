// Stand-in for the code-log library's post result.
package com.dianping.log.util;

public interface LogCallback {
    void onSuccess();

    void onFail();
}
