/*
 * Base agent for the search page sections; it adds the city-id choice that their requests send.
 */
package tw.com.zaltalin.android.business.search.agent;

import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;

import tw.com.zaltalin.android.base.agent.BaseAgent;

public class SearchBaseAgent extends BaseAgent {

    public SearchBaseAgent(Fragment activity, l pageContainer, q<?> config) {
        super(activity, pageContainer, config);
    }

    /**
     * A city_id of 0 or -1 counts as no usable choice. In that case locateCityId() is returned
     * when non-null, and chooseCityId() otherwise. For example, city_id 0 with no located city
     * falls through to chooseCityId(), while city_id 7 returns 7.
     */
    protected final Integer getLogicChooseCityId() {
        int e;
        if (getWhiteBoard().e("tw.com.zaltalin.search.city_id") == 0 || getWhiteBoard().e("tw.com.zaltalin.search.city_id") == -1) {
            if (locateCityId() != null) {
                return locateCityId();
            }
            return chooseCityId();
        }
        e = getWhiteBoard().e("tw.com.zaltalin.search.city_id");
        Integer valueOf = Integer.valueOf(e);
        return valueOf;
    }
}
