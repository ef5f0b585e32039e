// Stand-in for the statistics SDK's environment base class.
package com.meituan.android.common.statistics.Interface;

public abstract class AbsEnvironment implements IEnvironment {
    /** The app version reported; null falls back to the package's version name. */
    public String getAPP() {
        return null;
    }
}
