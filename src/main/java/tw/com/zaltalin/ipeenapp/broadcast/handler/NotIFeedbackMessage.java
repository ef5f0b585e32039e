/*
 * Opens ActProfileData on tap when data is present. What data contains is never read.
 */
package tw.com.zaltalin.ipeenapp.broadcast.handler;

import android.content.Context;
import android.content.Intent;

import tw.com.zaltalin.ipeenapp.view.member.ActProfileData;

/**
 * 意見反應訊息
 */
public class NotIFeedbackMessage extends AbstractMsgNotice {
	
	@SuppressWarnings("unused")
    private static final String TAG = NotIFeedbackMessage.class.getSimpleName();
    
    public NotIFeedbackMessage(int type) {
        super(type);
    }

    @Override
    public Intent barMsgHandler(Context context, String data) {
	 // With null data this returns null, and doAlert then builds its PendingIntent from that null
	 // intent.
	 Intent intent = null;
      if(data != null){
	    intent = new Intent();
	    intent.setClass(context, ActProfileData.class);
      }
	    return intent;
    }

}
