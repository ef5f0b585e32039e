/*
 * Feedback form. The name field is filled from the stored account, two spinners are filled from
 * string-array resources, and submission is handed to LisDoFeedback on the submit button. The
 * outcome returns through the listener callbacks under either the anonymous or the signed-in
 * feedback API name. Success shows a confirmation dialog whose button finishes the activity. A
 * failure of those requests shows an error dialog and keeps the form open so the user can retry.
 * Errors from any other API go to BaseActivity. Both callbacks dismiss the loading indicator in a
 * finally block.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.feedback.LisDoFeedback;
import tw.com.zaltalin.ipeenapp.vo.ApiResultVo;

public class ActFeedback extends BaseActivity implements OnProcessCompletedListener {
    private Spinner brandChooser,problemChooser;
    private EditText username;
    private Button submitBtn;

    /**
     * Reads the account through ZaltalinAccountDao; when none is stored, the name field keeps
     * whatever the layout gave it. This must run after username is bound in onCreate, or setText
     * would be called on a null field.
     */
    private void getAccountData() {
        ZaltalinAccount account = new ZaltalinAccountDao(this).getAccount();
        if (account != null) {
            this.username.setText(account.getNick());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);

        brandChooser = (Spinner)findViewById(R.id.brand);
        problemChooser = (Spinner)findViewById(R.id.problem);
        username = (EditText)findViewById(R.id.username);
        submitBtn = (Button)findViewById(R.id.submit);

        getAccountData();


        // Brand entries come from R.array.brand, shown with the platform's simple spinner row and
        // dropdown layouts.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.brand, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandChooser.setAdapter(adapter);

        // Both selection callbacks are empty, so a choice only changes the spinner's own selected
        // item.
        brandChooser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Problem entries come from R.array.problem, using the same row layouts as the brand
        // spinner.
        ArrayAdapter<CharSequence> problemAdapter = ArrayAdapter.createFromResource(this, R.array.problem, android.R.layout.simple_spinner_item);
        problemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        problemChooser.setAdapter(problemAdapter);

        problemChooser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // LisDoFeedback sends the form; its results come back to onProcessCompleted and
        // onProcessError below.
        submitBtn.setOnClickListener(new LisDoFeedback());

    }

    @Override
    public void onProcessCompleted(String apiName, Object result) {
        // The builder is created before the try, so the finally block only has to close the
        // loading indicator.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        try {
            if (apiName.equals("/submitFeedbackAnonymous.php") || apiName
                    .equals("/submitFeedback.php")) {
                // The cast assumes both feedback API names deliver an ApiResultVo. Any other type
                // throws ClassCastException, and loading is still closed by the finally.
                ApiResultVo resultVo = (ApiResultVo) result;

                resultVo.getResult();

                dialog.setTitle(R.string.submit_trust_money_title);
                dialog.setMessage(R.string.tag_send_succ);
                dialog.setNeutralButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // Finishing without setResult leaves the caller with the platform
                                // default, RESULT_CANCELED.
                                finish();
                            }
                        });
                dialog.show();
            }
        } finally {
            closeLoading();
        }

    }

    @Override
    public void onProcessError(String apiName, int errorCode,
                               String errorMsg, JSONObject json) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        try {
            // Both feedback API names get the in-place error dialog, with a single button that
            // only dismisses it.
            if (apiName.equals("/submitFeedbackAnonymous.php") || apiName
                    .equals("/submitFeedback.php")) {
                dialog.setTitle(2131166183);
                dialog.setMessage(R.string.tag_send_br);
                dialog.setNeutralButton(R.string.yes, null);
                dialog.show();
            } else {
                super.onProcessError(apiName, errorCode, errorMsg, json);
            }
        } finally {
            closeLoading();
        }
    }
}
