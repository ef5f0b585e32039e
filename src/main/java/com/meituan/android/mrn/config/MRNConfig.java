/*
 * Singleton holder for optional overrides (the capture AppInfo, a raw call factory and a
 * CityControl client) plus a lazily created converter factory. The static providers read these
 * getters and fall back to library defaults when a value is null. Any setter must therefore run
 * before the first lookup it should affect.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.utils.RetrofitConverterHolder;
import com.meituan.lib.common.base.city.CityControl;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * 配置类，通过{@link #getInstance()}获取实例
 *
 */
public final class MRNConfig {
  /**
   * Being volatile lets the double-checked creation in getInstance publish a fully built object.
   */
  private volatile static MRNConfig instance;

  private AppInfo captureActivity;
  private RawCall.Factory rawCallFactory;
  private CityControl client;

  private Converter.Factory converterFactory;

  private MRNConfig() {
  }

  public static final MRNConfig getInstance() {
    if (instance == null) {
      synchronized (MRNConfig.class) {
        if (instance == null) {
          instance = new MRNConfig();
        }
      }
    }
    return instance;
  }


  /**
   * 设置client
   *
   * @param ctrl client
   */
  public void setClient(CityControl ctrl){
    this.client = ctrl;
  }

  public void setCaptureActivity(AppInfo captureActivity) {
    this.captureActivity = captureActivity;
  }

  /**
   * 设置RawCall.Factory，如果不设置，框架会使用默认的raw call
   *
   * @param rawCallFactory raw call的工厂类
   */
  public void setRawCallFactory(RawCall.Factory rawCallFactory) {
    this.rawCallFactory = rawCallFactory;
  }

  public AppInfo getCaptureActivity() {
    return captureActivity;
  }

  public RawCall.Factory getRawCallFactory() {
    return rawCallFactory;
  }

  public Converter.Factory getConverterFactory() {
    // Filled from RetrofitConverterHolder on the first call and reused afterwards; no setter
    // exists for it.
    if (converterFactory == null) {
      converterFactory = RetrofitConverterHolder.getConverterFactory();
    }
    return converterFactory;
  }

  public CityControl getClient(){
    return client;
  }
}
