/*
 * Extends the common agent manager with a submit check that walks the section cells of the
 * registered agents.
 */
package tw.com.zaltalin.android.business.review.write.manager

import android.support.v4.app.Fragment
import com.dianping.agentsdk.framework.a_2
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import tw.com.zaltalin.android.base.agent.manager.CommonAgentManager
import tw.com.zaltalin.android.business.review.write.callback.ReviewStateListener

/**
 * Agent manager of the review form: it can tell whether every section holds valid input.
 */
class ReviewAgentManager(fragment: Fragment,
                         agentCellBridgeInterface: a_2,
                         featureBridgeInterface: l,
                         pageContainerInterface: q<*>?)
    : CommonAgentManager(fragment, agentCellBridgeInterface, featureBridgeInterface, pageContainerInterface) {

    /**
     * Checks the sections in page order. The first one whose input is not valid shows its own
     * message (reset) and stops the submission.
     */
    fun checkCanSubmit(): Boolean {
        // agentList gives the order and agents the lookup. Cells that do not implement
        // ReviewStateListener are skipped, so a page with no such cells, or whose listeners all
        // report changes, returns true. The first cell reporting no changes is reset and ends the
        // walk, and later cells are never checked.
        for (cellName in agentList) {
            val cell = agents[cellName]?.sectionCellInterface
            if (cell is ReviewStateListener && !cell.hasChanges()) {
                cell.reset()
                return false
            }
        }
        return true
    }
}
