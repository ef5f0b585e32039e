/*
 * First step of the phone password reset. The user picks a country in a spinner and enters a
 * number, then LisDoPhoneQuery validates it and requests a verification code. The next screen
 * opens when that request succeeds, or when it fails with error 521 and a payload holding a
 * countdown. In both cases gotoPasswordSetting starts ActPasswordSetting with the number, country
 * and countdown. If that screen returns RESULT_OK, this activity also returns RESULT_OK and
 * finishes, passing success up the chain. Other failures show an error dialog.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActPhoneQuery extends BaseActivity implements OnProcessCompletedListener {

    private static final String TAG = ActPhoneQuery.class.getSimpleName();

    private Spinner ipc;
    private Button queryBtn;
    private TextView feedLink;
    /**
     * REQUEST_CODE_PHONE_QUERY is matched in onActivityResult. REQUEST_CODE_FEEDBACK has no case
     * there, so feedback results fall to the default branch.
     */
    private static final int REQUEST_CODE_PHONE_QUERY  = 1;
    private static final int REQUEST_CODE_FEEDBACK     = 2;


    /**
     * Defaults to TWN until the spinner reports a selection. LisDoPhoneQuery reads it through
     * getSelectedCountryPhone for both validation and the request.
     */
    CountryPhone selectedCountryPhone = CountryPhone.TWN;
    EditText phoneNumber;
    private String mobileNo;

    /**
     * Reads the number from the field at call time, so the next screen gets the field's current
     * text. The finally closes loading even if starting the activity throws.
     */
    private void gotoPasswordSetting(int countdown) {

        try {
            mobileNo = phoneNumber.getText() != null ? phoneNumber.getText().toString().trim() : null;

            Bundle bundle = new Bundle();
            Intent intent = new Intent();

            bundle.putString(ActPasswordSetting.PARAMS_MOBILENO, mobileNo);
            bundle.putInt(ActPasswordSetting.PARAMS_COUNTDOWN, countdown);
            bundle.putSerializable(ActPasswordSetting.PARAMS_SELECTEDCOUNTRYPHONE, selectedCountryPhone);

            intent.putExtras(bundle);
            intent.setClass(this, ActPasswordSetting.class);
            startActivityForResult(intent, REQUEST_CODE_PHONE_QUERY);
        } finally {
            closeLoading();
        }
    }

    public CountryPhone getSelectedCountryPhone() {
        return selectedCountryPhone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){

            // Only RESULT_OK from ActPasswordSetting is passed up. A cancel leaves this screen
            // open so the user can query again.
            case REQUEST_CODE_PHONE_QUERY:

                if(resultCode == RESULT_OK ){

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();

                    intent.putExtras(bundle);

                    this.setResult(RESULT_OK, intent);
                    this.finish();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone_query);

        queryBtn = (Button) this.findViewById(R.id.query_btn);
        feedLink = (TextView) this.findViewById(R.id.query_feeback);

        phoneNumber = (EditText) findViewById(R.id.query_phone);
        queryBtn.setOnClickListener(new LisDoPhoneQuery());
        feedLink.setOnClickListener(new LisFeedBack(REQUEST_CODE_FEEDBACK));


        ipc = (Spinner)findViewById(R.id.ipc);

        // Entries come from CountryPhone.getNames(), and the listener maps the position straight
        // into CountryPhone.values(), so both must list countries in the same order.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CountryPhone.getNames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ipc.setAdapter(adapter);

        ipc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on simple_spinner_item being a TextView. The shown text becomes
                // the country's getCname, and the number hint becomes that country's example.
                selectedCountryPhone = CountryPhone.values()[position];
                ((TextView) view).setText(selectedCountryPhone.getCname());
                phoneNumber.setHint(selectedCountryPhone.getPhoneExample());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    @Override
    public void onProcessCompleted(String apiName, Object result) {

        try{
            if(apiName.equals("member/sendVerificationCode")){

                // The result is the countdown in seconds, which drives the next screen's timer.
                int countdown = (Integer) result;
                gotoPasswordSetting(countdown);
            }
        }
        finally
        {
            closeLoading();
        }

    }

    @Override
    public void onProcessError(String apiName, int errorCode, String errorMsg, JSONObject json) {

        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            if(apiName.equals("member/sendVerificationCode")){

                // Error 521 with a payload counts as a code already sent. If the payload has
                // "countdown", the flow moves on with it. Either way the method returns without a
                // dialog. With a null payload, 521 falls through to the normal error dialog.
                if(errorCode == 521 && json != null){
                    if(json.has("countdown")){
                        gotoPasswordSetting(json.optInt("countdown"));
                    }
                    return;
                }

                dialog.setTitle(R.string.error_tle);
                dialog.setMessage(R.string.register_resetPassword_failed);
                dialog.setNeutralButton(R.string.yes,null);
                // errorMsg, when non-empty, replaces the generic text, and code 2 then overrides
                // both.
                if (!SystemUtil.isEmpty(errorMsg)) {
                    dialog.setMessage(errorMsg);
                }

                switch (errorCode) {
                    case 2:
                        dialog.setMessage(R.string.verify_code_error);
                        break;
                }

                dialog.show();

            } else{
                // Other API names are handled by BaseActivity; loading is still closed.
                super.onProcessError(apiName, errorCode, errorMsg, json);
            }
        } finally {
            closeLoading();
        }

    }

}
