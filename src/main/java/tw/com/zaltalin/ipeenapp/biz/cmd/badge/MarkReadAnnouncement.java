/*
 * Tells the server that one announcement was read and reports the outcome to the listener as a
 * JSONObject under API_TYPE, with the new unread count and the same NewsVo.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.badge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.SneakyThrows;
import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.NewsVo;

/**
 *  a API for READING Announcement feature.
 */
public class MarkReadAnnouncement extends ApiClient {
    public static final String API_TYPE = "/markReadAnnouncement.php";
    private static final String TAG = MarkReadAnnouncement.class.getSimpleName();
    private NewsVo newsVo;
    private String token;
    private String pushId;
    private String deviceId;

    public MarkReadAnnouncement(final Context context, final NewsVo newsVo, final String token,
            final String pushId, final String deviceId) {
        super(context);
        this.newsVo = newsVo;
        this.token = token;
        this.pushId = pushId;
        this.deviceId = deviceId;
    }

    /**
     * SneakyThrows lets JSONException from put escape although the signature declares none;
     * ApiClient.doInBackground catches it.
     */
    @Override
    @SneakyThrows
    protected JSONObject generate(final String... params) {
        JSONObject json = new JSONObject();
        json.put(API_ATTR, API_TYPE);
        json.put("platform", "android");
        // device and token are sent only when present; a null deviceId is left out by put, so
        // genDefaultParams then fills device_id from SystemUtil.
        if (pushId != null) {
            json.put("device", pushId);
        }
        // newsVo must be non-null, since its id is read unconditionally.
        json.put("id", newsVo.getNewsId());

        if (token != null) {
            json.put("token", token);
        }
        json.put("device_id", deviceId);

        return json;
    }

    @Override
    protected void process(final JSONObject json) throws JSONException {
        // Built fresh so the listener gets only these fields, not the raw reply; e.g. result
        // "true" and unread "3" yield {"result":"true","unread":"3","news":newsVo}, while any
        // other result carries only "result".
        JSONObject res = new JSONObject();
        String result;
        try {
            result = json.optString("result");
            String unread = json.optString("unread");

            if (result.equals("true")) {
                res.put("result", result);
                res.put("unread", unread);
                res.put("news", newsVo);
            } else {
                res.put("result" , result);
            }

        } catch (Exception e) {
            AppLog.e(TAG, "", e);
            // Rethrown to ApiClient.onPostExecute, which then reports onProcessError instead.
            throw e;
        }

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, res);
    }
}
