/*
 * Asks the server to send a forgot-password email to the given address, with the same fixed check
 * field as ResetPassword. It reports true to the context's listener whenever process runs.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.login;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

public class SendForgotPasswordEmail extends ApiClient {
    public static final String API_TYPE = "/profile/forgot_password.php";
    private static final String TAG = SendForgotPasswordEmail.class.getSimpleName();
    private String email;
    public Activity activity;

    public SendForgotPasswordEmail(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("email", email);
        json.put("__zaltalin_check__", "12345678901234567890123456789012");
        return json;
    }

    /**
     * The reply content is ignored; the listener always receives true.
     */
    @Override
    public void process(JSONObject json) {
        ((OnProcessCompletedListener)context).onProcessCompleted(API_TYPE, true);
    }
}
