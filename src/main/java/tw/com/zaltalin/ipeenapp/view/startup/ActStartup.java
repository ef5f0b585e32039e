/*
 * Runs the app's launch screen. It loads default data, registers for push, reports the app start
 * and refreshes campaign data, then sends the user to the main screen, or first to the area
 * setting screen when no search area is stored. Each step starts from the previous step's
 * completion in onProcessCompleted. The START_APP reply is handled separately by checkAppStatus,
 * which stores the latest version, the version-alert flag and has_event in the config table. The
 * location client connects in onStart and logs a last known location to the server. The area
 * screen's result decides between the main screen and closing.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.EventMgr;
import tw.com.zaltalin.ipeenapp.biz.GCMRegisterClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.GetCampaigns;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.GetDefaultData;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.LogLocation;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.RegisterPush;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.StartApp;
import tw.com.zaltalin.ipeenapp.model.ZaltalinConfig;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.PreBaseActivity;
import tw.com.zaltalin.ipeenapp.view.setting.ActSetSearchArea;
import tw.com.zaltalin.ipeenapp.vo.StartAppVo;

/*
 * 應用程式載入的畫面
 */
public class ActStartup extends PreBaseActivity implements
		ConnectionCallbacks,
		OnConnectionFailedListener,
		OnProcessCompletedListener {

	private final static String TAG = ActStartup.class.getSimpleName();
	/**
	 * Request code for the area setting screen; onActivityResult matches on it.
	 */
	private static final int REQUEST_CODE_SETTING_AREA = 2;

	private ActStartup activity;
	private ZaltalinConfigDao configDao;

	private GoogleApiClient mLocationClient;

	// 目前設備的位置資訊
	private Location mCurrentLocation;
	private Double uLat, uLng;
	private String pushId;
	private String token;
	private String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_startup);
		activity = this;
		token = getToken();
		deviceId = getDeviceId_2();

		/*** 取得目前位置的client ***/
		mLocationClient = new GoogleApiClient.Builder(this, this, this)
				.addApi(LocationServices.API).build();

		configDao = new ZaltalinConfigDao(this);

		// 取得預設資料
		GetDefaultData getDefaultData = new GetDefaultData(this);
		getDefaultData.execute("");
	}

	@Override
	protected void onStart() {
		super.onStart();
		mLocationClient.connect();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_SETTING_AREA:
			// Only a confirmed area setting continues to the main screen; any other result closes
			// the launch screen.
			if (resultCode == RESULT_OK) {
				redirectToMain();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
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

	@Override
	public void onProcessCompleted(String url, Object result) {
		if (url.equals("START_APP")) {
			checkAppStatus((StartAppVo) result);

		} else if (url.equals("GET_DEFAULT_DATA")) {
			// Push handling runs first, so pushId has already been loaded from config when
			// StartApp is built.
			_doRegisterPush();
			notiAppStarted();

		} else if (url.equals("GET_CAMPAIGNS")) {
			Log.d(TAG, "GetCampaigns startUI starting...");
			startUI();
		}
	}

	// 取得GCM 的id
	private void _doRegisterPush() {
		pushId = configDao.getConfig("YOUR_GCM_SENDER_ID");
		final String isReceivePush = configDao
				.getConfig("is_receive_push");

		if (pushId == null) {
			new GCMRegisterClient(this).execute(null, null, null);
		} else {
			if (isReceivePush == null || isReceivePush.equals("null")
					|| isReceivePush.equals("true")) {
				RegisterPush registerPush = new RegisterPush(this, pushId,
						token, deviceId);
				registerPush.execute("");
			}
		}
	}

	private void notiAppStarted() {
		try {
			String versionName = getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
			new StartApp(this, pushId, token, deviceId, versionName)
					.execute("");

			updateEventData();

		} catch (PackageManager.NameNotFoundException e) {
			AppLog.e(TAG, e.toString());
		}
	}

	/**
	 * This reads the has_event value already in the config table; the value from this launch's
	 * START_APP reply is written by checkAppStatus when that reply arrives.
	 */
	private void updateEventData() {
		// 若上次抓到的status為true,再向服務取得活動訊息;反之則為false
		String hasEvent = configDao.getConfig("has_event");
		if (hasEvent == null || !hasEvent.equals("true")) {
			// 若資料庫的值為null或是為false,執行清空Event Table
			EventMgr.clearEventData(this);
			Log.d(TAG, "updateEventData startUI starting...");
			startUI();
		} else {
			new GetCampaigns(this, token, deviceId).execute("");
		}
	}

	private void startUI() {
		String location = configDao.getSearchArea();
		// A missing or empty search area sends the user to ActSetSearchArea first; its result
		// comes back in onActivityResult.
		if (location == null || location.equals("")) {
			redirectToSettingArea();
		} else {
			redirectToMain();
		}
	}

	private void redirectToMain() {
		// The launch screen is finished, so going back from the main screen does not return to it.
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}
	private void redirectToSettingArea(){
		Bundle b = new Bundle();
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(activity, ActSetSearchArea.class);
		activity.startActivityForResult(intent, REQUEST_CODE_SETTING_AREA);
	}
	private void checkAppStatus(StartAppVo vo) {
		try {
			String versionStartApp = vo.getLatestVersion();
			ZaltalinConfig iconfig = new ZaltalinConfig();
			iconfig.setKey("latest_version");
			iconfig.setValue(versionStartApp);

			String latestVersion = configDao
					.getConfig("latest_version");
			if (latestVersion != null) {
				configDao.delete("latest_version");
			}

			ZaltalinConfig data = new ZaltalinConfig();
			data.setKey("is_alert_version");
			// Example: stored "1.2" with server "1.3" gives "true"; equal versions, or no stored
			// version on a first run, give "false".
			if (latestVersion != null && !latestVersion.equals(versionStartApp)) {
				data.setValue("true");
			} else {
				data.setValue("false");
			}
			// check if is_alert_version already exists
			if (configDao.getConfig("is_alert_version") != null) {
				// if not null, then delete it to update
				// to prevent unknown issue with update, need to delete then
				// update.
				// original update function of config dao will have issue.
				configDao.delete("is_alert_version");
			}

			// if event exists
			Boolean increaseCount = vo.getHasEvent();
			ZaltalinConfig iconfig2 = new ZaltalinConfig();
			iconfig2.setKey("has_event");
			// booleanValue throws when the reply has no has_event value; the catch below then
			// skips all three writes, while the keys already deleted above stay deleted.
			iconfig2.setValue(String.valueOf(increaseCount.booleanValue()));
			if (configDao.getConfig("has_event") != null) {
				// if not null, then delete it to update
				configDao.delete("has_event");
			}

			// Each key was deleted above when present, so createConfig is the only write for it.
			configDao.createConfig(data);
			configDao.createConfig(iconfig);
			configDao.createConfig(iconfig2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnected(Bundle dataBundle) {
		mCurrentLocation = SystemUtil.getLastLocation(mLocationClient);
		// The location is used here only for the server log; without a last location nothing is
		// sent.
		if (mCurrentLocation != null) {
			uLat = mCurrentLocation.getLatitude();
			uLng = mCurrentLocation.getLongitude();

			/*** 記錄點閱地址 ***/
			LogLocation logLocation = new LogLocation(this, uLat, uLng, token, deviceId);
			logLocation.execute("");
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
}
