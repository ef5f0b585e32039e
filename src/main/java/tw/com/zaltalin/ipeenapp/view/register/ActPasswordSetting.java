/*
 * Handles the password and email step of phone registration by chaining three server actions. A
 * completed /emailCheck.php starts RegisterAccountByPhoneAndLogin, and a completed member/register
 * stores the token and requests the profile with GetMyProfile. A completed GET_MY_PROFILE saves
 * avatar and level, reports the user id to MinevelTracker and shows the completion dialog. The
 * mobile number, verification code and CountryPhone come from the launching intent's extras under
 * the PARAM_ keys, and a RESULT_OK arriving for REQUEST_CODE_REGISTER is passed straight back to
 * the caller.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ProfileMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyProfile;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.RegisterAccountByPhoneAndLogin;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo;

public class ActPasswordSetting extends BaseActivity  implements
	OnProcessCompletedListener {
	
	private static final String TAG = ActPasswordSetting.class.getSimpleName();
	
	private Button stepNextBtn;
	private EditText password, email;
	
	/**
	 * Set when member/register completes; both the profile request and the completion dialog read
	 * it.
	 */
	String token;
	
	private CountryPhone mCountryPhone;
	private String registerMobileNumber;
	private String  registerVerifyCode;
	
	/**
	 * Request code matched in onActivityResult and handed to the step-next listener.
	 */
	private static final int REQUEST_CODE_REGISTER = 1;
	
	public static final String PARAM_COUNTRYPHONE = "countryPhone";
	public static final String PARAM_MOBILENO = "mobileNo";
	public static final String PARAM_VERIFYCODE = "verifyCode";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Set View */
		this.setContentView(R.layout.act_password_setting);
		
		/* 取出 Extra */
		Bundle extras = this.getIntent().getExtras();
		
		if (extras != null) {
			
			registerMobileNumber = extras.getString(PARAM_MOBILENO) != null ? extras.getString(PARAM_MOBILENO) : "";
			registerVerifyCode = extras.getString(PARAM_VERIFYCODE) != null ? extras.getString(PARAM_VERIFYCODE) : "";
			// getSerializable gives null when the key is absent, and mCountryPhone is then passed
			// on as null to the registration command.
			mCountryPhone = (CountryPhone) extras.getSerializable(PARAM_COUNTRYPHONE);

		}
		
		/* Initialize */
		this.stepNextBtn = (Button) this.findViewById(R.id.step_next);
		
		this.password = (EditText) this.findViewById(R.id.password);
		this.email = (EditText)this.findViewById(R.id.email);
		
		// The email field starts with the value from SystemUtil.getGoogleEmail and can still be
		// edited.
		this.email.setText(SystemUtil.getGoogleEmail(this));
		
		/* Listener */
		this.stepNextBtn.setOnClickListener(new LisDoPasswordSetting(registerMobileNumber, registerVerifyCode, REQUEST_CODE_REGISTER));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch(requestCode){
		    case REQUEST_CODE_REGISTER:
		    	// Only RESULT_OK is forwarded, with the returned intent data passed through
		    	// unchanged; any other result leaves this page open.
		    	if(resultCode == Activity.RESULT_OK){
		    		this.setResult(Activity.RESULT_OK, data);
		    		finish();
		    	}
		    	break;
	    }
	}
	
	protected void doRegistPhone() {
		
		// Null text becomes an empty string, and the email text is sent as the account value.
		String passwordStr = (this.password.getText() == null) ? "" : this.password.getText().toString();
		
		String accountStr = (this.email.getText() == null) ? "" : this.email.getText().toString();
		
		new RegisterAccountByPhoneAndLogin(this, registerMobileNumber,mCountryPhone, registerVerifyCode,passwordStr, accountStr).execute("");
	}

	@Override
	public void onProcessCompleted(String action, Object result) {
		
		try {
			if (action.equals("/emailCheck.php"))
			{
				doRegistPhone();
			}
			else if(action.equals("member/register"))
			{
				// Stored before the profile request is made because the completion dialog returns
				// this token later.
				token = (String)result;

				//直接再取得會員資料
				new GetMyProfile(this, token, this.getDeviceId_2())
				.execute(new String[] { "" });

			}
			else if(action.equals("GET_MY_PROFILE"))
			{
				ProfileVo profileVo = (ProfileVo) result;
				
				// Avatar, level and the tracked user id are saved only once the profile arrives,
				// and the completion dialog comes last.
				ProfileMgr.updateAvatar(this, profileVo.getPhoto());
				ProfileMgr.updateLevel(this, profileVo.getLv());
				MinevelTracker.getInstance().trackLoginUid( profileVo.getuId() );
				
				showRegisterComplete();
			}
		} finally {
			this.closeLoading();
		}
	}
	
	// Shows the registration-complete dialog; its OK button returns the token and closes the page.
	private void showRegisterComplete() {
		AlertDialog.Builder adlgMsg = new AlertDialog.Builder(ActPasswordSetting.this);
		adlgMsg.setMessage(R.string.msg_register_complete2);
		adlgMsg.setNeutralButton(R.string.common_display_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				
				bundle.putString("token", ActPasswordSetting.this.token);
				intent.putExtras(bundle);
				
				ActPasswordSetting.this.setResult(RESULT_OK, intent);
				ActPasswordSetting.this.finish();
			}
		});
		adlgMsg.show();
	}
	
	@Override
	public void onProcessError(String action, int resultCode, String resultMsg,
			JSONObject resultObject) {
		
		try {
			AlertDialog.Builder adlgMsg = new AlertDialog.Builder(ActPasswordSetting.this);
			
			if (action.equals("/emailCheck.php"))
			{
				// Only codes 1 and 2 show a message; any other code just closes the loading
				// indicator.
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
			else if(action.equals("member/register"))
			{
				adlgMsg.setTitle(R.string.common_alert_title);
				adlgMsg.setNeutralButton(R.string.common_display_ok, null);

				// The server's own text is shown when present; msg_other_error is used only when
				// resultMsg is empty.
				if (SystemUtil.isEmpty(resultMsg))
				{
					adlgMsg.setMessage(R.string.msg_other_error);
				}
				else
				{
					adlgMsg.setMessage(resultMsg);
				}
				
				// For code 552 this second setNeutralButton replaces the plain OK, so dismissing
				// the dialog returns result code 2 instead of RESULT_OK and closes the page.
				if(resultCode == 552){
					adlgMsg.setNeutralButton(R.string.common_display_ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActPasswordSetting.this.setResult(2);
							ActPasswordSetting.this.finish();
						}
					});
				}
				
				adlgMsg.show();
			}
			else if(action.equals("GET_MY_PROFILE"))
			{
				//email 登入成功，但取得會員資料失敗...
				showRegisterComplete();
			}
			else {
				// A profile fetch failure is handled by the branch above, which still shows the
				// completion dialog and returns the token.
				super.onProcessError(action, resultCode, resultMsg, resultObject);
			}
		} finally {
			// Runs on every branch, including the ones that show nothing.
			closeLoading();
		}
	}
	
}
