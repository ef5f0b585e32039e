// Stand-in for the Shield cell managers' shared part: the agents in page order and their rows.
package com.dianping.agentsdk.b;

import android.view.ViewGroup;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.f_2;
import com.dianping.agentsdk.framework.r;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

abstract class a_2<T extends ViewGroup> implements f_2<T>, com.dianping.shield.d.c_2 {
    /** The agents that have a cell, sorted by index. */
    protected final ArrayList<AgentInterface> agents = new ArrayList<>();

    /** One row of a cell: its section, row and view type. */
    static final class Row {
        final AgentInterface agent;
        final r cell;
        final int section;
        final int row;
        final int viewType;

        Row(AgentInterface agent, r cell, int section, int row, int viewType) {
            this.agent = agent;
            this.cell = cell;
            this.section = section;
            this.row = row;
            this.viewType = viewType;
        }
    }

    static ArrayList<Row> rows(AgentInterface agent) {
        ArrayList<Row> rows = new ArrayList<>();
        r cell = agent.getSectionCellInterface();
        if (cell == null) {
            return rows;
        }
        for (int section = 0; section < cell.l(); section++) {
            for (int row = 0; row < cell.b(section); row++) {
                rows.add(new Row(agent, cell, section, row, cell.e(section, row)));
            }
        }
        return rows;
    }

    @Override
    public void a(ArrayList<AgentInterface> added, ArrayList<AgentInterface> updated, ArrayList<AgentInterface> removed) {
        if (removed != null) {
            agents.removeAll(removed);
        }
        if (added != null) {
            for (AgentInterface agent : added) {
                if (!agents.contains(agent)) {
                    agents.add(agent);
                }
            }
        }
        Collections.sort(agents, new Comparator<AgentInterface>() {
            @Override
            public int compare(AgentInterface one, AgentInterface two) {
                return compareIndex(one.getIndex(), two.getIndex());
            }
        });
        a();
    }

    /** Compares dotted indexes such as "1.10" number by number. */
    static int compareIndex(String one, String two) {
        String[] ones = one == null ? new String[0] : one.split("\\.");
        String[] twos = two == null ? new String[0] : two.split("\\.");
        for (int k = 0; k < Math.min(ones.length, twos.length); k++) {
            int order = Integer.compare(number(ones[k]), number(twos[k]));
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(ones.length, twos.length);
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void f() {
        agents.clear();
    }
}
