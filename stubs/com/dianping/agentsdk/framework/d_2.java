// Stand-in for the Shield agent manager contract: creates the agents of the configs and runs their lifecycle.
package com.dianping.agentsdk.framework;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public interface d_2 {
    void setupAgents(Bundle savedInstanceState, ArrayList<c_2> configs);

    void resetAgents(Bundle savedInstanceState, ArrayList<c_2> configs);

    void startAgents();

    void resumeAgents();

    void pauseAgents();

    void stopAgents();

    void destroyAgents();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    /** The agent created under the given name, or null. */
    AgentInterface findAgent(String name);
}
