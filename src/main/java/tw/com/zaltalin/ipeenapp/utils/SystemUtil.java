/*
 * A set of shared static helpers: device and app info, input format checks, phone and URL text,
 * clipboard and bitmap handling, screen lock and location checks, tracking calls and an image
 * loader. Each method stands alone and keeps no state except the image loader's singleton setup
 * and the application's tracker, which these methods read but never create.
 */
package tw.com.zaltalin.ipeenapp.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.zaltalin.ipeenapp.GaTracker;
import tw.com.zaltalin.ipeenapp.ZaltalinApplication;
import tw.com.zaltalin.ipeenapp.biz.cmd.InvokeAPIHelper;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.vo.GaEventData;

/**
 * 系統共用工具
 */
public class SystemUtil {

    private static final String TAG = SystemUtil.class.getSimpleName();

    public static boolean isEmpty(String str) {
        // A string of only spaces counts as empty, as does null.
        return str == null || str.trim().length() == 0;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e(TAG, "getAppVersion", e);
            // If the package info cannot be found, the error is logged and the caller gets ""
            // instead of an exception.
            return "";
        }
    }

    /**
     * 是否開啟定位服務(GPS 或網路定位)
     */
    public static boolean checkLocationOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location is enough; a missing LocationManager counts as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 是否已安裝指定套件
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 密碼為 6 到 20 個英數字
     */
    public static boolean passwordCheckFormat(String password) {
        // Only ASCII letters and digits, from 6 to 20 of them: "abc123" passes, "abc12" and
        // "abc_123" fail.
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    public static boolean emailCheckFormat(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 簡訊驗證碼為 4 到 6 位數字
     */
    public static boolean verifyCodeCheckFormat(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * 手機號碼為數字, 長度同該國範例號碼
     */
    public static boolean mobileCheck(String mobile, CountryPhone country) {
        // The number must be all digits and exactly the country's length; a leading "+" or spaces
        // make it fail.
        return mobile != null && mobile.matches("\\d+") && mobile.length() == country.getPhonelength();
    }

    /**
     * 身分證字號檢查(一個英文字母加九位數字及檢查碼)
     */
    public static boolean verifyId(String id) {
        if (id == null || !id.matches("[A-Z][12]\\d{8}")) {
            return false;
        }
        // The first letter's place in this string plus 10 gives its two-digit value, for example
        // 'A' gives 10.
        int code = "ABCDEFGHJKLMNPQRSTUVXYWZIO".indexOf(id.charAt(0)) + 10;
        // The tens digit has weight 1 and the units digit weight 9; for 'A', 1 + 0 × 9 = 1.
        int sum = code / 10 + (code % 10) * 9;
        // The digits at places 1 to 8 get weights 8 down to 1: for A123456789, 1×8 + 2×7 + ... +
        // 8×1 = 120, so the sum becomes 121.
        for (int i = 1; i < 9; i++) {
            sum += (id.charAt(i) - '0') * (9 - i);
        }
        // The check digit is added with weight 1: 121 + 9 = 130, which ends in 0, so A123456789
        // passes.
        sum += id.charAt(9) - '0';
        return sum % 10 == 0;
    }

    /**
     * 去除電話號碼中撥號用不到的字元, 分機號碼以 ',' 等候撥出
     */
    public static String replaceMobileSpecialChar(String tel) {
        // "#" becomes a comma first, and then every character except digits, "+", "," and "*" is
        // removed: "(02) 1234-5678 #12" becomes "0212345678,12"; null gives "".
        return tel == null ? "" : tel.replace("#", ",").replaceAll("[^0-9+,*]", "");
    }

    public static void copyToClipboard(Context context, String text, String message) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is also used as the clip's label; the toast shows the separate message.
        cm.setPrimaryClip(ClipData.newPlainText(text, text));
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 釋放原圖, 縮放後的圖與原圖相同時不釋放
     */
    public static void bitmapRecycle(Bitmap src, Bitmap scaled) {
        // When scaling gave back the same bitmap object, recycling the source would also recycle
        // the result, so it is kept; a null or already recycled source is also skipped.
        if (src != null && src != scaled && !src.isRecycled()) {
            src.recycle();
        }
    }

    public static <T> List<T> array2List(T[] array) {
        // Returns a new ArrayList the caller can change, and an empty one for a null array.
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * 行動版網頁網址
     */
    public static String getMobileURL(String page, String token) {
        return InvokeAPIHelper.getWwwHost() + "/touch/" + page + "?token=" + token;
    }

    /**
     * 好康商品頁網址, 帶入商品編號與會員 token
     */
    public static String genFbsProductDetailViewUrl(String url, String productId, String token) {
        return url + (url.indexOf('?') == -1 ? "?" : "&") + "prodId=" + productId + "&token=" + token;
    }

    /**
     * 裝置上第一個 Google 帳號的 email, 沒有時為空字串
     */
    public static String getGoogleEmail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        // Only the first account of type com.google is used; with none, the result is "".
        return accounts.length > 0 ? accounts[0].name : "";
    }

    public static void killAppProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void GATrackEvent(GaEventData data) {
        GaTracker tracker = gaTracker();
        // With no tracker available the event is dropped without an error; the two screen methods
        // below do the same.
        if (tracker != null) {
            tracker.trackEvent(data.getCategory(), data.getAction(), data.getLabel());
        }
    }

    /** Tracks the screen under the label named by the key (a class name, maybe with a suffix). */
    public static void GATrackScreenNameByIdentifierKeyName(String keyName, Context context) {
        GaTracker tracker = gaTracker();
        if (tracker != null) {
            tracker.trackScreenName(keyName, context);
        }
    }

    public static void GATrackScreenNameByScreenLabel(String screenLabel, Context context) {
        GaTracker tracker = gaTracker();
        if (tracker != null) {
            tracker.trackScreenNameByScreenLabel(screenLabel, context);
        }
    }

    /** The application's tracker; null while the application runs without one. */
    private static GaTracker gaTracker() {
        ZaltalinApplication app = ZaltalinApplication.getInstance();
        // Returns null both when there is no application instance and when it has no tracker.
        return app == null ? null : app.getGaTracker();
    }

    /** The device's last known location as Play services' fused provider gives it, or null. */
    public static Location getLastLocation(GoogleApiClient client) {
        return LocationServices.FusedLocationApi.getLastLocation(client);
    }

    public static IImageLoader newImageLoader(Context context) {
        final ImageLoader loader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so only the first call sets it up; using the
        // application context keeps the configuration from holding an Activity.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return new IImageLoader() {
            @Override
            public void load(String url, ImageView view) {
                // The shorter overloads call the four-argument one on this same object with no
                // listener, and this one also uses DEFAULT options.
                load(url, view, null, DisplayImageOptionsType.DEFAULT);
            }

            @Override
            public void load(String url, ImageView view, DisplayImageOptionsType type) {
                load(url, view, null, type);
            }

            @Override
            public void load(String url, ImageView view, ImageLoadingListener listener, DisplayImageOptionsType type) {
                // type must not be null, since its display options are read here.
                loader.displayImage(url, view, type.getDisplayImageOptions(), listener);
            }
        };
    }
}
