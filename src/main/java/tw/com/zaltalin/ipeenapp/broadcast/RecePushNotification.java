/*
 * Receives push broadcasts and passes the intent to SrvPushNotification.runIntentInService, which
 * takes a wake lock and starts the service that handles it.
 */
package tw.com.zaltalin.ipeenapp.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收 GCM 傳來的開啟服務訊息
 *
 */
public class RecePushNotification extends BroadcastReceiver {

    @SuppressWarnings("unused")
	private static final String TAG = RecePushNotification.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
        
		// 交給 Service 來執行作業
        SrvPushNotification.runIntentInService(context, intent);
        // Returns RESULT_OK, with no result data or extras, as the broadcast result.
        setResult(Activity.RESULT_OK, null, null);
	}
}
