/*
 * Runs a camera scan screen with two modes, a QR viewfinder and an AR view, plus an uploading
 * state entered after an AR frame is captured. Launch options come from the intent's data URI, and
 * scanMode (0 QR, 1 AR, 2 uploading) drives both updateModeUi and updateTipLayout. Each onResume
 * builds a new CameraManager and, once the preview surface exists and camera permission is held,
 * initCamera opens the driver and creates a CaptureHandler, which calls back into handleResult or
 * onPreviewFrame. onPause quits that handler and closes the driver, so the two stay paired per
 * resume. Permission flags and mode survive recreation through the saved instance bundle.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.ar.ArView;
import com.google.zxing.client.android.ar.PointsLoopView;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;

public class ArSupportCaptureActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback,
        SurfaceHolder.Callback, CaptureActivityInterface {
    private static final String TAG = ArSupportCaptureActivity.class.getSimpleName();

    private static final Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES =
            EnumSet.of(
                    ResultMetadataType.ISSUE_NUMBER,
                    ResultMetadataType.SUGGESTED_PRICE,
                    ResultMetadataType.ERROR_CORRECTION_LEVEL,
                    ResultMetadataType.POSSIBLE_COUNTRY);

    private CameraManager cameraManager;

    private CaptureHandler captureHandler;

    /**
     * Tracks whether the preview surface currently exists; set in surfaceCreated, cleared in
     * surfaceDestroyed, and read by onResume and onPause to choose between opening the camera
     * directly and waiting for the SurfaceHolder callback.
     */
    private boolean surfaceCreated;

    private InactivityTimer inactivityTimer;
    private OrientationListener orientationListener;

    private ViewfinderView viewfinderView;

    private ImageView backButton;

    private ScanLifecycle arSession;
    private String sessionId;
    private String sessionToken;
    /**
     * Set from the URI "id" parameter in onCreate; hasProductId records that it was non-empty,
     * which gates AR mode at launch and whether the mode tabs are shown.
     */
    public String productId;

    private ImageView flashlightButton;
    private TextView tipView;

    private ArView arView;

    private View maskView;
    /**
     * Taken once from maskView's height after the first layout; updateTipLayout falls back to
     * arView's height while it is still zero, and uses it to place the tip and title in AR mode.
     */
    private int arViewHeight;
    private TextView titleView;
    private PointsLoopView uploadingView;
    private ViewGroup scanSwitchContainer;
    private View qrScanTab;
    private View arScanTab;

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * True from the moment a camera permission request is sent until it is granted or the settings
     * button is pressed; while true, ensureCameraPermission neither opens the camera nor asks
     * again, which also holds after the activity is recreated.
     */
    private boolean requestingPermission;
    /**
     * Whether the system would show a rationale, read just before the request; compared with the
     * value after a denial to choose between the settings dialog and finishing.
     */
    private boolean showRationale;

    /**
     * Lets onRequestPermissionsResult open the camera at once only while resumed; otherwise the
     * next onResume does it.
     */
    private boolean resumed;

    /**
     * 0 shows the QR viewfinder, 1 the AR view, 2 the uploading animation after an AR frame was
     * captured.
     */
    private int scanMode = 0;
    private boolean hasProductId;
    private String title;
    private String strategyTitle;
    private String strategyUrl;

    /**
     * Opens the camera once per resume. When the driver is already open it only refreshes the tip;
     * when permission is missing or a request is pending it returns, and
     * onRequestPermissionsResult calls it again on grant. A CaptureHandler is created only if none
     * exists, starting in AR mode when scanMode is 1, and an IOException or RuntimeException while
     * opening goes to onCameraError.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            updateTipLayout();
            return;
        }

        if (!ensureCameraPermission()) {
            return;
        }

        try {
            cameraManager.openDriver(surfaceHolder);

            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, null, null, null, cameraManager, scanMode == 1);
            }
            updateTipLayout();
        } catch (IOException ioe) {
            onCameraError();
        } catch (RuntimeException e) {
            onCameraError();
        }
    }

    /**
     * Returns true only when permission is already granted. Otherwise it starts at most one
     * request at a time, records the rationale flag beforehand, and returns false so the caller
     * waits for onRequestPermissionsResult; request code 1 here must match the check there.
     */
    private boolean ensureCameraPermission() {
        if (requestingPermission) {
            return false;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        requestingPermission = true;
        showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA);
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 1);
        return false;
    }

    /**
     * Shows or hides views for scanMode in two passes: the first picks viewfinder or AR view and
     * selects the matching tab, the second either enters the uploading state (mode 2: dimmed mask,
     * animation running, every other view hidden and stopped) or clears it. Outside mode 2 the
     * mode tabs appear only when a product id was given.
     */
    private void updateModeUi() {
        if (scanMode == 0) {
            viewfinderView.setVisibility(View.VISIBLE);
            arView.setVisibility(View.GONE);
            arView.stop();
            qrScanTab.setSelected(true);
            arScanTab.setSelected(false);
            titleView.setVisibility(View.GONE);
        } else if (scanMode == 1) {
            viewfinderView.setVisibility(View.GONE);
            viewfinderView.stop();
            arView.setVisibility(View.VISIBLE);
            qrScanTab.setSelected(false);
            arScanTab.setSelected(true);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }

        if (scanMode == 2) {//uploading图片;
            maskView.setBackground(new ColorDrawable(getResources().getColor(ResourceIds.ColorIds.viewfinder_mask)));
            uploadingView.setVisibility(View.VISIBLE);
            uploadingView.start();
            scanSwitchContainer.setVisibility(View.GONE);
            viewfinderView.setVisibility(View.GONE);
            viewfinderView.stop();
            arView.setVisibility(View.GONE);
            arView.stop();
            tipView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            if (!hasProductId) {
                scanSwitchContainer.setVisibility(View.GONE);
            } else {
                scanSwitchContainer.setVisibility(View.VISIBLE);
            }
            // A transparent ColorDrawable (color 0) removes the dimming set for the uploading
            // state.
            maskView.setBackground(new ColorDrawable(0));
            uploadingView.setVisibility(View.GONE);
            uploadingView.stop();
        }
    }

    /**
     * Positions tipView and titleView for the current mode. In mode 0 the tip sits 22 dp below the
     * camera framing rectangle, and nothing changes if the manager or rectangle is not yet
     * available. In mode 1 the tip is a tappable strategy link placed below a point 135 dp under
     * the view's middle, shown only when strategyTitle is set; mode 2 changes nothing here.
     */
    private void updateTipLayout() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipView.getLayoutParams();
        if (scanMode == 0) {
            if (cameraManager == null) return;
            Rect frame = cameraManager.getFramingRect();
            if (frame == null) return;

            // Example: frame.bottom 900 px at density 2.0 gives a top margin of 900 + 44 = 944 px.
            layoutParams.topMargin = frame.bottom + dpToPx(22);
            tipView.setText(getText(ResourceIds.StringIds.scanner_tip));
            tipView.setCompoundDrawablePadding(0);
            tipView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tipView.setOnClickListener(null);
            tipView.setVisibility(View.VISIBLE);
        } else {
            if (scanMode != 1) return;
            if (arViewHeight <= 0) {
                arViewHeight = arView.getHeight();
            }
            if (TextUtils.isEmpty(strategyTitle)) {
                tipView.setVisibility(View.GONE);
            } else {
                // Example with arViewHeight 1600 px at density 2.0: 800 + 270 + 44 = 1114 px from
                // the top.
                layoutParams.topMargin = (arViewHeight / 2 + dpToPx(135)) + dpToPx(22);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(strategyTitle);
                tipView.setCompoundDrawablePadding(dpToPx(2));
                tipView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(ResourceIds.DrawableIds.ar_strategy_arrow), null);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a strategy URL the tap shows the server failure toast instead of
                        // opening a browser.
                        if (!TextUtils.isEmpty(strategyUrl)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strategyUrl));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(intent);
                        } else {
                            Toast.makeText(ArSupportCaptureActivity.this, getString(ResourceIds.StringIds.zxing_ar_server_fail_msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                tipView.setVisibility(View.VISIBLE);
            }

            // Same example: 1600 - (800 + 270 + 84) = 446 px. Returning here keeps the title
            // visible, while the paths that reach the end of the method hide it.
            if (!TextUtils.isEmpty(title)) {
                ((FrameLayout.LayoutParams) titleView.getLayoutParams()).topMargin = arViewHeight - (arViewHeight / 2 + dpToPx(135) + dpToPx(42));
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
                return;
            }
        }
        titleView.setVisibility(View.GONE);
    }

    /**
     * Truncates toward zero, so dpToPx(135) at density 1.5 gives 202, not 203.
     */
    public int dpToPx(int dp) {
        return (int) (dp * (getResources().getDisplayMetrics().density));
    }

    @Override
    public String getSourceTag() {
        return sessionId;
    }

    /**
     * Called by CaptureHandler with decoded text; records activity for the inactivity timer, stops
     * the viewfinder animation, then hands the text to finishWithResult, discarding any exception
     * thrown there.
     */
    public void handleResult(final String resultString) {
        inactivityTimer.onActivity();
        viewfinderView.stop();
        try {
            finishWithResult(resultString);
        } catch (Exception e) {
        }
    }

    /**
     * Called by CaptureHandler when the AR scan delivers a frame; stops the AR animation and
     * forwards the frame with the camera orientation, but only while a CameraManager exists.
     */
    protected void onPreviewFrame(byte[] jpegData, int width, int height) {
        arView.stop();
        if (getCameraManager() != null) {
            onFrameDecoded(jpegData, width, height, getCameraManager().getCameraOrientation());
        }
    }

    /**
     * Subclasses can override this; the base version switches to the uploading state (mode 2) and
     * redraws the mode views.
     */
    protected void onFrameDecoded(byte[] jpegData, int width, int height, int orientation) {
        scanMode = 2;
        updateModeUi();
    }

    @Override
    public String getCharacterSet() {
        return sessionToken;
    }

    /**
     * Subclasses can override this to pass the text on; the base version only closes the activity.
     */
    protected void finishWithResult(String result) {

        finish();
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public synchronized void pauseScanning() {
        if (arSession == null) return;
        arSession.pause();
    }

    @Override
    public synchronized void resumeScanning() {
        if (arSession == null) return;
        arSession.resume();
    }

    /**
     * Empty hooks, run after a tab switch has already restarted the handler and redrawn the UI.
     */
    protected void onArModeSelected() {
    }

    protected void onQrModeSelected() {
    }

    /**
     * Called by CaptureHandler each time it starts a QR preview cycle.
     */
    public void startViewfinder() {
        viewfinderView.start();
    }

    /**
     * Called by CaptureHandler after it starts an AR scan, so the view redraws.
     */
    public void refreshArView() {
        arView.invalidate();
    }

    /**
     * Reads launch options from the intent's data URI: "id" sets the product id, and AR mode (1)
     * is chosen only when "display" is "ar" and an id was given, so display=ar without an id still
     * opens in QR mode. A saved bundle, when present, overrides the mode and the permission flags
     * at the end.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (arSession != null) {
            arSession.reset();
        }

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String id = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                productId = id;
                hasProductId = true;
            }
            scanMode = "ar".equals(uri.getQueryParameter("display")) && hasProductId ? 1 : 0;
            title = uri.getQueryParameter("title");
            strategyTitle = uri.getQueryParameter("strategyTitle");
            strategyUrl = uri.getQueryParameter("strategyUrl");
        }

        // Keeps the screen from turning off while the scanner is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(ResourceIds.LayoutIds.activity_ar_support_capture);

        surfaceCreated = false;
        inactivityTimer = new InactivityTimer(this);
        orientationListener = new OrientationListener(this);

        viewfinderView = (ViewfinderView) findViewById(ResourceIds.ViewIds.viewfinder_view);

        backButton = (ImageView) findViewById(ResourceIds.ViewIds.iv_back);
        flashlightButton = (ImageView) findViewById(ResourceIds.ViewIds.iv_flashlight);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any AR session before the activity closes.
                if (arSession != null) {
                    arSession.stop();
                }
                finish();
            }
        });
        flashlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // toggleFlash's return is taken as the new torch state; with no CameraManager
                    // the button shows the off state.
                    boolean toggled = cameraManager != null && cameraManager.toggleFlash();
                    flashlightButton.setContentDescription(toggled ?
                            getString(ResourceIds.StringIds.zxing_turn_off_flash_button) :
                            getString(ResourceIds.StringIds.zxing_turn_on_flash_button));
                    flashlightButton.setImageResource(toggled ?
                            ResourceIds.DrawableIds.scanner_flashlight_on :
                            ResourceIds.DrawableIds.scanner_flashlight_off);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Devices without a camera flash get no flash button.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashlightButton.setVisibility(View.GONE);
        }

        tipView = (TextView) findViewById(ResourceIds.ViewIds.tv_tip);
        tipView.setVisibility(View.GONE);

        arView = (ArView) findViewById(ResourceIds.ViewIds.ar_view);

        maskView = findViewById(ResourceIds.ViewIds.mask_view);

        // One-shot listener: it removes itself on the first global layout so arViewHeight is taken
        // once, from the measured mask height.
        maskView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                maskView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                arViewHeight = maskView.getHeight();
            }
        });

        titleView = (TextView) findViewById(ResourceIds.ViewIds.ar_title);
        uploadingView = (PointsLoopView) findViewById(ResourceIds.ViewIds.ar_uploading);
        scanSwitchContainer = (ViewGroup) findViewById(ResourceIds.ViewIds.scan_switch_container);

        qrScanTab = findViewById(ResourceIds.ViewIds.qr_scan);
        qrScanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected tab does nothing. The handler is restarted in QR
                // mode before the UI and hook update; with no handler yet only the UI changes, and
                // the next initCamera builds the handler from the new scanMode.
                if (scanMode != 0) {
                    if (captureHandler != null) {
                        captureHandler.restart(false);
                    }
                    scanMode = 0;
                    updateModeUi();
                    updateTipLayout();
                    ArSupportCaptureActivity.this.onQrModeSelected();
                }
            }
        });

        arScanTab = findViewById(ResourceIds.ViewIds.ar_scan);
        arScanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence for AR mode; restart(true) starts the AR scanner instead of QR
                // frame requests.
                if (scanMode != 1) {
                    if (captureHandler != null) {
                        captureHandler.restart(true);
                    }
                    scanMode = 1;
                    updateModeUi();
                    updateTipLayout();
                    ArSupportCaptureActivity.this.onArModeSelected();
                }
            }
        });

        // Applied after the URI parsing, so a recreated activity keeps the mode it was in rather
        // than the launch mode; the keys must match onSaveInstanceState.
        if (bundle != null) {
            requestingPermission = bundle.getBoolean("is_requesting_permission", false);
            showRationale = bundle.getBoolean("is_show_rational", false);
            scanMode = bundle.getInt("cureent_mode", 0);
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        viewfinderView.stop();
        arView.stop();
        super.onDestroy();
    }

    /**
     * Quits and drops the handler before closing the driver, so the next onResume creates a fresh
     * handler for its fresh CameraManager. The SurfaceHolder callback is removed only when no
     * surface was created yet, so a later surface cannot open the camera while paused.
     */
    @Override
    protected void onPause() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        orientationListener.stop();
        cameraManager.closeDriver();
        if (!surfaceCreated) {
            SurfaceView surfaceView = (SurfaceView) findViewById(ResourceIds.ViewIds.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        resumed = false;

        super.onPause();
    }

    /**
     * Handles only request code 1 and only the camera entry. On grant it clears the pending flag
     * and opens the camera if resumed. On denial it compares the rationale flag from before the
     * request with the current one: only when both are false does a dialog offer the app's
     * settings page, with cancel or dismiss finishing the activity; any other denial finishes at
     * once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; ++i) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        requestingPermission = false;
                        if (resumed) {
                            SurfaceView surfaceView = (SurfaceView) findViewById(ResourceIds.ViewIds.preview_view);
                            SurfaceHolder surfaceHolder = surfaceView.getHolder();
                            initCamera(surfaceHolder);
                        }
                    } else {
                        boolean showRequestPermissionRational = ActivityCompat
                                .shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                        if (!showRationale && showRequestPermissionRational == showRationale) {
                            if (!showRequestPermissionRational) {
                                new AlertDialog.Builder(this)
                                        .setMessage(ResourceIds.StringIds.zxing_request_camera_permission_desc)
                                        .setPositiveButton(ResourceIds.StringIds.zxing_request_camera_permission_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Clearing the flag lets the next onResume, after
                                                // returning from settings, check or request the
                                                // permission again.
                                                requestingPermission = false;
                                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton(ResourceIds.StringIds.zxing_request_camera_permission_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                            }
                                        })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialogInterface) {
                                                finish();
                                            }
                                        }).show();
                            }
                        } else {
                            finish();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Creates a new CameraManager on every resume and clears captureHandler so initCamera builds
     * one for it. If the surface already exists the camera opens now; otherwise surfaceCreated
     * opens it when the holder reports the surface.
     */
    @Override
    protected void onResume() {
        super.onResume();

        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        captureHandler = null;

        // Runs before the camera opens so the views match scanMode, including a mode restored from
        // the bundle.
        updateModeUi();
        SurfaceView surfaceView = (SurfaceView) findViewById(ResourceIds.ViewIds.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceCreated) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        // Light-based torch control gets the new manager; onPause stops it.
        orientationListener.start(cameraManager);

        resumed = true;

        flashlightButton.setImageResource(ResourceIds.DrawableIds.scanner_flashlight_off);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys are read back at the end of onCreate.
        bundle.putBoolean("is_requesting_permission", requestingPermission);
        bundle.putBoolean("is_show_rational", showRationale);
        bundle.putInt("cureent_mode", scanMode);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Repeated callbacks are ignored until surfaceDestroyed clears the flag.
        if (!surfaceCreated) {
            surfaceCreated = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Called when opening the camera fails; the base version does nothing.
     */
    protected void onCameraError() {
    }
}
