// Stand-in for the zxing client's decode format settings (the zxing Android client is not served).
package com.google.zxing.client.android;

final class DecodeSettings {
    static boolean oneDProduct = true;
    static boolean oneDIndustrial = true;
    static boolean qrCode = true;
    static boolean dataMatrix = true;
    static boolean aztec = false;
    static boolean pdf417 = false;
}
