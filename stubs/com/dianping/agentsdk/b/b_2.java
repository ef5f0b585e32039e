// Stand-in for the Shield section recycler cell manager: every agent's rows as the items of one
// RecyclerView, in page order, each row made and bound by its cell.
package com.dianping.agentsdk.b;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.y;
import com.dianping.shield.d.j;
import com.dianping.shield.d.k;

import java.util.ArrayList;
import java.util.HashMap;

public class b_2 extends a_2<RecyclerView> {
    private final Context context;
    private RecyclerView recyclerView;
    private final ArrayList<Row> rows = new ArrayList<>();
    /** Item view types: one per cell and view type of that cell. */
    private final ArrayList<Row> types = new ArrayList<>();
    private final HashMap<j, Object> hotZoneObservers = new HashMap<>();
    private y whiteBoard;
    private k scrollHost;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            Row row = rows.get(position);
            for (int type = 0; type < types.size(); type++) {
                if (types.get(type).cell == row.cell && types.get(type).viewType == row.viewType) {
                    return type;
                }
            }
            types.add(row);
            return types.size() - 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Row type = types.get(viewType);
            View view = type.cell.a(parent, type.viewType);
            if (view == null) {
                view = new View(context);
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            row.cell.a(holder.itemView, row.section, row.row, recyclerView);
        }
    };

    public b_2(Context context) {
        this.context = context;
    }

    /** The page's white board. */
    public void a(y whiteBoard) {
        this.whiteBoard = whiteBoard;
    }

    /** The page that scrolls with the list. */
    public void a(k scrollHost) {
        this.scrollHost = scrollHost;
    }

    @Override
    public void a(ViewGroup container) {
        recyclerView = (RecyclerView) container;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void a() {
        rows.clear();
        for (AgentInterface agent : agents) {
            rows.addAll(rows(agent));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(AgentInterface agent) {
        a();
    }

    /** Agents whose order changed: rebuilds the list. */
    public void b() {
        a();
    }

    /** Scrolls so that the given row of the agent's cell stands offset pixels below the top. */
    public void a(AgentInterface agent, int section, int row, int offset) {
        for (int position = 0; position < rows.size(); position++) {
            Row item = rows.get(position);
            if (item.agent == agent && item.section == section && item.row == row) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
                }
                return;
            }
        }
    }

    /** Starts telling the observer when its agents' cells reach or leave its hot zone. */
    public void a(j observer, Object tag) {
        hotZoneObservers.put(observer, tag);
    }

    /** Stops telling the observer. */
    public void a(j observer) {
        hotZoneObservers.remove(observer);
    }

    @Override
    public void f() {
        super.f();
        rows.clear();
        hotZoneObservers.clear();
        recyclerView = null;
    }
}
