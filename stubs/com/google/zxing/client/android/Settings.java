// Stand-in for the zxing client's scan settings (the zxing Android client is not served).
package com.google.zxing.client.android;

import com.google.zxing.client.android.camera.TorchMode;

final class Settings {
    static TorchMode torchMode = TorchMode.OFF;
}
