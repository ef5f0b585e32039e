/*
 * Returns the RawCall.Factory set on MRNConfig, or RawCallFactoryHolder's default for the context
 * when none was set.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.lib.common.base.net.call.RawCallFactoryHolder;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class RawCallFactoryProvider {

  public static RawCall.Factory getRawCallFactory(Context context){
    if(MRNConfig.getInstance().getRawCallFactory()!=null){
      return MRNConfig.getInstance().getRawCallFactory();
    }else {
      return RawCallFactoryHolder.getDefault(context);
    }
  }
}
