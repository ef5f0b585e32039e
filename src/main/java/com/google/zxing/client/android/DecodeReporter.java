/*
 * Samples camera frames from a scan and sends them to a debug log as compressed Base64 JPEG
 * images, doing the image work on a background thread. The scanning side calls setFrameData with a
 * frame, may call setFrameCount, then calls finishFrame with the decode outcome. finishFrame
 * decides whether to post a message and then clears the stored frame. ReportHandler runs on the
 * reporter's own HandlerThread, reads the width, height and outcome back from the message bundle,
 * compresses the frame and logs it, so the caller's thread never does the conversion.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.meituan.android.common.logfilter.FlyGate;
import com.meituan.android.common.kitefly.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class DecodeReporter {
    private HandlerThread reportThread = new HandlerThread("Report Image");
    private Handler reportHandler;
    private byte[] frameData;
    private int frameWidth;
    private int frameHeight;
    /**
     * Frames counted for the current frame data. It is set by setFrameCount and zeroed by both
     * setFrameData and finishFrame, so a failure report needs setFrameCount(2 or more) between
     * those calls.
     */
    private int frameCount;
    /**
     * Failure reports sent so far. It is never reset, so one reporter sends at most two failure
     * reports in its lifetime.
     */
    private int retryCount;
    /**
     * Time of the last failure report. It starts at 0, so the first 4000 ms check passes, and
     * success reports do not update it.
     */
    private long lastReportTime;
    private boolean reporting = false;

    private void resetFrameCount() {
        this.frameCount = 0;
    }

    /**
     * Posts what=0 with the frame array as obj, and its size and outcome in a bundle under the
     * keys handleMessage reads. The array goes by reference, so later writes into it can show up
     * in the reported image.
     */
    private void sendReport(boolean success) {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = this.frameData;
        Bundle bundle = new Bundle();
        bundle.putInt("dataWidth", this.frameWidth);
        bundle.putInt("dataHeight", this.frameHeight);
        bundle.putBoolean("isSuccess", success);
        msg.setData(bundle);
        this.reportHandler.sendMessage(msg);
    }

    DecodeReporter(Context context, String sessionTag, String extraTag) {
        // The thread must be started first, because getLooper returns null for a thread that has
        // not started and blocks until a started thread's looper is ready.
        this.reportThread.start();
        this.reportHandler = new DecodeReporter.ReportHandler(this.reportThread.getLooper(), context, sessionTag, extraTag);
    }

    void stopThread() {
        // quit drops messages still queued, so frames posted but not yet handled are never
        // reported.
        this.reportThread.quit();
        Looper.myLooper().quit();
    }

    /**
     * A decoded frame is always reported. A failed one is reported only if more than 4000 ms have
     * passed since the last failure report, at least 2 frames were counted, and fewer than 2
     * failure reports were sent. For example, failures at 5000 ms (sent), 7000 ms (a 2000 ms gap,
     * skipped) and 9500 ms (sent) use up both slots, and no later failure is sent.
     */
    void finishFrame(boolean decoded) {
        if (decoded) {
            this.sendReport(true);
        } else if (System.currentTimeMillis() - this.lastReportTime > 4000L && this.frameCount >= 2 && this.retryCount < 2) {
            this.sendReport(false);
            ++this.retryCount;
            this.lastReportTime = System.currentTimeMillis();
        }

        // The frame is cleared whatever the outcome. If finishFrame runs again without a new
        // setFrameData, any message it posts carries width 0, which handleMessage drops.
        this.frameData = null;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.resetFrameCount();
    }

    void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * Storing a new frame zeroes the count, so setFrameCount must come after this call for the
     * count to matter.
     */
    void setFrameData(byte[] data, int width, int height) {
        this.frameData = data;
        this.frameWidth = width;
        this.frameHeight = height;
        this.resetFrameCount();
    }

    private static class ReportHandler extends Handler {
        private static final String TAG = "o$a";
        private long startTime = System.currentTimeMillis();
        private String sessionTag;
        private String extraTag;
        private Context context;

        ReportHandler(Looper looper, Context context, String sessionTag, String extraTag) {
            super(looper);
            this.context = context;
            this.sessionTag = sessionTag;
            this.extraTag = extraTag;
            if (this.extraTag == null) {
                this.extraTag = "";
            }

        }

        /**
         * Logs the Base64 image under the tag qrcodeimg with decodeSuccess set to "1" or "0". The
         * timestamp is this handler's creation time, so every report from one reporter carries the
         * same one.
         */
        private void reportImage(String imageBase64, boolean success) {
            Map<String,Object> details = new HashMap<>();
            details.put("decodeSuccess", success ? "1" : "0");
            FlyGate.logDebug((new Log.Builder(imageBase64)).tag("qrcodeimg").details(details).timestamp(this.startTime).build());
        }

        // Shrinks the frame to a low-quality, half-size JPEG before reporting it
        private void compressAndReport(byte[] data, int width, int height, boolean success) {
            // Builds an ARGB bitmap from the converted pixels using a row stride equal to width,
            // so data must hold a full frame of width by height.
            Bitmap bitmap = Bitmap.createBitmap(YuvConverter.yuvToRgb(data, width, height), 0, width, width, height, Config.ARGB_8888);
            ByteArrayOutputStream firstStream = new ByteArrayOutputStream(data.length);
            BufferedOutputStream firstBuffered = new BufferedOutputStream(firstStream);

            byte[] firstJpeg;
            try {
                bitmap.compress(CompressFormat.JPEG, 10, firstBuffered);
                firstJpeg = firstStream.toByteArray();
            } finally {
                try {
                    firstStream.close();
                    firstBuffered.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            if (firstJpeg != null) {
                Options options = new Options();
                // inSampleSize 2 halves each side when decoding; for example, 640x480 becomes
                // 320x240, a quarter of the pixels.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeByteArray(firstJpeg, 0, firstJpeg.length, options);
                ByteArrayOutputStream secondStream = new ByteArrayOutputStream(data.length);
                BufferedOutputStream secondBuffered = new BufferedOutputStream(secondStream);

                byte[] secondJpeg;
                try {
                    // The smaller bitmap is re-encoded at full quality, so the loss comes from the
                    // quality-10 pass and the downsampling.
                    bitmap.compress(CompressFormat.JPEG, 100, secondBuffered);
                    secondJpeg = secondStream.toByteArray();
                } finally {
                    try {
                        secondStream.close();
                        secondBuffered.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                if (secondJpeg != null) {
                    // Base64.DEFAULT inserts line breaks into the encoded text.
                    String imageBase64 = Base64.encodeToString(secondJpeg, Base64.DEFAULT);
                    this.reportImage(imageBase64, success);
                }
            }
        }

        /**
         * Only what=0 is acted on. A missing bundle, or a non-positive width or height (as after
         * finishFrame without setFrameData), skips the report.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle data = msg.getData();
                    if (data == null) {
                        return;
                    }

                    int width = data.getInt("dataWidth");
                    int height = data.getInt("dataHeight");
                    boolean success = data.getBoolean("isSuccess");
                    if (width > 0 && height > 0) {
                        this.compressAndReport((byte[])msg.obj, width, height, success);
                    }
                default:
            }
        }
    }
}
