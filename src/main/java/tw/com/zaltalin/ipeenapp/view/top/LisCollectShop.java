/*
 * Click handler for a shop's collect button. It stores the shop and an add flag in ActFocus static
 * fields on every click, even throttled ones. Then, at most once per 3.5 seconds per listener, it
 * gets a token and runs AddToCollect. The view's context must be an ActFocus.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.view.View;

import tw.com.zaltalin.ipeenapp.biz.cmd.shop.AddToCollect;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

public class LisCollectShop extends BaseListener {
    private long mLastRequestTime;
    private ShopVo shopVo;

    public LisCollectShop(ShopVo shopVo) {
        this.shopVo = shopVo;
    }

    @Override
    public void onClick(View v) {
        ActFocus activity = (ActFocus)v.getContext();
        ActFocus.shopVo = shopVo;
        ActFocus.isAddCollected = true;

        if ((System.currentTimeMillis() - mLastRequestTime) >= 3500) {
            String token = activity.getTokenWithLogin(2);
            if (token != null) {
                new AddToCollect(activity, shopVo.getsId(), token).execute("");
            }
            // The time is recorded even when no token came back, so retries are also blocked for
            // 3500 ms.
            mLastRequestTime = System.currentTimeMillis();
        }
    }
}
