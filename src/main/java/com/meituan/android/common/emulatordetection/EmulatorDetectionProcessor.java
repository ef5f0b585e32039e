/*
 * Keeps one detection result in two static fields. startDetection hands off to the native method,
 * setEmulator stores a flag and an info string, and the getters read them back, returning 0 and
 * null until a value is set.
 */
package com.meituan.android.common.emulatordetection;

public class EmulatorDetectionProcessor {
    private static int isEmulator;
    private static String emulatorInfo;

    public static void startDetection(){
        EmulatorDetectionJni.startEmulatorDetection();
    }

    public static void setEmulator(int isEmulator, String emulatorInfo) {
        EmulatorDetectionProcessor.isEmulator = isEmulator;
        EmulatorDetectionProcessor.emulatorInfo = emulatorInfo;
    }

    public static int getIsEmulator() {
        return isEmulator;
    }

    public static String getEmulatorInfo() {
        return emulatorInfo;
    }
}
