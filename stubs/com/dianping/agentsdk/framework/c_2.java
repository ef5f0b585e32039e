// Stand-in for the Shield agent list config: which agents a page shows, in groups.
package com.dianping.agentsdk.framework;

import java.util.ArrayList;

public interface c_2 {
    /** Whether this config applies. */
    boolean a();

    /** The agents, one inner list per group, in display order. */
    ArrayList<ArrayList<com.dianping.shield.e.d_2>> d();
}
