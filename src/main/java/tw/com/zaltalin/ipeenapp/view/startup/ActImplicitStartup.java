/*
 * Handles a launch from an outside link by running a startup chain and then finishing, opening
 * ActListProduct only when the intent action asks for it. The chain is driven by callbacks.
 * Default data completes, then push registration and the app-start report are sent, then campaigns
 * are fetched if the stored has_event flag is "true", and startUI runs at the end of either
 * branch. Alongside this, the location client connects in onStart; a last known location is logged
 * and reverse-geocoded, and the postal code picks the search area. startUI falls back to a default
 * area when no city has been found by then.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.EventMgr;
import tw.com.zaltalin.ipeenapp.biz.GCMRegisterClient;
import tw.com.zaltalin.ipeenapp.biz.GetGeoAddressClient;
import tw.com.zaltalin.ipeenapp.biz.OnGeoCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.GetCampaigns;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.GetDefaultData;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.LogLocation;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.RegisterPush;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.StartApp;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinConst;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.PreBaseActivity;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActListProduct;

/*
 * Activity executing when launching from a implicit link.
 */
public class ActImplicitStartup extends PreBaseActivity implements
        ConnectionCallbacks, OnConnectionFailedListener,
        OnGeoCompletedListener, OnProcessCompletedListener {

    private final static String TAG = ActImplicitStartup.class.getSimpleName();

    private ActImplicitStartup activity;
    private ZaltalinConfigDao configDao;
    private GoogleApiClient mLocationClient;

    // 目前設備的位置資訊
    private Location mCurrentLocation;
    /**
     * Coordinates taken in onConnected; they stay null when no last location was available.
     */
    private Double uLat, uLng;
    private String pushId;
    private String token;
    private String deviceId;
    private Geocoder mGeocoder;
    private String geoPostalCode;
    private String geoCities;
    /**
     * Area name found from the geocoded postal code; startUI treats null as no city known and
     * stores the default area instead.
     */
    private String mCitiesSetting;
    private String mAction;
    private Uri mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_startup);
        activity = this;
        // Token and device id are read once here and reused by every request this activity sends.
        token = getToken();
        deviceId = getDeviceId_2();

        /*** 取得目前位置的client ***/
        mLocationClient = new GoogleApiClient.Builder(this, this, this)
                .addApi(LocationServices.API).build();

        // The geocoder uses the device locale, so the admin area returned in onAddressCompleted
        // follows that locale.
        mGeocoder = new Geocoder(this, Locale.getDefault());
        configDao = new ZaltalinConfigDao(this);

        // 取得預設資料
        GetDefaultData getDefaultData = new GetDefaultData(this);
        // Starts the chain; its completion arrives in onProcessCompleted as GET_DEFAULT_DATA.
        getDefaultData.execute("");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop ties the location client to the time the
        // screen is visible; onConnected fires after each successful connect.
        mLocationClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
    }

    @Override
    protected void onStop() {
        // 在應用程式被停止前要斷開GooglePlay服務
        mLocationClient.disconnect();
        super.onStop();
    }

    /**
     * Only two completions are acted on here; any other url is ignored.
     */
    @Override
    public void onProcessCompleted(String url, Object result) {
        // 取得預設資料
        if (url.equals("GET_DEFAULT_DATA")) {
            _doRegisterPush();
        } else if (url.equals("GET_CAMPAIGNS")) {
            startUI();
        }
    }

    // 取得GCM 的id
    private void _doRegisterPush() {
        pushId = configDao.getConfig("YOUR_GCM_SENDER_ID");
        String isReceivePush = configDao.getConfig("is_receive_push");

        // Without a stored push id, a new GCM registration is started; with one, it is sent to the
        // server only when is_receive_push is unset, the text "null" or "true".
        if (pushId == null) {
            new GCMRegisterClient(this).execute(null, null, null);
        } else {
            if (isReceivePush == null || isReceivePush.equals("null")
                    || isReceivePush.equals("true")) {
                RegisterPush registerPush = new RegisterPush(this, pushId, token, deviceId);
                registerPush.execute("");
            }
        }
        // Runs on every path, so the app-start report and the event check go out even while GCM
        // registration is still pending, in which case pushId is null.
        notiAppStarted();
    }

    private void notiAppStarted() {
        try {
            String versionName =
                    getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            new StartApp(this, pushId, token, deviceId, versionName).execute("");

            // This is the only route to startUI; if getPackageInfo throws, neither StartApp nor
            // updateEventData runs, and the chain stops here.
            updateEventData();

        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e(TAG, e.toString());
        }
    }

    private void startUI() {
        Intent implicitIntent = getIntent();

        if (implicitIntent.getAction() != null) {
            mAction = implicitIntent.getAction();
        }

        if (implicitIntent.getData() != null) {
            mData = implicitIntent.getData();
        }

        // When geocoding has not produced a city by this point, the search area is reset to "3".
        if (mCitiesSetting == null){
            configDao.resetSearchArea("3");
        }
        // The activity finishes itself in every case; only the ACTION_FBS action opens a follow-up
        // screen, so any other link just closes it.
        finish();
        if (mAction != null && mAction.equals("tw.com.zaltalin.ipeenapp.action.ACTION_FBS")) {
            startActivity(new Intent(this, ActListProduct.class));
        }
    }

    private void updateEventData() {
        // 若上次抓到的status為true,再向服務取得活動訊息;反之則為false
        String hasEvent = configDao.getConfig("has_event");
        // Anything other than the exact text "true", including a missing key, clears the stored
        // events and skips the campaigns request.
        if (hasEvent == null || !hasEvent.equals("true")) {
            // 若資料庫的值為null或是為false,執行清空Event Table
            EventMgr.clearEventData(this);
            startUI();
        } else {
            new GetCampaigns(this, token, deviceId).execute("");
        }
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        mCurrentLocation = SystemUtil.getLastLocation(mLocationClient);
        // Without a last known location, neither the location log nor geocoding runs, and
        // mCitiesSetting stays null.
        if (mCurrentLocation != null) {
            uLat = mCurrentLocation.getLatitude();
            uLng = mCurrentLocation.getLongitude();

            /*** 記錄點閱地址 ***/
            LogLocation logLocation = new LogLocation(this, uLat, uLng, token, deviceId);
            logLocation.execute("");

            new GetGeoAddressClient(this, mGeocoder).execute(mCurrentLocation.getLatitude(),
                    mCurrentLocation.getLongitude());
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        AppLog.d(TAG, "ConnectionResult=" + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int i) {
        AppLog.d(TAG, "onConnectionSuspended");
    }

    @Override
    public void onAddressCompleted(Address address) {
        // A null address leaves the stored area untouched; a postal-code match replaces the stored
        // search area at once.
        if (address != null) {
            geoCities = address.getAdminArea();
            geoPostalCode = address.getPostalCode();
            mCitiesSetting = getCities();

            if (mCitiesSetting != null) {
                configDao.resetSearchArea(mCitiesSetting);
            }
        }
    }

    /**
     * 由postal code取得geoCoder 回傳的城市名稱
     *
     * @return 回傳的城市名稱
     */
    protected String getCities() {

        // Each list entry is a [low, high] postal range, inclusive at both ends. The result is
        // null when the city or postal code is missing or not numeric, or when nothing matches.
        Iterator<Map.Entry<String, List<int[]>>> iterator =
                ZaltalinConst.AREA_POSTAL_MAP.entrySet().iterator();

        String geoCity = null;

        // Both geocoder fields must be present, but only the postal code is used for the match;
        // the city name just acts as a gate.
        if (geoCities != null && geoPostalCode != null) {
            int postalCodeFromGeo;
            try {
                // Example: "106" parses to 106, and an entry holding {100, 116} matches because
                // 100 <= 106 <= 116; "106-01" fails parseInt and returns null.
                postalCodeFromGeo = Integer.parseInt(geoPostalCode);
            } catch (NumberFormatException e) {
                return null;
            }
            // The break leaves only the inner loop, so the outer iteration continues; when ranges
            // of several entries match, the entry iterated last wins.
            while (iterator.hasNext()) {
                Map.Entry<String, List<int[]>> entry = iterator.next();
                List<int[]> list = entry.getValue();
                if (list != null) {
                    for (int[] postalCodes : list) {
                        if (postalCodeFromGeo >= postalCodes[0]
                                && postalCodeFromGeo <= postalCodes[1]) {
                            geoCity = entry.getKey();
                            break;
                        }
                    }
                }
            }
        }
        return geoCity;
    }
}
