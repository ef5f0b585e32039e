/*
 * Master switch and tag blacklist that PickFilter checks for warn logs.
 */
package com.meituan.android.common.logfilter;

import java.util.ArrayList;
import java.util.List;

class PickConfig {
    boolean enabled;
    List<String> blacklist = new ArrayList<>();
}
