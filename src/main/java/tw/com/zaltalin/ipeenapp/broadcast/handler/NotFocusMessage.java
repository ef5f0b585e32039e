/*
 * Builds the tap intent for a focus push. If data is JSON with "f_id", it opens ActFocus with that
 * id as "focusId". Otherwise it opens ActFocusList.
 */
package tw.com.zaltalin.ipeenapp.broadcast.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.view.top.ActFocus;
import tw.com.zaltalin.ipeenapp.view.top.ActFocusList;

/**
 * 
 * 處理專題的訊息
 */
public class NotFocusMessage extends AbstractMsgNotice {
	
	@SuppressWarnings("unused")
    private static final String TAG = NotFocusMessage.class.getSimpleName();
    
    public NotFocusMessage(int type) {
        super(type);
    }

    @Override
    public Intent barMsgHandler(Context context, String data) {
	    // Without data the focus list opens instead of a single focus.
	    Intent intent = new Intent(context, ActFocusList.class);
	    
	    //傳進來的data可能是null，需要加判斷
	    if (data != null) {
	        try {
                JSONObject jsonData = new JSONObject(data);
                // If data is not JSON or has no "f_id", the JSONException is caught before the
                // intent is replaced, so the list intent is kept. For example, data "{}" opens
                // ActFocusList.
                String fId = jsonData.getString("f_id");
	            // The list intent is replaced only after f_id has been read successfully.
	            intent = new Intent();
	            Bundle bundle = new Bundle();
	            bundle.putString("focusId", fId);
	            intent.putExtras(bundle);
	            intent.setClass(context, ActFocus.class);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
    
		return intent;
    }

}
