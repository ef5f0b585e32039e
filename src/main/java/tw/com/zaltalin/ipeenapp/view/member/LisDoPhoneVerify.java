/*
 * Opens ActPhoneVerify for a result from the hosting ActAccountSetting, passing the session token
 * under "token".
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.phoneCheck.ActPhoneVerify;

public class LisDoPhoneVerify extends BaseListener {
    private boolean isVerified = false;
    private int requestCode;

    public LisDoPhoneVerify(final boolean isVerified, final int requestCode) {
        this.isVerified = isVerified;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(final View v) {
        ActAccountSetting doContext =
                ((ActAccountSetting) v.getContext());
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("token", doContext.getToken());
        intent.putExtras(b);
        intent.setClass(doContext, ActPhoneVerify.class);
        // The result returns to ActAccountSetting.onActivityResult carrying the request code given
        // to the constructor.
        doContext.startActivityForResult(intent, requestCode);
    }
}
