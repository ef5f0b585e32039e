// Stand-in for the Shield agent contract: one page module with its own lifecycle and cell.
package com.dianping.agentsdk.framework;

import android.content.Intent;
import android.os.Bundle;

public interface AgentInterface {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Bundle saveInstanceState();

    r getSectionCellInterface();

    String getAgentCellName();

    String getIndex();

    void setIndex(String index);
}
