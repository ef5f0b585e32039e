/*
 * Supplies the profile screen's section setup: a() always returns true, and d() returns the page's
 * agents, each one pairing a string key with an agent class.
 */
package tw.com.zaltalin.android.business.profile.config;

import com.dianping.shield.e.c_2;
import com.dianping.shield.e.d_2;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import tw.com.zaltalin.android.business.profile.agent.ProfileFootprintAgent;
import tw.com.zaltalin.android.business.profile.agent.ProfileFootprintNoDataAgent;
import tw.com.zaltalin.android.business.profile.agent.ProfileFootprintTabAgent;
import tw.com.zaltalin.android.business.profile.agent.ProfileHeadAgent;

/** 会员中心自定义SectionConfig **/
public final class ProfileSectionConfig extends c_2 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public ArrayList<ArrayList<d_2>> d() {
        // One outer list holding a single group of four entries, kept in this order: head, tab,
        // no-data view, footprint.
        ArrayList agentGroups = new ArrayList();
        agentGroups.add(CollectionsKt
                .arrayListOf(new d_2[]{new d_2("profile_agent_head", ProfileHeadAgent.class),
                        new d_2("profile_agent_tab", ProfileFootprintTabAgent.class),
                        new d_2("profile_agent_no_data", ProfileFootprintNoDataAgent.class),
                        new d_2("profile_agent_footprint", ProfileFootprintAgent.class)}));
        return agentGroups;
    }
}
