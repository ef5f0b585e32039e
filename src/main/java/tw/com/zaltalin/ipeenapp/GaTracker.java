/*
 * Sends a Google Analytics screen view each time an activity is created, once it is registered as
 * the application's activity lifecycle callback. onActivityCreated builds the screen name from a
 * string resource named after the activity's full class name. For a few activity classes it then
 * appends an id read from the launching intent as "/id". mPrevious carries the last screen name
 * across calls so the ActPOIInfo name can be prefixed with the screen the user came from.
 * trackScreenNameByScreenLabel sends the hit, attaching the signed-in user id first, and
 * trackEvent sends event hits.
 */
package tw.com.zaltalin.ipeenapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import tw.com.zaltalin.ipeenapp.biz.ProfileMgr;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.MyStamp;
import tw.com.zaltalin.ipeenapp.model.constants.GaEventCategory;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.coupon.detail.ActCouponDetail;
import tw.com.zaltalin.ipeenapp.view.member.ActProfileComments;
import tw.com.zaltalin.ipeenapp.view.member.stamp.ActMyStampDetail;
import tw.com.zaltalin.ipeenapp.view.member.stamp.ActMyStampMain;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.view.shop.ActShopLocation;
import tw.com.zaltalin.ipeenapp.view.shop.report.ActShopErrorReport;
import tw.com.zaltalin.ipeenapp.view.top.ActFocus;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

/**
 * ga tracker, 應該不需要在個別的activity再call tracking, track screen name
 */
public class GaTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = GaTracker.class.getSimpleName();
    private Tracker mTracker;
    private Resources mRes;
    private String mPackageName;
    /**
     * Screen name built by the last onActivityCreated call for any activity other than ActPOIInfo;
     * ActPOIInfo prefixes it to its own label.
     */
    private String mPrevious;

    GaTracker(Tracker tracker, Resources res, String packageName) {
        mTracker = tracker;
        mRes = res;
        mPackageName = packageName;
    }

    private String getScreenLabel(String className) {
        // getIdentifier returns 0 when no string resource has this name, and getString(0) then
        // throws Resources.NotFoundException.
        int id = mRes.getIdentifier(className, "string", mPackageName);
        return mRes.getString(id);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String className = null;
        String overwriteScreenName = null;
        try {
            className = activity.getClass().getName();
            // Every tracked activity needs a string resource named exactly like its full class
            // name; without one, control jumps to the catch and no hit is sent.
            overwriteScreenName = getScreenLabel(className);
            if(ActPOIInfo.class.getName().equals(className)
                    && mPrevious != null && !mPrevious.equals("")) {// 店家資訊頁，overwrite screen name
                Intent intent = activity.getIntent();
                String sid = null;
                // When the activity is recreated from saved state the id is read under "sid",
                // while a fresh launch reads the intent extra "s_id".
                if(bundle != null) {// from config change
                    sid = bundle.getString("sid");
                } else {
                    if(intent != null && intent.getExtras() != null) {
                        sid = intent.getExtras().getString("s_id");
                    }
                }
                // The previous name and the label are joined with no separator: previous "Home",
                // label "Shop" and sid "42" give "HomeShop/42", and an empty sid gives "HomeShop".
                overwriteScreenName = mPrevious + overwriteScreenName +
                        ((sid == null || sid.equals("")) ? "" : "/" + sid);
            } else if(ActShopLocation.class.getName().equals(className)) {
                Intent intent = activity.getIntent();
                if(intent != null && intent.getExtras() != null
                        && intent.getExtras().get("shopVo") != null) {
                    // The extra is cast to ShopVo; an extra of any other type throws
                    // ClassCastException into the catch.
                    String shopId = ((ShopVo)intent.getExtras().get("shopVo")).getsId();
                    overwriteScreenName = overwriteScreenName +
                            ((shopId == null || shopId.equals("")) ? "" : "/" + shopId);
                }
            } else if(ActProfileComments.class.getName().equals(className)) {
                Intent intent = activity.getIntent();
                if(intent != null) {
                    // getIntExtra defaults to 0, so a missing extra and a channel id of 0 both
                    // leave the label bare; channel_id 5 gives label + "/5".
                    int channelId = intent.getIntExtra("channel_id", 0);
                    overwriteScreenName = overwriteScreenName +
                            ((channelId == 0) ? "" : "/" + channelId);
                }
            } else if(ActMyStampMain.class.getName().equals(className)) {
                Intent intent = activity.getIntent();
                if(intent != null) {
                    String storeId = intent.getStringExtra("stamp_id");
                    overwriteScreenName = overwriteScreenName +
                            ((storeId == null || storeId.equals("")) ? "" : "/" + storeId);
                }
            } else if(ActMyStampDetail.class.getName().equals(className)) {
                Intent intent = activity.getIntent();
                if(intent != null && intent.getSerializableExtra("data") != null) {
                    // The extra is cast to MyStamp; a Serializable of another class throws into
                    // the catch.
                    MyStamp stamp = (MyStamp)intent.getSerializableExtra("data");
                    String stampId = stamp.getStampId();
                    overwriteScreenName = overwriteScreenName +
                            ((stampId == null || stampId.equals("")) ? "" : "/" + stampId);
                }
            } else if(ActCouponDetail.class.getName().equals(className)) {
                Intent intent = activity.getIntent();
                if(intent != null && intent.getExtras() != null) {
                    String couponId = intent.getExtras().getString("cpId");
                    overwriteScreenName = overwriteScreenName +
                            ((couponId == null || couponId.equals("")) ? "" : "/" + couponId);
                }
            } else if(ActFocus.class.getName().equals(className)) {
                Intent intent = activity.getIntent();
                if(intent != null) {
                    String focusId = intent.getStringExtra("focusId");
                    overwriteScreenName = overwriteScreenName +
                            ((focusId == null || focusId.equals("")) ? "" : "/" + focusId);
                }
            } else if(ActShopErrorReport.class.getName().equals(className)) {
                Intent intent = activity.getIntent();
                if(intent != null && intent.getExtras() != null) {
                    int type = intent.getExtras().getInt("type"); // 0、1 以外的類型不紀錄
                    // getInt returns 0 when "type" is absent, so such a launch is tracked as type
                    // 0.
                    if(type == 0 || type == 1) {
                        // Reads a second string resource named by the class name with the digit
                        // appended; if that resource is missing, the catch drops the hit.
                        int shopErrorReportId = mRes.getIdentifier(className + type, "string", mPackageName);
                        String shopErrorReport = mRes.getString(shopErrorReportId);
                        overwriteScreenName = overwriteScreenName +
                            ((shopErrorReport == null || shopErrorReport.equals("")) ? "" : "/" + shopErrorReport);
                    }
                }
            }
            // Reached only when every step above succeeded; any exception goes to the empty catch,
            // so that activity is simply not tracked.
            trackScreenNameByScreenLabel(overwriteScreenName, activity);
        } catch(Exception e) {
        } finally {
            // mPrevious takes whatever name existed at the point of failure: null if the label
            // lookup threw, or the unsuffixed label if a later step threw.
            if(!ActPOIInfo.class.getName().equals(className)) {// 非店家資訊頁才設定previous source screen
                mPrevious = overwriteScreenName;
            }
        }
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    /**
     * Sends category.name() as the GA category; any exception, such as one from a null category,
     * is swallowed and no hit is sent.
     */
    public void trackEvent(GaEventCategory category, String action, String label) {
        try {
            mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(category.name()).setAction(action)
                            .setLabel(label).build()
            );
        } catch(Exception e) {
        }
    }

    public void trackScreenName(String className, Context context) {
        // The label is resolved before any try, so a missing resource throws
        // Resources.NotFoundException to the caller here, unlike in onActivityCreated.
        trackScreenNameByScreenLabel(getScreenLabel(className), context);
    }

    public void trackScreenNameByScreenLabel(String overwriteScreenName, Context context) {
        try {
            // Set the user ID using signed-in user_id.
            ZaltalinAccount account = ProfileMgr.getProfileDataFromDb(context);
            // The stored profile is read on every screen view. A non-null token gates setting
            // "&uid", and values set on a Tracker are sent with this and every later hit.
            if(account != null && account.getToken() != null) { // 目前應該是已登入會員
                mTracker.set("&uid", String.valueOf(account.getuId()));
            }
            AppLog.d(TAG, "Setting screen name: " + overwriteScreenName);
            mTracker.setScreenName(overwriteScreenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch(Exception e){}
    }

}
