/*
 * Sends an email address to the email-check endpoint and, once a reply reaches process, tells the
 * hosting context the check succeeded. generate builds the request body, and process ignores the
 * reply's content and always reports true.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.register;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

public class CheckEmailBind extends ApiClient {

    private static final String TAG = CheckEmailBind.class.getSimpleName();

    public static final String API_TYPE = "/emailCheck.php";

    private String email;

    public CheckEmailBind(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", API_TYPE);
        jsonObject.put("email", email);

        return jsonObject;
    }


    /**
     * Any reply that arrives here counts as success. The context is cast to
     * OnProcessCompletedListener, so it must implement that interface or the cast throws
     * ClassCastException.
     */
    @Override
    protected void process(JSONObject  results) {
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, true);
    }
}
