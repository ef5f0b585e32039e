/*
 * Shows a member card screen that first makes sure a login token exists, then sends the user
 * through the phone status check, and only after that offers a button for requesting a
 * feedback-usage serial. Control moves through activity results: a login result re-enters _initUI,
 * and a phone-check success shows the mobile number when configured and asks the server whether
 * the feature is enabled. A successful reply to that check reveals the serial button. The button
 * sends a serial request whose type starts as "get" and becomes "renew" once a serial arrives.
 * Serial errors lead back to the phone check, to an account-settings prompt or to ActTerms, whose
 * non-zero result resends the request.
 */
package tw.com.zaltalin.ipeenapp.view.bonus.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetFeedbackUsageSerial;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.ShouldEnableFeedbackUsage;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinFaqWebActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.member.ActAccountSetting;
import tw.com.zaltalin.ipeenapp.view.phoneCheck.ActCheckPhoneStatus;
import tw.com.zaltalin.ipeenapp.vo.FeedbackUsageSerialVo;
import tw.com.zaltalin.ipeenapp.vo.ShouldEnableFeedbackUsageVo;

/**
 * Both server callbacks dispatch on the command string, and each closes the loading indicator in a
 * finally block, so every early return still hides it.
 */
public class ActMembershipCard extends ZaltalinNavigationActivity implements
        OnProcessCompletedListener {
    private static final int REQUEST_CODE_KOKO_INFO = 3100;
    public static final int REQUEST_CODE_LOGIN_FOR_MEMBER = 2001;
    public static final int REQUEST_CODE_PHONE_CERTIFICATE = 2121;
    public static final int REQUEST_CODE_TERMS = 2100;
    public static final int REQUEST_PHONE_VERIFY = 1985;
    /**
     * Set to this in onCreate and used by the click listener and the menu handler; it is null
     * before onCreate runs.
     */
    ActMembershipCard activity;
    private Button mGetCodeBtn;
    private Resources mRes;
    private String mToken;
    /**
     * Sent as the request type on each button press; it changes to "renew" after the first serial
     * arrives.
     */
    String mButtonType = "get";

    private void _initUI() {
        this.mRes = getResources();
        // A null token means there is no session yet. The flow resumes only when onActivityResult
        // sees REQUEST_CODE_LOGIN_FOR_MEMBER with RESULT_OK and calls this method again.
        this.mToken = getTokenWithLogin(REQUEST_CODE_LOGIN_FOR_MEMBER);
        if (this.mToken != null) {
            showLoading();
            _startPhoneCheck();
        }
    }

    /**
     * setVisibility(0) is View.VISIBLE. The listener reads mButtonType when clicked rather than
     * when attached, so a press after a successful serial sends "renew".
     */
    private void _setDisplaySerialButton() {
        this.mGetCodeBtn = ((Button) findViewById(2131624182));
        this.mGetCodeBtn.setVisibility(0);
        this.mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActMembershipCard.this.activity.showLoading();
                new GetFeedbackUsageSerial(ActMembershipCard.this,
                    mButtonType).execute(new String[0]);
            }
        });
    }

    /**
     * When display is false the label is left as the layout defines it.
     */
    private void _setPhoneDisplayView(String mobileNo, boolean display) {
        if (display)
            ((TextView) findViewById(2131624177)).setText(mobileNo);
    }

    /**
     * The result returns through onActivityResult under REQUEST_CODE_PHONE_CERTIFICATE. This
     * method is also reached from serial error code 1, which runs the check again.
     */
    private void _startPhoneCheck() {
        Intent intent = new Intent(this, ActCheckPhoneStatus.class);
        Bundle bundle = new Bundle();
        bundle.putString("token", this.mToken);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_PHONE_CERTIFICATE);
    }

    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ActTerms returns 1 from its yesBtn and 0 from its noBtn, so only the yesBtn path resends
        // a "get" request, passing that code along; a result of 0 does nothing.
        if (requestCode == REQUEST_CODE_TERMS) {
            if (resultCode != 0)
                new GetFeedbackUsageSerial(this, "get", resultCode)
                        .execute(new String[0]);
            return;
        }
        // There is no return here, so a login result falls through to the
        // REQUEST_CODE_PHONE_CERTIFICATE check, which returns because the code differs.
        if ((requestCode == REQUEST_CODE_LOGIN_FOR_MEMBER) && (resultCode == RESULT_OK))
            _initUI();
        if (requestCode != REQUEST_CODE_PHONE_CERTIFICATE)
            return;
        // Any result other than RESULT_OK, including a cancel, closes this screen.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ZaltalinConfigDao configDao = new ZaltalinConfigDao(this);
        String mobileNo = data.getStringExtra("mobileNo");
        boolean displayPhoneNumber = configDao.isDisplayPhoneNumber();
        _setPhoneDisplayView(mobileNo, displayPhoneNumber);
        // The reply arrives under "SHOULD_ENABLE_FEEDBACK_USAGE", in onProcessCompleted on success
        // or in onProcessError on failure.
        new ShouldEnableFeedbackUsage(this, this.mToken, getDeviceId_2())
                .execute(new String[0]);
        try {
            // The screen name is the class name plus "1" when the number is shown and "0" when it
            // is not, so the two variants are counted separately.
            SystemUtil.GATrackScreenNameByIdentifierKeyName(
                    getClass().getName() + (displayPhoneNumber ? "1" : "0"), this);
        } catch (Exception e) {
            // tracking failures are ignored
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903097);
        this.activity = this;
        _initUI();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689480, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The result under REQUEST_CODE_KOKO_INFO matches no branch in onActivityResult and is
        // dropped at the REQUEST_CODE_PHONE_CERTIFICATE check.
        case 2131624910:
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("title",
                activity.getResources().getString(2131166003));
            bundle
                    .putString(
                        "url",
                        ZaltalinFaqWebActivity
                                .composeUrl(
                                    mToken,
                                    "http://www.benefit-portal.example/touch/service/service_benefit.php",
                                    "#service"));
            intent.putExtras(bundle);
            intent.setClass(activity, ZaltalinFaqWebActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE_KOKO_INFO);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onProcessCompleted(String command, Object result) {
        try {
            // A serial reply makes the serial and expiry labels visible, fills them from format
            // resources, relabels the button and switches later presses to "renew".
            if (command.equals("GET_FEEDBACK_USAGE_SERIAL")) {
                FeedbackUsageSerialVo serialVo = (FeedbackUsageSerialVo) result;
                TextView serialView = (TextView) findViewById(2131624180);
                TextView expireView = (TextView) findViewById(2131624181);
                serialView.setVisibility(0);
                serialView.setText(mRes.getString(2131165603,
                    serialVo.getSerial()));
                expireView.setVisibility(0);
                expireView.setText(mRes.getString(2131165601,
                    serialVo.getExpire()));
                mGetCodeBtn.setText(mRes.getString(2131165602));
                mButtonType = "renew";
                return;
            }
            if (command.equals("SHOULD_ENABLE_FEEDBACK_USAGE")) {
                ShouldEnableFeedbackUsageVo enableVo = (ShouldEnableFeedbackUsageVo) result;
                // Any successful reply reveals the serial button.
                _setDisplaySerialButton();
                return;
            }
        } finally {
            closeLoading();
        }

    }

    public void onProcessError(String command, int errorCode,
            String message, JSONObject response) {
        try {
            if (command.equals("GET_FEEDBACK_USAGE_SERIAL")) {
                // Codes 1 to 5 have cases, and default only catches the rest, which just close
                // loading. For example, code 3 shows the account prompt, and code 5 leaves the
                // switch and reaches the terms launch below.
                switch (errorCode) {
                default:
                    return;
                case 1:
                    _startPhoneCheck();
                    return;
                case 2:
                case 3:
                case 4:
                    ZaltalinUIHelper
                            .showAlertDialog(
                                this,
                                "",
                                mRes.getString(2131165819),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // This screen is finished before account settings opens.
                                        ActMembershipCard.this.finish();
                                        startActivity(new Intent(
                                                ActMembershipCard.this,
                                                ActAccountSetting.class));
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    // The second button only dismisses the dialog.
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                    }

                                });
                    return;
                case 5:
                }
                Intent intent = new Intent(this, ActTerms.class);
                startActivityForResult(intent, REQUEST_CODE_TERMS);
                return;
            }
            if (command.equals("SHOULD_ENABLE_FEEDBACK_USAGE")) {
                // On a failed enable check, a different view is made visible and the serial button
                // stays hidden.
                findViewById(2131624178).setVisibility(0);
                return;
            }
            // Commands not handled here go to the base class handler.
            super.onProcessError(command, errorCode, message,
                    response);
            return;
        } finally {
            closeLoading();
        }
    }
}
