/*
 * Counts down the verification-code validity time and writes the remaining time into the
 * activity's timer TextView on each tick. On finish the text is set to zero. Then, only if the
 * activity reports itself visible, a timeout dialog is shown whose OK button calls the supplied
 * TimeOutCallback.
 */
package tw.com.zaltalin.ipeenapp.view.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.DateTimeUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class VerifyCodeCountDownTimer extends CountDownTimer {
    private Context context;
    private BaseActivity activity;
    private TextView timer;
    public TimeOutCallback timeOutCallback;

    public VerifyCodeCountDownTimer(BaseActivity activity, long millisInFuture, long countDownInterval, TimeOutCallback timeOutCallback) {
        super(millisInFuture, countDownInterval);
        this.context = activity;
        this.activity = activity;
        this.timeOutCallback = timeOutCallback;
        // The timer view is looked up once here, so the activity's layout must already contain
        // R.id.timer when this constructor runs; otherwise onTick and onFinish fail on a null
        // view.
        timer = (TextView) activity.findViewById(R.id.timer);
    }

    @Override
    public void onFinish() {
        // Zero is written explicitly on finish because the last onTick does not necessarily report
        // exactly zero.
        timer.setText(DateTimeUtil.processTime(0));
        // When the activity is not visible the dialog is skipped, and redirectTo is never called
        // for this timeout.
        if(activity.isActivityVisible()){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.alter_dialog_warning);
            builder.setMessage(R.string.alter_dialog_validate_timeout);
            builder.setNeutralButton(R.string.alter_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    timeOutCallback.redirectTo();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds before formatting; for example, 59,999 ms
        // becomes 59.
        timer.setText(DateTimeUtil.processTime(millisUntilFinished / 1000));
    }

    /**
     * Supplied by the owning screen and called only from the timeout dialog's OK button.
     */
    public interface TimeOutCallback {
        void redirectTo();
    }
}
