/*
 * Predicate over a single String that returns whether it matches.
 */
package com.sankuai.meituan.android.knb.listener;

public interface StringMatcher {
    boolean matches(String value);
}
