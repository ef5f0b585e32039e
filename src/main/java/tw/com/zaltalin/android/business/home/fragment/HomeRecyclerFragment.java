package tw.com.zaltalin.android.business.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragment;
import tw.com.zaltalin.android.business.home.sections.HomeCitySectionConfig;

/**
 * Fragment whose whole view is a RecyclerView built in code. The same RecyclerView then becomes
 * the agent container in onActivityCreated(), with a single city section config.
 */
public final class HomeRecyclerFragment extends BaseFragment {

    // Cache of looked-up child views, emptied when the view is destroyed
    private HashMap cache2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // This assignment must happen before onActivityCreated() runs, which throws an uninitialized-property
        // exception if recyclerView is still null.
        this.recyclerView = new RecyclerView(getContext());
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }
        return (View) recyclerView;
    }

    @Override
    protected ArrayList<com.dianping.agentsdk.framework.c_2> getAgentConfigs() {
        return CollectionsKt.arrayListOf(new com.dianping.agentsdk.framework.c_2[]{
                (com.dianping.agentsdk.framework.c_2) new HomeCitySectionConfig()});
    }

    @Override
    public void clearCache() {
        HashMap cache = cache2;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }
        setAgentContainerView((ViewGroup) recyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs super.onDestroyView() first, then drops the cached child views.
        this.clearCache();
    }

    public RecyclerView recyclerView;
}
