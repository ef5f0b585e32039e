// Stand-in for the Shield feature bridge: what a page offers its agents.
package com.dianping.agentsdk.framework;

public interface l {
    /** The page's white board. */
    y F_();

    d_2 getHostAgentManager();

    f_2 getHostCellManager();
}
