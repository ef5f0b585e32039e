/*
 * Root activity layer that owns the loading dialog, a lazily created database helper, the managed
 * dialogs and the toolbar. It also gives every screen helpers for the account token, the last
 * known location and restarting the app. onCreate creates the loading dialog that showLoading and
 * closeLoading rely on, so neither may be called before it. onStart installs a layout's toolbar as
 * the action bar with an up arrow, and onOptionsItemSelected finishes the screen when that arrow
 * is pressed. onProcessError reports errors with a dialog whose button restarts the app from
 * ActStartup and kills the current process.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MenuItem;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.utils.db.ZaltalinDataBaseOpenHelper;
import tw.com.zaltalin.ipeenapp.view.startup.ActStartup;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;

public class PreBaseActivity extends AppCompatActivity {

	/**
	 * Ids passed to showDialog and mapped by onCreateDialog; any other id yields no dialog.
	 */
	public static final int DIALOG_ONE_BUTTON = 0;
	public static final int DIALOG_UNKNOWN_ERROR = 1;
	public static final int RESULT_FAIL = 2;
	static final String TAG = PreBaseActivity.class.getSimpleName();

	/**
	 * Created once in onCreate and reused. It is shown and hidden only through the synchronized
	 * showLoading and closeLoading.
	 */
	private ProgressDialog logdingDialog;

	private SQLiteOpenHelper sqliteOpenHelper = null;

	private Dialog createErrorDialog() {
		return new AlertDialog.Builder(this)
				.setMessage(R.string.error_unknown)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
					}
				}).create();
	}

	private Dialog createOneBtnDialog(Bundle bundle) {
		// args must be non-null and carry a message string. The dialog cannot be cancelled, and OK
		// finishes the whole activity.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage(bundle.getString("message")).setCancelable(false)
				.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
		return dialog;
	}

	/**
	 * Synchronized with showLoading on this activity, so the isShowing check and the action that
	 * follows it are not interleaved with the other method.
	 */
	public synchronized void closeLoading() {
		if (logdingDialog.isShowing()) {
			logdingDialog.cancel();
		}
	}

	public String getDeviceId_2() {
		TelephonyManager manager = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		return manager.getDeviceId();
	}

	public SQLiteOpenHelper getSqliteOpenHelper() {
		// Built on first use and kept for the life of this activity, so repeated calls share one
		// helper.
		if (sqliteOpenHelper == null) {
			sqliteOpenHelper = new ZaltalinDataBaseOpenHelper(this);
		}
		return sqliteOpenHelper;
	}

	public String getToken() {
		ZaltalinAccount account = new ZaltalinAccountDao(this).getAccount();
		// Null when no account is stored, which getTokenWithLogin treats as not logged in.
		return (account != null) ? account.getToken() : null;
	}

	protected LatLngVo locationServiceInitial() {
		// Stays at 0.0, 0.0 when neither provider has a last known fix, so that pair means no fix
		// was found.
		LatLngVo geopoint = new LatLngVo(0.0, 0.0);
		LocationManager locationManager = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);
		Criteria criteria = new Criteria();

		// Only cached fixes are read and no update is requested. GPS is tried first, and the
		// network provider only when GPS has none.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (location == null){
			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if (location != null) {
			Double lng = location.getLongitude();
			Double lat = location.getLatitude();

			geopoint.setLat(lat);
			geopoint.setLng(lng);
		}
		return geopoint;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (logdingDialog == null) {
			logdingDialog = ZaltalinUIHelper.createLoadingDialog(this);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		// Any id other than the two constants falls through and returns null.
		switch (id) {
		case DIALOG_ONE_BUTTON:
			dialog = createOneBtnDialog(args);
			break;
		case DIALOG_UNKNOWN_ERROR:
			dialog = createErrorDialog();
			break;
		}
		return dialog;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    boolean returnValue = false;
        int id = item.getItemId();
        switch (id) {
        case android.R.id.home:
            // The up arrow enabled in onStart arrives as android.R.id.home and closes this screen.
            finish();
            returnValue = true;
            break;
        default:
            returnValue = super.onOptionsItemSelected(item);
            break;
        }
        return returnValue;
    }

	public void onProcessError(String apiAction, int resultId, String message,
			JSONObject failObj) {
		closeLoading();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(message);

		// The button label is a resource id given as a raw number.
		dialogBuilder.setNeutralButton(2131165554, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// restartApp relaunches ActStartup and kills this process. If it throws, the
					// process is killed without a relaunch.
					restartApp(PreBaseActivity.this);
				} catch (Exception e) {
					AppLog.e(TAG, "", e);
					SystemUtil.killAppProcess();
				}
			}

		});
		dialogBuilder.show();

	}
	
	@Override
    protected void onStart() {
        super.onStart();

	     // use the toolbar as the action bar when the layout has one
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without a view with id toolbar keep the action bar their theme provides.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

	public void restartApp(Context context) {

		// The intent is built from the given context but started from this activity.
		Intent mStartActivity = new Intent(context, ActStartup.class);
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A second launch flag, given as a raw number, is added next to NEW_TASK. The process is
		// killed right after startActivity returns.
		mStartActivity.addFlags(32768);
		startActivity(mStartActivity);
		// Killing the process here means code after a restartApp call never runs.
		SystemUtil.killAppProcess();

	}

	public synchronized void showLoading() {
		if (!logdingDialog.isShowing()) {
			logdingDialog.show();
		}
	}

}
