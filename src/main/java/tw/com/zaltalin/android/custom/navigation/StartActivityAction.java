/*
 * Launches the stored URI as a VIEW intent limited to this app's own package, choosing how by the
 * kind of context. An Activity starts it directly or for a result. An Application starts it in a
 * task. Any other context only logs.
 */
package tw.com.zaltalin.android.custom.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.custom.tracking.Logger;

/**
 * 进入Activity的回调操作
 *
 */
final class StartActivityAction extends Lambda implements Function0 {

    final Uri uri;
    final Context context;
    final int flags;
    final int requestCode;

    StartActivityAction(Uri uri, Context context, int flags, int requestCode) {
        super(0);
        this.uri = uri;
        this.context = context;
        this.flags = flags;
        this.requestCode = requestCode;
    }

    @Override
    public Object invoke() {
        launchUri();
        return Unit.INSTANCE;
    }

    public final void launchUri() {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage(context.getPackageName());
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            // -1 keeps the intent's default flags; likewise, requestCode -1 selects plain
            // startActivity instead of startActivityForResult.
            if (flags != -1) {
                intent.setFlags(flags);
            }
            try {
                if (requestCode == -1) {
                    context.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } catch (Exception e) {
                // Failures such as no matching activity are only printed, so the caller sees no
                // error.
                e.printStackTrace();
            }
        } else if (!(context instanceof Application)) {
            Logger.log$default("Open scheme outside of activity or application :" + String.valueOf(uri), null, 2, null);
        } else {
            // Android needs a new-task flag to start an activity from a non-Activity context, so
            // explicit flags here must include it, or startActivity throws and the catch below
            // prints it.
            int flagValue = flags;
            // 未指定時使用 FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
            int launchFlags = flagValue != -1 ? flagValue : 335544320;
            intent.setFlags(launchFlags);
            try {
                Logger.log$default("Application start activity :" + String.valueOf(uri), null, 2, null);
                context.startActivity(intent);
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }

    }

}
