// Stand-in for the AR scanner: after a short look it asks the capture handler for a preview frame
// (code 7), turns that frame into a JPEG and hands it back (code 8); code 4 quits.
package com.google.zxing.client.android.ar;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.client.android.ArSupportCaptureActivity;

import java.io.ByteArrayOutputStream;

public final class ArScanner extends Handler {
    private static final int LOOK = 0;
    private static final long LOOK_MS = 1500;

    private final ArSupportCaptureActivity activity;
    private boolean running;

    public ArScanner(ArSupportCaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    public void start() {
        running = true;
        removeMessages(LOOK);
        sendEmptyMessageDelayed(LOOK, LOOK_MS);
    }

    public void stop() {
        running = false;
        removeMessages(LOOK);
    }

    @Override
    public void handleMessage(Message message) {
        Handler capture = activity.getHandler();
        if (message.what == 4) {
            stop();
        } else if (message.what == LOOK) {
            if (running && capture != null) {
                Message.obtain(capture, 7).sendToTarget();
            }
        } else if (message.what == 7 && running && capture != null) {
            int width = message.arg1;
            int height = message.arg2;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            try {
                new YuvImage((byte[]) message.obj, ImageFormat.NV21, width, height, null)
                        .compressToJpeg(new Rect(0, 0, width, height), 80, jpeg);
            } catch (RuntimeException e) {
                // Not a whole frame: look again.
                sendEmptyMessageDelayed(LOOK, LOOK_MS);
                return;
            }
            capture.obtainMessage(8, width, height, jpeg.toByteArray()).sendToTarget();
        }
    }
}
