// Stand-in for the Shield section link types: whether a section joins its neighbours.
package com.dianping.agentsdk.framework;

public interface p {
    /** How a section links to the next one. */
    enum a_2 {
        DEFAULT, LINK_TO_NEXT, DISABLE_LINK_TO_NEXT
    }

    /** How a section links to the previous one. */
    enum b_2 {
        DEFAULT, LINK_TO_PREVIOUS, DISABLE_LINK_TO_PREVIOUS
    }
}
