// Stand-in for the Shield bridge through which agents hand their cells to the page.
package com.dianping.agentsdk.framework;

import java.util.ArrayList;

public interface a_2 {
    /** Redraws the cell of one agent. */
    void a(AgentInterface agent);

    /** Adds, redraws and removes the cells of the given agents. */
    void a(ArrayList<AgentInterface> added, ArrayList<AgentInterface> updated, ArrayList<AgentInterface> removed);
}
