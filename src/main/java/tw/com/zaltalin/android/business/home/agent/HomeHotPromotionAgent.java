/*
 * Requests the hot promotion list for the chosen city and shows it through a HotPromotionAdapter,
 * which getSectionCellInterface returns. onCreate creates the adapter and then calls requestData,
 * which can be called again later to refresh. A valid response replaces the adapter data, and a
 * failed request clears it.
 */
package tw.com.zaltalin.android.business.home.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexHotPromotionModule;
import com.zaltalin.android.nethawk.request.HotPromotionListGET;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.home.header.HotPromotionAdapter;

public final class HomeHotPromotionAgent extends BaseHomeAgent {

    private HotPromotionAdapter mViewCell;

    public HomeHotPromotionAgent(Fragment host, l bridge, q<?> pageContainer) {
        super(host, bridge, pageContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewCell = new HotPromotionAdapter(getContext());
        requestData();
    }

    @Override
    public void requestData() {
        HotPromotionListGET hotPromotionListGET = new HotPromotionListGET();
        hotPromotionListGET.setChooseCityId(chooseCityId());
        get(hotPromotionListGET, new BaseSubscriber<ZaltalinIndexHotPromotionModule>() {
            @Override
            public void onNext(ZaltalinIndexHotPromotionModule t) {
                super.onNext(t);
                // Only code 200 with non-null data is shown. Any other reply toasts the server
                // message and leaves the previous data and cell untouched: a 500 after an earlier
                // load keeps the old list.
                if (t.getCode() == 200 && t.getData() != null) {
                    mViewCell.setData(t.getData());
                    updateAgentCell();
                } else {
                    toast(t.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A transport error, unlike a bad code, empties the cell and shows no message.
                mViewCell.setData(null);
                updateAgentCell();
            }
        });
    }

    @Override
    public r getSectionCellInterface() {
        return mViewCell;
    }

}
