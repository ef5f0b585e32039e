/*
 * Maps one String to another through a single method.
 */
package com.sankuai.meituan.android.knb.listener;

public interface StringTransformer {
    String transform(String value);
}
