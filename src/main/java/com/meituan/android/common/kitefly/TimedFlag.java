/*
 * Plain holder pairing an enabled flag with a timestamp value.
 */
package com.meituan.android.common.kitefly;

class TimedFlag {
  boolean enabled;
  long timestamp;
}
