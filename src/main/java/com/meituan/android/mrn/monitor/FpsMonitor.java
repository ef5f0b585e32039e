/*
 * Measures the frame rates of a React Native page by counting Choreographer frames between
 * startMonitoring and stopMonitoring, then reports them. doFrame re-posts itself on every frame,
 * summing frame intervals in nanoseconds and counting the frames in which a
 * DidJSUpdateUiDuringFrameDetector saw JS update the UI. A scroll listener on the activity's decor
 * view snapshots those counters when scrolling begins and adds the difference once 80 ms pass with
 * no scroll event, which gives separate scroll rates. Only startMonitoring resets the counters;
 * stopMonitoring leaves them readable and reports through the MRNInstance, or in debug mode logs
 * the four rates instead.
 */
package com.meituan.android.mrn.monitor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.ChoreographerCompat;
import com.facebook.react.modules.debug.DidJSUpdateUiDuringFrameDetector;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.android.mrn.engine.BundleMeta;
import com.meituan.android.mrn.engine.EngineEnvironment;
import com.meituan.android.mrn.engine.MRNInstance;

import java.lang.ref.WeakReference;

public class FpsMonitor extends ChoreographerCompat.FrameCallback {
    private static final String logTag;
    private final ChoreographerCompat choreographer;
    private boolean debugMode;
    private final DidJSUpdateUiDuringFrameDetector frameListener;
    /**
     * Frame time of the previous callback in nanoseconds; 0 means no frame has been seen since the
     * last reset, so the next frame only records its time and adds no interval.
     */
    private long lastFrameTime = 0L;
    private final Handler mainHandler;
    /**
     * Held weakly, so the monitor does not keep the instance reachable; it is briefly null while
     * reportFpsAndStop runs.
     */
    private WeakReference<MRNInstance> reactInstanceWeakReference;
    private final ReactContext reactContext;
    private final String pageKey;
    private boolean started = false;
    /**
     * Sum of frame intervals in nanoseconds and the denominator of the UI and JS rates.
     */
    private long totalFrameTime = 0;
    private int frameCount = 0;
    /**
     * Counts frames in which the detector reported a JS UI update, and is the numerator of the JS
     * rate.
     */
    private int jankCount = 0;
    private int scrollFrameCount = 0;
    private int scrollJankCount = 0;
    private long scrollTotalTime = 0;
    /**
     * Set by the first scroll after a reset and kept true until the next reset; the scroll getters
     * return -1 while it is false.
     */
    private boolean tracking;
    /**
     * Snapshot of frameCount, jankCount and totalFrameTime taken when the current scroll began.
     */
    private int scrollStartFrameCount = 0;
    private int scrollStartJankCount = 0;
    private long scrollStartTime = 0;
    private final UIManagerModule uiManager;
    private final ScrollListener scrollListener = new ScrollListener();
    private String pageName;

    private class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        /**
         * True from the first scroll event until 80 ms pass without another; the scroll getters
         * use it to include the open window.
         */
        boolean scrolling;
        private Runnable resetTask;

        private ScrollListener() {
            this.resetTask = new Runnable() {
                @Override
                public void run() {
                    ScrollListener.this.scrolling = false;
                    // Closes the window by adding the frames, JS frames and time counted since
                    // snapshotScrollStart to the scroll totals.
                    FpsMonitor.this.accumulateScrollWindow();
                }
            };
            this.scrolling = false;
        }

        @Override
        public void onScrollChanged() {
            // A scroll ends once no scroll event arrived for 80 ms
            FpsMonitor.this.mainHandler.removeCallbacks(this.resetTask);
            if (!this.scrolling) {
                this.scrolling = true;
                FpsMonitor.this.snapshotScrollStart();
            }
            // Each new event pushes the end back, so a continuous scroll is one window; events 50
            // ms apart never let the task run.
            FpsMonitor.this.mainHandler.postDelayed(this.resetTask, 80L);
        }
    }

    static {
        logTag = "d";
    }

    public FpsMonitor(ChoreographerCompat choreographer, ReactContext reactContext, String pageKey, MRNInstance reactInstance, boolean debugMode) {
        this.choreographer = choreographer;
        this.reactContext = reactContext;
        this.pageKey = pageKey;
        this.reactInstanceWeakReference = new WeakReference<>(reactInstance);
        this.debugMode = debugMode;
        this.uiManager = reactContext.getNativeModule(UIManagerModule.class);
        this.frameListener = new DidJSUpdateUiDuringFrameDetector();
        // Bound to the main looper, so the reset task runs on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private void addScrollListener(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // Any exception from registering is ignored, which leaves the scroll rates at -1 for this
        // run.
        try {
            decorView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        } catch (Exception e) {
        }
    }

    private void removeScrollListener(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        try {
            decorView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        } catch (Exception e) {
        }
    }

    /**
     * Logs or reports the four current rates under the given page key; outside debug mode
     * bundleMeta must be non-null, and with no current activity nothing happens.
     */
    private void reportFps(BundleMeta bundleMeta, String targetPageKey) {
        if (this.reactContext == null || this.reactContext.getCurrentActivity() == null) {
            return;
        }
        if (this.debugMode) {
            Log.d(logTag, String.format("%s: UI: %.1f fps. JS: %.1f fps. UIScroll: %.1f fps. JSScroll: %.1f fps.", this.pageKey, Double.valueOf(getUiFps()), Double.valueOf(getJsFps()), Double.valueOf(getUiScrollFps()), Double.valueOf(getJsScrollFps())));
            return;
        }
        System.out.print("report fps");
        FpsReporter.getInstance().with(EngineEnvironment.getInstance().getContext()).reportJsFps(Float.valueOf((float) getJsFps()), targetPageKey, bundleMeta.name, bundleMeta.version);
        FpsReporter.getInstance().with(EngineEnvironment.getInstance().getContext()).reportJsScrollFps(Float.valueOf((float) getJsScrollFps()), targetPageKey, bundleMeta.name, bundleMeta.version);
        FpsReporter.getInstance().with(EngineEnvironment.getInstance().getContext()).reportUiFps(Float.valueOf((float) getUiFps()), targetPageKey, bundleMeta.name, bundleMeta.version);
        FpsReporter.getInstance().with(EngineEnvironment.getInstance().getContext()).reportUiScrollFps(Float.valueOf((float) getUiScrollFps()), targetPageKey, bundleMeta.name, bundleMeta.version);
    }

    private void reportFpsFromEngine() {
        if (this.reactContext == null || this.reactContext.getCurrentActivity() == null) {
            return;
        }
        if (this.debugMode) {
            Log.d(logTag, String.format("%s: UI: %.1f fps. JS: %.1f fps. UIScroll: %.1f fps. JSScroll: %.1f fps.", this.pageKey, Double.valueOf(getUiFps()), Double.valueOf(getJsFps()), Double.valueOf(getUiScrollFps()), Double.valueOf(getJsScrollFps())));
            return;
        }
        System.out.print("report fps");
        WeakReference<MRNInstance> instanceReference = this.reactInstanceWeakReference;
        BundleMeta bundleMeta = null;
        MRNInstance reactInstance;
        String instancePageKey;
        // Both the bundle metadata and the page key come from the live instance; if it has been
        // collected, the report is skipped.
        if (instanceReference != null && (reactInstance = this.reactInstanceWeakReference.get()) != null) {
            bundleMeta = reactInstance.bundleMeta;
            instancePageKey = reactInstance.pageKey;
        } else {
            instancePageKey = null;
        }
        // Rates below the thresholds are reported as -1.
        if (bundleMeta != null) {
            FpsReporter.getInstance().with(EngineEnvironment.getInstance().getContext()).reportJsFps(Float.valueOf((float) getJsFps()), instancePageKey, bundleMeta.name, bundleMeta.version);
            FpsReporter.getInstance().with(EngineEnvironment.getInstance().getContext()).reportJsScrollFps(Float.valueOf((float) getJsScrollFps()), instancePageKey, bundleMeta.name, bundleMeta.version);
            FpsReporter.getInstance().with(EngineEnvironment.getInstance().getContext()).reportUiFps(Float.valueOf((float) getUiFps()), instancePageKey, bundleMeta.name, bundleMeta.version);
            FpsReporter.getInstance().with(EngineEnvironment.getInstance().getContext()).reportUiScrollFps(Float.valueOf((float) getUiScrollFps()), instancePageKey, bundleMeta.name, bundleMeta.version);
        }
    }

    private void resetCounters() {
        this.lastFrameTime = 0L;
        this.totalFrameTime = 0L;
        this.frameCount = 0;
        this.jankCount = 0;
        this.scrollFrameCount = 0;
        this.scrollJankCount = 0;
        this.scrollTotalTime = 0L;
        this.scrollStartFrameCount = 0;
        this.scrollStartJankCount = 0;
        this.scrollStartTime = 0L;
        // scrollListener.scrolling is not reset here, so a scroll that is still open keeps its
        // flag.
        this.tracking = false;
    }

    private void snapshotScrollStart() {
        this.tracking = true;
        this.scrollStartFrameCount = this.frameCount;
        this.scrollStartJankCount = this.jankCount;
        this.scrollStartTime = this.totalFrameTime;
    }

    private void accumulateScrollWindow() {
        if (this.tracking) {
            // Example: frameCount 50 with a snapshot of 40 adds 10 frames; the time is added the
            // same way from totalFrameTime.
            this.scrollFrameCount += this.frameCount - this.scrollStartFrameCount;
            this.scrollJankCount += this.jankCount - this.scrollStartJankCount;
            this.scrollTotalTime += this.totalFrameTime - this.scrollStartTime;
        }
    }

    public void reportFpsAndStop(BundleMeta bundleMeta, String targetPageKey) {
        reportFps(bundleMeta, targetPageKey);
        // Clearing the reference makes reportFpsFromEngine inside stopMonitoring find no instance,
        // so the rates are reported only once, through reportFps; the finally block restores the
        // reference even if stopping throws.
        WeakReference<MRNInstance> instanceReference = this.reactInstanceWeakReference;
        this.reactInstanceWeakReference = null;
        try {
            stopMonitoring();
        } finally {
            this.reactInstanceWeakReference = instanceReference;
        }
    }

    public void switchPage(String pageName) {
        this.pageName = pageName;
        // Stopping first reports the previous page's rates, and starting again resets every
        // counter.
        if (this.started) {
            stopMonitoring();
        }
        startMonitoring();
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!this.started || this.reactContext == null) {
            return;
        }
        // Skipping the first frame keeps the 1000 ms start delay, or the gap since the last stop,
        // out of the totals.
        if (this.lastFrameTime != 0) {
            this.totalFrameTime += frameTimeNanos - this.lastFrameTime;
            this.frameCount++;
            // Frames in which JS updated the UI count towards the JS frame rate
            if (this.frameListener.getDidJSHitFrameAndCleanup(this.lastFrameTime, frameTimeNanos)) {
                this.jankCount++;
            }
        }
        this.lastFrameTime = frameTimeNanos;
        // Re-posting on every frame keeps the sampling going until stopMonitoring removes the
        // callback.
        this.choreographer.postFrameCallback(this);
    }

    public void startMonitoring() {
        if (this.started || this.reactContext == null) {
            return;
        }
        this.started = true;
        // The counters are reset before any listener or frame callback is registered, so no late
        // event from an earlier run mixes in.
        resetCounters();
        // The detector needs both the bridge-idle and view-hierarchy-update signals to tell
        // whether JS touched the UI during a frame.
        this.reactContext.getCatalystInstance().addBridgeIdleDebugListener(this.frameListener);
        this.uiManager.setViewHierarchyUpdateDebugListener(this.frameListener);
        // The first callback comes after 1000 ms, so startup frames are not counted.
        this.choreographer.postFrameCallbackDelayed(this, 1000L);
        addScrollListener(this.reactContext.getCurrentActivity());
    }

    public void stopMonitoring() {
        if (!this.started || this.reactContext == null) {
            return;
        }
        this.started = false;
        this.choreographer.removeFrameCallback(this);
        this.reactContext.getCatalystInstance().removeBridgeIdleDebugListener(this.frameListener);
        this.uiManager.setViewHierarchyUpdateDebugListener(null);
        removeScrollListener(this.reactContext.getCurrentActivity());
        // The counters are not cleared here, so the getters still return this run's rates until
        // the next start.
        reportFpsFromEngine();
    }

    public double getUiFps() {
        if (this.frameCount > 0 && this.totalFrameTime > 0) {
            // Example: 120 frames over 2,000,000,000 ns gives 60.0; with no counted frame the
            // result is -1.
            return (this.frameCount * 1.0E9d) / this.totalFrameTime;
        }
        return -1.0d;
    }

    public double getJsFps() {
        if (this.jankCount > 0 && this.totalFrameTime > 0) {
            // Example: 30 JS-update frames over 1,000,000,000 ns gives 30.0.
            return (this.jankCount * 1.0E9d) / this.totalFrameTime;
        }
        return -1.0d;
    }

    /**
     * Closed scroll windows plus, while a scroll is open, the time since its snapshot. Example: 20 earlier frames in
     * 300 ms plus 10 in 200 ms gives 30 frames in 500 ms, which is 60.0.
     */
    public double getUiScrollFps() {
        if (this.tracking) {
            long scrollTime = (this.scrollListener.scrolling ? this.totalFrameTime - this.scrollStartTime : 0L) + this.scrollTotalTime;
            int scrollFrames = (this.scrollListener.scrolling ? this.frameCount - this.scrollStartFrameCount : 0) + this.scrollFrameCount;
            if (scrollFrames > 0 && scrollTime > 0) {
                return (scrollFrames * 1.0E9d) / scrollTime;
            }
        }
        return -1.0d;
    }

    public double getJsScrollFps() {
        if (this.tracking) {
            long scrollTime = (this.scrollListener.scrolling ? this.totalFrameTime - this.scrollStartTime : 0L) + this.scrollTotalTime;
            // Same windowing as getUiScrollFps, but counts JS-update frames instead of all frames.
            int scrollFrames = (this.scrollListener.scrolling ? this.jankCount - this.scrollStartJankCount : 0) + this.scrollJankCount;
            if (scrollFrames > 0 && scrollTime > 0) {
                return (scrollFrames * 1.0E9d) / scrollTime;
            }
        }
        return -1.0d;
    }
}
