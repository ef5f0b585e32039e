// Stand-in for the zxing client's torch mode setting (the zxing Android client is not served).
package com.google.zxing.client.android.camera;

public enum TorchMode {
    OFF,
    ON,
    AUTO
}
