/*
 * Declares one native method whose work runs entirely in native code.
 */
package com.meituan.android.common.emulatordetection;

public class EmulatorDetectionJni {
    public static native void startEmulatorDetection();
}
