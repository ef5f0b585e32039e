/*
 * Looks up whether the user's phone is verified and reports the outcome to the activity that
 * started this screen. The token from the launching intent is sent with a CheckPhoneStatus
 * command, and the answer arrives in onProcessCompleted or onProcessError. A verified phone
 * returns RESULT_OK with the token, number and expiry. An unverified phone shows a background and
 * button that open ActPhoneVerify, and the status is checked again when that screen returns.
 * showLoading runs before each query, and both callbacks close it in a finally block.
 */
package tw.com.zaltalin.ipeenapp.view.phoneCheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.CheckPhoneStatus;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.CheckPhoneStatusVo;

public class ActCheckPhoneStatus extends BaseActivity implements OnProcessCompletedListener {
    private static final String TAG = ActCheckPhoneStatus.class.getSimpleName();
    /**
     * Tags the launch of ActPhoneVerify so onActivityResult can tell its return apart and re-run
     * the status check.
     */
    private static final int REQUEST_CODE_CERTIFY_PHONE = 1;
    String token;
    ImageView checkBg; //check bg
    Button verifyBtn; //go verify button

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone_status);

        // handle data passed in intent
        Bundle bundle = getIntent().getExtras();
        token = bundle.getString("token");
        if (token == null) {
            // Result code 2 marks a missing token, apart from 0 (back press, the same value as
            // RESULT_CANCELED) and RESULT_OK.
            setResult(2);
            finish();
        }

        checkBg = (ImageView) findViewById(R.id.bg_checkphone);
        verifyBtn = (Button) findViewById(R.id.check_phone_btn);
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The prompt is hidden while verification runs; onProcessCompleted shows it again
                // only if the recheck still reports an unverified phone.
                checkBg.setVisibility(View.GONE);
                verifyBtn.setVisibility(View.GONE);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("token", token);
                intent.putExtras(bundle);
                intent.setClass(ActCheckPhoneStatus.this, ActPhoneVerify.class);
                startActivityForResult(intent, REQUEST_CODE_CERTIFY_PHONE);
            }
        });

        // First status query; the answer comes back asynchronously through the listener callbacks
        // below.
        checkPhone();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CERTIFY_PHONE:
                // Any return from the verification screen, whatever its resultCode, triggers a
                // fresh status query, since the web page passes nothing back.
                checkPhone();
                break;
        }
    }

    /**
     * force close when back pressed
     */
    @Override
    public void onBackPressed() {
        // 0 is the same value as RESULT_CANCELED, so the caller sees a cancel.
        setResult(0);
        finish();
        super.onBackPressed();
    }

    /**
     * check current phone status
     */
    private void checkPhone() {
        try {
            showLoading();
            // This activity is passed in and implements OnProcessCompletedListener; the execute
            // argument is an empty string.
            CheckPhoneStatus cmd = new CheckPhoneStatus(this, token);
            cmd.execute("");
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
    }

    @Override
    public void onProcessCompleted(final String urlPath, final Object result) {
        try {
            // Only the phone status path is handled here; for any other path this method just
            // closes the loading indicator.
            if (urlPath.equals("/profile/phone_status.php")) {
                // A null result returns with nothing shown, though the finally block still closes
                // loading.
                if (result == null)
                    return;
                CheckPhoneStatusVo vo = (CheckPhoneStatusVo) result;
                try {

                    // Status is compared as the string "true"; a null status throws, which the
                    // inner catch logs.
                    if (vo.getStatus().equals("true")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        bundle.putString("mobileNo", vo.getPhone());
                        bundle.putString("expireDate", vo.getExpire());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        // The caller reads the extras "token", "mobileNo" and "expireDate" from
                        // this intent.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        checkBg.setVisibility(View.VISIBLE);
                        verifyBtn.setVisibility(View.VISIBLE);

                        //set the tool bar to show the left action
                        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
                        // The toolbar is installed as the action bar only if the layout has one;
                        // the title is then set on whichever action bar is present.
                        if (toolbar != null) {
                            setSupportActionBar(toolbar);
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        }
                        getSupportActionBar().setTitle(R.string.need_verify_phone);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.e(TAG, e.getMessage());
                    return;
                }
            }
        } finally {
            closeLoading();
        }
    }

    @Override
    public void onProcessError(String urlPath, int resultCode, String result, JSONObject jsonObject) {
        try {
            // A failed status query cancels the whole flow, while errors for other paths fall back
            // to BaseActivity's handling.
            if (urlPath.equals("/profile/phone_status.php")) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            } else {
                super.onProcessError(urlPath, resultCode, result, jsonObject);
            }
        } finally {
            closeLoading();
        }
    }
}
