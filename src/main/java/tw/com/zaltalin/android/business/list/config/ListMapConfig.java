/*
 * Describes the list and map page's agents as one group in a fixed order, LIST, SINGLE, FAB and
 * LAYER, each name paired with its agent class; a() always returns true.
 */
package tw.com.zaltalin.android.business.list.config;

import com.dianping.shield.e.c_2;
import com.dianping.shield.e.d_2;

import java.util.ArrayList;

import tw.com.zaltalin.android.business.list.agent.ListFabAgent;
import tw.com.zaltalin.android.business.list.agent.ListLayerAgent;
import tw.com.zaltalin.android.business.list.agent.ListPoiListAgent;
import tw.com.zaltalin.android.business.list.agent.ListPoiSingleAgent;

/**
 * The agents of the list and map page: the result list, the single shop card, the map buttons and
 * the map's markers.
 */
public final class ListMapConfig extends c_2 {

    @Override
    public ArrayList<ArrayList<d_2>> d() {
        // Each call builds new lists, so a caller may change the result without affecting later
        // calls; the order of the add calls is the entries' order in the group.
        ArrayList<d_2> agents = new ArrayList<>();
        agents.add(new d_2("LIST", ListPoiListAgent.class));
        agents.add(new d_2("SINGLE", ListPoiSingleAgent.class));
        agents.add(new d_2("FAB", ListFabAgent.class));
        agents.add(new d_2("LAYER", ListLayerAgent.class));
        ArrayList<ArrayList<d_2>> result = new ArrayList<>();
        result.add(agents);
        return result;
    }

    @Override
    public boolean a() {
        return true;
    }
}
