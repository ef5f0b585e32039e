/*
 * Base type for sources that supply an InfoData through getInfo.
 */
package com.dianping.sysinfo;

import com.dianping.data.model.InfoData;

public abstract class InfoProvider<T> {
    public abstract InfoData getInfo();
}
