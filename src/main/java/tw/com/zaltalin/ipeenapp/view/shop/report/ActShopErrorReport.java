/*
 * Collects a free-text report about a shop and sends it, with the shop id and the user token, when
 * the action-bar report item is tapped. onCreate reads the shop and the report type from the
 * intent extras; the type only chooses the hint text of the input field. An empty input brings up
 * a warning instead of sending a request. Otherwise a loading indicator stays up until
 * onProcessCompleted or onProcessError answers for the shop report url, with dialog 0 for success
 * and dialog 1 for failure.
 */
package tw.com.zaltalin.ipeenapp.view.shop.report;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.shop.ErrorInfoReport;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

/**
 * 回報商家錯誤的視窗
 */
public class ActShopErrorReport extends BaseActivity implements OnProcessCompletedListener {

    private ShopVo shopVo;
    private EditText mContent;
    private int errorType;
    /**
     * Report kinds read from the "type" extra; only the first two change the input hint, and the
     * others keep the hint from the layout.
     */
    public static final int ERROR_SHUTDOWN = 0, ERROR_INFO = 1, ERROR_LOCATION = 2, ERROR_CANCEL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_error_report);

        // get data from bundle
        Bundle bData = getIntent().getExtras();
        shopVo = (ShopVo) bData.getSerializable("shopVo");
        // Bundle.getInt returns 0 when "type" is missing, which selects ERROR_SHUTDOWN and its
        // hint.
        errorType = bData.getInt("type");

        _setUI();
    }

    private void _setUI() {
        mContent = (EditText) findViewById(R.id.content);
        if (errorType == ERROR_SHUTDOWN) {
            mContent.setHint(R.string.error_shuttedown_hint);
        } else if (errorType == ERROR_INFO) {
            mContent.setHint(R.string.error_info_hint);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act_report_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_report:
                // 送出
                String text = mContent.getText().toString();
                // Only an exactly empty string is refused; text made only of spaces is still sent.
                if (!text.equals("")) {
                    _reportError(text);
                } else {
                    // show warning
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle(R.string.warning);
                    dialog.setMessage(R.string.empty_report_hint);
                    dialog.setNeutralButton(R.string.exit, null);
                    dialog.show();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void _reportError(String text) {
        showLoading();
        ErrorInfoReport errorInfoReport = new ErrorInfoReport(this, text,shopVo.getsId(),getToken());
        errorInfoReport.execute("");
    }

    @Override
    public void onProcessCompleted(String url, Object result) {
        try {
            // The finally block closes the loading indicator for any url, while only the shop
            // report url gets the success dialog.
            if (url.equals("/shopReport.php")) {
                Boolean success = (Boolean) result;
                Bundle args = new Bundle();
                args.putString("message",
                        getResources().getString(R.string.report_success));
                showDialog(0, args);
            }
        } finally {
            closeLoading();
        }
    }

    @Override
    public void onProcessError(String url, int status, String message, JSONObject result) {
        // A failure of the shop report closes the loading indicator here and shows dialog 1;
        // errors for other urls go to the base class handling.
        if (url.equals("/shopReport.php")) {
            closeLoading();
            showDialog(1);
        } else {
            super.onProcessError(url, status, message, result);
        }
    }
}
