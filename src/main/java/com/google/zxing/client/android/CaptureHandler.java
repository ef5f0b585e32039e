/*
 * Drives the decode loop for ArSupportCaptureActivity, switching between QR decoding on a
 * DecodeThread and an ArScanner. A QR cycle asks CameraManager for one preview frame sent to the
 * decode thread; a failed decode (message 1) asks for another and a success (message 2) hands the
 * text to the activity. In AR mode, message 7 requests a frame for the ArScanner and message 8
 * delivers the captured frame to the activity. The State field lets startPreview run only from
 * SUCCESS, so results and restart set it first.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.ar.ArScanner;

import java.util.Collection;
import java.util.Map;

public final class CaptureHandler extends Handler {

  private static final String TAG = "b";

  private final ArSupportCaptureActivity activity;
  private final DecodeThread decodeThread;
  private ArScanner arHandler;
  private State state;
  private final CameraManager cameraManager;
  private boolean arMode;

  CaptureHandler(ArSupportCaptureActivity activity,
                 Collection<com.google.zxing.BarcodeFormat> decodeFormats,
                 Map<com.google.zxing.DecodeHintType,?> baseHints,
                 String characterSet,
                 CameraManager cameraManager,
                 boolean arMode) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet);
    decodeThread.start();
    // SUCCESS first, so resumeMode's startPreview is allowed to request the first frame.
    state = State.SUCCESS;

    this.cameraManager = cameraManager;
    this.arMode = arMode;

    // Start ourselves capturing previews and decoding.
    cameraManager.startPreview();
    resumeMode();
  }

  private void resumeMode() {
    if (!arMode) {
      startPreview();
      stopArScan();
    } else {
      startArScan();
    }
  }

  /**
   * The state guard keeps a second call, before a result or restart, from queuing another frame
   * request.
   */
  private void startPreview() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
      activity.startViewfinder();
    }
  }

  private void startArScan() {
    if (arHandler == null) {
      arHandler = new ArScanner(activity);
    }
    arHandler.start();
    if (activity instanceof ArSupportCaptureActivity) {
      activity.refreshArView();
    }
  }

  private void stopArScan() {
    if (arHandler != null) {
      arHandler.stop();
    }
  }

  private void requestArPreview() {
    if (arHandler == null) {
      arHandler = new ArScanner(activity);
    }
    state = State.PREVIEW;
    cameraManager.requestPreviewFrame(arHandler, 7);
  }

  /**
   * Marks the handler DONE, stops the preview, sends code 4 to the decode thread and the AR
   * scanner, and drops pending codes 1 and 2 so no late result reaches a paused activity.
   */
  public void quit() {
    state = State.DONE;
    cameraManager.stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), 4);
    quit.sendToTarget();
    try {
      // Wait at most half a second
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      // continue
    }
    if (arHandler != null) {
      Message.obtain(arHandler, 4).sendToTarget();
    }
    // Be absolutely sure we don't send any queued up messages
    removeMessages(2);
    removeMessages(1);
  }

  /**
   * Setting SUCCESS lets startPreview run again when the new mode is QR.
   */
  public void restart(boolean arMode) {
    this.arMode = arMode;
    state = State.SUCCESS;
    resumeMode();
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        // We're decoding as fast as possible, so when one decode fails, start another.
        if (!arMode) {
          state = State.PREVIEW;
          cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
        }
        break;
      case 2:
        // a decoded text result
        state = State.SUCCESS;
        activity.handleResult((String) message.obj);
        break;
      case 5:
        resumeMode();
        break;
      case 7:
        requestArPreview();
        break;
      case 8:
        // a captured frame from the AR scan
        state = State.SUCCESS;
        if (activity instanceof ArSupportCaptureActivity) {
          activity.onPreviewFrame((byte[]) message.obj, message.arg1, message.arg2);
        }
        stopArScan();
        break;
      default:
        break;
    }
  }

  private enum State {
    PREVIEW,
    SUCCESS,
    DONE
  }

}
