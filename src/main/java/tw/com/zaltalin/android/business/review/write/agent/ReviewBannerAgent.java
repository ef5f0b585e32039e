/*
 * Wraps a BannerAgent cell, built in onCreate, as this agent's section cell; nothing is subscribed
 * or refreshed here.
 */
package tw.com.zaltalin.android.business.review.write.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;

import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.review.write.agent2.BannerAgent;

public final class ReviewBannerAgent extends BaseAgent {

    private BannerAgent mViewCell;

    public ReviewBannerAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    @Override
    public r getSectionCellInterface() {
        // Returns null if onCreate has not run yet.
        return (r) mViewCell;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewCell = new BannerAgent(getContext());
    }
}
