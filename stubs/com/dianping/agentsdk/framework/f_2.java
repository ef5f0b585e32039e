// Stand-in for the Shield cell manager contract: puts the agents' cells into the container view.
package com.dianping.agentsdk.framework;

import android.view.ViewGroup;

import java.util.ArrayList;

public interface f_2<T extends ViewGroup> extends a_2 {
    void a(ViewGroup container);

    /** Rebuilds every cell. */
    void a();
}
