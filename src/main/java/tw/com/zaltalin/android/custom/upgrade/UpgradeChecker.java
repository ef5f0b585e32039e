/*
 * Checks the server for a newer app version at most once every 30 minutes and, when one exists,
 * shows an update dialog over the current activity. checkForUpdate compares the last check time
 * kept in UpgradeInfoStore with the interval and calls requestLatestVersion, which sends one
 * request at a time; the response flows through handleResponse into showUpdateDialog. Two stored
 * values drive the flow: LAST_CHECK_TIME, written when no update exists or the user taps a button,
 * and SKIP_VERSION, the version the user chose to skip. Dialogs are cached per activity in a
 * WeakHashMap and dropped when that activity is destroyed.
 */
package tw.com.zaltalin.android.custom.upgrade;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zaltalin.android.nethawk.bean.VersionUpdateInfo;
import com.zaltalin.android.nethawk.bean.VersionUpdateResponse;
import com.zaltalin.android.nethawk.request.LatestVersionModelGET;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.base.dialog.TextInputDialog;
import tw.com.zaltalin.android.network.ApiClient;
import tw.com.zaltalin.ipeenapp.R;

public final class UpgradeChecker {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final UpgradeChecker getInstance() {
            return InstanceHolder.INSTANCE.getInstance();
        }
    }

    private static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();

        private static final UpgradeChecker instance = new UpgradeChecker(null);

        public final UpgradeChecker getInstance() {
            return instance;
        }
    }

    /**
     * Preference key for the time, in milliseconds since the epoch, after which the next server
     * check waits checkIntervalMillis.
     */
    @NonNull
    private final String lastCheckTimeKey;

    /**
     * Preference key for the latest version string the user chose to skip.
     */
    @NonNull
    private final String skipVersionKey;

    private final long checkIntervalMillis;

    /**
     * True from the moment a request is sent until the subscriber's onResult or onError runs;
     * while it is true, requestLatestVersion sends nothing.
     */
    private boolean checking;

    @NonNull
    private final LatestVersionModelGET latestVersionRequest;

    /**
     * An activity's entry is removed when that activity is destroyed. Each activity's dialog is
     * reused on later shows.
     */
    @NonNull
    private WeakHashMap<Activity, TextInputDialog> dialogs;

    private UpgradeChecker() {
        lastCheckTimeKey = "LAST_CHECK_TIME";
        skipVersionKey = "SKIP_VERSION";
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
        checkIntervalMillis = 30L * 60L * 1000L;
        latestVersionRequest = new LatestVersionModelGET();
        dialogs = new WeakHashMap<>();
    }

    public UpgradeChecker(DefaultConstructorMarker marker) {
        this();
    }

    private final void launchMarket() {
        String packageName = ZaltaLinApplication.Companion.getInstance().getPackageName();
        try {
            Activity currentActivity = ZaltaLinApplication.Companion.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            }
        } catch (Exception e) {
            // No market app available; fall back to the web store page.
            Activity currentActivity = ZaltaLinApplication.Companion.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    private final void requestLatestVersion() {
        if (!checking) {
            checking = true;
            LatestVersionModelGET latestVersionModelGET = this.latestVersionRequest;
            final UpgradeChecker upgradeChecker = this;
            // Builds the call on the Retrofit from ApiClient.getOrCreate and subscribes; the
            // subscriber clears checking before handling either outcome, so a later check can
            // start.
            latestVersionModelGET.observe(ApiClient.Companion.getOrCreate(ZaltaLinApplication.Companion.getInstance())
                    .getRetrofit()).subscribe(new BaseSubscriber() {
                public void onResult(VersionUpdateResponse result) {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    UpgradeChecker.setChecking(upgradeChecker, false);
                    UpgradeChecker.handleResponse(upgradeChecker, result);
                }

                @Override
                public void onError(Throwable e) {
                    UpgradeChecker.setChecking(upgradeChecker, false);
                    // The error itself is left to BaseSubscriber; no last check time is stored, so
                    // the next checkForUpdate call asks the server again.
                    super.onError(e);
                }

                @Override
                public void onNext(Object o) {
                    // Each emitted item is cast to VersionUpdateResponse; an item of another type
                    // would throw ClassCastException.
                    onResult((VersionUpdateResponse) o);
                }
            });
        }
    }

    /**
     * Acts only when the response reports success, code 200 and non-null data; any other response
     * changes no stored value, so the next check is not delayed.
     */
    private final void handleResponse(VersionUpdateResponse response) {
        if (response.getSuccess() && response.getCode() == 200) {
            if (response.getData() != null) {
                VersionUpdateInfo updateInfo = response.getData();
                if (updateInfo == null) {
                    Intrinsics.throwNpe();
                }
                if (!updateInfo.isUpdate()) {
                    // No update: record now, so checkForUpdate waits the full interval before
                    // asking again.
                    UpgradeInfoStore.Companion.getInstance().putLong(lastCheckTimeKey, System.currentTimeMillis());
                } else {
                    // Update available: clearing the time makes every later checkForUpdate call
                    // ask the server again, until the user taps a button that stores a new time.
                    UpgradeInfoStore.Companion.getInstance().remove(lastCheckTimeKey);
                    // Show nothing if the user chose to skip this version.
                    String skipVersion = UpgradeInfoStore.Companion.getInstance().getString(skipVersionKey, "no_version");
                    VersionUpdateInfo currentInfo = response.getData();
                    // The comparison is null-safe; for example, a skipped "2.3" with a server
                    // version of "2.4" shows the dialog, while a server version of "2.3" shows
                    // nothing.
                    if (!Intrinsics.areEqual((Object) skipVersion, currentInfo != null ? (Object) currentInfo.getLatestVersion() : (Object) null)) {
                        String title = updateInfo.getTitle();
                        // A null title, content or latest version throws NullPointerException
                        // here, so the server must send all three whenever an update is offered;
                        // the fallbacks in showUpdateDialog cover only empty strings.
                        if (title == null) {
                            Intrinsics.throwNpe();
                        }
                        String content = updateInfo.getContent();
                        if (content == null) {
                            Intrinsics.throwNpe();
                        }
                        String latestVersion = updateInfo.getLatestVersion();
                        if (latestVersion == null) {
                            Intrinsics.throwNpe();
                        }
                        showUpdateDialog(title, content, latestVersion, updateInfo.getForceupdate());
                    }
                }
            }
        }
    }

    /**
     * Shows nothing when there is no current activity; since the last check time was already
     * cleared, the next check tries again.
     */
    private final void showUpdateDialog(String title, String message, final String version, final boolean force) {
        if (ZaltaLinApplication.Companion.getInstance().getCurrentActivity() != null) {
            Activity activity = ZaltaLinApplication.Companion.getInstance().getCurrentActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            final Activity activity2 = activity;
            if (TextUtils.isEmpty((CharSequence) title)) {
                title = activity2.getString(R.string.upgrade_title);
                Intrinsics.checkExpressionValueIsNotNull(title, "activity.getString(R.string.upgrade_title)");
            }
            // The default message depends on force, and it replaces the given message only when
            // that message is empty.
            String defaultMessage = activity2.getString(force ? R.string.upgrade_message_force : R.string.upgrade_message);
            if (TextUtils.isEmpty((CharSequence) message)) {
                message = defaultMessage;
            }
            // One dialog per activity: it is created and hooked to that activity's destruction on
            // first use, then reused, so each call below overwrites the title, message, buttons
            // and listener left by an earlier showing.
            if (this.dialogs.get(activity2) == null) {
                this.dialogs.put(activity2, new TextInputDialog(activity2, R.style.Theme_Zaltalin_Dialog));
                releaseOnDestroy(activity2);
            }
            TextInputDialog dialog = this.dialogs.get(activity2);
            if (dialog != null) {
                dialog.setTitle(title);
            }
            if (dialog != null) {
                Intrinsics.checkExpressionValueIsNotNull(message, "dialogMessage");
                dialog.setMessage(message);
            }
            if (dialog != null) {
                String okLabel = activity2.getString(R.string.upgrade_ok);
                Intrinsics.checkExpressionValueIsNotNull(okLabel, "activity.getString(R.string.upgrade_ok)");
                // OK opens the store; for a non-forced update it also records now, which delays
                // the next check by the interval.
                dialog.setPositiveInputButton(okLabel, 0, (Function1) new OkClickHandler(force));
            }
            if (dialog != null) {
                dialog.setOnDismissListener((DialogInterface.OnDismissListener) new UpdateDismissListener(force, dialog));
            }
            if (!force && dialog != null) {
                String skipLabel = activity2.getString(R.string.upgrade_skip_version);
                Intrinsics.checkExpressionValueIsNotNull(skipLabel, "activity.getString(R.string.upgrade_skip_version)");
                // Only non-forced updates get the skip button, whose handler records the version
                // passed in here.
                dialog.setNegativeButton(skipLabel, 0, (Function1) new SkipClickHandler(version));
            }
            if (dialog != null) {
                // A forced dialog cannot be closed by back or an outside touch, and
                // UpdateDismissListener undoes any other dismiss.
                dialog.setCancelable(!force);
            }
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(!force);
            }
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Registers application-wide lifecycle callbacks that, when this exact activity (compared by
     * reference) is destroyed, drop its cached dialog and unregister themselves. Until then the
     * callback object keeps a reference to the activity.
     */
    private void releaseOnDestroy(final Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    dialogs.remove(activity);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    // Asks the server at most once per check interval.
    public final void checkForUpdate() {
        // 0 means no time is stored: either no check has been recorded, or handleResponse cleared
        // it when an update was offered.
        long lastCheckTime = UpgradeInfoStore.Companion.getInstance().getLong(this.lastCheckTimeKey, 0L);
        // Example with the 1,800,000 ms interval: a last check at 1,000,000 and a current time of
        // 2,500,000 give 1,500,000, so no request is sent; at 2,900,000 the gap is 1,900,000, so a
        // request is sent.
        if (lastCheckTime == 0 || System.currentTimeMillis() - lastCheckTime > this.checkIntervalMillis) {
            requestLatestVersion();
        }
    }

    /**
     * Skip button handler: stores the skipped version and now as the last check time, then
     * dismisses the dialog; the dialog is non-forced, so UpdateDismissListener does not show it
     * again.
     */
    private final class SkipClickHandler extends Lambda implements Function1 {
        private final String version;

        @Override
        public Object invoke(Object o) {
            onSkipClicked((TextInputDialog) o);
            return Unit.INSTANCE;
        }

        SkipClickHandler(String version) {
            super(1);
            this.version = version;
        }

        public final void onSkipClicked(@NonNull TextInputDialog it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            UpgradeInfoStore.Companion.getInstance().putString(skipVersionKey, version);
            UpgradeInfoStore.Companion.getInstance().putLong(lastCheckTimeKey, System.currentTimeMillis());
            it.dismiss();
        }
    }

    /**
     * OK button handler; invoke casts its argument to String before calling onOkClicked. Forced
     * updates store no time, so the dialog comes back on the next check.
     */
    private final class OkClickHandler extends Lambda implements Function1 {
        private final boolean force;

        @Override
        public Object invoke(Object o) {
            onOkClicked((String) o);
            return Unit.INSTANCE;
        }

        OkClickHandler(boolean force) {
            super(1);
            this.force = force;
        }

        public final void onOkClicked(@NonNull String it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            launchMarket();
            if (!force) {
                UpgradeInfoStore.Companion.getInstance().putLong(lastCheckTimeKey, System.currentTimeMillis());
            }
        }
    }

    /**
     * Static bridges to private members; the subscriber in requestLatestVersion uses them to reset
     * checking and hand over the response.
     */
    public static final void setChecking(UpgradeChecker checker, boolean checking) {
        checker.checking = checking;
    }

    public static final void handleResponse(UpgradeChecker checker, VersionUpdateResponse versionUpdateResponse) {
        checker.handleResponse(versionUpdateResponse);
    }

    public static final void launchMarket(UpgradeChecker checker) {
        checker.launchMarket();
    }

    public static final String getLastCheckTimeKey(UpgradeChecker checker) {
        return checker.lastCheckTimeKey;
    }

    public static final String getSkipVersionKey(UpgradeChecker checker) {
        return checker.skipVersionKey;
    }
}
