/*
 * Contract for supplying the list of React packages to register.
 */
package com.meituan.android.mrn;

import com.facebook.react.ReactPackage;

import java.util.List;

public interface PackageProvider {

  /**
   * 返回package列表
   *
   * @return package
   */
  List<ReactPackage> getPackages();
}
