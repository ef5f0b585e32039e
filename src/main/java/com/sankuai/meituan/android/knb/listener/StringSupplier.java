/*
 * Supplies one String on demand and takes no arguments.
 */
package com.sankuai.meituan.android.knb.listener;

public interface StringSupplier {
    String get();
}
