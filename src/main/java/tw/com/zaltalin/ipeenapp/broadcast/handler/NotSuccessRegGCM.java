/*
 * Handles a new push registration id. It saves the id with ZaltalinConfigDao, reads the token of
 * the stored account if there is one, and then sends the id, the token and the device id to the
 * server through RegisterPush. Any exception in these steps is logged, not thrown.
 */
package tw.com.zaltalin.ipeenapp.broadcast.handler;

import android.content.Context;

import tw.com.zaltalin.ipeenapp.biz.cmd.startup.RegisterPush;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;

/**
 * 註冊 GCM Server 成功的處理
 *
 */
public class NotSuccessRegGCM {

	private static final String TAG = NotSuccessRegGCM.class.getSimpleName();

    private Context context;

    public NotSuccessRegGCM(Context context){
        this.context = context;
    }

    /**
     * 註冊GCM成功的後續處理
     * @param registration PUSH ID
     */
    public void handle(String registration) {

        // A null registration does nothing.
        if (registration != null) {
            // 註冊成功，儲存 ID 並傳給伺服器
            try {
                // 將 ID 儲存進 DB
                new ZaltalinConfigDao(context).createPushId(registration);

                ZaltalinAccount ia = new ZaltalinAccountDao(context).getAccount();
                // Stays null when no account is stored, so in that case RegisterPush is built with
                // a null token.
                String token = null;
                if (ia != null)
                    token = ia.getToken();

                // 將資料送回伺服器
                new RegisterPush(context, registration, token, SystemUtil.getDeviceId(context)).execute("");

            } catch (Exception e) {
                // A failure in saving the id, reading the account or starting the request is only
                // logged, so the caller carries on unaffected.
                AppLog.e(TAG, "", e);
            }
        }
    }
}
