/*
 * Base class for agents that live inside a PoiDetailFragment. It reads and writes the tab title
 * and poi id through whiteBoard keys. After each cell update it records this agent's value in the
 * fragment's shared positions map and republishes the whole map.
 */
package tw.com.zaltalin.android.business.poi.config

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import java.io.Serializable
import tw.com.zaltalin.android.base.agent.BaseAgent
import tw.com.zaltalin.android.business.poi.fragment.PoiDetailFragment

abstract class PoiBaseAgent(poiDetailFragment: Fragment,agentManager: l,stateHelper: q<*>):BaseAgent(poiDetailFragment,agentManager,stateHelper) {
    /**
     * The constructor argument must be a PoiDetailFragment; any other Fragment fails this cast
     * with ClassCastException when the agent is built.
     */
    var poiFragment:PoiDetailFragment =  poiDetailFragment as PoiDetailFragment
    var mTabTitle: String
        get() {
            // A null whiteBoard entry falls back to the fixed default title, so the getter never
            // returns null.
            return if (whiteBoard.g("WB_TAB_TITLE") != null) whiteBoard.g("WB_TAB_TITLE") else "基礎信息"
        }
        set( value) {whiteBoard.a("WB_TAB_TITLE",value)}

    fun getRecyclerView():RecyclerView{
       return poiFragment.getRecyclerView()
    }

    fun poiId(): String {
        return whiteBoard.g("poiid")
    }
    override fun updateAgentCell() {
        super.updateAgentCell()
        // super runs first, then this agent's entry is written under agentCellName, overwriting
        // any earlier value for the same name, before the shared map is pushed to WB_AGENT_COUNT.
        poiFragment.positions[agentCellName] = sectionCellInterface.l()
        whiteBoard.a("WB_AGENT_COUNT", poiFragment.positions as Serializable?)

    }
}
