/*
 * Turns a push message into a status bar notification. While the screen is locked, it also opens
 * ActNewsDialog. getNoticeProcess picks a subclass by the numeric type. messageNotice then posts
 * the notification, whose tap intent comes from that subclass's barMsgHandler. The stored type is
 * passed on to the dialog. The subclasses differ only in the intent they build from data.
 */
package tw.com.zaltalin.ipeenapp.broadcast.handler;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.news.ActNewsDialog;

/**
 * 處理 GCM Server 傳來訊息，主要會跳出通知訊息，螢幕鎖定時會開啟畫面
 *
 */
public abstract class AbstractMsgNotice {

	/**
	 * Stored so that showMessage can pass it to the dialog under "type".
	 */
	private int type;
	
	public AbstractMsgNotice(int type) {
		this.type = type;
	}
	
    @SuppressLint("NewApi")
	private void doAlert(Context context, String msg, String data) {
    	
    	NotificationManagerCompat nm = NotificationManagerCompat.from(context);

		// 大圖示
		Bitmap bmNotice = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_round);
		String textTitle = context.getResources().getString(R.string.app_name);

		// The tap target is whatever intent the subclass builds from data, so every notification
		// type shares this same notification code.
		PendingIntent btIntent = PendingIntent.getActivity(context, 0, barMsgHandler(context, data), Intent.FLAG_ACTIVITY_NEW_TASK);
		
		android.support.v4.app.NotificationCompat.Builder builder = 
				new android.support.v4.app.NotificationCompat.Builder(context)
				.setContentTitle(textTitle).setContentText(msg)
				// 小圖示
				.setSmallIcon(R.drawable.icon_notice).setLargeIcon(bmNotice)
				// 設定 Intent
				.setContentIntent(btIntent)
				// 設定通知資訊
				.setDefaults(Notification.DEFAULT_ALL)
				// 點選後消失
				.setAutoCancel(true);
		
		Notification notification = builder.build();
		
		// Every notification uses id 1000, so a new message replaces a previous one that is still
		// shown instead of adding a second one.
		nm.notify(1000, notification);
    }

    // 需根據功能的不同來設定點選訊息後的 Intent
    public abstract Intent barMsgHandler(Context context, String data);
    
	/**
	 * The notification is always posted first. The dialog is added only when SystemUtil reports
	 * the screen as locked.
	 */
	public void messageNotice(Context context, String msg, String data) {

		// 訊息處理
		doAlert(context, msg, data);

		// 如果螢幕被鎖住，就叫出 dialog
		if (SystemUtil.isScreenLocked(context)) {

			// 顯示訊息
			showMessage(context, msg, data);
		}
    }
	
	
	/*
	 * 在 Dialog 裡顯示訊息
	 */
	private void showMessage(Context context, String msg, String data) {
		
		// FLAG_ACTIVITY_NEW_TASK is required because the context here may not be an Activity, and
		// Android refuses to start an activity from a non-activity context without it.
		Intent intent = new Intent(context, ActNewsDialog.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("message", msg);
		bundle.putString("data", data);

		intent.putExtras(bundle);
		context.startActivity(intent);
	}

    /**
     * 生成對應的通知訊息處理器
     *
     * @param type 通知類型
     * @return 通知訊息處理器
     */
    public static AbstractMsgNotice getNoticeProcess(int type) {

        AbstractMsgNotice msgState;
        // Types 1, 4, 5, 6, 7 and 8 each pick their own subclass. Any other value, for example 3,
        // falls back to NotNewsMessage but keeps the received number, so the dialog still gets
        // type 3.
        switch (type) {
            case 1:
                msgState = new NotNewsMessage(type);
                break;
            case 4:
                msgState = new NotCouponsMessage(type);
                break;
            case 5:
                msgState = new NotVersionMessage(type);
                break;
            case 6:
                msgState = new NotFocusMessage(type);
                break;
            case 7:
                msgState = new NotIFeedbackMessage(type);
                break;
            case 8:
                msgState = new NotFlashBuyMessage(type);
                break;
            default:
                msgState = new NotNewsMessage(type);
                break;
        }

        return msgState;
    }
}
