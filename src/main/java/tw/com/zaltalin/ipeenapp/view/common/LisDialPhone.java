/*
 * Click listener that opens the phone dialer with the number given at construction already filled
 * in. It builds a tel: URI and starts an ACTION_DIAL intent from the clicked view's context, so
 * the user still places the call.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisDialPhone extends BaseListener {

    private String phoneNumber;

    public static final String TAG = "LisDialPhone";

    public LisDialPhone(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        Context mContext = v.getContext();
        Uri number = Uri.parse("tel:" + phoneNumber);
        Intent dial = new Intent(Intent.ACTION_DIAL, number);
        mContext.startActivity(dial);
    }
}
