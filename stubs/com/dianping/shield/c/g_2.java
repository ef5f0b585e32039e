// Stand-in for the Shield hot zone: a band of the page, from its top and bottom offsets.
package com.dianping.shield.c;

public class g_2 {
    public final int top;
    public final int bottom;

    public g_2(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}
