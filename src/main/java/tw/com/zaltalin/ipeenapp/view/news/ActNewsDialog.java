/*
 * Shows a notification message as a screen with two buttons. The display button delegates to
 * LisShowContent, which uses type and data to open the matching screen and returns RESULT_OK. The
 * close button finishes with RESULT_CANCELED.
 */
package tw.com.zaltalin.ipeenapp.view.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;

/**
 *
 * 通知訊息UI
 *
 *
 */
public class ActNewsDialog extends Activity {

    private static final String TAG = ActNewsDialog.class.getSimpleName();

    private Button closeBtn;
    private Button displayBtn;
    private TextView message;
    /**
     * type, data and activity are package-private because LisShowContent reads them when the
     * display button is pressed.
     */
    int type;
    String data;
    private String msgStr;
    ActNewsDialog activity;

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_news_dialog);
        activity = this;
        // The launching intent must carry extras holding "type", "message" and "data". getInt
        // returns 0 when "type" is absent.
        Bundle params = this.getIntent().getExtras();
        type =  params.getInt("type");
        msgStr =  params.getString("message");
        data =  params.getString("data");
        message = (TextView) this.findViewById(R.id.msg);
        closeBtn = (Button) this.findViewById(R.id.close);
        displayBtn = (Button) this.findViewById(R.id.display);
        message.setText(msgStr);
        displayBtn.setOnClickListener(new LisShowContent(this));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActNewsDialog.this.setResult(RESULT_CANCELED);
                ActNewsDialog.this.finish();
            }
        });
    }

}
