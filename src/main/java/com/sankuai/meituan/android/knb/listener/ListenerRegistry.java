/*
 * Lets one listener be set, typed by an empty marker interface.
 */
package com.sankuai.meituan.android.knb.listener;

public interface ListenerRegistry {

    interface Listener {
    }

    void setListener(Listener listener);
}
