package com.meituan.android.mrn.config;

import com.meituan.android.mrn.engine.DefaultEnvInfo;

public final class CaptureActivityProvider {

  /**
   * Prefers the AppInfo set on MRNConfig and falls back to the DefaultEnvInfo instance when none
   * was set.
   */
  public static AppInfo getCaptureActivity() {
    if (MRNConfig.getInstance().getCaptureActivity() != null) {
      return MRNConfig.getInstance().getCaptureActivity();
    } else {
      return DefaultEnvInfo.getInstance();
    }
  }
}
