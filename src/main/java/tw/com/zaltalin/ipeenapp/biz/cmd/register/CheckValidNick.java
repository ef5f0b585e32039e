/*
 * Asks the nickname-check endpoint whether a nickname is acceptable, and reports true to the
 * hosting context whenever a reply reaches process. The reply body itself is not inspected.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.register;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

public class CheckValidNick extends ApiClient {

    private static final String TAG = CheckValidNick.class.getSimpleName();

    public static final String API_TYPE = "/nickCheck.php";

    private String nick;

    public CheckValidNick(Context context, String nick) {
        super(context);
        this.nick = nick;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", API_TYPE);
        jsonObject.put("nick", nick);

        return jsonObject;
    }


    /**
     * The context is cast to OnProcessCompletedListener, so it must implement that interface.
     * API_TYPE lets the listener tell this result apart from other calls.
     */
    @Override
    protected void process(JSONObject  results) {
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, true);
    }
}
