/*
 * Click handler for a shop's uncollect button. It clears ActFocus.isAddCollected on every click
 * but, unlike LisCollectShop, leaves ActFocus.shopVo untouched. At most once per 3.5 seconds per
 * listener, it gets a token and runs RemoveCollected. The view's context must be an ActFocus.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.view.View;

import tw.com.zaltalin.ipeenapp.biz.cmd.shop.RemoveCollected;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

public class LisUnCollectShop extends BaseListener {
    private long mLastRequestTime;
    private ShopVo shopVo;

    public LisUnCollectShop(ShopVo shopVo) {
        this.shopVo = shopVo;
    }

    @Override
    public void onClick(View v) {
        ActFocus activity = (ActFocus)v.getContext();
        ActFocus.isAddCollected = false;

        // mLastRequestTime starts at 0, so the first click always passes the check.
        if ((System.currentTimeMillis() - mLastRequestTime) >= 3500) {
            String token = activity.getTokenWithLogin(2);
            if (token != null) {
                new RemoveCollected(activity, shopVo.getsId(), token).execute("");
            }
            mLastRequestTime = System.currentTimeMillis();
        }
    }
}
