/*
 * Robolectric test for ArSupportCaptureActivity opened from a scan deep link with display=ar. With
 * camera permission granted and a back camera registered, the test creates the preview surface and
 * checks that the AR overlay is visible. It then advances the main looper by two seconds, feeds
 * one blank preview frame into the camera callback, and expects the uploading view to replace the
 * AR view.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import tw.com.zaltalin.ipeenapp.R;
import com.google.zxing.client.android.camera.CameraManager;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ArCaptureScanTest {

    @Test
    public void arScanCapturesOneFrameAndUploadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the device's back camera, which the page asks for its orientation
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/scan?display=ar&id=9&title=AR"));
        ActivityController<ArSupportCaptureActivity> page = Robolectric.buildActivity(ArSupportCaptureActivity.class, intent).setup();
        ArSupportCaptureActivity activity = page.get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        // The surface callback is invoked by hand because no real display surface exists under
        // Robolectric; the camera is read from the manager after this call.
        activity.surfaceCreated(preview.getHolder());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ar_view).getVisibility());

        // The AR scan looks for a moment, then asks the camera for one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The camera manager keeps its Camera in a private field, so reflection reads that field
        // to reach the shadow camera.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is width*height*3/2 bytes, the NV21 size; for example, 640x480 gives 460800
        // bytes. It is left all zero because only the capture and upload step is checked, not any
        // decoding.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ar_uploading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ar_view).getVisibility());
        // Ends the activity's lifecycle so it does not linger into later tests.
        page.pause().stop().destroy();
    }
}
