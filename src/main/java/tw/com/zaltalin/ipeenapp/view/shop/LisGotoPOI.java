/*
 * Click listener that keeps a shop id from its constructor and, on each click, starts ActPOIInfo
 * from the clicked view's context with that id in the "s_id" extra.
 */
package tw.com.zaltalin.ipeenapp.view.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;

public class LisGotoPOI
        extends BaseListener {

    private String mSId;

    public LisGotoPOI(final String aSId) {
        this.mSId = aSId;
    }

    public void onClick(final View aView) {
        Intent theIntent = new Intent(aView.getContext(), ActPOIInfo.class);
        Bundle theBundle = new Bundle();
        theBundle.putString("s_id", this.mSId);
        theIntent.putExtras(theBundle);
        aView.getContext().startActivity(theIntent);
    }

}
