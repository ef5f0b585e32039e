/*
 * Per-tag "direct" sampling settings that BabelSampler fills from remote config and checks for
 * each log tag.
 */
package com.meituan.android.common.logfilter;

import java.util.ArrayList;
import java.util.List;

class BabelConfig {

    static class DirectConfig {
        boolean toggle;
        int samplerateType;
        boolean userSampleRate;
        int countSampleRate;
        List<String> processBlacklist = new ArrayList<>();
    }

    DirectConfig direct;
}
