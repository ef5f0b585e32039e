// Stand-in for the Shield section cell: sections of rows, each row a view made and bound by the cell.
package com.dianping.agentsdk.framework;

import android.view.View;
import android.view.ViewGroup;

public interface r {
    /** Number of sections. */
    int l();

    /** Number of rows in a section. */
    int b(int section);

    /** View type of a row. */
    int e(int section, int row);

    /** Makes the view of a view type. */
    View a(ViewGroup parent, int viewType);

    /** Binds a row to its view. */
    void a(View view, int section, int row, ViewGroup parent);
}
