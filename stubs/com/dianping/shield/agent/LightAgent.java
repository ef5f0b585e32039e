// Stand-in for the Shield light agent: a page module hosted by a fragment, reaching the page's
// white board and cell manager through the feature bridge.
package com.dianping.shield.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.y;

public class LightAgent implements AgentInterface {
    protected Fragment fragment;
    protected l bridge;
    protected q<?> pageContainer;
    private String index = "";

    public LightAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        this.fragment = fragment;
        this.bridge = bridge;
        this.pageContainer = pageContainer;
    }

    public Context getContext() {
        return fragment.getActivity();
    }

    public y getWhiteBoard() {
        return bridge.F_();
    }

    /** Redraws this agent's cell on the page. */
    public void updateAgentCell() {
        if (bridge.getHostCellManager() != null) {
            bridge.getHostCellManager().a(this);
        }
    }

    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public r getSectionCellInterface() {
        return null;
    }

    @Override
    public String getAgentCellName() {
        return getClass().getName();
    }

    @Override
    public String getIndex() {
        return index;
    }

    @Override
    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Bundle saveInstanceState() {
        return null;
    }
}
