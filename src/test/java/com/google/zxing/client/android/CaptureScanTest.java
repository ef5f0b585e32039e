/*
 * Robolectric tests for the barcode scan pages. The first builds a synthetic NV21 preview frame
 * carrying a QR code and feeds it into CaptureActivity's camera callback. It then waits for
 * decoding to finish the activity with the text in the barcode extra, and finally waits on the
 * reporting thread. The second hands a shop link straight to ZaltalinCaptureActivity.handleDecode
 * and checks that the started intent resolves to PoiDetailActivity.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import tw.com.zaltalin.ipeenapp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tw.com.zaltalin.android.business.poi.PoiDetailActivity;
import tw.com.zaltalin.android.debug.ZaltalinCaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class CaptureScanTest {

    @Test
    public void decodesQrFrameFromCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CaptureActivity> page = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = page.get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        activity.surfaceCreated(preview.getHolder());

        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // an NV21 frame: white, with a QR code in the middle of the luminance plane
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte becomes 0xff, so the luminance plane is white. The chroma bytes after it are
        // filled too, but the code is drawn only on the luminance plane.
        Arrays.fill(frame, (byte) 0xff);
        // The code is half the shorter side. For example, 640x480 gives a 240-pixel code placed at
        // left 200 and top 120.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode("zaltalin://www.zaltalin.com/poi?id=7", BarcodeFormat.QR_CODE, side, side);
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // The luminance plane is row-major with width bytes per row, so pixel (left+x,
                    // top+y) sits at (top+y)*width+left+x, and dark modules become 0.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);

        // Runs up to 3000 rounds of 10 ms, about 30 s, draining the main looper each round so that
        // results posted to the main thread get delivered.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("zaltalin://www.zaltalin.com/poi?id=7", shadowOf(activity).getResultIntent().getStringExtra("barcode"));
        // Closing the page stops the thread that reports the decoded frame; once it ends, its report
        // can't reach the log of a later test's application.
        page.pause().stop().destroy();
        // Joins each thread named Report Image for up to 30 s; if no such thread is running, the
        // loop does nothing.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Report Image")) {
                thread.join(30000);
            }
        }
    }

    @Test
    public void scannedShopLinkOpensTheShop() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ZaltalinCaptureActivity> page = Robolectric.buildActivity(ZaltalinCaptureActivity.class).setup();
        // Calls the decode handler directly, so no camera or frame is involved.
        page.get().handleDecode("zaltalin://www.zaltalin.com/poi/detail?poiid=1");
        // the scanner's intent carries the BROWSABLE category: the shop page's route takes it
        Intent link = shadowOf(page.get()).getNextStartedActivity();
        // Resolving through the package manager checks the manifest routing for the intent, not
        // just the class it names.
        assertEquals(PoiDetailActivity.class.getName(),
                page.get().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        page.pause().stop().destroy();
    }
}
