/*
 * Shows a camera preview with a viewfinder and hands the first decoded barcode text back to the
 * caller as a RESULT_OK intent with the extra "barcode", then finishes. onResume builds a fresh
 * CameraManager and either opens the camera at once, if the surface still exists, or waits for
 * surfaceCreated. initCamera checks the camera permission, opens the driver and creates a
 * CaptureActivityHandler, which starts the decode thread. Decode results come back through
 * handleDecode on the main thread. onPause stops the handler and closes the driver. The permission
 * flags survive recreation through the saved instance state.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.app.ActivityCompat;

import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.android.camera.CameraManager;

import tw.com.zaltalin.ipeenapp.R;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.EnumSet;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback,
        SurfaceHolder.Callback, CaptureActivityInterface {

    private static final String EMPTY = "";

    private static final Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES =
            EnumSet.of(ResultMetadataType.ISSUE_NUMBER,
                    ResultMetadataType.SUGGESTED_PRICE,
                    ResultMetadataType.ERROR_CORRECTION_LEVEL,
                    ResultMetadataType.POSSIBLE_COUNTRY);

    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Started with each new CameraManager in onResume and stopped in onPause.
     */
    private OrientationListener inactivityTimer;
    /**
     * Every use null-checks this field, so while it is null the pause, resume, stop and reset
     * calls do nothing.
     */
    private ScanLifecycle lastResult;
    /**
     * Created only by initCamera and only when null; onResume and onPause set it back to null so
     * each resume gets a new decode thread.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private TextView statusView;
    private ImageView backButton;
    private ImageView flashButton;
    private AmbientLightManager ambientLightManager;
    private CameraManager cameraManager;

    /**
     * isResumed lets a permission grant open the camera only while the activity is in the
     * foreground; isRequestingPermission blocks a second request while one is pending;
     * isShowRationale holds the rationale state from just before the request.
     */
    private boolean isResumed, isRequestingPermission, isShowRationale;

    /**
     * Handed to the decoder side through getSourceTag and getCharacterSet, and from there to
     * DecodeReporter.
     */
    private String sourceTag;
    private String characterSet;

    /**
     * 初始化 camera
     *
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null)
            throw new IllegalStateException("No SurfaceHolder provided");
        // A camera that is already open only gets its status text repositioned, so a second
        // surface callback never opens the driver twice or builds a second handler.
        if (cameraManager.isOpen()) {
            positionStatusView();
            return;
        }
        // When this returns false a request is already in progress, and the camera is opened later
        // from onRequestPermissionsResult.
        if (!checkCameraPermission())
            return;
        try {
            // The handler must be built after openDriver, because its constructor starts the
            // preview and the decode handler reads the framing rectangle from the open camera.
            cameraManager.openDriver(surfaceHolder);
            // 创建一个handler 的东西出来
            if (handler == null)
                handler = new CaptureActivityHandler(this, null, null, null,
                        cameraManager);
            positionStatusView();
        } catch (IOException | RuntimeException after) {
            // If opening fails, no handler is created and onCameraError, which is empty here, is
            // the only reaction.
            onCameraError();
        }
    }

    private boolean checkCameraPermission() {
        // A pending request counts as not granted, so no second system dialog is started. Request
        // code 1 is the code that onRequestPermissionsResult accepts.
        if (isRequestingPermission)
            return false;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            isRequestingPermission = true;
            // Recorded before the request so that, after a denial, the result callback can compare
            // it with the state after the request.
            isShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 1);
            return false;
        }
        return true;
    }

    private void showViewfinder() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    /**
     * Aligns the status view to the scan way's area
     *
     */
    private void positionStatusView() {
        Rect rect = cameraManager.getFramingRect();
        // With no framing rectangle yet, the status text stays hidden (it is set to GONE in
        // onCreate).
        if (rect == null)
            return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) statusView
                .getLayoutParams();
        // Places the tip 22 dp below the scan box. For example, rect.bottom 800 at density 2.0
        // gives a top margin of 844 px.
        lp.topMargin = rect.bottom + dpToPixels(22);
        statusView.setLayoutParams(lp);
        statusView.setVisibility(View.VISIBLE);
    }

    public int dpToPixels(int size) {
        // The result is truncated toward zero. For example, 22 dp at density 1.5 gives 33 px, and
        // at 1.3 gives 28 px (28.6 truncated).
        return (int) (size * getResources().getDisplayMetrics().density);
    }

    @Override
    public String getSourceTag() {
        return sourceTag;
    }

    public void restartPreviewAfterDelay(long delayMs) {
        // Message 5 makes the capture handler request a new frame, but only if its state is
        // SUCCESS. The viewfinder is shown even when there is no handler.
        if (handler != null)
            // 5: restart preview
            handler.sendEmptyMessageDelayed(5, delayMs);
        showViewfinder();
    }

    /**
     * Called on the main thread when the capture handler receives message 2. Stopping the light
     * sensor and recycling the viewfinder come first. An exception from onResultDecoded is
     * swallowed, so the activity then stays open.
     */
    public void handleDecode(String source) {
        ambientLightManager.stop();
        viewfinderView.recycle();
        try {
            onResultDecoded(source);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public String getCharacterSet() {
        return characterSet;
    }

    /**
     * Hook for subclasses. It is called when openDriver throws an IOException or RuntimeException.
     */
    protected void onCameraError() {
    }

    protected void onResultDecoded(String text) throws URISyntaxException {
        // The caller reads the decoded text from the "barcode" extra of the result intent.
        setResult(RESULT_OK, new Intent().putExtra("barcode", text));
        finish();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public synchronized void pauseScanning() {
        // The decode thread calls this at the start of every frame, and resumeScanning after a
        // successful decode. Both methods synchronize on the activity, so the two threads never
        // run them at the same time.
        if (lastResult == null) {
            return;
        }
        ScanLifecycle current = lastResult;
        current.pause();
    }

    @Override
    public synchronized void resumeScanning() {
        if (lastResult == null) {
            return;
        }
        ScanLifecycle current = lastResult;
        current.resume();
    }

    public void drawViewfinder() {
        // Called by the capture handler each time it asks the camera for a new frame.
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (lastResult != null) {
            ScanLifecycle lastResultViewable = lastResult;
            lastResultViewable.stop();
        }
        Window window = getWindow();
        // Keeps the display awake for as long as the scanner window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.capture);

        // The surface does not exist until surfaceCreated, so onResume at first only installs the
        // callback.
        hasSurface = false;

        ambientLightManager = new AmbientLightManager(this);

        inactivityTimer = new OrientationListener(this);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        backButton = (ImageView) findViewById(R.id.iv_back);

        flashButton = (ImageView) findViewById(R.id.iv_flashlight);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving through the back button sets no result, so the caller gets the
                // activity's default canceled result.
                if (lastResult != null) {
                    ScanLifecycle lastResultViewable = lastResult;
                    lastResultViewable.reset();
                }
                finish();
            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    boolean torch = false;
                    if (cameraManager != null) {
                        // toggleFlash returns the new torch state, and both the icon and the
                        // accessibility text follow it. If cameraManager is null, the button shows
                        // the off state.
                        torch = cameraManager.toggleFlash();
                    }
                    flashButton
                            .setContentDescription(getString(torch ? R.string.zxing_turn_off_flash_button
                                    : R.string.zxing_turn_on_flash_button));
                    flashButton
                            .setImageResource(torch ? R.drawable.scanner_flashlight_on
                                    : R.drawable.scanner_flashlight_off);
                } catch (Exception e) {
                    // Any failure is only printed, and the icon keeps its previous state.
                    e.printStackTrace();
                }

            }
        });

        // Devices without a camera flash never show the flash button.
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setVisibility(View.GONE);
        }

        statusView = (TextView) findViewById(R.id.tv_tip);
        statusView.setVisibility(View.GONE);

        // Restoring the flags keeps a recreated activity from starting a second request while the
        // first one is still answered.
        if (savedInstanceState != null) {
            isRequestingPermission = savedInstanceState.getBoolean("is_requesting_permission", false);
            isShowRationale = savedInstanceState.getBoolean("is_show_rational", false);
        }
    }

    @Override
    protected void onDestroy() {
        ambientLightManager.destroy();
        viewfinderView.recycle();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // quitSynchronously stops the preview and waits up to 500 ms for the decode thread, and
        // this happens before the driver is closed.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.stop();
        cameraManager.closeDriver();
        // Without a surface, the callback added in onResume is removed. With a surface, it stays
        // registered so that surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; ++i) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    // On a grant, the camera opens at once if the activity is resumed. Otherwise
                    // the next onResume opens it.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isRequestingPermission = false;
                        if (isResumed) {
                            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
                            initCamera(surfaceView.getHolder());
                        }
                        return;
                    }
                    // The condition holds only when no rationale was due before the request and
                    // none is due after the denial; only then is the settings dialog shown. Every
                    // other denial finishes the activity.
                    boolean isShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    if (!isShowRationale && isShowRationale == isShowRational) {
                        if (!isShowRational) {
                            new AlertDialog.Builder(this)
                                    .setMessage(R.string.zxing_request_camera_permission_desc)
                                    .setPositiveButton(R.string.zxing_request_camera_permission_ok,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Clearing the flag lets the next
                                                    // checkCameraPermission, after a return from
                                                    // settings, check the permission again.
                                                    isRequestingPermission = false;
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                                    startActivity(intent);
                                                }
                                            })
                                    .setNegativeButton(R.string.zxing_request_camera_permission_cancel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    } else
                        finish();
                    return;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume creates a new camera manager, because onPause closed the previous driver.
        // The viewfinder is given the same instance.
        cameraManager = new CameraManager(getApplication());

        viewfinderView.setCameraManager(cameraManager);

        // Clearing the handler here makes initCamera build a new decode pipeline for this resume.
        handler = null;

        showViewfinder();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        inactivityTimer.start(cameraManager);
        isResumed = true;
        // The new camera manager starts with the torch off, so the icon is reset to match.
        flashButton.setImageResource(R.drawable.scanner_flashlight_off);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("is_requesting_permission", isRequestingPermission);
        outState.putBoolean("is_show_rational", isShowRationale);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Ignores repeated callbacks while a surface already exists, so initCamera runs once per
        // surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With this cleared, the next onResume waits for surfaceCreated again.
        hasSurface = false;

    }

}
