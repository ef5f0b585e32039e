/*
 * Callback pair notified when something starts and when it stops.
 */
package com.meituan.android.mrn.engine;

public interface StateListener {
    void onStart();
    void onStop();
}
