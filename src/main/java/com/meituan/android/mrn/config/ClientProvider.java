/*
 * Returns the CityControl set on MRNConfig, or CityControlHolder's default for the given context
 * when none was set.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.lib.common.base.city.CityControl;
import com.meituan.lib.common.base.city.CityControlHolder;

public class ClientProvider {
  public static CityControl getClient(Context context){
    if (MRNConfig.getInstance().getClient() != null) {
      return MRNConfig.getInstance().getClient();
    } else {
      return CityControlHolder.getDefault(context);
    }
  }
}
