/*
 * Lazy singleton whose createInfo returns null for any context, so callers must handle a missing
 * EnvInfo.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;

public class EngineFactory {

    private static EngineFactory instance;

    private EngineFactory() {
    }


    public static synchronized EngineFactory getInstance(){
        if(instance == null) {
            instance = new EngineFactory();
        }
        return instance;
    }

    public com.dianping.core.env.EnvInfo createInfo(Context context){
        return null;

    }
}
