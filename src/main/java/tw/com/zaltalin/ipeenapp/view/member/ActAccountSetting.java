/*
 * Shows the signed-in member's account settings and lets the member set sex, birthday, real name,
 * identity number, address, password and phone verification. onCreate gets a login token and
 * requests the profile through ProfileMgr. The "GET_MY_PROFILE" result reaches onProcessCompleted,
 * which fills the status texts and only then attaches the click listeners, because those listeners
 * read profileVo. Name and identity edits run an UpdatePersonalData command whose
 * "UPDATE_PERSONAL_DATA" result shows a confirmation and reloads the profile. The static token,
 * deviceId and updatePersonalData fields are shared between the activity and its static nested
 * listener classes.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;

import java.util.Calendar;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ProfileMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.UpdatePersonalData;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.constants.LoginWay;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.utils.DateTimeUtil;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo;

public class ActAccountSetting extends ZaltalinNavigationActivity 
implements OnProcessCompletedListener{
	
	/**
	 * Set to this activity in onCreate; the static nested listeners use it as the Context for
	 * their dialogs and as the callback target of commands.
	 */
	ActAccountSetting activity;
	private TextView description, facebookStatus ,phoneVerifyStatus;
	TextView  sexStatus, birthdayStatus;
	private RelativeLayout  fbLayout, phoneCheckLayout;
	private RelativeLayout changePwdLayout;
	private RelativeLayout  sexLayout, birthdayLayout;
	private RelativeLayout nameLayout, addrLayout, idLayout;
	private TextView nameStatus, addrStatus, idStatus;
	private LinearLayout basicInfoBlock;
	private ZaltalinAccountDao accountDao;
	
	/**
	 * Last profile received from "GET_MY_PROFILE"; it stays null until the first load completes,
	 * so setListener must not run before then.
	 */
	private ProfileVo profileVo;
	/**
	 * Request codes that onActivityResult matches; any other code is passed to the Facebook
	 * session.
	 */
	private final static int REQUEST_CODE_CHANGE_PWD = 2;
	private final static int REQUEST_CODE_PHONE_VERIFY = 3;
	private final static int REQUEST_CODE_SET_ADDR = 5;
	private final static int REQUEST_CODE_LOGIN = 6;
	
	private View profileIdHeader, profileIdArea;
	
	DatePickerDialog  datePickerDialog;

	/**
	 * Static so the static listener classes can create and read it; it holds the most recent name
	 * or identity command so onProcessCompleted can tell which one finished.
	 */
	static UpdatePersonalData updatePersonalData;
	/**
	 * Static and shared by every instance of this activity and by the nested listeners, which send
	 * both values with each update.
	 */
	static String token, deviceId;
	
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private final static int ID_DATEPICKER = 0;
	private final static int ID_SEXPICKER = 2;
	
	/**
	 * Command tags set on updatePersonalData and compared in onProcessCompleted to pick the
	 * confirmation message.
	 */
	private final static int COMMAND_UPDATE_PERSONAL_PROFILE_ID = 40;
	private final static int COMMAND_UPDATE_PERSONAL_PROFILE_REAL_NAME = 41;

	/**
	 * Date the birthday picker opens on: setListener sets it to today, and onDateSet overwrites it
	 * with the chosen date; the month is zero-based as Calendar and DatePicker use it.
	 */
	protected int mYear, mMonth, mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_activity_my_profile);
		activity = this;
		accountDao = new ZaltalinAccountDao(this);
		// When no token is available yet, a login screen is started under REQUEST_CODE_LOGIN, and
		// its result is handled in onActivityResult.
		token = super.getTokenWithLogin(REQUEST_CODE_LOGIN);
		deviceId = getDeviceId_2();
		
		description = (TextView)findViewById(R.id.ProfileDescription);
		facebookStatus = (TextView)findViewById(R.id.ProfileFacebookStatus);
		phoneVerifyStatus = (TextView)findViewById(R.id.ProfilePhoneStatus);
		sexStatus = (TextView)findViewById(R.id.ProfileSexStatus);
		birthdayStatus = (TextView)findViewById(R.id.ProfileBirthdayStatus);
		fbLayout = (RelativeLayout)findViewById(R.id.ProfileBindingFbBlock);
		changePwdLayout = (RelativeLayout)findViewById(R.id.ProfileChangePwdBlock);
		phoneCheckLayout = (RelativeLayout)findViewById(R.id.ProfilePhoneVerifyBlock);
		sexLayout = (RelativeLayout)findViewById(R.id.ProfileSelSexBlock);
		birthdayLayout = (RelativeLayout)findViewById(R.id.ProfileBirthdayBlock);
		
		nameLayout = (RelativeLayout)findViewById(R.id.ProfileNameBlock);
		addrLayout = (RelativeLayout)findViewById(R.id.ProfileAddrBlock);
		idLayout = (RelativeLayout)findViewById(R.id.ProfileIDBlock);
		nameStatus = (TextView)findViewById(R.id.ProfileNameStatus);
		addrStatus = (TextView)findViewById(R.id.ProfileAddrStatus);
		idStatus = (TextView)findViewById(R.id.ProfileIDStatus);
		profileIdHeader = findViewById(R.id.profile_id_header);
		profileIdArea = findViewById(R.id.profile_id_area);
		basicInfoBlock = (LinearLayout)findViewById(R.id.ProfileBasicInfoBlock);

		// Without a token nothing loads here; the profile is fetched later, once login returns
		// RESULT_OK.
		if(token != null){
			getProfileData();	//"GET_MY_PROFILE"
			this.refreshLoginInfo();
		}
	}
	
	/**
	 * Shows the loading indicator, which onProcessCompleted and onProcessError close in their
	 * finally blocks. The token is read again because a login finished since onCreate may have
	 * replaced it.
	 */
	private void getProfileData(){
		super.showLoading();
		token = super.getToken();
		ProfileMgr.getProfileData(this, token, deviceId);
	}

	/**
	 * Writes the profile into the status texts; a null profile leaves the screen as it was. Empty
	 * name, address or identity strings keep whatever text the view already had.
	 */
	private void refreshData(ProfileVo _profileVo){
		if(_profileVo != null){
			//facebook status
			if (_profileVo.isBindFb()){
					facebookStatus.setText(getResources().getString(R.string.profile_status_Completed));
			}else{
					facebookStatus.setText(getResources().getString(R.string.profile_status_Incompleted));
			}
			//phone verify status  //profile_status_PhoneVerifyCompled
			if(_profileVo.isValidphone()){
				phoneVerifyStatus.setText(getResources().getString(R.string.profile_status_PhoneVerifyCompled));
			}else{
				phoneVerifyStatus.setText(getResources().getString(R.string.profile_status_PhoneVerifyInCompleted));
			}
			//sex
			if(_profileVo.isSexChanged()){
				sexStatus.setText(_profileVo.getSex());
			}else{
				// The same string resource fills the birthday status when no birthday has been
				// set.
				sexStatus.setText(getResources().getString(2131165458));
			}
			//birthday
			if(_profileVo.isBirthChanged()){
				birthdayStatus.setText(_profileVo.getBirth());
			}else{
				birthdayStatus.setText(getResources().getString(2131165458));
			}
			//addr
			if (!_profileVo.getFullAddress().equals("")){
				String fullAddress = _profileVo.getFullAddress();
				// Math.min keeps substring in range for short addresses. A ten-character address
				// shows its first 6 characters and then 10 asterisks; a 4-character address shows
				// all 4 characters followed by the asterisks.
				addrStatus.setText(fullAddress.substring(0, Math.min(6, fullAddress.length())) + "**********");
			}
			//real name
			if(!_profileVo.getRealName().equals("")){
				nameStatus.setText(_profileVo.getRealName());
			}
			//id
			if(!_profileVo.getIdentity().equals("")){
				idStatus.setText(_profileVo.getIdentity());
			}
			
			//幾處需要用，先存起來
			Boolean isTwCellphone = _profileVo.getTwCellphone();
			//如果有member_is_tw_cellphone這個欄位，改變layout
			if (isTwCellphone != null) {
				if (isTwCellphone) {
					//住在台灣(B)
				} else {
					//住在海外(A)						
					//隱藏真實姓名/證號區塊
					profileIdHeader.setVisibility(View.GONE);
					profileIdArea.setVisibility(View.GONE);
					
					LinearLayout.LayoutParams params_basicInfoBlock = (LinearLayout.LayoutParams) basicInfoBlock.getLayoutParams(); 
					// The 11dp margin is converted to pixels for this device's screen density.
					params_basicInfoBlock.bottomMargin = ZaltalinUIHelper.convertDpToPixel(11f, this);
				}
			}
		}
	}
	
	/**
	 * Maps the stored login-way code to a label and formats it into the description. An unknown
	 * code gives an empty label, and no stored account leaves the description untouched.
	 */
	private void refreshLoginInfo() {
		ZaltalinAccount uservo = accountDao.getAccount();
		if(uservo != null){
			String loginWay = "";
			if(uservo.getLoginWay().equals(String.valueOf(LoginWay.CELLPHONE.getStatusCode()))){
				loginWay = getResources().getString(R.string.way_cellphone);
			}else if(uservo.getLoginWay().equals(String.valueOf(LoginWay.EMAIL.getStatusCode()))){
				loginWay = getResources().getString(R.string.way_email);
			}else if(uservo.getLoginWay().equals(String.valueOf(LoginWay.FACEBOOK.getStatusCode()))){
				loginWay = getResources().getString(R.string.way_facebook);
			}
			String str = getResources().getString(R.string.des_reg_with_account, loginWay);
			description.setText(str);
		}
	}

	/**
	 * Runs after every profile load and replaces the previous listeners, so each one carries the
	 * current profile flags. Building LisNameSetter and LisIdSetter also builds their input
	 * dialogs right away.
	 */
	private void setListener(){
		//FB bind
		fbLayout.setOnClickListener(new LisToFacebookBind(profileVo.isBindFb()));
		//Change Password 
		changePwdLayout.setOnClickListener(new LisChangePwdClick(this, profileVo.isFirstSetpw()));
		//Phone verify
		phoneCheckLayout.setOnClickListener(new LisDoPhoneVerify(true,REQUEST_CODE_PHONE_VERIFY));
		//Select sex 
		sexLayout.setOnClickListener(new LisSexChooser(this, profileVo.isSexChanged()));
		// Each profile reload resets the picker's starting date to today, discarding the last
		// chosen date.
		final Calendar cal = Calendar.getInstance();
		//---set today
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		birthdayLayout.setOnClickListener(new LisBirthdayChooser(this, profileVo.isBirthChanged()));

		nameLayout.setOnClickListener(new LisNameSetter(this, !profileVo.getRealName().equals("")));
		
		Boolean isTwCellphone = profileVo.getTwCellphone();
		//如果有member_is_tw_cellphone這個欄位，改變layout
		if (isTwCellphone != null) {
			// Only members flagged with a Taiwan cellphone get a click handler on the identity
			// block; when the flag is false or absent, no listener is attached here.
			if (isTwCellphone) {
				//住在台灣(B)
				//身份證
				idLayout.setOnClickListener(new LisIdSetter(this, !profileVo.getIdentity().equals("")));
			} else {
				//住在海外 (A)
				
			}
		}
		
		addrLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The result comes back under REQUEST_CODE_SET_ADDR, and the profile is reloaded
				// whatever the result code is.
				startActivityForResult(new Intent(ActAccountSetting.this, ActAddrSetting.class), REQUEST_CODE_SET_ADDR);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case REQUEST_CODE_LOGIN:
		case REQUEST_CODE_PHONE_VERIFY:
			// A cancelled login or phone verification leaves this screen.
			if(resultCode == RESULT_OK){
				refreshLoginInfo();
				getProfileData();
			}else if(resultCode == RESULT_CANCELED){
				backToMainActivity();
			}
			break;
		case REQUEST_CODE_CHANGE_PWD:
		// Password and address screens reload the login info and profile on any result code,
		// including a cancel.
		case REQUEST_CODE_SET_ADDR:
			refreshLoginInfo();
			getProfileData();
			break;
		default:
			// This relies on an active Facebook session existing whenever a code other than the
			// ones above arrives.
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data); //for FB
		}
	}
	
	/**
	 * For managed dialogs, Android calls this only on the first showDialog for each id and then
	 * reuses the dialog. datePickerDialog is therefore built once, which is why LisBirthdayChooser
	 * calls updateDate after showDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		Dialog dialog = null;
		switch (id) {
		case ID_DATEPICKER:
			datePickerDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						// Kept on the listener instance, so only the first onDateSet sends a
						// birthday update; further calls on the same reused dialog change nothing.
						boolean isFirst = true;
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							if(isFirst){
								mYear = year;
								mMonth = monthOfYear;
								mDay = dayOfMonth;
								String strDate = DateTimeUtil.setDateFormat(year, monthOfYear, dayOfMonth);
								birthdayStatus.setText(strDate);
								// The status text is set before the server answers, and the update
								// uses the static token and deviceId.
								ProfileMgr.updateBirthday(activity, token, deviceId, strDate);
								isFirst = false;
							}
						}
					}, mYear, mMonth, mDay);
			final Calendar cal = Calendar.getInstance();
			DatePicker datePicker = datePickerDialog.getDatePicker();
			// The latest date that can be picked is the moment the dialog is created, so a future
			// birthday cannot be chosen.
			datePicker.setMaxDate(cal.getTimeInMillis());
			dialog = datePickerDialog;
			break;
		case ID_SEXPICKER:
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			int items = R.array.sex_chooser;
			// Item 0 is checked at first. Choosing index 0 sends gender "1", index 1 sends "2",
			// and any other index sends an empty gender with an empty label.
			builder.setSingleChoiceItems(items, 0,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							String genderTxt = "";
							String gender = "";
							switch (item) {
							case 0:
								genderTxt = getResources().getString(R.string.profile_boy);
								gender = "1";
								break;
							case 1:
								genderTxt = getResources().getString(R.string.profile_girl);
								gender = "2";
								break;
							default:
								break;
							}
							sexStatus.setText(genderTxt);
							ProfileMgr.updateSex(activity, token, deviceId, gender);
							// The dialog is dismissed right after the update is sent; as a managed
							// dialog it is reused the next time ID_SEXPICKER is shown.
							dialog.dismiss();
						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.profile, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean _return;
		switch (item.getItemId()) {
		case R.id.ProfileMenuLogout:
			// Only a successful logout leaves the screen; in both cases the item counts as
			// handled.
			if (ProfileMgr.logout(this, token)) {
				backToMainActivity();
			}
			_return = true;
			break;
		default:
			_return = super.onOptionsItemSelected(item);
			break;
		}
		return _return;
	}

	@Override
	public void onProcessCompleted(String functionName, Object resultObj) {
		try {
			if (functionName.equals("BINDING_FACEBOOK")) {
				facebookStatus.setText(getResources().getString(
						R.string.profile_status_Completed));
			} else if(functionName.equals("GET_MY_PROFILE")){
				profileVo = (ProfileVo)resultObj;
				refreshData(profileVo);
				// Listeners are attached only here, after profileVo is non-null.
				setListener();
			} else if (functionName.equals("UPDATE_PERSONAL_DATA")) {
				// The command tag tells a real-name result from an identity result; the profile
				// reload below runs even when updatePersonalData is null.
				if (updatePersonalData != null) {
					if (updatePersonalData.getCmdName() == COMMAND_UPDATE_PERSONAL_PROFILE_REAL_NAME) {
						ZaltalinUIHelper.showAlertDialog(
								this,
								getResources().getString(
										R.string.profile_msg_NameSet_Completed));
					} else if (updatePersonalData.getCmdName() == COMMAND_UPDATE_PERSONAL_PROFILE_ID) {
						ZaltalinUIHelper.showAlertDialog(
								this,
								getResources().getString(
										R.string.profile_msg_IDSet_Completed));
					}
				}
				// The reload refreshes the flags, so the name or identity block then refuses a
				// second edit.
				getProfileData();
			}
		} finally {
			super.closeLoading();
		}
	}
		
	@Override
	public void onProcessError(String functionName, int errorCode,
			String errorMsg, JSONObject errorData) {
		try {
			if(functionName.equals("BINDING_FACEBOOK")){
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				switch(errorCode){
				// Codes 1 and 2 substitute a default message when the server sent none, and their
				// OK button runs LisToFeedbak. Code 3 shows errorMsg as given, with an OK button
				// that does nothing more.
				case 1:
					if(errorMsg == null || errorMsg.equals("")){
						errorMsg = getResources().getString(R.string.profile_msg_FacebookConnectError);
					}
					alert.setTitle(R.string.dialog_title_information);
					alert.setMessage(errorMsg);
					alert.setNeutralButton(R.string.cmd_ok, new LisToFeedbak());
					alert.show();
					break;
				case 2:
					if(errorMsg == null || errorMsg.equals("")){
						errorMsg = getResources().getString(R.string.profile_msg_FacebookParseDataError);
					}
					alert.setTitle(R.string.dialog_title_information);
					alert.setMessage(errorMsg);
					alert.setNeutralButton(R.string.cmd_ok, new LisToFeedbak());
					alert.show();
					break;
				case 3:
					alert.setTitle(R.string.dialog_title_information);
					alert.setMessage(errorMsg);
					alert.setNeutralButton(R.string.cmd_ok,  (DialogInterface.OnClickListener)null);
					alert.show();
					break;
				}
			}
		}finally{
			super.closeLoading();
		}
	}

	///////////////////////////////////////class//
	static class LisSexChooser implements View.OnClickListener{
		/**
		 * The activity these dialogs belong to; isChanged is a snapshot of the profile taken when
		 * setListener ran.
		 */
		final ActAccountSetting setting;
		boolean isChanged = false;
		public LisSexChooser(final ActAccountSetting _setting, boolean isChanged){
			this.setting = _setting;
			this.isChanged = isChanged;
		}
		@Override
		public void onClick(View arg0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(setting.activity);
			// An unset sex first asks for confirmation. The cancel label sits in the positive
			// button slot and the confirming action in the negative slot.
			if(!isChanged){
				builder.setMessage(R.string.profile_sex_datechoose_hint);
				DialogInterface.OnClickListener negativeButtonListener =  new DialogInterface.OnClickListener() {     			
					@Override
					public void onClick(DialogInterface dialog, int which) {}     
				}; 
				builder.setPositiveButton(R.string.cmd_cancel, negativeButtonListener);
				//Create the yes button listener 	
				DialogInterface.OnClickListener positiveButtonListener =  new DialogInterface.OnClickListener() {     			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the single-choice list built in onCreateDialog under ID_SEXPICKER.
						setting.showDialog(ID_SEXPICKER);
					}     
				}; 
				builder.setNegativeButton(2131165533, positiveButtonListener);
				builder.show();
			}else{
				// Once sex has been set, clicking only shows a notice with a plain OK button.
				builder.setMessage(R.string.profile_sex_alerymodify);
				builder.setNeutralButton(R.string.cmd_ok, (DialogInterface.OnClickListener)null);
				builder.show();
			}
		}
	}
	
	static class LisBirthdayChooser implements View.OnClickListener{
		final ActAccountSetting setting;
		boolean isChanged = false;
		public LisBirthdayChooser(final ActAccountSetting _setting, boolean isChanged){
			this.setting = _setting;
			this.isChanged = isChanged;
		}
		@Override
		public void onClick(View arg0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(setting.activity);
			// Same confirmation flow as the sex chooser, opening the date picker instead.
			if(!isChanged){
				builder.setMessage(R.string.profile_birthday_datechoose_hint);
				DialogInterface.OnClickListener negativeButtonListener =  new DialogInterface.OnClickListener() {     			
					@Override
					public void onClick(DialogInterface dialog, int which) {}     
				}; 
				builder.setPositiveButton(R.string.cmd_cancel, negativeButtonListener);
				//Create the yes button listener 	
				DialogInterface.OnClickListener positiveButtonListener =  new DialogInterface.OnClickListener() {     			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setting.showDialog(ID_DATEPICKER);
						// Must follow showDialog: on later shows the reused dialog would otherwise
						// keep its earlier date. The date comes from mYear, mMonth and mDay.
						setting.datePickerDialog.updateDate(setting.mYear, setting.mMonth, setting.mDay);
					}     
				}; 
				builder.setNegativeButton(2131165533, positiveButtonListener);
				builder.show();
			}else{
				builder.setMessage(R.string.profile_birthday_aleryexist);
				builder.setNeutralButton(R.string.cmd_ok, (DialogInterface.OnClickListener)null);
				builder.show();
			}
		}
	}
	
	static class LisChangePwdClick implements View.OnClickListener{
		final ActAccountSetting setting;
		private boolean isFirstSet;
		
		public LisChangePwdClick(final ActAccountSetting _setting, final boolean isFirstSet){
			this.setting = _setting;
			this.isFirstSet = isFirstSet;
		}
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			// The "isFirstSet" extra passes the profile flag to ActChangePwd; its result comes
			// back under REQUEST_CODE_CHANGE_PWD.
			bundle.putBoolean("isFirstSet", isFirstSet);
			intent.putExtras(bundle);
			intent.setClass(setting.activity, ActChangePwd.class);
			setting.startActivityForResult(intent, REQUEST_CODE_CHANGE_PWD);
		}
	}

	/**
	 * Builds an identity-number entry dialog once in the constructor and shows it on click unless
	 * an identity is already recorded. The Context must be an ActAccountSetting, because it is
	 * cast to one.
	 */
	static class LisIdSetter implements View.OnClickListener{
		private Context mContext;
		ActAccountSetting activity;
		private boolean mIsSet;
		private final AlertDialog mDialog;
		
		public LisIdSetter(Context mContext, final boolean isSet){
			this.mContext = mContext;
			activity = (ActAccountSetting) this.mContext;
			mIsSet = isSet;
			//---
			Resources res = mContext.getResources();
			LayoutInflater factory = LayoutInflater.from(mContext);
			
			// The currently focused view is passed only as the parent for layout parameters; the
			// inflated view is not attached to it.
			View v1 = factory.inflate(R.layout.alert_dialog_text_entry, (ViewGroup) ((Activity)mContext).getCurrentFocus(), false);
			final EditText text = (EditText)v1.findViewById(R.id.realname_edit);

			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
			builder.setTitle(res.getString(R.string.profile_id));
			builder.setView(v1);
			builder.setPositiveButton("ok",
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							boolean result = false;
							//check id valid
							result = SystemUtil.verifyId(text.getText().toString());
							if(result){
								//set
								activity.showLoading();
								// Stored in the static field so onProcessCompleted can read back
								// the command tag set next.
								updatePersonalData = new UpdatePersonalData(activity,
										token, deviceId);
								updatePersonalData.setIdentity(text.getText().toString());
								updatePersonalData.setCmdName(COMMAND_UPDATE_PERSONAL_PROFILE_ID);
								updatePersonalData.execute(new String[0]);
							}else{
								//give up
								ZaltalinUIHelper.showAlertDialog(mContext, res.getString(R.string.profile_id_Invalid));
							}
						}
					});
			builder.setNegativeButton("cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					});
			mDialog = builder.create();
		}
		
		@Override
		public void onClick(View arg0) {
			if(mIsSet) {
				ZaltalinUIHelper.showAlertDialog(mContext, mContext.getResources().getString(R.string.profile_set_IDExisted));
			}else {
				mDialog.show();
			}
		}
		
	}

	/**
	 * Same pattern as LisIdSetter but for the real name. Its dialog has only an OK button, and an
	 * empty entry is rejected with a prompt.
	 */
	static class LisNameSetter implements View.OnClickListener{
		Context mContext;
		ActAccountSetting activity;
		private boolean mIsSet;
		private final AlertDialog mDialog;
		
		public LisNameSetter(Context context, final boolean isSet){
			this.mContext = context;
			activity = (ActAccountSetting) this.mContext;
			mIsSet = isSet;
			
			Resources res = mContext.getResources();
			LayoutInflater factory = LayoutInflater.from(mContext);
			
			View v1 = factory.inflate(R.layout.alert_dialog_text_entry, (ViewGroup) ((Activity)mContext).getCurrentFocus(), false);
			final EditText text = (EditText)v1.findViewById(R.id.realname_edit);

			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
			builder.setTitle(res.getString(R.string.profile_name));
			builder.setView(v1);
			builder.setPositiveButton("ok",
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only an entry of length zero is rejected; whitespace-only text is
							// sent as it is.
							if(text.getText().length() == 0){
								ZaltalinUIHelper.showAlertDialog(mContext, mContext.getResources().getString(R.string.profile_plesse_input_realname));
							}else{
								activity.showLoading();
								updatePersonalData = new UpdatePersonalData(activity,
										token, deviceId);
								updatePersonalData.setRealName(text.getText().toString());
								updatePersonalData.setCmdName(COMMAND_UPDATE_PERSONAL_PROFILE_REAL_NAME);
								updatePersonalData.execute(new String[0]);
							}
						}
					});
			mDialog = builder.create();
		}
		
		
		@Override
		public void onClick(View arg0) {
			if(mIsSet){
				// A name that is already set shows only a notice; the entry dialog built above is
				// not opened.
				ZaltalinUIHelper.showAlertDialog(mContext, mContext.getResources().getString(R.string.profile_set_NameExisted));
			}else{
				mDialog.show();
			}
		}
		
	}
}
