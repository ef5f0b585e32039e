/*
 * Lets the user request a password reset by email. The query button's LisDoEmailQuery validates
 * the typed address and sends the request, and the outcome comes back to this activity through the
 * OnProcessCompletedListener callbacks. On success a confirmation dialog appears, and its button
 * returns RESULT_OK to the caller and closes the screen. If that same request fails, an error
 * dialog appears and the screen stays open. The feedback link goes through LisFeedBack with its
 * own request code.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActEmailQuery extends BaseActivity implements OnProcessCompletedListener {

    private static final String TAG = ActEmailQuery.class.getSimpleName();

    /**
     * Request code handed to LisFeedBack; this class does not override onActivityResult, so any
     * result that comes back is not acted on here.
     */
    private static final int REQUEST_CODE_FEEDBACK      = 1;

    private Button queryBtn;
    private TextView feedLink;
    /**
     * Set to this in onCreate so the dialog's anonymous click listener can call setResult and
     * finish on the activity rather than on the dialog.
     */
    ActEmailQuery activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_email_query);

        activity = this;

        queryBtn = (Button) findViewById(R.id.query_btn);
        feedLink = (TextView) findViewById(R.id.query_feeback);

        queryBtn.setOnClickListener(new LisDoEmailQuery());
        feedLink.setOnClickListener(new LisFeedBack(REQUEST_CODE_FEEDBACK));

    }

    @Override
    public void onProcessCompleted(String apiName, Object result) {

        // Results for any other API name show nothing, but the finally still calls closeLoading,
        // which dismisses the indicator that LisDoEmailQuery showed before sending.
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            if(apiName.equals("/profile/forgot_password.php") ) {
                dialog.setMessage(R.string.err_send_pwd_succ);
                dialog.setNeutralButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                activity.setResult(RESULT_OK);
                                activity.finish();
                            }
                        });
                dialog.show();
            }
        } finally {
            closeLoading();
        }
    }

    /**
     * Only a failure of the forgot-password request gets the local dialog; every other API name
     * falls through to BaseActivity's handling, and loading is closed either way.
     */
    @Override
    public void onProcessError(String apiName, int errorCode,
                               String errorMsg, JSONObject json) {
        try{
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            if(apiName.equals("/profile/forgot_password.php") ){
                dialog.setTitle(R.string.error_tle);
                dialog.setMessage(R.string.err_send_br);
                dialog.setNeutralButton(R.string.yes,null);
                dialog.show();
            }else{
                super.onProcessError(apiName, errorCode, errorMsg, json);
            }
        }
        finally
        {
            closeLoading();
        }
    }


}
