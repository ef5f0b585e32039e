// Stand-in for the Shield agent list config base.
package com.dianping.shield.e;

import java.util.ArrayList;

public abstract class c_2 implements com.dianping.agentsdk.framework.c_2 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public abstract ArrayList<ArrayList<d_2>> d();
}
