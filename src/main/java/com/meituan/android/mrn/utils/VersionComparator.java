/*
 * Compares two version strings by splitting them on dots and comparing the parts as integers,
 * returning 1, -1 or 0.
 */
package com.meituan.android.mrn.utils;

import android.text.TextUtils;

public class VersionComparator {
  /**
   * 比较两个版本号的大小
   *
   * @param version1 版本号1
   * @param version2 版本号2
   * @return 1：version1 > version2，-1：version1 < version2，0：version1 == version2
   */
  public static int compareVersions(String version1, String version2) {
    // Empty or null sorts lowest: two empty values are equal, and an empty value is less than any
    // non-empty one.
    if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
      return 0;
    }
    if (TextUtils.isEmpty(version1)) {
      return -1;
    }
    if (TextUtils.isEmpty(version2)) {
      return 1;
    }
    if (version1.startsWith("") || version1.startsWith("")) {
      version1 = version1.substring(1);
    }
    if (version2.startsWith("") || version2.startsWith("")) {
      version2 = version2.substring(1);
    }

    try {
      String[] v1 = version1.split("\\.");
      String[] v2 = version2.split("\\.");

      int count = Math.min(v1.length, v2.length);
      for (int i = 0; i < count; i++) {
        int vv1 = Integer.parseInt(v1[i]);
        int vv2 = Integer.parseInt(v2[i]);
        // Parts compare as numbers, so a part of 10 beats a part of 9, unlike string order. The
        // first unequal pair decides the result.
        int diff = vv1 - vv2;
        if (diff == 0) {
          continue;
        }
        return diff > 0 ? 1 : -1;
      }

      // 保证版本号为 1.1.0 的版本和版本号为 1.1 的相同
      for (int i = count; i < v1.length; i++) {
        // Any nonzero extra part makes that side larger, and trailing zeros are passed over. The
        // next loop does the same for version2, returning -1.
        if (Integer.parseInt(v1[i]) > 0) {
          return 1;
        }
      }
      for (int i = count; i < v2.length; i++) {
        if (Integer.parseInt(v2[i]) > 0) {
          return -1;
        }
      }
    } catch (Exception e) {
      // A part that is not an integer ends up here, and the comparison then reports 0, meaning
      // equal.
      MRNLog.error("comparison error: %s", e.getMessage());
    }

    return 0;
  }
}
