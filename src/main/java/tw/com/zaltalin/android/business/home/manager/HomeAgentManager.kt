/*
 * Forwards city-change, pull-to-refresh and retry events from the home page to its agents. It
 * keeps the HomeFragment passed to the constructor so that a refresh can end the fragment's
 * refreshing state. Each method walks agentList in order and looks each name up in agents before
 * dispatching.
 */
package tw.com.zaltalin.android.business.home.manager

import com.dianping.agentsdk.framework.a_2
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q

import tw.com.zaltalin.android.base.agent.manager.CommonAgentManager
import tw.com.zaltalin.android.business.home.fragment.HomeFragment
import tw.com.zaltalin.android.business.home.request.CityListListener

/**
 * Passes home-page events on to every agent that implements CityListListener. All other
 * agents are skipped.
 */
class HomeAgentManager(fragment: HomeFragment,
                       agentCellBridgeInterface: a_2,
                       featureBridgeInterface: l,
                       pageContainerInterface: q<*>)
    : CommonAgentManager(fragment, agentCellBridgeInterface, featureBridgeInterface, pageContainerInterface) {

    private lateinit var mFragment: HomeFragment

    init {
        mFragment = fragment
    }

    fun onCityChanged() {
        for (cellName in agentList) {
            // A missing entry is null and fails the is-check, so the cast below never sees null.
            if (agents[cellName] is CityListListener) {
                (agents[cellName] as CityListListener).onCityChanged()
            }
        }
    }

    fun onPullToRefresh() {
        for (cellName in agentList) {
            if (agents[cellName] is CityListListener) {
                (agents[cellName] as CityListListener).onPullToRefresh()
            }
            // Runs once per name in agentList, including names whose agent is not a listener; with
            // an empty agentList it does not run.
            mFragment.stopRefreshing()
        }
    }

    fun onRetryClick() {
        for (cellName in agentList) {
            if (agents[cellName] is CityListListener) {
                (agents[cellName] as CityListListener).onRetry()
            }
        }
    }

}
