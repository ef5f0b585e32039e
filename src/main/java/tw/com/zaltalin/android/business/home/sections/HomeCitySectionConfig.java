/*
 * Declares the city agents as a single group. d builds one inner list of four entries, each
 * pairing a string key with an agent class, in the order gps, history, hot and all.
 */
package tw.com.zaltalin.android.business.home.sections;

import com.dianping.shield.e.c_2;
import com.dianping.shield.e.d_2;

import java.util.ArrayList;
import java.util.Arrays;

import tw.com.zaltalin.android.business.home.agent.HomeCityAllAgent;
import tw.com.zaltalin.android.business.home.agent.HomeCityGpsAgent;
import tw.com.zaltalin.android.business.home.agent.HomeCityHistoryAgent;
import tw.com.zaltalin.android.business.home.agent.HomeCityHotAgent;

public final class HomeCitySectionConfig extends c_2 {

    @Override
    public final boolean a() {
        // Returns true unconditionally; no state is consulted.
        return true;
    }

    @Override
    public final ArrayList<ArrayList<d_2>> d() {
        ArrayList<ArrayList<d_2>> agentConfigsList = new ArrayList<>();

        // All four entries share one inner list, and the order of the Arrays.asList arguments is
        // the order of the entries.
        agentConfigsList.add(new ArrayList<>(Arrays.asList(
                new d_2("home_city_gps", HomeCityGpsAgent.class),
                new d_2("home_city_history", HomeCityHistoryAgent.class),
                new d_2("home_city_hot", HomeCityHotAgent.class),
                new d_2("home_city_all", HomeCityAllAgent.class)
        )));

        return agentConfigsList;
    }

}
