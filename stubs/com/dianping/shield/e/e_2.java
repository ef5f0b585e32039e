// Stand-in for the Shield config provider: a page that gives its agent configs and can reset its agents.
package com.dianping.shield.e;

import android.os.Bundle;

import java.util.ArrayList;

public interface e_2 {
    ArrayList<com.dianping.agentsdk.framework.c_2> generaterConfigs();

    void resetAgents(Bundle savedInstanceState);
}
