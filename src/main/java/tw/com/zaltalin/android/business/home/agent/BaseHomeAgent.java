/*
 * Base for home agents that reload through one hook: a city change, a pull-to-refresh and a retry
 * each call the subclass's requestData. A subclass therefore implements fetching once and gets all
 * three CityListListener triggers.
 */
package tw.com.zaltalin.android.business.home.agent;

import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;

import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.home.request.CityListListener;

public abstract class BaseHomeAgent extends BaseAgent implements CityListListener {

    public BaseHomeAgent(Fragment fragment, l bridge, q<?> viewCell) {
        super(fragment, bridge, viewCell);
    }

    public abstract void requestData();

    @Override
    public void onCityChanged() {
        requestData();
    }

    @Override
    public void onPullToRefresh() {
        requestData();
    }

    @Override
    public void onRetry() {
        requestData();
    }
}
