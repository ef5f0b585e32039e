/*
 * Shows one POI detail view as a single row. The view is built once in the constructor and handed
 * back on every create call, setPoiDetail only stores the data, and the row binding copies the
 * stored detail into the view. l() returns 0 until a non-null detail has been stored.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;

import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.PoiDetailInfoView;

public final class DetailAgent extends BasePoiConfig<Object> {
    private PoiDetailInfoView detailView;
    private ZaltalinPoiDetail poiDetail;


    public DetailAgent(Context context) {
        super(context);
        detailView = new PoiDetailInfoView(context);
    }

    public final void setPoiDetail(ZaltalinPoiDetail data) {
        poiDetail = data;
    }

    @Override
    public int b(int section) {
        return 1;
    }

    @Override
    public int e(int section, int row) {
        return 0;
    }

    @Override
    public View a(ViewGroup parent, int cellType) {
        return detailView;
    }

    @Override
    public void a(View itemView, int section, int position, ViewGroup parent) {
        // Reads poiDetail at bind time, so a later setPoiDetail shows only after the row is bound
        // again.
        detailView.setData(poiDetail);
    }

    @Override
    public int l() {
        return poiDetail == null ? 0 : 1;
    }

    @Override
    public p.b_2 l(int section) {
        return p.b_2.DISABLE_LINK_TO_PREVIOUS;
    }
}
