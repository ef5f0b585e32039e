/*
 * Loads a top module for the chosen city and coordinates and feeds its data to a HomeHeadAdapter,
 * which getSectionCellInterface returns. onCreate builds the adapter before the first request, so
 * the callbacks always find it. requestData repeats the same load. Each response, success or
 * error, ends in setData followed by updateAgentCell.
 */
package tw.com.zaltalin.android.business.home.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.OverseasZaltalinIndexTopModule;
import com.zaltalin.android.nethawk.request.TopModuleGET;

import tw.com.zaltalin.android.base.BaseSubscriber;

import tw.com.zaltalin.android.business.home.header.HomeHeadAdapter;
import tw.com.zaltalin.ipeenapp.R;

public final class HomeHeadAgent extends BaseHomeAgent {

    private HomeHeadAdapter mViewCell;

    public HomeHeadAgent(Fragment host, l bridge, q<?> pageContainer) {
        super(host, bridge, pageContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before loadData because the subscriber writes into this field when the response
        // arrives.
        mViewCell = new HomeHeadAdapter(getContext());
        loadData();
    }

    private void loadData() {
        TopModuleGET topModuleGET = new TopModuleGET();
        topModuleGET.setChooseCityId(chooseCityId());
        topModuleGET.setLat(lat());
        topModuleGET.setLng(lng());

        get(topModuleGET, new BaseSubscriber<OverseasZaltalinIndexTopModule>() {
            @Override
            public void onNext(OverseasZaltalinIndexTopModule t) {
                super.onNext(t);
                // No response code is checked here; whatever data arrives replaces the adapter's
                // contents as is.
                mViewCell.setData(t.getData());
                updateAgentCell();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request clears the header instead of keeping content from an earlier
                // load, and also shows the network error text.
                mViewCell.setData(null);
                updateAgentCell();
                toast(getContext().getString(R.string.common_network_error));
            }
        });
    }


    @Override
    public void requestData() {
        loadData();
    }

    @Override
    public r getSectionCellInterface() {
        return mViewCell;
    }

}
