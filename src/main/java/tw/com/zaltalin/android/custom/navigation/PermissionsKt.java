/*
 * Runs an action behind a runtime permission, and answers presence checks. requestPermissions runs
 * the action at once when the first permission is held. Otherwise it asks PermissionManager and
 * runs the action from the result callback. The two boolean helpers answer without prompting.
 */
package tw.com.zaltalin.android.custom.navigation;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.business.permission.PermissionManager;

/**
 * 用来申请权限
 *
 */
public final class PermissionsKt {

    public static final void requestPermissions(Context context, final int requestCode, String[] permission, String[] permissions, final Function0<Unit> function) {
        Intrinsics.checkParameterIsNotNull(context, "receiver$0");
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(function, "function");
        // Only permission[0] is checked, so an empty array throws ArrayIndexOutOfBoundsException
        // and later entries never decide whether the action runs at once.
        boolean permission1 = PermissionManager.hasPermission(context, permission[0]);
        if (permission1) {
            function.invoke();
        } else if (!permission1) {
            PermissionManager.getInstance().requestPermissions(context, requestCode, permission, permissions, new PermissionManager.PermissionCallback() {
                @Override
                public final void onRequestPermissionsResult(int result, String[] permissions, int[] grantResults) {
                    // Results for other request codes are skipped, and only the first grant result
                    // decides, so with two permissions the action runs even if the second is
                    // denied.
                    if (result == requestCode) {
                        int grant = grantResults[0];
                        if (grant == PackageManager.PERMISSION_GRANTED) {
                            function.invoke();
                        }
                    }

                }
            });
        }

    }

    /**
     * Checks whether an application with this package name is installed: getApplicationInfo throws
     * NameNotFoundException when it is not, which turns the result false.
     */
    public static final boolean hasPermission(Context context, String packageName) {
        Intrinsics.checkParameterIsNotNull(context, "receiver$0");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");

        boolean hasPermission = true;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            hasPermission = false;
        }
        return hasPermission;
    }

    public static final boolean hasAllPermissions(Context context, String[] permissions) {
        Intrinsics.checkParameterIsNotNull(context, "receiver$0");
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");

        // Starts as true, so an empty array yields true; &= does not short-circuit, so every
        // permission is queried even after a miss.
        boolean hasAllPermission = true;
        for (String permission : permissions) {
            hasAllPermission &= PermissionManager.hasPermission(context, permission);
        }
        return hasAllPermission;
    }

}
