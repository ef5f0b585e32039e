/*
 * Handles the dialog's display button. It asks the AbstractMsgNotice handler for the dialog's type
 * to build an intent from the dialog's data, then starts it. It then cancels every notification
 * the app has posted, not only this one, and finishes the dialog with RESULT_OK.
 */
package tw.com.zaltalin.ipeenapp.view.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import tw.com.zaltalin.ipeenapp.broadcast.handler.AbstractMsgNotice;

class LisShowContent implements View.OnClickListener {

    final ActNewsDialog dialog;

    LisShowContent(ActNewsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = AbstractMsgNotice.getNoticeProcess(dialog.type).barMsgHandler(dialog.activity, dialog.data);
        dialog.startActivity(intent);
        // 移除通知列
        NotificationManagerCompat.from(dialog.activity).cancelAll();
        dialog.setResult(Activity.RESULT_OK);
        dialog.finish();
    }
}
