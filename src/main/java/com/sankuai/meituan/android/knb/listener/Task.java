/*
 * Single no-argument unit of work, run through execute() with no result.
 */
package com.sankuai.meituan.android.knb.listener;

public interface Task {
    void execute();
}
