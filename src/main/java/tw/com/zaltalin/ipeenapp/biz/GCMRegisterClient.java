/*
 * Registers the device with Google Cloud Messaging off the main thread and logs the registration
 * id it gets back.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class GCMRegisterClient extends AsyncTask<Void, Void, String> {
    private static final String TAG = GCMRegisterClient.class.getSimpleName();
    private Context mContext;

    public GCMRegisterClient(Context context) {
        mContext = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Stays null if register throws IOException, so onPostExecute then logs a null id.
        // register blocks on the network, which is why it runs in doInBackground.
        String regId = null;
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(mContext);
        String senderId = "YOUR_GCM_SENDER_ID";

        try {
            regId = gcm.register(senderId);
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.e(TAG, "message:" + e.getMessage());
        }

        return regId;
    }

    @Override
    protected void onPostExecute(String regId) {
        AppLog.d(TAG, "registration ID:" + regId);
    }
}
