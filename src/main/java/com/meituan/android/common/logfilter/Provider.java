/*
 * Single-method source of a string value, supplied by whatever implements it.
 */
package com.meituan.android.common.logfilter;

public interface Provider {
    String getValue();
}
