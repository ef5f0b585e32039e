/*
 * Hosts agents inside a support-library fragment by tying an agent manager, a cell manager and an
 * optional view delegate to the fragment lifecycle. onCreateView gets the delegate from
 * createViewDelegate, which returns null by default, so without an override there is no view.
 * onActivityCreated builds the cell manager and then the agent manager, sets up agents from the
 * subclass's getAgentConfigs, and hands the delegate's container to the cell manager. The later
 * callbacks forward to the agent manager and, when one exists, to the delegate. onDestroy tears
 * down both managers and clears them.
 */
package tw.com.zaltalin.android.base.agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.f_2;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.y;
import com.dianping.shield.e.e_2;

import java.util.ArrayList;

import tw.com.zaltalin.android.base.DefaultAgent;
import tw.com.zaltalin.android.base.agent.manager.CommonAgentManager;

public abstract class AgentFragment extends Fragment implements com.dianping.agentsdk.framework.a_2, l, e_2 {
  static final String TAG = "a";
  /**
   * Created with the fragment and kept for its whole life: F_ returns it, onCreate and
   * onSaveInstanceState pass it bundles, onActivityCreated gives it to a b_2 cell manager, and
   * onDestroy calls it last.
   */
  protected y stateHelper = new DefaultAgent();
  /**
   * Null until onActivityCreated and null again after onDestroy.
   */
  protected com.dianping.agentsdk.framework.d_2 agentManager;
  protected f_2 cellManager;
  protected q viewDelegate;

  @Override
  public y F_() {
    return stateHelper;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The delegate is only created once a view is requested. If createViewDelegate is not
    // overridden it stays null, and null is returned.
    viewDelegate = createViewDelegate();
    if (viewDelegate != null) {
      View view = viewDelegate.a(inflater, container, savedInstanceState);
      return view;
    }
    return null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (agentManager != null) {
      agentManager.onActivityResult(requestCode, resultCode, data);
    }
    if (viewDelegate != null) {
      viewDelegate.a(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    stateHelper.a(savedInstanceState);
    if (viewDelegate != null) {
      viewDelegate.a(savedInstanceState);
    }
  }

  /**
   * Throws while cellManager is null, so this is only valid once onActivityCreated has built the managers.
   * onActivityCreated calls it itself when a view delegate exists.
   */
  public void setAgentContainerView(ViewGroup view) {
    if (cellManager == null) {
      throw new NullPointerException("setAgentContainerView method should be called after super.onActivityCreated method");
    }
    cellManager.a(view);
    updateCells();
  }

  @Override
  public void a(AgentInterface agentInterface) {
    if (cellManager != null) {
      cellManager.a(agentInterface);
    }
  }

  @Override
  public void a(ArrayList<AgentInterface> list, ArrayList<AgentInterface> list1, ArrayList<AgentInterface> list2) {
    // No null check: cellManager must already exist. After onDestroy it is null again, so calls made
    // then throw.
    cellManager.a(list, list1, list2);
  }

  @Override
  public com.dianping.agentsdk.framework.d_2 getHostAgentManager() {
    return agentManager;
  }

  @Override
  public f_2 getHostCellManager() {
    return cellManager;
  }

  @Override
  public ArrayList<com.dianping.agentsdk.framework.c_2> generaterConfigs() {
    return getAgentConfigs();
  }

  /**
   * Read in onActivityCreated to set up agents, and through generaterConfigs when resetAgents
   * rebuilds them.
   */
  protected abstract ArrayList<com.dianping.agentsdk.framework.c_2> getAgentConfigs();

  @Override
  public void resetAgents(Bundle savedInstanceState) {
    // Needs agentManager, so this only works between onActivityCreated and onDestroy. The
    // follow-up call is made only when the cell manager is of the b_2 type that getCellManager
    // builds.
    agentManager.resetAgents(savedInstanceState, generaterConfigs());
    if (cellManager instanceof com.dianping.agentsdk.b.b_2) {
      com.dianping.agentsdk.b.b_2 asm = (com.dianping.agentsdk.b.b_2) cellManager;
      asm.b();
    }
  }

  /**
   * Built once and reused. onDestroy clears the field, so the next call builds a fresh manager.
   */
  public f_2 getCellManager() {
    if (cellManager == null) {
      cellManager = new com.dianping.agentsdk.b.b_2(getContext());
      if (getActivity() instanceof com.dianping.shield.d.k && cellManager instanceof com.dianping.agentsdk.b.b_2) {
        ((com.dianping.agentsdk.b.b_2) cellManager).a((com.dianping.shield.d.k) getActivity());
      }
    }
    return cellManager;
  }

  public com.dianping.agentsdk.framework.d_2 getAgentManager() {
    if (agentManager == null) {
      // The delegate is captured as it stands on the first call. onActivityCreated makes that call
      // after onCreateView has set viewDelegate.
      agentManager = new CommonAgentManager(this, this, this, viewDelegate);
    }
    return agentManager;
  }

  public q createViewDelegate() {
    return null;
  }

  protected void updateCells() {
    cellManager.a();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must come before setAgentContainerView below, which throws while cellManager is null.
    cellManager = getCellManager();
    if (cellManager instanceof com.dianping.agentsdk.b.b_2) {
      ((com.dianping.agentsdk.b.b_2) cellManager).a(stateHelper);
    }
    agentManager = getAgentManager();
    agentManager.setupAgents(savedInstanceState, getAgentConfigs());
    if (viewDelegate != null) {
      viewDelegate.b(savedInstanceState);
      // Attaching the container last means the agents already exist when updateCells first runs
      // against it.
      setAgentContainerView(viewDelegate.e());
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // agentManager is not null-checked here or in the lifecycle methods below. These rely on
    // onActivityCreated having set it first.
    agentManager.onSaveInstanceState(outState);
    stateHelper.b(outState);
    if (viewDelegate != null) {
      viewDelegate.c(outState);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    agentManager.startAgents();
  }

  @Override
  public void onStop() {
    super.onStop();
    agentManager.stopAgents();
    if (viewDelegate != null) {
      viewDelegate.c();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    agentManager.resumeAgents();
    if (viewDelegate != null) {
      viewDelegate.a();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    agentManager.pauseAgents();
    if (viewDelegate != null) {
      viewDelegate.b();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The cell manager's own teardown runs before the agents are destroyed.
    if (cellManager instanceof com.dianping.shield.d.c_2) {
      ((com.dianping.shield.d.c_2) cellManager).f();
    }
    if (agentManager != null) {
      agentManager.destroyAgents();
    }
    stateHelper.a();
    if (viewDelegate != null) {
      viewDelegate.d();
    }
    // Cleared only after every teardown call above has used them.
    cellManager = null;
    agentManager = null;
  }
}
