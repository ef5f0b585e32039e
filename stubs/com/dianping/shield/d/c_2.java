// Stand-in for the Shield cell manager teardown.
package com.dianping.shield.d;

public interface c_2 {
    /** Releases the cells and the container. */
    void f();
}
