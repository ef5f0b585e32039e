package com.google.zxing.client.android;

import android.os.Handler;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * What the decoding side needs from the capture screen.
 */
public interface CaptureActivityInterface {

	public String getSourceTag();

	public String getCharacterSet();

	public Handler getHandler();

	public CameraManager getCameraManager();

	public void pauseScanning();

	public void resumeScanning();
}
