/*
 * Completes a Facebook sign-up by collecting a password and email for the Facebook access token
 * passed in the extras under facebookToken. A completed /emailCheck.php action reads both fields,
 * keeps copies and starts RegisterAccountByFacebook with the device id and app version. A
 * completed /registration.php action returns the token, the kept email and the new server token as
 * RESULT_OK and closes the page. The terms checkbox writes its state to the static isAgreeTerms
 * flag, and the terms link opens ActServiceTerms.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.RegisterAccountByFacebook;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActRegisterFacebook extends BaseActivity implements View.OnClickListener, OnProcessCompletedListener {

	private static final String TAG = ActRegisterFacebook.class.getSimpleName();
	
	/* Param */
	public static boolean isAgreeTerms = false; //是否同意服務條款 default：false


	/* View定義 */
	private Button submitBtn;
	private TextView agreeTermsLink;
	private EditText password, email; 
	private CheckBox agreeBtn;
	

	/* Param */
	private String fbAccessToken;
	/**
	 * Copies taken when the email check completes, so the result returns the email that was
	 * actually sent even if the field changes afterwards.
	 */
	private String passwordStr;
	private String emailStr;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** Initialize */
        this.setContentView(R.layout.act_user_setting);
        
        /* 取出 Extra */
		Bundle extras = this.getIntent().getExtras();
		
		if (extras != null) {
			
			// A missing key gives an empty token; without any extras the token stays null and is
			// handed to LisDoFbRegister as null.
			this.fbAccessToken = extras.getString("facebookToken") != null ? extras.getString("facebookToken") : "";
			
		}
        
        /** View Setup */
        this.agreeBtn = (CheckBox) this.findViewById(R.id.agree_terms_btn);
        this.submitBtn = (Button) this.findViewById(R.id.submit);
        this.agreeTermsLink = (TextView) this.findViewById(R.id.agree_link);
       
        this.password = (EditText) this.findViewById(R.id.password);
        this.email = (EditText)this.findViewById(R.id.email);
        
		/** View Listener */
        this.agreeBtn.setOnClickListener(this);
        this.submitBtn.setOnClickListener(
        	new LisDoFbRegister(fbAccessToken));
        this.agreeTermsLink.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.agree_link:
				// The terms page is started with an empty bundle and no result is awaited.
				Bundle bundle = new Bundle();
				
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, ActServiceTerms.class);
				
				startActivity(intent);
				break;
			case R.id.agree_terms_btn:
				// isAgreeTerms is static, so the choice is shared by every instance of this page
				// and lasts until changed again or until the process ends.
				if (this.agreeBtn.isChecked()) {
					ActRegisterFacebook.isAgreeTerms = true;
				} else {
					ActRegisterFacebook.isAgreeTerms = false;
				}
				break;
		}
	}

	@Override
	public void onProcessCompleted(String action, Object result) {
		
		try {
			if (action.equals("/emailCheck.php"))
			{
				
				// If the package lookup or the command throws, the exception is only logged and no
				// registration is sent.
				try {
					/* get app version */
					PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
					String appVersion = pInfo.versionName;

					String passwordStr =(this.password.getText() == null) ? "" : this.password.getText().toString();

					String accountStr = (this.email.getText() == null) ? "" : this.email.getText().toString();
					
					this.passwordStr = passwordStr;
					this.emailStr = accountStr;
					
					/* facebook register */
					new RegisterAccountByFacebook(this, this.fbAccessToken, passwordStr, accountStr, this.getDeviceId_2(), appVersion).execute("");

				} catch(Exception exp){
					
					AppLog.e(TAG, exp.toString());
				}
			}
			else if (action.equals("/registration.php"))
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				
				// The facebookId key carries the access token received in the extras.
				bundle.putString("facebookId", this.fbAccessToken);
				bundle.putString("email", this.emailStr);
				bundle.putString("token", (String) result);
				intent.putExtras(bundle);
				
				this.setResult(RESULT_OK, intent);
				this.finish();
			}
		} finally {
			this.closeLoading();
		}
	}	

	@Override
	public void onProcessError(String action, int resultCode, String resultMsg,
		JSONObject resultObject) {
		
		try {
			AlertDialog.Builder adlgMsg = new AlertDialog.Builder(this);
			
			if (action.equals("/emailCheck.php"))
			{
				// Codes other than 1 and 2 show nothing.
				switch(resultCode)
				{
					case 1:
						//參數錯誤
						adlgMsg.setTitle(R.string.common_alert_title);
						adlgMsg.setMessage(R.string.msg_request_incorrect);
						adlgMsg.setNeutralButton(R.string.common_display_ok, null);
						adlgMsg.show();
					break;
					
					case 2:
						
						//信箱已被使用
						adlgMsg.setTitle(R.string.common_alert_title);
						adlgMsg.setMessage(R.string.msg_account_used);
						adlgMsg.setNeutralButton(R.string.common_display_ok, null);
						adlgMsg.show();
					break;
					
					default:
					
				}
			}
			else if(action.equals("/registration.php"))
			{
				// Every registration error shows the same generic message; resultCode and
				// resultMsg are not used here.
				adlgMsg.setTitle(R.string.common_alert_title);
				adlgMsg.setMessage(R.string.msg_other_error);
				adlgMsg.setNeutralButton(R.string.common_display_ok, null);
				adlgMsg.show();
			}
			else {
				super.onProcessError(action, resultCode, resultMsg, resultObject);
			}
		} finally {
			closeLoading();
		}
	}
	
	
}
