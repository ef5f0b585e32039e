/*
 * Entry screen for password recovery. Two buttons start the phone flow or the email flow, each
 * with its own request code, through LisQueryPwdByPhone and LisQueryPwdByEmail. When either flow
 * reports RESULT_OK, this activity returns RESULT_OK to its own caller and finishes. Any other
 * result keeps it open so the user can choose again.
 */
package tw.com.zaltalin.ipeenapp.view.forgotPwd;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActQueryPwdWay extends BaseActivity {

    private static final String TAG = ActQueryPwdWay.class.getSimpleName();

    private Button phoneQueryBtn;
    private Button emailQueryBtn;

    private static final int REQUEST_CODE_FORGOT_PWD_PHONE = 1;
    private static final int REQUEST_CODE_FORGOT_PWD_EMAIL = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){

            // Both codes share the same handling. The returned data is dropped and replaced with
            // an empty extras bundle.
            case REQUEST_CODE_FORGOT_PWD_PHONE:
            case REQUEST_CODE_FORGOT_PWD_EMAIL:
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
        setContentView(R.layout.act_query_pwd_way);

        phoneQueryBtn = (Button) this.findViewById(R.id.query_way_phone_query_btn);
        emailQueryBtn = (Button) this.findViewById(R.id.query_way_email_query_btn);

        phoneQueryBtn.setOnClickListener(new LisQueryPwdByPhone(REQUEST_CODE_FORGOT_PWD_PHONE));
        emailQueryBtn.setOnClickListener(new LisQueryPwdByEmail(REQUEST_CODE_FORGOT_PWD_EMAIL));
    }

}
