/*
 * Lists the features of a place in a RecyclerView. The place arrives as the serializable "poi"
 * extra, and its sId drives a GetPOIFeature request. The adapter is bound once to mFeatures. When
 * the result arrives, initFeature refills that same list in place and notifies the adapter,
 * putting any manager talk entry first.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetPOIFeature;
import tw.com.zaltalin.ipeenapp.vo.poi.Feature;
import tw.com.zaltalin.ipeenapp.vo.poi.FeatureResult;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;

public class ActFeatures extends POIBaseActivity {
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter, so it must be changed in place and never reassigned.
     */
    private List<Feature> mFeatures;

    private Poi mPoi;
    private String mSId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_poi_details_records);

        mPoi = (Poi) getIntent().getExtras().getSerializable("poi");
        mSId = mPoi.getsId();
        mRecyclerView = (RecyclerView) findViewById(R.id.list_poi_albums);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFeatures = new ArrayList<>();
        mAdapter = new DsAdaFeature(this, mFeatures);

        mRecyclerView.setAdapter(mAdapter);
        showLoading();
        // Runs the request with this activity attached; the response is matched by path in
        // onProcessCompleted.
        GetPOIFeature getPOIFeature = new GetPOIFeature(this, mSId);
        getPOIFeature.execute();

    }

    @Override
    public void onProcessCompleted(String urlPath, Object result) {
        try {
            if (urlPath.equals("poi/getFeature")) {
                FeatureResult featureResult = (FeatureResult) result;
                // A null result returns early, skipping the super call, while finally still closes
                // the loading indicator.
                if (featureResult == null) return;
                Feature managerTalk = featureResult.getManagerTalk();
                Feature[] features = featureResult.getFeatures();
                // A null features array becomes a null list, so only the manager talk entry, if
                // any, is shown.
                initFeature(managerTalk, (features != null) ? Arrays.asList(features) : null);
            }
            super.onProcessCompleted(urlPath, result);
        } finally {
            closeLoading();
        }
    }

    // -------------------------------------------------------------------
    // Private Methods
    // -------------------------------------------------------------------
    private void initFeature(Feature managerTalk, List<Feature> features) {
        // Cleared first so a repeated response replaces the rows instead of appending to them.
        mFeatures.clear();

        // Manager talk is kept if it has a title or content; with both null it is dropped.
        if (managerTalk != null &&
                (managerTalk.getTitle() != null || managerTalk.getContent() != null)) {
            // The photo is set to null on the Feature object itself before it is added.
            managerTalk.setPhoto(null);
            mFeatures.add(managerTalk);
        }

        if (features != null) {
            mFeatures.addAll(features);
        }
        mAdapter.notifyDataSetChanged();
    }
}
