package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {


    private static final String EMPTY = "";

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;

    private State state;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    CaptureActivityHandler(CaptureActivity activity,
                           Collection<BarcodeFormat> decodeFormats,
                           Map<DecodeHintType, ?> baseHints,
                           String characterSet,
                           CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet);
        decodeThread.start();
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 5: // restart preview
                // handler 里面会调用 restart
                restartPreviewAndDecode();
                break;
            case 2: // decode succeeded
                state = State.SUCCESS;
                activity.handleDecode((String) message.obj);
                break;
            case 1: // decode failed
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
                break;
        }
    }

    /**
     * 强制关闭 并且不在做任何事情
     * quitSynchronously
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // 4: quit
        Message quit = Message.obtain(decodeThread.getHandler(), 4);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(2);
        removeMessages(1);
    }

    /**
     * This method restart camera perview
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            // 0: decode
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
            activity.drawViewfinder();
        }
    }

}
