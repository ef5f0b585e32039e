// Stand-in for the Shield cell margin contract: the margin kind of a section.
package com.dianping.agentsdk.framework;

public interface j {
    enum a_2 {
        NONE, NORMAL
    }

    a_2 a(int section);
}
