/*
 * Fetches the ops module for the chosen city and coordinates and shows it in a HomeTagsCell, which
 * getSectionCellInterface returns. onCreate creates the cell first and then calls requestData, so
 * the callbacks always have a cell to write to. requestData also serves later refreshes.
 */
package tw.com.zaltalin.android.business.home.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.OverseasZaltalinIndexOpsModule;
import com.zaltalin.android.nethawk.request.OpsModuleGET;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.home.header.HomeTagsCell;

public final class HomeTagsAgent extends BaseHomeAgent {

    private HomeTagsCell mViewCell;

    public HomeTagsAgent(Fragment host, l bridge, q<?> pageContainer) {
        super(host, bridge, pageContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewCell = new HomeTagsCell(getContext());
        requestData();
    }

    @Override
    public void requestData() {
        OpsModuleGET opsModuleGET = new OpsModuleGET();
        opsModuleGET.setChooseCityId(chooseCityId());
        opsModuleGET.setLat(lat());
        opsModuleGET.setLng(lng());
        get(opsModuleGET, new BaseSubscriber<OverseasZaltalinIndexOpsModule>() {
            @Override
            public void onNext(OverseasZaltalinIndexOpsModule t) {
                super.onNext(t);
                // A reply with a code other than 200, or with null data, is ignored silently: no
                // message is shown, and the cell keeps whatever it showed before.
                if (t.getCode() == 200 && t.getData() != null) {
                    mViewCell.setData(t.getData());
                    updateAgentCell();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request clears the cell, so tags from an earlier load disappear.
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
