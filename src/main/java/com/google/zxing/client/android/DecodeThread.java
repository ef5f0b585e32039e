/*
 * A thread that owns the decode handler and its looper. The constructor builds the decode hints on
 * the calling thread. When no formats are given, the constructor builds them from the
 * DecodeSettings flags. run() creates the DecodeHandler on this thread, and getHandler blocks
 * until that has happened.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Thread that owns the decode handler and its looper.
 *
 */
final class DecodeThread extends Thread {

    private final CaptureActivityInterface activity;
    private final Map<DecodeHintType, Object> hints;

    /**
     * Assigned in run(). Callers read it only through getHandler, which waits on the latch.
     */
    private Handler handler;

    /**
     * Counted down once, after the handler exists, which lets getHandler return it.
     */
    private final CountDownLatch handlerInitLatch;

	/**
	 * @param activity
	 *            Capture Activity
     */
    DecodeThread(CaptureActivityInterface activity,
                 Collection<BarcodeFormat> decodeFormats,
                 Map<DecodeHintType, ?> baseHints,
                 String characterSet) {

        this.activity = activity;
        handlerInitLatch = new CountDownLatch(1);

        // A fresh map, so the caller's base hints are copied in and never changed.
        hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null)
            hints.putAll(baseHints);

        // A null or empty collection falls back to the union of every group whose DecodeSettings
        // flag is set. For example, with only qrCode and oneDProduct set, the result is QR_CODE
        // plus the six retail 1D formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.noneOf(BarcodeFormat.class);

            if (DecodeSettings.oneDProduct) {
                decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            }
            if (DecodeSettings.oneDIndustrial) {
                decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
            }
            if (DecodeSettings.qrCode) {
                decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            }
            if (DecodeSettings.dataMatrix) {
                decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
            }
            if (DecodeSettings.aztec) {
                decodeFormats.addAll(DecodeFormatManager.AZTEC_FORMATS);
            }
            if (DecodeSettings.pdf417) {
                decodeFormats.addAll(DecodeFormatManager.PDF417_FORMATS);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        // The character set hint is added only when one is given. CaptureActivity passes null for
        // the formats, the hints and the character set.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // 将handler加入Hints里面去
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, handler);
    }

    /**
     * Blocking
     */
    Handler getHandler() {
        try {
            // Blocks until run() has created the handler. An interrupt is swallowed, and the field
            // is returned as it stands.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must exist before the handler is constructed, so that the handler binds to
        // this thread.
        Looper.prepare();

        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        // Blocks, handling messages, until DecodeHandler quits the looper on message 4.
        Looper.loop();
    }

}
