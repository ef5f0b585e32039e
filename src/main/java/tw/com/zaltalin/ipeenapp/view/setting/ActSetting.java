/*
 * Settings screen with rows that open news, search area, store rating, feedback, help and service
 * terms. It also shows the current area and app version, and holds a push notification checkbox.
 * onCreate reads the token and push id, fills in the labels, and syncs the checkbox before
 * attaching listeners. Toggling the checkbox sends a RegisterPush request, and isSetting blocks
 * further requests until onProcessCompleted or the error dialog clears it.
 */
package tw.com.zaltalin.ipeenapp.view.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.setting.RegisterPush;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.view.ZaltalinFaqWebActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.forgotPwd.ActFeedback;
import tw.com.zaltalin.ipeenapp.view.news.ActListNews;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * @goal -User Setting
 * 
 */
public class ActSetting extends ZaltalinNavigationActivity implements
		View.OnClickListener, OnCheckedChangeListener,OnProcessCompletedListener {

	static final String TAG = ActSetting.class.getSimpleName();

	/**
	 * The codes only tell the launches apart; onActivityResult acts on REQUEST_CODE_AREA alone.
	 */
	private static final int REQUEST_CODE_NEWS = 1;
	private static final int REQUEST_CODE_AREA = 2;
	private static final int REQUEST_CODE_SCROING = 4;
	private static final int REQUEST_CODE_FEEDBACK = 5;
	private static final int REQUEST_CODE_IFEEDBACK_QA = 6;
	private static final int REQUEST_CODE_SERVICE_TERMS = 7;

	private RelativeLayout newsLayout = null;
	private RelativeLayout areaLayout = null;
	private RelativeLayout scroingLayout = null;
	private RelativeLayout feedbackLayout = null;
	private RelativeLayout ifeedbackLayout = null;
	private RelativeLayout serviceLayout = null;

	private TextView currentArea = null;
	private TextView version = null;

    CheckBox mSelectedBtn;
	ActSetting activity;

    private ZaltalinConfigDao configDao;
    /**
     * Set while a push register or deregister request is in flight; onCheckedChanged ignores
     * changes while it is true.
     */
    boolean isSetting=false;
    String mToken,mPushId;

    /**
     * Any stored value other than exactly "false" shows as checked, including a missing one; for
     * example, null leaves the box checked.
     */
    final void _checkPushStatus(){
        String tempv=configDao.getConfig("is_receive_push");
        if(tempv!=null&&tempv.equals("false")){
            mSelectedBtn.setChecked(false);
        }else{
            mSelectedBtn.setChecked(true);
        }
    }

	private void setAreaDisplay() {
		/**
		 * 設定 search area
		 */
		String areaString = SearchShopMgr.getSettingAreaName(this);
		currentArea.setText(areaString);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case REQUEST_CODE_AREA:
			// ListViewItemClick finishes the area screen with RESULT_OK, which refreshes the
			// label; leaving with back gives RESULT_CANCELED, and the label stays as it was.
			if (resultCode == RESULT_OK) {
				/**
				 * 設定 search area
				 */
				setAreaDisplay();
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {

		// Back goes through backToMainActivity instead of the default finish.
		backToMainActivity();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    if(!isSetting){
            if(isChecked){
                isSetting=true;
                // Checking registers at once with "reg", with no confirmation.
                new RegisterPush(this,mToken,mPushId,"reg").execute("");
            }else{
                // Unchecking asks for confirmation first: OK sends "dereg", and cancel re-checks
                // the box.
                String msg = getResources().getString(R.string.set_push_alert_des);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(msg);
                builder.setNegativeButton(R.string.msg_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSetting = true;
                        // The activity field is used here because this refers to the dialog
                        // listener.
                        new RegisterPush(activity,mToken,mPushId, "dereg").execute("");
                    }
                });
                builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSetting=false;
                        mSelectedBtn.setChecked(true);
                    }
                });

                builder.show();
            }
        }
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		// The clicked view id is compared against each row's id in turn.
		if (newsLayout.getId() == vid) {
			Intent intent = new Intent();
			intent.setClass(v.getContext(), ActListNews.class);
			startActivityForResult(intent, REQUEST_CODE_NEWS);

		} else if (areaLayout.getId() == vid) {
			Intent intent = new Intent();
			intent.setClass(v.getContext(), ActSetSearchArea.class);
			startActivityForResult(intent, REQUEST_CODE_AREA);
		} else if (scroingLayout.getId() == vid) {
			// The rating row opens this app's store listing through an ACTION_VIEW intent with a
			// market URI.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=tw.com.zaltalin.ipeenapp"));
			 startActivityForResult(intent, REQUEST_CODE_SCROING);
		} else if (feedbackLayout.getId() == vid) {
			Intent intent = new Intent();
			intent.setClass(v.getContext(), ActFeedback.class);
			startActivityForResult(intent, REQUEST_CODE_FEEDBACK);
		} else if (ifeedbackLayout.getId() == vid) {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("title",activity.getResources().getString(R.string.set_option_hfeedback));
            // The help page address is built by composeUrl from the user token, the page address
            // and a "#service" fragment.
            mBundle.putString("url", ZaltalinFaqWebActivity.composeUrl(mToken, "https://www.dining-guide.example/touch/service/service_benefit.php", "#service"));
            intent.putExtras(mBundle);
            intent.setClass(activity,ZaltalinFaqWebActivity.class);
            startActivityForResult(intent, REQUEST_CODE_IFEEDBACK_QA);
		} else if (serviceLayout.getId() == vid) {
			Intent intent = new Intent();
			intent.setClass(v.getContext(), ActServiceTerms.class);
			startActivityForResult(intent, REQUEST_CODE_SERVICE_TERMS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
        activity=this;
        // The token, config DAO and push id are set before any listener is attached, because the
        // click and checkbox handlers use them.
        mToken = getToken();
        configDao=new ZaltalinConfigDao(this);
        mPushId=configDao.getConfig("YOUR_GCM_SENDER_ID");

		newsLayout = (RelativeLayout) findViewById(R.id.news_layout);
		areaLayout = (RelativeLayout) findViewById(R.id.current_area_layout);
		scroingLayout = (RelativeLayout) findViewById(R.id.scroing_layout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        ifeedbackLayout= (RelativeLayout) findViewById(R.id.ifeedback_layout);
		serviceLayout=(RelativeLayout)findViewById(R.id.service_layout);
		currentArea = (TextView) findViewById(R.id.tv_current_area);
		version = (TextView) findViewById(R.id.tv_version);
        mSelectedBtn = (CheckBox) findViewById(R.id.toggleBtn);
		/**
		 * 設定 search area
		 */
		setAreaDisplay();
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;

		// If the package lookup fails or the version name is null, the version label keeps its
		// layout text.
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null) {
			String localVersion = info.versionName;
			if(localVersion!=null)
			version.setText(localVersion);
		}

		// This runs before the checkbox listener is attached, so setting the initial state does
		// not send a RegisterPush request.
		_checkPushStatus();

		newsLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		scroingLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
        ifeedbackLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		mSelectedBtn.setOnCheckedChangeListener(this);
	}

    @Override
    public void onProcessCompleted(String cmd, Object data) {
        // Only the push command clears isSetting; other completed commands are ignored here.
        if (cmd.equals("app/registerPushId")) {
            isSetting = false;
        }
    }

    @Override
    public void onProcessError(String cmd, int stuts, String msg, JSONObject jo) {
        if (cmd.equals("app/registerPushId")) {
            // Closing the dialog resyncs the checkbox from the stored setting while isSetting is
            // still true. Any setChecked call that fires then is ignored, and the flag is cleared
            // only afterwards.
            closeLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.set_push_alert_set_error));
            builder.setNeutralButton(R.string.message_close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        _checkPushStatus();
                        isSetting = false;
                    } catch (Exception e) {
                        // If the resync throws, the error is logged and the app is closed through
                        // closeApp.
                        AppLog.e(TAG, "", e);
                        activity.closeApp(activity);
                    }
                }
            });
            builder.show();
        } else {
            // Errors from other commands go to the base class handling.
            super.onProcessError(cmd, stuts, msg, jo);
        }
    }
}
