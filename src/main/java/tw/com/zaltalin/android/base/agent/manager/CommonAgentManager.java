/*
 * Builds a page's agents from its configs and forwards the fragment's lifecycle to them.
 * setupAgents creates each agent of every config whose a() is true by reflection, gives it a
 * group.position index, registers it by name, runs its onCreate with the saved bundle for that
 * index and passes the new agents to cellBridge; onSaveInstanceState writes bundles under the same
 * keys. resetAgents tears down the current set before building a new one, and every lifecycle
 * method walks agentList, so agents are called in setup order.
 */
package tw.com.zaltalin.android.base.agent.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.a_2;
import com.dianping.agentsdk.framework.c_2;
import com.dianping.agentsdk.framework.d_2;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates the agents that the page's configs name, in config order, hands their cells to the
 * cell bridge and passes the page's lifecycle on to each of them.
 */
public class CommonAgentManager implements d_2 {
    protected final Fragment fragment;
    protected final a_2 cellBridge;
    protected final l featureBridge;
    protected final q<?> pageContainer;

    /** Agent names in page order. */
    protected final ArrayList<String> agentList = new ArrayList<>();
    /**
     * Keyed by name, so a name that appears twice keeps only the later agent while agentList holds
     * the name twice.
     */
    protected final HashMap<String, AgentInterface> agents = new HashMap<>();

    public CommonAgentManager(Fragment fragment, a_2 cellBridge, l featureBridge, q<?> pageContainer) {
        this.fragment = fragment;
        this.cellBridge = cellBridge;
        this.featureBridge = featureBridge;
        // With no container given, FragmentPage wraps the fragment so agents still get one.
        this.pageContainer = pageContainer != null ? pageContainer : new FragmentPage(fragment);
    }

    /** The page of a fragment that builds its own view: agents get its root view as their container. */
    static final class FragmentPage implements q<ViewGroup> {
        private final Fragment fragment;

        FragmentPage(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Returns the fragment's existing view rather than inflating one, so this is null
            // before the fragment's own onCreateView has returned.
            return fragment.getView();
        }

        @Override
        public void a(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void a(Bundle savedInstanceState) {
        }

        @Override
        public void b(Bundle savedInstanceState) {
        }

        @Override
        public void c(Bundle outState) {
        }

        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
        }

        @Override
        public ViewGroup e() {
            // Requires the fragment's root view to be a ViewGroup; any other view type throws
            // ClassCastException here.
            return (ViewGroup) fragment.getView();
        }
    }

    @Override
    public void setupAgents(Bundle savedInstanceState, ArrayList<c_2> configs) {
        ArrayList<AgentInterface> added = new ArrayList<>();
        for (c_2 config : configs) {
            if (!config.a()) {
                continue;
            }
            ArrayList<ArrayList<com.dianping.shield.e.d_2>> groups = config.d();
            for (int group = 0; group < groups.size(); group++) {
                for (int position = 0; position < groups.get(group).size(); position++) {
                    com.dianping.shield.e.d_2 info = groups.get(group).get(position);
                    AgentInterface agent = createAgent(info.agentClass);
                    // Group and position joined by a dot, e.g. the second entry of the first group
                    // is 0.1; the index also keys the agent's saved state.
                    agent.setIndex(group + "." + position);
                    agents.put(info.name, agent);
                    agentList.add(info.name);
                    added.add(agent);
                }
            }
        }
        for (AgentInterface agent : added) {
            // Read under agent/ plus the index, e.g. agent/0.1, the key onSaveInstanceState
            // writes; with no saved bundle each agent gets null.
            Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle("agent/" + agent.getIndex());
            agent.onCreate(state);
        }
        cellBridge.a(added, null, null);
    }

    private AgentInterface createAgent(Class<?> agentClass) {
        try {
            // Takes the first declared constructor of any visibility with exactly three
            // parameters, without checking their types; getDeclaredConstructors has no set order,
            // so with several such constructors any of them may be used.
            for (Constructor<?> constructor : agentClass.getDeclaredConstructors()) {
                if (constructor.getParameterTypes().length == 3) {
                    constructor.setAccessible(true);
                    return (AgentInterface) constructor.newInstance(fragment, featureBridge, pageContainer);
                }
            }
            throw new IllegalArgumentException("no agent constructor in " + agentClass.getName());
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including an exception thrown by the constructor, come back
            // unchecked with the class name.
            throw new IllegalStateException("cannot create agent " + agentClass.getName(), e);
        }
    }

    @Override
    public void resetAgents(Bundle savedInstanceState, ArrayList<c_2> configs) {
        // Copied before destroyAgents clears the map, so the old agents can still be handed to
        // cellBridge afterwards.
        ArrayList<AgentInterface> removed = new ArrayList<>(agents.values());
        destroyAgents();
        cellBridge.a(null, null, removed);
        setupAgents(savedInstanceState, configs);
    }

    @Override
    public void startAgents() {
        for (String name : agentList) {
            agents.get(name).onStart();
        }
    }

    @Override
    public void resumeAgents() {
        for (String name : agentList) {
            agents.get(name).onResume();
        }
    }

    @Override
    public void pauseAgents() {
        // Pausing, stopping and destroying run in setup order too, not reversed.
        for (String name : agentList) {
            agents.get(name).onPause();
        }
    }

    @Override
    public void stopAgents() {
        for (String name : agentList) {
            agents.get(name).onStop();
        }
    }

    @Override
    public void destroyAgents() {
        for (String name : agentList) {
            agents.get(name).onDestroy();
        }
        // Cleared only after every agent's onDestroy, so until the next setup the lifecycle loops
        // do nothing and findAgent returns null.
        agentList.clear();
        agents.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (String name : agentList) {
            agents.get(name).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (String name : agentList) {
            AgentInterface agent = agents.get(name);
            Bundle state = agent.saveInstanceState();
            // An agent returning null saves nothing, and setupAgents then gives it null on
            // restore.
            if (state != null) {
                outState.putBundle("agent/" + agent.getIndex(), state);
            }
        }
    }

    @Override
    public AgentInterface findAgent(String name) {
        return agents.get(name);
    }
}
