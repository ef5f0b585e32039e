/*
 * Declares the home page agents as four groups of one entry each. d returns them in the order
 * head, tags, hot promotion and guess-like, and a returns true.
 */
package tw.com.zaltalin.android.business.home.sections;

import com.dianping.shield.e.c_2;
import com.dianping.shield.e.d_2;

import java.util.ArrayList;
import java.util.Collections;

import tw.com.zaltalin.android.business.home.agent.HomeGuessLikeAgent;
import tw.com.zaltalin.android.business.home.agent.HomeHeadAgent;
import tw.com.zaltalin.android.business.home.agent.HomeHotPromotionAgent;
import tw.com.zaltalin.android.business.home.agent.HomeTagsAgent;

public final class HomeMainSectionConfig extends c_2 {

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final ArrayList<ArrayList<d_2>> d() {
        ArrayList<ArrayList<d_2>> agentConfigsList = new ArrayList<>();

        // Each call builds a fresh outer list, so callers can modify the result without affecting
        // later calls.
        agentConfigsList.add(new ArrayList<>(Collections.singletonList(
                new d_2("home_head", HomeHeadAgent.class)
        )));
        agentConfigsList.add(new ArrayList<>(Collections.singletonList(
                new d_2("home_tags", HomeTagsAgent.class)
        )));
        // The key home_hot_discount is paired with HomeHotPromotionAgent and home_recommend with
        // HomeGuessLikeAgent, so these keys do not follow the class names.
        agentConfigsList.add(new ArrayList<>(Collections.singletonList(
                new d_2("home_hot_discount", HomeHotPromotionAgent.class)
        )));
        agentConfigsList.add(new ArrayList<>(Collections.singletonList(
                new d_2("home_recommend", HomeGuessLikeAgent.class)
        )));

        return agentConfigsList;
    }

}
