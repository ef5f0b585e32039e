/*
 * Explains uploading and starts a chain of screens when its button is pressed: login if needed,
 * the phone status check, a barcode scan and finally ActUploadForm with the scanned code. Each
 * step after the first is launched from onActivityResult when the step before it returns, and
 * mToken is refreshed there on every result. Back leaves for the main activity, and the menu opens
 * the same service FAQ page as ActMembershipCard.
 */
package tw.com.zaltalin.ipeenapp.view.bonus.upload;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

import tw.com.zaltalin.ipeenapp.view.ZaltalinFaqWebActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.bonus.member.ActMembershipCard;
import tw.com.zaltalin.ipeenapp.view.phoneCheck.ActCheckPhoneStatus;

public class ActUploadExplanation extends ZaltalinNavigationActivity {
    private static final int REQUEST_CODE_KOKO_INFO = 3100;
    public static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_SCAN = 2120;
    private ActUploadExplanation activity;
    String mToken;


    /**
     * It reuses ActMembershipCard's phone request code so the check in onActivityResult recognizes
     * this result.
     */
    final void startPhoneCheck() {
        Intent intent = new Intent(this, ActCheckPhoneStatus.class);
        intent.putExtra("token", this.mToken);
        startActivityForResult(intent, ActMembershipCard.REQUEST_CODE_PHONE_CERTIFICATE);
    }

    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reading the token on every result means that after login mToken holds the new
        // session, which the menu URL also uses.
        this.mToken = getToken();
        // The login step tests only for a token, not the result code.
        if ((requestCode == REQUEST_CODE_LOGIN) && (this.mToken != null))
            startPhoneCheck();
        // A failed phone check starts nothing, so the user stays on this screen.
        if ((requestCode == ActMembershipCard.REQUEST_CODE_PHONE_CERTIFICATE)
                && (resultCode == RESULT_OK))
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
        if ((requestCode == REQUEST_CODE_SCAN) && (resultCode == RESULT_OK)) {
            // The scanner's "barcode" extra is forwarded unchanged under the same key.
            String barcode = data.getStringExtra("barcode");
            Intent intent = new Intent(this, ActUploadForm.class);
            intent.putExtra("barcode", barcode);
            startActivity(intent);
        }
    }

    /**
     * Back goes to the main activity instead of the previous screen.
     */
    public void onBackPressed() {
        backToMainActivity();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903146);
        this.activity = this;
        findViewById(2131624428).setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View view) {
                    // When no token exists yet, the chain continues in onActivityResult under
                    // REQUEST_CODE_LOGIN.
                    mToken = getTokenWithLogin(REQUEST_CODE_LOGIN);
                    if (mToken != null)
                        startPhoneCheck();
                }
            });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689480, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        default:
            return super.onOptionsItemSelected(item);
        // This empty case falls out of the switch into the FAQ launch below, while every other
        // item goes to the base class. The result under REQUEST_CODE_KOKO_INFO matches no branch
        // in onActivityResult.
        case 2131624910:
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.getResources().getString(2131166003));
        bundle.putString("url", ZaltalinFaqWebActivity.composeUrl(mToken,
            "http://www.benefit-portal.example/touch/service/service_benefit.php",
            "#service"));
        intent.putExtras(bundle);
        intent.setClass(activity, ZaltalinFaqWebActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_KOKO_INFO);
        return true;
    }
}
