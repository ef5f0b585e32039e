/*
 * Keeps one process-wide provider of RawCall.Factory instances: code registers it through the
 * static setter and reads it through the getter.
 */
package com.dianping.titans.shark;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * SharkCallFactoryHolder
 */

public final class CallFactoryHolder {
    /**
     * Null until the setter runs, and each later call replaces it.
     */
    private static RawCallFactoryProvider provider;

    public CallFactoryHolder() {
    }

    public static RawCallFactoryProvider getRawCallFactoryProvider() {
        return provider;
    }

    public static void setRawCallFactoryProvider(RawCallFactoryProvider provider) {
        CallFactoryHolder.provider = provider;
    }

    public interface RawCallFactoryProvider {
        RawCall.Factory createRawCallFactory();
    }
}
