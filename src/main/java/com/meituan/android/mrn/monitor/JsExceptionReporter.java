/*
 * Handles a JavaScript error given as a message and a stack array. a(...) finds the MRNInstance
 * that owns this reporter. It then either treats one specific AppRegistry failure as an init error
 * or sends a full report. reportError formats the stack with buildStackTrace, appends the
 * diagnostic block from collectLog and buildErrorMessage, serializes the request with Gson and
 * posts it on a one-thread executor through a Retrofit log API. After the report, every non-null
 * listener gets the same message and stack, and the top page is made visible.
 */
package com.meituan.android.mrn.monitor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.o;
import com.facebook.react.bridge.q;
import com.facebook.react.devsupport.StackTraceHelper;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.facebook.react.log.ReactPageManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.meituan.account.sdk.user.center.UserCenter;
import com.meituan.account.sdk.user.model.User;
import com.meituan.android.common.logfilter.FlyGate;
import com.meituan.android.mrn.container.MRNContainerCallbacks;
import com.meituan.android.mrn.engine.BundleManager;
import com.meituan.android.mrn.engine.BundleMeta;
import com.meituan.android.mrn.engine.InstancePool;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.config.AppInfo;
import com.meituan.android.mrn.config.CaptureActivityProvider;
import com.meituan.android.mrn.config.ClientProvider;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.android.mrn.config.RawCallFactoryProvider;
import com.meituan.android.mrn.utils.MRNInstanceUtil;
import com.meituan.android.mrn.utils.PageViewUtil;
import com.meituan.android.mrn.utils.ReactReflectionUtils;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.threadpool.ThreadPools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class JsExceptionReporter implements q {
    /**
     * Receives every message and stack after the report has been built and queued; null entries
     * are skipped.
     */
    private List<q> listeners = new ArrayList<>();

    private static final String logTag = "";

    private Context context;

    private IMRNApiLog apiLog;

    /**
     * This pool is created with a thread count of one, and reportError hands each upload to it so
     * the network call runs off the calling thread.
     */
    private Executor executor = ThreadPools.newFixedThreadPool("", 1);

    public JsExceptionReporter(Context context) {
        this.context = context;
        // Builds the API client once per reporter. The base URL depends on
        // MRNInstanceUtil.isInternalTestMode(), and calls use the raw call factory and the
        // converter from MRNConfig.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MRNInstanceUtil.isInternalTestMode() ?
                        "https://log-test.example/" : "https://log.example/")
                .callFactory(RawCallFactoryProvider.getRawCallFactory(context))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(MRNConfig.getInstance().getConverterFactory())
                .build();
        apiLog = retrofit.create(IMRNApiLog.class);
    }

    /**
     * Every frame gets the same file name when BundleManager's current bundle has a non-empty
     * version, e.g. version 12 gives "12.android.bundle". Otherwise the frame's own file name is
     * kept, and if that is null buildStackTrace prints Unknown Source.
     */
    private String getBundleName(StackFrame stackFrame) {
        String version = BundleManager.getInstance().getCurrentBundle().version;
        if (TextUtils.isEmpty(version)) {
            return stackFrame.getFileName();
        }
        return String.format("%s.android.bundle", version);
    }

    /**
     * Builds a plain-text diagnostic block from several optional parts: the message, app info when
     * CaptureActivityProvider returns one, and per-instance details when instance is non-null. The
     * bundle list from MRNBundleManager is always appended, so a null instance and null app info
     * still yield a string.
     */
    public static String buildErrorMessage(MRNInstance instance, String message) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(message)) {
            stringBuffer.append(message);
        }
        AppInfo appInfo = CaptureActivityProvider.getCaptureActivity();
        if (appInfo != null) {
            stringBuffer.append(appInfo.getDescription() + "");
            stringBuffer.append("\nAppVersion: " + appInfo.getVersionName() + "");
        }
        if (instance != null) {
            String bundleName = "";
            String bundleVersion = "";
            // Name and version stay empty strings when the instance has no bundle, so both labels
            // are still written.
            if (instance.bundle != null) {
                bundleName = instance.bundle.name;
                bundleVersion = instance.bundle.version;
            }
            stringBuffer.append("\nErrorBundleName: " + bundleName + "");
            stringBuffer.append("\nErrorBundleVersion: " + bundleVersion + "");
            String props = JsExceptionReporter.getCurrentPageProps();
            if (!TextUtils.isEmpty(props)) {
                stringBuffer.append("\nProps: " + props + "");
            }
            stringBuffer.append("");
            // Any link of this chain can be null before a React context exists, and the reflection
            // helper is only given a CatalystInstanceImpl.
            if (instance.reactInstanceManager != null
                    && instance.reactInstanceManager.getCurrentReactContext() != null
                    && instance.reactInstanceManager.getCurrentReactContext().getCatalystInstance() instanceof CatalystInstanceImpl) {
                CatalystInstanceImpl catalystInstance = (CatalystInstanceImpl) instance.reactInstanceManager
                        .getCurrentReactContext().getCatalystInstance();
                List<o> list = ReactReflectionUtils
                        .getBundleLoadedCallbacks(catalystInstance);
                // A null or empty callback list adds nothing; otherwise each callback contributes
                // one line.
                if (list != null && list.size() > 0) {
                    for (o callback : list) {
                        stringBuffer.append("\n " + callback.a() + "");
                    }
                }
            }
        }

        List<BundleMeta> infos = MRNBundleManager.sharedInstance().getAllBundles();
        stringBuffer.append("");
        // Null metas are skipped and each entry is followed by "; ".
        for (BundleMeta info : infos) {
            if (info != null) {
                stringBuffer.append(String.format("",
                        info.name, info.version) + "; ");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Produces a Java-style trace: the message, then one line per non-null frame with its method
     * and a parenthesised location. The row appears only when positive, and the column only when
     * both row and column are positive, e.g. method foo, bundle b, row 10, column 5 gives "foo
     * (b:10:5)", while row 0 gives "foo (b)". message must be non-null because it seeds the
     * StringBuilder; a(...) guarantees this.
     */
    private String buildStackTrace(String message, StackFrame[] stackFrames, MRNErrorRequest.DynamicMetric dynamicMetric) {
        StringBuilder stack = new StringBuilder(message);
        stack.append("\n");
        if (stackFrames != null) {
            for (int index = 0; index < stackFrames.length; index++) {
                StackFrame frame = stackFrames[index];
                if (frame != null) {
                    stack.append("");
                    stack.append(frame.getMethod());
                    String bundleName = getBundleName(frame);
                    int rowNum = frame.getLine();

                    // Only the element at index 0 feeds dynamicMetric, with the column set only
                    // when the row is positive. If that element is null, the metric keeps its
                    // defaults.
                    if (index == 0) {
                        dynamicMetric.rowNum = rowNum;
                        if (rowNum > 0) {
                            dynamicMetric.colNum = frame.getColumn();
                        }
                    }
                    if (bundleName == null) {
                        stack.append(" (Unknown Source)");
                    } else {
                        stack.append(" (");
                        stack.append(bundleName);
                        if (rowNum > 0) {
                            stack.append(":");
                            stack.append(rowNum);
                            int columnNum = frame.getColumn();
                            if (columnNum > 0) {
                                stack.append(":");
                                stack.append(columnNum);
                            }
                        }
                        stack.append(')');
                    }
                    stack.append("\n");
                }
            }
        }
        return stack.toString();
    }

    /**
     * Assembles and queues one error record. For a non-null instance it fills the version and
     * bundle fields, shortens the bundle path by removing basePath, and marks the instance as
     * errored. A null instance leaves those fields as empty strings.
     */
    private void reportError(MRNInstance instance, String message, ReadableArray stack) {
        // The subscriber only writes the outcome and any failure to the log.
        g.g_2 subscriber = new g.g_2() {

            public void onResponse(String response) {
                Log.d(JsExceptionReporter.getLogTag(), "onNext");
                Log.d(JsExceptionReporter.getLogTag(), String.format("something wrong while report error."));
            }

            @Override
            public void onCompleted() {
                Log.d(JsExceptionReporter.getLogTag(), "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(JsExceptionReporter.getLogTag(), e.getMessage(), e);
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                onResponse((String) o);
            }
        };

        String bundleName = "";
        String bundleVersion = "";
        String version = "";
        String instanceKey = "default";
        // The instance key is the message's first line, e.g. "TypeError: x\n at y" gives
        // "TypeError: x"; a null message keeps "default".
        if (message != null) {
            String[] msgarray = message.split("\n");
            instanceKey = (msgarray != null && msgarray[0] != null) ? msgarray[0] : message;
        }

        User user = null;
        // Any failure reading the account client is logged and treated as having no user, which
        // leaves userId empty.
        try {
            UserCenter userCenter = ClientProvider.getClient(context);
            user = userCenter.getUser(userCenter.getToken());
        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);
        }
        String userId = "";
        if (user != null) {
            userId = user.id;
        }
        String appName = CaptureActivityProvider.getCaptureActivity().getAppName();
        String appVersion = CaptureActivityProvider.getCaptureActivity().getAppVersion();
        String occurAt = String.valueOf(System.currentTimeMillis());
        StackFrame[] stackFrames = StackTraceHelper.convertJsStackTrace(stack);
        MRNErrorRequest.DynamicMetric dynamicMetric = new MRNErrorRequest.DynamicMetric();
        // buildStackTrace also fills dynamicMetric, which is attached to the request below.
        String fullText = buildStackTrace(message, stackFrames, dynamicMetric);
        // If collecting the diagnostic block throws, the report keeps just the formatted stack.
        try {
            String errormsg = collectLog();
            fullText = fullText + errormsg;
        } catch (Throwable notion) {
            notion.printStackTrace();
        }
        if (instance != null) {
            if (!TextUtils.isEmpty(instance.version)) {
                version = instance.version;
            }
            if (instance.bundle != null && instance.bundle.path != null) {
                String path = instance.bundle.path.replace(instance.bundle.basePath, "");
                if (instance.bundle.name != null && instance.bundle.version != null) {
                    bundleName = instance.bundle.name;
                    bundleVersion = String.format("",
                            instance.bundle.name,
                            instance.bundle.version,
                            String.valueOf(instance.bundle.buildNumber),
                            path);
                }
            }
            // The instance is marked before the upload is queued, whether or not the upload later
            // succeeds.
            instance.markError();
        }

        final MRNErrorRequest error = new MRNErrorRequest(
                bundleName,
                version,
                bundleVersion,
                "jsError",
                instanceKey,
                "error",
                userId,
                appName,
                "",
                "Android",
                appVersion,
                occurAt,
                fullText
        );
        error.dynamicMetric = dynamicMetric;

        List<Object> list = new ArrayList<>();
        list.add(error);
        final String bundle = bundleName;
        // The API body is a JSON array holding this single request, serialized on the caller's
        // thread.
        final JsonArray body = new Gson().toJsonTree(list).getAsJsonArray();
        try {
            // Only the network call runs on the executor; if execute throws, the exception is
            // logged and this report is dropped.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    apiLog.log(bundle, "1", body.toString()).a(subscriber);
                }
            });
        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);
        }
    }

    static String getLogTag() {
        return logTag;
    }

    // 获取当前页面的参数
    private static String getCurrentPageProps() {
        // Reads the first entry of ReactPageManager's page stack. If that page is an
        // MRNContainerCallbacks with launch options, it returns the options converted to a
        // WritableMap string. Every other case, and any throwable, returns an empty string.
        try {
            LinkedList<ReactPageManager.ReactPageEntry> reactPageStack = ReactPageManager.sharedInstance().getReactPageStack();
            if (reactPageStack != null && reactPageStack.size() > 0) {
                ReactPageManager.ReactPageEntry pageEntry = reactPageStack.peekFirst();
                if (pageEntry != null) {
                    com.facebook.react.log.ReactPage currentPage = pageEntry.getPage();
                    if (currentPage != null && currentPage instanceof MRNContainerCallbacks) {
                        MRNContainerCallbacks containerCallbacks = (MRNContainerCallbacks) currentPage;
                        // 获取当前页面的参数
                        Bundle launchOptions = containerCallbacks.getLaunchOptions();
                        if (launchOptions != null) {
                            WritableMap map = Arguments.fromBundle(launchOptions);
                            if (map != null) {
                                return map.toString();
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the diagnostic block for this reporter's own instance under a fixed marker prefix,
     * writes it through MRNLogger and returns it. An exception returns an empty string.
     * findOwnEngine may return null, which buildErrorMessage accepts.
     */
    private String collectLog() {
        try {
            System.out.println("" + "mrnloganstart:jserror:");
            MRNInstance instance = findOwnEngine();
            String logInfo = buildErrorMessage(instance, "mrnloganstart:jserror:");
            MRNLogger.log(logTag, logInfo);
            return logInfo;
        } catch (Exception e) {
            System.out.print(e);
            return "";
        }
    }

    /**
     * Scans InstancePool for the instance whose React instance manager holds, read by reflection,
     * an exception handler equal to this reporter. The first match wins; null comes back when none
     * matches or the scan throws.
     */
    public MRNInstance findOwnEngine() {
        MRNInstance result = null;
        try {
            for (MRNInstance target : InstancePool.getInstance().getInstances()) {
                if (target != null) {
                    q handler = ReactReflectionUtils.getExceptionHandler(target.reactInstanceManager);
                    if (handler != null && handler.equals(this)) {
                        result = target;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Ignores an empty message or a null stack. When the owning instance is found, it first
     * disables ExceptionMonitor and reports the engine flag as false.
     */
    @Override
    public void a(String message, ReadableArray stack) {
        if (TextUtils.isEmpty(message) || stack == null) {
            return;
        }
        MRNInstance ownInstance = findOwnEngine();

        if (ownInstance != null) {
            ExceptionMonitor.getInstance().setEnabled(false);
            MetricReporter.reportEngineFlag(ownInstance, false);

            System.out.println("MRNJSCallExceptionHandler useFakeApp:" + ownInstance.useFakeApp);

            if (ownInstance.useFakeApp && ownInstance.reactInstanceManager != null) {
                // The init-error path applies only to a fake-app instance with no attached root
                // view and no references that fails with exactly this AppRegistry message. It logs
                // through FlyGate and returns without the normal report or the listeners.
                if (!ownInstance.reactInstanceManager.hasAttachedRootView() && (ownInstance.referenceCount <= 0)) {
                    if ("Module AppRegistry is not a registered callable module (calling runApplication)"
                            .equals(message)) {
                        System.out.println("mrn initerror");
                        ownInstance.handleInitError();
                        FlyGate.logInfoMsg("mrn_init_error", message + "" + collectLog());
                        return;
                    }
                }
            }
        }
        // ownInstance may still be null here, and the steps below accept that. Any throwable from
        // the report path is caught and printed, so this method does not throw from it.
        try {
            ExceptionMonitor.getInstance().bindInstance(ownInstance).report();
            if (ownInstance != null && ownInstance.bundle != null) {
                MetricReporter.reportNamedValue(ownInstance.bundle.name, ownInstance.bundle.version);
            }
            reportError(ownInstance, message, stack);
            if (listeners != null && listeners.size() > 0) {
                for (q listener : listeners) {
                    if (listener != null) {
                        listener.a(message, stack);
                    }
                }
            }
            // This runs last, after the report has been queued and the listeners have run.
            PageViewUtil.ensureTopPageVisible();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
