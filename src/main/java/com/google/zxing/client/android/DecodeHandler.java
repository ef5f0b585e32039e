/*
 * Runs on the decode thread's looper. A message 0 carries a camera frame, which is cropped to a
 * luminance source and passed to the native MTBar reader. The text, or a failure, is then posted
 * back to the capture handler as message 2 or 1. The points the reader locates give a size score,
 * and five small scores in a row trigger a camera zoom. Message 4 stops the looper and the
 * reporter thread.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;

import java.util.Map;

import net.sourceforge.zbar.JniUtil;

/**
 * MULTI THREAD
 * LOOPER
 */
final class DecodeHandler extends Handler {

    private static final String TAG = "";

    private ResultViewfinder resultViewfinder;

    private DecodeReporter beepManager;

    /**
     * Counters that persist across frames. zoom_frame_count_low counts consecutive frames scoring
     * below 0.4, and zoom_frame_count_high counts consecutive frames scoring between 0.5 and 1.0.
     */
    private int zoom_frame_count = 0;
    private int zoom_frame_count_low = 0;
    private int zoom_frame_count_high = 0;
    /**
     * Set to false by the quit message, so frames still queued after quit are dropped.
     */
    private boolean running = true;

    private final MultiFormatReader multiFormatReader;

    private final CaptureActivityInterface activity;

    DecodeHandler(CaptureActivityInterface activity,
                  Map<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
        // 扫描的焦点区域
        Rect rectInPreview = this.activity.getCameraManager().getFramingRectInPreview();
        resultViewfinder = new ResultViewfinder(rectInPreview.width(), rectInPreview.height());

        // The reporter is built only when the activity is an Android Context; otherwise every
        // beepManager call below is skipped.
        if (activity instanceof Context) {
            beepManager = new DecodeReporter(((Context) activity).getApplicationContext(), activity.getSourceTag(), activity.getCharacterSet());
        }
    }

    /**
     * Sends the decoded text to the capture handler, or a failure when it is null.
     */
    private void sendResult(String s) {
        Handler handler = activity.getHandler();
        if (s != null) {
            long end = System.currentTimeMillis();
            // A null capture handler means the activity has already quit the handler, so the
            // result is dropped.
            if (handler == null) {
                return;
            }
            // Scanning, paused at the start of decodeFrame, is resumed before a success is
            // reported.
            activity.resumeScanning();
            // 2: decode succeeded
            Message message = Message.obtain(handler, 2, s);
            message.sendToTarget();
        } else {
            if (handler == null) {
                return;
            }
            // 1: decode failed
            Message message = Message.obtain(handler, 1);
            message.sendToTarget();
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        String res = null;
        // A null frame is reported as a failure, which makes the capture handler request the next
        // frame.
        activity.pauseScanning();
        if (data == null) {
            sendResult(null);
            return;
        }
        LuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
        if (source == null) {
            // With no luminance source, the method returns without sending any result message.
            return;
        }
        byte[] data_new = source.getMatrix();
        int width_new = source.getWidth();
        int height_new = source.getHeight();

        if (beepManager != null)
            beepManager.setFrameData(data_new, width_new, height_new);

        JniUtil util = new JniUtil();
        int count_max = 300; //最大接收检测条码个数
        int[] location = new int[count_max];
        // MTBar returns the decoded text, or null, and fills location with a count in location[0]
        // followed by x,y pairs, as calculateZoomScore reads them.
        res = util.MTBar(width_new, height_new, data_new, location);
        float zoom = 1.0f;
        if (location[0] < location.length) {
            zoom = calculateZoomScore(location, source);
        }
        // The zoom stays at 1.0 unless the count in location[0] is below 300. A score of 1.0
        // resets the low counter in adjustZoom.
        adjustZoom(zoom);
        zoom_frame_count++;
        sendResult(res);

        if (beepManager != null) {
            beepManager.setFrameCount(location[0]);
            beepManager.finishFrame(res != null);
        }
    }

    //根据扫描到的点得出原图像大概要缩放的倍数
    public float calculateZoomScore(int[] location, LuminanceSource source) {
        // The score is the larger share of frame width or height covered by the located points.
        // For example, x from 100 to 260 in a 640 px frame gives 0.25. Fewer than three points
        // leave the extremes at their start values, so the score is 1.0.
        Log.d(TAG, "location[0]=" + location[0]);
        int max_x = 0;
        int min_x = source.getWidth();
        int max_y = 0;
        int min_y = source.getHeight();
        for (int i = 0; i < location[0]; i++) {
            if (location[0] < 3)
                break;
            if (location[2 * i + 1] > max_x) max_x = location[2 * i + 1];
            if (location[2 * i + 1] < min_x) min_x = location[2 * i + 1];
            if (location[2 * i + 2] > max_y) max_y = location[2 * i + 2];
            if (location[2 * i + 2] < min_y) min_y = location[2 * i + 2];
        }
        float percent_x = (float) Math.abs(max_x - min_x) / source.getWidth();
        float percent_y = (float) Math.abs(max_y - min_y) / source.getHeight();
        if (percent_x > percent_y) return percent_x;
        else return percent_y;
    }


    public void adjustZoom(float zoom) {
        if (zoom < 0.4) {
            zoom_frame_count_low++;
        } else {
            zoom_frame_count_low = 0;
        }
        Log.d(TAG, "zoom_count=" + zoom_frame_count_low);
        // After five consecutive scores below 0.4, the counter resets and the zoom is set to
        // (int)(50 / score). For example, a score of 0.25 sets zoom 200. Errors from setZoom are
        // ignored.
        if (zoom_frame_count_low == 5) {
            zoom_frame_count_low = 0;
            float aim_zoom = 50;
            int zoom_int = (int) (aim_zoom / zoom);
            try {
                activity.getCameraManager().setZoom(zoom_int);
            }catch (Exception e){
            }
        }

        if (zoom > 0.5 && zoom < 1.0) {
            zoom_frame_count_high++;
        } else {
            zoom_frame_count_high = 0;
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Ignore everything once quit has been received
        if (!running)
            return;
        switch (message.what) {
            case 0: // decode
                // arg1 and arg2 carry the frame width and height.
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 4: // quit
                // Clearing running before the looper quits makes this handler ignore any message
                // handled after this point.
                running = false;
                Looper.myLooper().quit();
                if (beepManager != null) {
                    beepManager.stopThread();
                }
                break;
        }
    }


}
