// Stand-in for the Shield hot zone observer: told when named agents' cells reach or leave its zone.
package com.dianping.shield.d;

import java.util.Set;

import com.dianping.shield.c.g_2;
import com.dianping.shield.c.i;

public interface j {
    g_2 defineHotZone();

    Set<String> observerAgents();

    void scrollReach(String sectionName, i scrollDirection);

    void scrollOut(String sectionName, i scrollDirection);
}
