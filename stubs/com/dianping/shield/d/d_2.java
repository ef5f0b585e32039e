// Stand-in for the Shield cell exposure contract.
package com.dianping.shield.d;

public interface d_2 {
    /** Exposure state. */
    com.dianping.shield.c.c_2 a();

    /** Least time on screen that counts, in ms. */
    long G_();

    /** Most exposures to count. */
    int H_();

    /** Least time between exposures, in ms. */
    long c();

    /** Called when a section is exposed. */
    void f_(int section);
}
