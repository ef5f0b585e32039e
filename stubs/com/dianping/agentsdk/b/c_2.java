// Stand-in for the Shield linear cell manager: each agent's rows as views in a LinearLayout, in page order.
package com.dianping.agentsdk.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dianping.agentsdk.framework.AgentInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class c_2 extends a_2<ViewGroup> {
    private final Context context;
    private ViewGroup container;
    private final HashMap<AgentInterface, LinearLayout> blocks = new HashMap<>();

    public c_2(Context context) {
        this.context = context;
    }

    @Override
    public void a(ViewGroup container) {
        this.container = container;
        blocks.clear();
    }

    @Override
    public void a() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        for (AgentInterface agent : agents) {
            LinearLayout block = block(agent);
            if (block.getParent() != null) {
                ((ViewGroup) block.getParent()).removeView(block);
            }
            container.addView(block, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fill(agent, block);
        }
    }

    @Override
    public void a(AgentInterface agent) {
        if (container == null || !agents.contains(agent)) {
            return;
        }
        fill(agent, block(agent));
    }

    private LinearLayout block(AgentInterface agent) {
        LinearLayout block = blocks.get(agent);
        if (block == null) {
            block = new LinearLayout(context);
            block.setOrientation(LinearLayout.VERTICAL);
            blocks.put(agent, block);
        }
        return block;
    }

    /** Binds the agent's rows, keeping each view whose row still has the same view type. */
    private void fill(AgentInterface agent, LinearLayout block) {
        ArrayList<Row> rows = rows(agent);
        for (int k = 0; k < rows.size(); k++) {
            Row row = rows.get(k);
            View view = k < block.getChildCount() ? block.getChildAt(k) : null;
            if (view == null || !Integer.valueOf(row.viewType).equals(view.getTag(R_TYPE))) {
                if (view != null) {
                    block.removeViewAt(k);
                }
                view = row.cell.a(block, row.viewType);
                if (view == null) {
                    view = new View(context);
                }
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setTag(R_TYPE, row.viewType);
                block.addView(view, k);
            }
            row.cell.a(view, row.section, row.row, block);
        }
        while (block.getChildCount() > rows.size()) {
            block.removeViewAt(rows.size());
        }
    }

    /** Tag key of a row view's type (an id of the framework, so no app id clashes). */
    private static final int R_TYPE = tw.com.zaltalin.ipeenapp.R.id.shield_row_type;

    @Override
    public void f() {
        super.f();
        blocks.clear();
        container = null;
    }
}
