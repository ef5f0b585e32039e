/*
 * Static metric entry points for instance and engine timing, bundle loads, and named times,
 * values, scores and flags. Every method body is empty, so calls such as reportEngineFlag and
 * reportNamedValue from JsExceptionReporter record nothing, read no arguments and return at once.
 */
package com.meituan.android.mrn.monitor;

import com.meituan.android.mrn.engine.MRNInstance;

/**
 * No state is held; callers use these static methods directly with no instance or setup, and any
 * call order is accepted.
 */
public class MetricReporter {

    public static void reportTime(long time) {
        //noop
    }

    public static void reportBundleLoad(MRNInstance instance) {
        //noop

    }

    public static void reportEngineTime(MRNInstance instance, long time) {
        //noop
    }

    public static void reportEngineFlag(MRNInstance instance, boolean flag) {
        //noop

    }

    public static void reportNamedTime(String stub, long time) {
        //noop

    }

    public static void reportNamedValue(String src, String time) {
        //noop

    }

    public static void reportNamedTimeWithKey(String category, String name, long time) {
        //noop
    }

    public static void reportNamedScore(String category, String name, String stub, float score) {
        //noop

    }

    public static void reportNamedFlag(String category, String key, boolean value) {
        //noop
    }

    public static void reportFlag(String key, boolean value) {
        //noop
    }

    public static void endEngineLoad(MRNInstance instance) {
        //noop
    }


    public static void endNamedTime(String category, long time) {
        //noop
    }

    public static void endNamedValue(String category, String time) {
        //noop
    }

    public static void endNamedTimeWithKey(String category, String name, long time) {
        //noop
    }

    public static void endNamedScore(String category, String name, String stub, float score) {
        //noop
    }

    public static void endNamedFlag(String category, String key, boolean value) {
        //noop
    }

    public static void recordNamedTime(String category, String key, long measure) {
        //noop
    }

    public static void recordNamedFlag(String category, String key, boolean value) {
        //noop
    }
}
