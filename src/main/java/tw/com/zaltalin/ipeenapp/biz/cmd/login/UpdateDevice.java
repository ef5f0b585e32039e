/*
 * Sends the account token with a platform and a device string as one JSON request, and reports
 * back to the Context once process runs. The constructor stores the three values, and generate
 * copies them into the request next to the api field. process ignores the response body and hands
 * the stored token to the Context under API_TYPE, so that Context must implement
 * OnProcessCompletedListener or the cast throws ClassCastException.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/*
 * 修改帳户的Device Token
 */
public class UpdateDevice extends ApiClient {
    /**
     * Sent as the request's api field and reused as the type key of the completion callback, so
     * listeners can tell this result apart from the others.
     */
    public static final String API_TYPE = "/profile/update_device.php";
    private static final String TAG = UpdateDevice.class.getSimpleName();

    private String token;
    private String platform;
    private String device;

    public UpdateDevice(Context context, String token, String platform,
            String device) {
        super(context);

        this.token = token;
        this.platform = platform;
        this.device = device;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("token", token);
        json.put("platform", platform);
        json.put("device", device);

        return json;
    }

    /**
     * The callback value is the token this object was built with, not anything read from the
     * response.
     */
    @Override
    public void process(JSONObject json) {
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, token);
    }
}
