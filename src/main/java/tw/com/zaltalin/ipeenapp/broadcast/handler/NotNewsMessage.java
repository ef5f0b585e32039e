/*
 * Builds the tap intent for a notice push. When data holds an "id", it opens ZaltalinWebActivity
 * on the notice page, with a detail title. With null data, it opens ActListNews.
 */
package tw.com.zaltalin.ipeenapp.broadcast.handler;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;
import tw.com.zaltalin.ipeenapp.view.news.ActListNews;

/**
 * 處理一般公告
 */
public class NotNewsMessage extends AbstractMsgNotice {
	
	private static final String TAG = NotNewsMessage.class.getSimpleName();
    /**
     * Appended after the id in the notice URL.
     */
    private static final String SUFFIX = "&in_app=1";
    
    public NotNewsMessage(int type) {
        super(type);
    }

    @Override
    public Intent barMsgHandler(Context context, String data) {
        Intent intent = new Intent();
        if (data != null) {
            try {
                JSONObject jsonData = new JSONObject(data);
                // If data is not JSON or has no "id", the exception is caught and the intent is
                // returned with no class set and no extras.
                String id = jsonData.getString("id");
                intent.putExtra("title", context.getResources().getString(R.string.detial));
                // For example, id "42" gives the URL ending "ann.php?id=42&in_app=1".
                intent.putExtra("url", "http://www.app-site.example/touch/ann.php?id=" + id + SUFFIX);
                intent.setClass(context, ZaltalinWebActivity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            intent.setClass(context, ActListNews.class);
        }

        return intent;
    }


}
