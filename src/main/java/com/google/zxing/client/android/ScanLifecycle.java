/*
 * Declares stop, reset, pause and resume controls for a scanning component.
 */
package com.google.zxing.client.android;

public interface ScanLifecycle {

    void stop();

    void reset();

    void pause();

    void resume();

}
