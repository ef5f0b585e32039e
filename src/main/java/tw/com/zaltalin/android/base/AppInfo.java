/*
 * Singleton holding app-wide info. The union id must be set before it is read. Device identifiers
 * are fetched through the application instance, and the version name and channel are fixed
 * strings. OS version and model come from Build, and a debug flag lives in a static field.
 * isDebugBuild reads the beta flag from DebugLocalRepo and not that debug field.
 */
package tw.com.zaltalin.android.base;

import android.content.Context;
import android.os.Build;

import com.meituan.android.common.unionid.oneid.util.AppUtil;

import kotlin.jvm.internal.Intrinsics;
import tw.com.zaltalin.android.debug.DebugLocalRepo;

/**
 * app基础信息
 */
public final class AppInfo {
    public static final AppInfo INSTANCE = new AppInfo();

    private static String versionName = "9.4.2";
    private static boolean debugMode;

    /**
     * Public and static, so code elsewhere can also assign it directly; it stays null until then
     * or until setUnionId is called.
     */
    public static String unionId;

    private AppInfo(){
    }

    /**
     * 获取unionId
     */
    public final String getUnionId() {
        String id = unionId;
        // Reading before any value is set throws the Kotlin uninitialized-property exception named
        // UNION_ID, so null is never returned.
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("UNION_ID");
        }
        return id;
    }

    /**
     * 更改unionId值
     * @param value
     */
    public final void setUnionId(String value) {
        // A null argument throws here, so null cannot be stored through this setter.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        unionId = value;
    }

    /**
     * 获取设备id
     * @return the id represented for each single device
     */
    public final String getLocalId() {
        // Needs the application instance to exist already; the id comes from the library utility
        // for that context.
        return AppUtil.getLocalId((Context)ZaltaLinApplication.Companion.getInstance());
    }

    /**
     * 获取设备uuid
     * @return the UUID represented for each installation
     */
    public final String getLocalUuid() {
        return AppUtil.getLocalUUID((Context)ZaltaLinApplication.Companion.getInstance());
    }

    /**
     * 获取版本名
     */
    public final String getVersionName() {
        return "9.4.2";
    }

    /**
     * 是否是调试模式
     */
    public final boolean isDebugBuild() {
        // Returns the repo's beta flag, which is independent of the debugMode field changed by
        // setDebugMode.
        DebugLocalRepo debugRepo = DebugLocalRepo.Companion.getInstance();
        return debugRepo.isBeta();
    }

    /**
     * 获取android操作系统版本
     */
    public final String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        Intrinsics.checkExpressionValueIsNotNull(release, "Build.VERSION.RELEASE");
        return release;
    }

    /**
     * 获取手机型号, 空格替换为下划线
     */
    public final String getDeviceModel() {
        String model = Build.MODEL;
        Intrinsics.checkExpressionValueIsNotNull(model, "Build.MODEL");
        // For example, a model string "Model X 2" becomes "Model_X_2".
        return model.replace(" ", "_");
    }

    public final String getChannel() {
        return "google";
    }

    /**
     * 是否开启调试模式
     */
    public final boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 设置调试模式
     * @param value
     */
    public final void setDebugMode(boolean value) {
        debugMode = value;
    }
}
