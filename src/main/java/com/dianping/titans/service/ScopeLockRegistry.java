/*
 * Keeps per-key reader counts and exclusive marks under one global lock: markInUse registers or
 * releases a reader and is refused while the key is marked, and tryMarkExclusive succeeds only
 * with no readers.
 */
package com.dianping.titans.service;

import com.sankuai.meituan.android.knb.KnbManager;

import java.util.HashMap;

final class ScopeLockRegistry {

  private static final Object lock = new Object();

  private static final HashMap<String, Integer> readCounts = new HashMap<>();
  private static final HashMap<String, Boolean> exclusiveFlags = new HashMap<>();

  static boolean markInUse(String key, boolean acquire) {
    synchronized (lock) {
      if (exclusiveFlags.containsKey(key)) {
        return false;
      }

      Integer c = readCounts.get(key);
      if (c == null) {
        c = 0;
      }
      if (acquire) {
        readCounts.put(key, c + 1);
      } else {
        c = c - 1;
        // A release without a matching acquire throws in debug builds and clamps to 0 otherwise.
        if (c < 0) {
          if (KnbManager.isDebug()) {
            throw new RuntimeException("incorrectly read state: " + key);
          }
          c = 0;
        }
        if (c == 0) {
          readCounts.remove(key);
        } else {
          readCounts.put(key, c);
        }
      }
      return true;
    }
  }

  /**
   * exp is the expected current mark: saveStream and purgeScope acquire with (false, true) and
   * release with (true, false); a mismatch returns false without changing anything.
   */
  static boolean tryMarkExclusive(String key, boolean exp, boolean acquire) {
    synchronized (lock) {
      Integer c = readCounts.get(key);
      if (c != null && c > 0) {
        return false;
      }
      boolean result = exclusiveFlags.containsKey(key);
      if (result != exp) {
        return false;
      }
      if (acquire) {
        exclusiveFlags.put(key, null);
      } else {
        exclusiveFlags.remove(key);
      }
      return true;
    }
  }
}
