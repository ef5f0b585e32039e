package tw.com.zaltalin.ipeenapp.broadcast;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import tw.com.zaltalin.ipeenapp.broadcast.handler.AbstractMsgNotice;
import tw.com.zaltalin.ipeenapp.broadcast.handler.NotSuccessRegGCM;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * 執行 GCM 傳來的訊息
 *
 */
public class SrvPushNotification extends IntentService {

    private static final String TAG = SrvPushNotification.class.getSimpleName();

    /**
     * The class object is the monitor, so it is shared with any static synchronized code in this
     * class.
     */
    private static final Object LOCK = SrvPushNotification.class;
    private static PowerManager.WakeLock sWakeLock;

    public SrvPushNotification() {
        // IntentService uses this name for its worker thread.
        super("");
    }

    public SrvPushNotification(String name) {
        super(name);
    }

    /*
     * 收到 GCM Server 傳來的訊息
     */
    private void handleMessage(Intent intent) {

        // 訊息
        String msg = intent.getStringExtra("message");
        // 種類
        String type = intent.getStringExtra("type");
        // 資料 (id)
        String content = intent.getStringExtra("data");

        int typeInt;
        if (type != null) {
            // A non-numeric type throws NumberFormatException out of onHandleIntent. The finally
            // block still releases the wake lock.
            typeInt = Integer.parseInt(type);
        } else {
            // A missing type falls back to 1, the news handler.
            typeInt = 1;
        }

        AbstractMsgNotice.getNoticeProcess(typeInt).messageNotice(this, msg, content);
    }


    /*
     * 收到註冊 GCM Server 的回應訊息
     */
    private void handleRegistration(Intent intent) {

        String registration = intent.getStringExtra("registration_id");
        String error = intent.getStringExtra("error");
        intent.getStringExtra("unregistered");

        // Success and error are checked separately, so a reply carrying both is handled both ways.
        if (registration != null) {
            // 註冊成功
            new NotSuccessRegGCM(this).handle(registration);

        }

        // SERVICE_NOT_AVAILABLE is not logged as a failure.
        if (error != null && !"SERVICE_NOT_AVAILABLE".equals(error)) {
            // 註冊失敗
            AppLog.e(TAG, "Received error: " + error);
        }
    }

    /**
     * 處理 GCM 收到的訊息
     *
     * @param context
     *            Application 的 Context
     * @param intent
     *            Broadcast 訊息
     */
    static void runIntentInService(Context context, Intent intent) {

        boolean acquired = false;
        try {
            synchronized (LOCK) {
                // One wake lock is created and shared by all deliveries. The check runs under LOCK
                // so concurrent receivers cannot create two.
                if (sWakeLock == null) {
                // This is called from BroadcastReceiver, there is no init.
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "push_wakelock");
                }
            }
            // Every acquire here is paired with one release in onHandleIntent, or below if the
            // service cannot be started. Wake locks count references by default, so queued
            // messages keep the device awake until the last one is handled.
            sWakeLock.acquire();
            acquired = true;
            // The broadcast intent is re-targeted at this service and keeps its action and extras,
            // which onHandleIntent dispatches on.
            intent.setClassName(context, SrvPushNotification.class.getName());
            context.startService(intent);
        } catch (Exception e) {
            if (acquired) {
                synchronized (LOCK) {
                    sWakeLock.release();
                }
            }
            AppLog.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            String action = intent.getAction();

            if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
            	
                // GCM 註冊的回應
                handleRegistration(intent);

            } else if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {

                // GCM Server 傳來的訊息
                handleMessage(intent);
            }

        } finally {
            synchronized (LOCK) {
                sWakeLock.release();
            }
        }
    }
}
