/*
 * Lists the POI page's agents as an ordered set of key-to-class pairs and returns them as one
 * group. buildAgentMap fixes the keys and their order. d() wraps each entry in a d_2 and nests the
 * whole list inside an outer list. a() returns true with no condition.
 */
package tw.com.zaltalin.android.business.poi.config;

import com.dianping.shield.e.c_2;
import com.dianping.shield.e.d_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import tw.com.zaltalin.android.business.poi.agent.PoiAddressAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiBlogAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiBottomBarAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiGuessLikeAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiHeaderAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiOpenTimeAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiPromotionAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiRecommendAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiReportAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiReviewsAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiTabAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiTitleBarAgent;
import tw.com.zaltalin.android.business.poi.agent.PoiTitleInfoAgent;

public final class PoiAgentConfig extends c_2 {

    @Override
    public ArrayList<ArrayList<d_2>> d() {
        ArrayList agents = new ArrayList();
        // Iteration follows the LinkedHashMap's insertion order, so TITLE_BAR comes first and
        // BOTTOM_BAR last. A plain HashMap here would give no fixed order.
        for (Map.Entry entry : buildAgentMap().entrySet()) {
            String name = (String) entry.getKey();
            Class clazz = (Class) entry.getValue();
            // Raw types are used here, so the casts above check nothing about the key or value
            // types at compile time. Each d_2 gets the map key and the agent class.
            agents.add(new d_2(name, clazz));
        }
        // The outer list always holds exactly one inner list, so all thirteen agents end up in a
        // single group.
        ArrayList result = new ArrayList();
        result.add(agents);
        return result;
    }

    @Override
    public boolean a() {
        return true;
    }

    /**
     * A new map is built on every call. If a key were put twice, the later class would replace the
     * earlier one but keep the first position.
     */
    private LinkedHashMap<String, Class<?>> buildAgentMap() {
        LinkedHashMap agents = new LinkedHashMap();
        agents.put("TITLE_BAR", PoiTitleBarAgent.class);
        agents.put("HEADER", PoiHeaderAgent.class);
        agents.put("TITLE_INFO", PoiTitleInfoAgent.class);
        agents.put("OPEN_TIME", PoiOpenTimeAgent.class);
        agents.put("ADDRESS", PoiAddressAgent.class);
        agents.put("TAB", PoiTabAgent.class);
        agents.put("PROMOTION", PoiPromotionAgent.class);
        agents.put("RECOMMEND", PoiRecommendAgent.class);
        agents.put("REPORT", PoiReportAgent.class);
        agents.put("REVIEWS", PoiReviewsAgent.class);
        agents.put("BLOG", PoiBlogAgent.class);
        agents.put("GUESS_LIKE", PoiGuessLikeAgent.class);
        agents.put("BOTTOM_BAR", PoiBottomBarAgent.class);
        return agents;
    }
}
