/*
 * Turns agents into RecyclerView cell adapters and feeds them to one shared
 * SectionRecyclerAdapter, grouped into sections by each agent's dotted index string.
 * onAgentsChanged edits agentCellMap and calls scheduleRefresh, which posts refreshRunnable on the
 * main looper; rebuildSections then sorts the cells, splits them into sections, stamps group and
 * inner indexes, wraps each adapter in a SectionCellAdapter and registers it with CellSequence and
 * the main adapter. setupContainer attaches the RecyclerView, and onResume/onPause set the resumed
 * flag that gates exposure tracking driven by scroll callbacks. An animated scrollToCell pauses
 * tracking until scrolling goes idle.
 */
package com.dianping.agentsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.dianping.agentsdk.adapter.CellExposeAdapter;
import com.dianping.agentsdk.adapter.CellInterfaceAdapter;
import com.dianping.agentsdk.adapter.CellLifecycleAdapter;
import com.dianping.agentsdk.adapter.CellLoadingAdapter;
import com.dianping.agentsdk.adapter.CellMarginAdapter;
import com.dianping.agentsdk.adapter.CellStatusAdapter;
import com.dianping.agentsdk.adapter.DividerBackgroundAdapter;
import com.dianping.agentsdk.adapter.ExtraCellAdapter;
import com.dianping.agentsdk.adapter.FloatCellAdapter;
import com.dianping.agentsdk.adapter.ItemClickAdapter;
import com.dianping.agentsdk.adapter.ItemLongClickAdapter;
import com.dianping.agentsdk.adapter.SectionCellAdapter;
import com.dianping.agentsdk.adapter.SectionLinkAdapter;
import com.dianping.agentsdk.framework.AgentCell;
import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.AgentVisibilityListener;
import com.dianping.agentsdk.framework.CellExposeInterface;
import com.dianping.agentsdk.framework.CellLoadingInterface;
import com.dianping.agentsdk.framework.CellManagerInterface;
import com.dianping.agentsdk.framework.CellMarginInterface;
import com.dianping.agentsdk.framework.CellStatusInterface;
import com.dianping.agentsdk.framework.DividerBackgroundInterface;
import com.dianping.agentsdk.framework.DividerInterface;
import com.dianping.agentsdk.framework.ExtraCellDividerInterface;
import com.dianping.agentsdk.framework.ExtraCellInterface;
import com.dianping.agentsdk.framework.ExtraCellOffsetInterface;
import com.dianping.agentsdk.framework.IOffsetChanged;
import com.dianping.agentsdk.framework.ItemClickInterface;
import com.dianping.agentsdk.framework.ItemLongClickInterface;
import com.dianping.agentsdk.framework.SectionCellInterface;
import com.dianping.agentsdk.sectionrecycler.layoutmanager.LinearLayoutManagerWithSmoothOffset;
import com.dianping.agentsdk.sectionrecycler.section.SectionRecyclerAdapter;
import com.dianping.agentsdk.sectionrecycler.section.SectionRecyclerCellAdapter;
import com.dianping.agentsdk.utils.IndexUtils;
import com.dianping.shield.entity.CellPosition;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.entity.VisibleCellInfo;
import com.dianping.shield.exposure.CellExposureTracker;
import com.dianping.shield.exposure.HotZoneExposureTracker;
import com.dianping.shield.feature.CellCallback;
import com.dianping.shield.feature.CellLifecycleInterface;
import com.dianping.shield.feature.CellManagerFeature;
import com.dianping.shield.feature.ExposureListener;
import com.dianping.shield.feature.FloatCellExtraInterface;
import com.dianping.shield.feature.FloatCellInterface;
import com.dianping.shield.feature.RecycledPoolSizeInterface;
import com.dianping.shield.feature.SectionLinkExtraInterface;
import com.dianping.shield.feature.SectionLinkInterface;
import com.dianping.shield.manager.SectionManagerInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AgentSectionManager implements CellManagerInterface<RecyclerView>, SectionManagerInterface, CellManagerFeature {
    /**
     * Static, so every instance posts to the same main-thread handler; removeCallbacks in
     * scheduleRefresh only touches this instance's refreshRunnable.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Orders cells by agent index string, falling back to cellName when two cells share an index;
     * the comparison is lexicographic, so "0.10" sorts before "0.9".
     */
    protected static final Comparator<AgentCell> ORDER_COMPARATOR = new Comparator() {
        public int compareItems(AgentCell lhs, AgentCell rhs) {
            String c1;
            String c2;

            if (lhs.agent.getIndex().equals(rhs.agent.getIndex())) {
                c1 = lhs.cellName;
                c2 = rhs.cellName;
            }
            else {
                c1 = lhs.agent.getIndex();
                c2 = rhs.agent.getIndex();
            }

            return c1.compareTo(c2);
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((AgentCell) lhs, (AgentCell) rhs);
        }
    };

    protected RecyclerView recyclerView;
    /**
     * LinkedHashMap keeps insertion order for iteration, and the HashMap declaration lets
     * onAgentsChanged call clone(). Keys come from getAgentKey.
     */
    protected final HashMap<String, AgentCell> agentCellMap = new LinkedHashMap();
    protected Context context;
    /**
     * Bound to the looper of the thread that builds the manager; onPause clears its callbacks and
     * messages.
     */
    protected Handler handler = new Handler();
    /**
     * Gates trackVisibleCells; set by onResume and resumeTracking, cleared by onPause and
     * pauseTracking.
     */
    protected boolean resumed;
    protected boolean sectionHeaderEnabled;
    protected LinearLayoutManager layoutManager;
    protected SectionRecyclerAdapter adapter;
    /**
     * Shared with every SectionCellAdapter wrapper so each can ask whether its neighbouring cells
     * belong to another group.
     */
    protected CellSequence sequence;
    protected CellCallback cellCallback;
    /**
     * One inner list per section, each holding consecutive sorted cells; rebuilt by
     * rebuildSections.
     */
    protected ArrayList<ArrayList<AgentCell>> sections;
    /**
     * Filled only by rebuildSections; applyRecycledPoolSizes reads it, so it must run after a
     * rebuild.
     */
    protected ArrayList<AgentCell> sortedItems;
    protected RecyclerView.OnScrollListener scrollListener;
    protected CellExposureTracker exposureTracker = new CellExposureTracker();
    /**
     * Lets removeSectionScrollListener find and detach the scroll listener it created for a given
     * exposure listener.
     */
    protected Map<ExposureListener, RecyclerView.OnScrollListener> sectionScrollListeners = new LinkedHashMap<>();
    /**
     * One hot-zone tracker per call to addSectionScrollListener; pauseExposure clears them all.
     */
    ArrayList<HotZoneExposureTracker> sectionExposureTrackers = new ArrayList<>();

    public AgentSectionManager(Context context) {
        this(context, false);
    }

    /**
     * The adapter and sequence exist before any container is attached, so agents can be added
     * before setupContainer is called.
     */
    public AgentSectionManager(Context context, boolean sectionHeaderEnabled) {
        this.context = context;
        this.sectionHeaderEnabled = sectionHeaderEnabled;

        adapter = new SectionRecyclerAdapter(context);
        adapter.setSectionHeaderEnabled(sectionHeaderEnabled);
        adapter.setCellManager(this);

        sequence = new CellSequence();

        // Attached only while resumed; drives cell exposure for the whole list.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // pendingRefresh is set only by an animated scrollToCell, so tracking resumes once
                // that scroll stops rather than on every idle.
                if (pendingRefresh && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeTracking();
                    pendingRefresh = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved up, reported as UP; a zero dy (layout pass)
                // still re-tracks as STATIC.
                if (dy > 0) {
                    trackVisibleCells(ScrollDirection.UP);
                } else if (dy < 0) {
                    trackVisibleCells(ScrollDirection.DOWN);
                } else {
                    trackVisibleCells(ScrollDirection.STATIC);
                }

            }
        };

    }

    /**
     * Builds a VisibleCellInfo for each adapter position the layout manager reports as visible and
     * hands the list to exposureTracker. Positions are mapped to (cell, section, row) through the
     * main adapter; a cell is fullyVisible only when its position lies in the completely-visible
     * range.
     */
    private void trackVisibleCells(ScrollDirection scrollDirection) {

        if (resumed && layoutManager != null && adapter != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            int firstCompleteVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompleteVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

            // A HeaderViewRecyclerAdapter wrapper puts its header at position 0, so every layout
            // position is one ahead of this manager's adapter; visible positions 3..7 become 2..6.
            if (recyclerView != null && recyclerView.getAdapter() != null && "HeaderViewRecyclerAdapter".equals(recyclerView.getAdapter().getClass().getSimpleName())) {
                firstVisibleItem--;
                lastVisibleItem--;
                firstCompleteVisibleItem--;
                lastCompleteVisibleItem--;
            }

            ArrayList<VisibleCellInfo> allVisibles = new ArrayList<>(lastVisibleItem - firstVisibleItem + 2);
            for (int position = firstVisibleItem; position <= lastVisibleItem; position++) {
                Pair<Integer, Integer> cellSectionIndexPair = adapter.getCellSectionPair(position);
                // Positions the main adapter cannot map, such as its own section headers, yield
                // null and are skipped.
                if (cellSectionIndexPair != null) {
                    SectionRecyclerAdapter.CellSectionInfo sectionConfig = adapter.getCellSectionInfo(cellSectionIndexPair.first, cellSectionIndexPair.second);

                    if (sectionConfig != null) {
                        VisibleCellInfo visible = new VisibleCellInfo();
                        visible.cell = adapter.getCellAdapter(sectionConfig.cellIndex);

                        visible.position = new CellPosition();
                        visible.position.fullyVisible = false;
                        visible.position.section = sectionConfig.section;
                        visible.position.row = sectionConfig.row;
                        visible.position.cellType = visible.cell.getCellType(visible.position.section, visible.position.row);

                        if (position >= firstCompleteVisibleItem && position <= lastCompleteVisibleItem) {
                            visible.position.fullyVisible = true;
                        }
                        allVisibles.add(visible);
                    }
                }
            }
            exposureTracker.onVisibleCellsChanged(allVisibles, scrollDirection);
        }
    }

    /**
     * Builds the per-agent adapter as a chain of decorators around a CellInterfaceAdapter: each
     * optional interface the cell implements wraps the current adapter, in the fixed order below,
     * so the last one applied is outermost. Every wrapper is cast back to
     * SectionRecyclerCellAdapter for the next step, so each decorator class must extend it.
     * Returns null for a null agent or one without a section cell interface.
     */
    private RecyclerView.Adapter createCellAdapter(AgentInterface agent) {
        if (agent == null) {
            return null;
        }

        SectionCellInterface cellInterface = agent.getSectionCellInterface();

        if (cellInterface == null) {
            return null;
        }

        RecyclerView.Adapter cellAdapter = new CellInterfaceAdapter(context, cellInterface);

        // Falls back to the agent's canonical class name when no cell name is set.
        String agentCellName = agent.getAgentCellName();
        if (TextUtils.isEmpty(agentCellName)) {
            agentCellName = agent.getClass().getCanonicalName();
        }
        // The key joins agent hash, name and interface class, e.g. 12345, "NameAgent" and
        // "a.b.Cell" give "12345-NameAgent-a.b.Cell", so two instances of the same agent class get
        // distinct keys.
        String agentCellInterfaceDescription = cellInterface.getClass().getCanonicalName();

        ((SectionRecyclerCellAdapter) cellAdapter).setCellKey(agent.hashCode() + "-" + agentCellName + "-" + agentCellInterfaceDescription);

        ((SectionRecyclerCellAdapter) cellAdapter).setAgent(agent);
        ((SectionRecyclerCellAdapter) cellAdapter).setSectionCellInterface(cellInterface);

        if (cellInterface instanceof CellStatusInterface) {
            cellAdapter = new CellStatusAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (CellStatusInterface) cellInterface);
        }
        // The optional setters must run right after this wrap, while cellAdapter is still the
        // DividerBackgroundAdapter; a later wrap would make the cast fail.
        if (cellInterface instanceof DividerInterface) {
            cellAdapter = new DividerBackgroundAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (DividerInterface) cellInterface);

            // If this interface is implemented, cellAdapter must be DividerBackgroundAdapter
            if (cellInterface instanceof DividerBackgroundInterface) {
                ((DividerBackgroundAdapter) cellAdapter).setDividerBackgroundInterface((DividerBackgroundInterface) cellInterface);
            }

            if (cellInterface instanceof IOffsetChanged) {
                ((DividerBackgroundAdapter) cellAdapter).setOffsetChanged((IOffsetChanged) cellInterface);
            }
        }
        // Same rule as the divider block: the extra-cell setters act on the adapter only while it
        // is the newest wrapper.
        if (cellInterface instanceof ExtraCellInterface) {
            cellAdapter = new ExtraCellAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (ExtraCellInterface) cellInterface);

            if (cellInterface instanceof ExtraCellDividerInterface) {
                ((ExtraCellAdapter) cellAdapter).setExtraCellDividerInterface((ExtraCellDividerInterface) cellInterface);
            }

            if (cellInterface instanceof ExtraCellOffsetInterface) {
                ((ExtraCellAdapter) cellAdapter).setExtraCellOffsetInterface((ExtraCellOffsetInterface) cellInterface);
            }
        }
        if (cellInterface instanceof ItemClickInterface) {
            // The callback is captured now, so setCellCallback has to be called before agents are
            // added for their click adapters to receive it.
            cellAdapter = new ItemClickAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (ItemClickInterface) cellInterface);
            ((ItemClickAdapter) cellAdapter).setCellCallback(cellCallback);
        }
        if (cellInterface instanceof ItemLongClickInterface) {
            // Long-click adapters capture cellCallback the same way as click adapters.
            cellAdapter = new ItemLongClickAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (ItemLongClickInterface) cellInterface);
            ((ItemLongClickAdapter) cellAdapter).setCellCallback(cellCallback);
        }
        if (cellInterface instanceof CellLoadingInterface) {
            cellAdapter = new CellLoadingAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (CellLoadingInterface) cellInterface);
        }
        if (cellInterface instanceof CellMarginInterface) {
            cellAdapter = new CellMarginAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (CellMarginInterface) cellInterface);
        }
        if (cellInterface instanceof CellExposeInterface) {
            cellAdapter = new CellExposeAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (CellExposeInterface) cellInterface);
        }
        if (cellInterface instanceof SectionLinkInterface) {
            cellAdapter = new SectionLinkAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (SectionLinkInterface) cellInterface);

            if (cellInterface instanceof SectionLinkExtraInterface) {
                ((SectionLinkAdapter) cellAdapter).setSectionLinkExtraInterface((SectionLinkExtraInterface) cellInterface);
            }
        }
        if (cellInterface instanceof FloatCellInterface) {
            // Takes whatever recyclerView holds at this moment as the float container, so adding
            // float cells before setupContainer leaves that container null.
            cellAdapter = new FloatCellAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (FloatCellInterface) cellInterface);
            ((FloatCellAdapter) cellAdapter).setContainer((ViewGroup) recyclerView);

            if (cellInterface instanceof FloatCellExtraInterface) {
                ((FloatCellAdapter) cellAdapter).setFloatCellExtraInterface((FloatCellExtraInterface) cellInterface);
            }
        }
        // Applied last, so when present it is the outermost adapter returned.
        if (cellInterface instanceof CellLifecycleInterface) {
            cellAdapter = new CellLifecycleAdapter(context, (SectionRecyclerCellAdapter) cellAdapter, (CellLifecycleInterface) cellInterface);
        }

        return cellAdapter;

    }

    public IndexPath parseIndexPath(String str) {
        IndexPath indexPath = new IndexPath();
        int dotIndex = str.indexOf('.');
        if (dotIndex < 0) {
            return null;
        }

        indexPath.root = str.substring(0, dotIndex);
        String secondStr = str.substring(dotIndex + 1, str.length());

        dotIndex = secondStr.indexOf('.');

        if (dotIndex < 0) {
            indexPath.segment = secondStr;
        }
        else {
            indexPath.segment = secondStr.substring(0, dotIndex);

            indexPath.next = parseIndexPath(secondStr.substring(dotIndex + 1, secondStr.length()));
        }

        return indexPath;

    }


    /**
     * Removing before posting collapses any number of calls in one main-loop pass into a single
     * rebuildSections.
     */
    @Override
    public void scheduleRefresh() {
        HANDLER.removeCallbacks(refreshRunnable);
        HANDLER.post(refreshRunnable);
    }

    @Override
    public void setupContainer(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManagerWithSmoothOffset(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.recyclerView.setLayoutManager(layoutManager);
        } else if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        }
        this.recyclerView.setAdapter(adapter);

        // Remove-then-add keeps the listener registered once; when not yet resumed, onResume
        // attaches it instead.
        if (resumed) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void updateAgentCell(AgentInterface agent) {

        AgentCell cell = findAgentCell(agent);

        // Frozen adapters and agents without a registered cell are ignored, so neither data nor
        // visibility is reported for them.
        if (cell == null || cell.cellAdapter == null || !(cell.cellAdapter instanceof SectionRecyclerCellAdapter) || ((SectionRecyclerCellAdapter) cell.cellAdapter).isFrozen()) {
            return;
        }
        cell.cellAdapter.notifyDataSetChanged();
        trackVisibleCells(ScrollDirection.STATIC);

        if (this.visibilityListener != null) {
            if (((SectionRecyclerCellAdapter) cell.cellAdapter).getItemCount() > 0) {
                // Visibility events are keyed "agent_visibility:" plus the agent's host name;
                // rebuildSections sends the same keys.
                this.visibilityListener.onVisibilityChanged("agent_visibility:" + agent.getHostName(), true);
            } else {
                this.visibilityListener.onVisibilityChanged("agent_visibility:" + agent.getHostName(), false);
            }
        }
    }


    /**
     * Passes count to getCellViewType to find the global view type of that cell's item kind, and
     * uses recycledViewPoolKey as the pool's maximum for that type. Only positive view types are
     * changed.
     */
    public void setRecycledViewPoolSize(AgentInterface agent, int count, int recycledViewPoolKey) {
        AgentCell agentCell = findAgentCell(agent);

        if (adapter == null || agentCell == null) {
            return;
        }

        if (agentCell.cellAdapter != null && (agentCell.cellAdapter instanceof SectionRecyclerCellAdapter)) {
            int position = adapter.getCellViewType((SectionRecyclerCellAdapter) agentCell.cellAdapter, count);
            if (position > 0) {
                recyclerView.getRecycledViewPool().setMaxRecycledViews(position, recycledViewPoolKey);
            }
        }
    }

    public void scrollToCell(AgentInterface agent, int position, int targetCount, int firstRecycledViewPoolKey) {
        scrollToCell(agent, position, targetCount, firstRecycledViewPoolKey, false);
    }

    /**
     * Converts a row inside the agent's cell into a global adapter position and scrolls there,
     * using firstRecycledViewPoolKey as the offset from the top. Needs a
     * LinearLayoutManagerWithSmoothOffset; a negative target position means the row was not found
     * and nothing happens.
     */
    public void scrollToCell(AgentInterface agent, int position, int targetCount, int firstRecycledViewPoolKey, boolean isAni) {

        if (!(layoutManager instanceof LinearLayoutManagerWithSmoothOffset)) {
            return;
        }

        AgentCell agentCell = findAgentCell(agent);

        if (adapter == null || agentCell == null) {
            return;
        }

        if (agentCell.cellAdapter != null && (agentCell.cellAdapter instanceof SectionRecyclerCellAdapter)) {
            int targetPosition = adapter.getGlobalPosition((SectionRecyclerCellAdapter) agentCell.cellAdapter, position, targetCount);
            if (targetPosition >= 0) {
                // Adds one for the header of a HeaderViewRecyclerAdapter wrapper, mirroring the
                // shift in trackVisibleCells.
                if (recyclerView != null && recyclerView.getAdapter() != null && "HeaderViewRecyclerAdapter".equals(recyclerView.getAdapter().getClass().getSimpleName())) {
                    targetPosition++;
                }

                // During an animated scroll, exposure tracking stops so cells that only fly past
                // are not reported; pendingRefresh makes the main scroll listener resume it at
                // idle.
                if (isAni) {
                    pauseTracking();
                    pendingRefresh = true;
                }

                if (isAni) {
                    // Suppresses hot-zone checks in every section scroll listener until a scroll
                    // state goes idle.
                    scrollingToCell = true;
                    ((LinearLayoutManagerWithSmoothOffset) layoutManager).smoothScrollToPositionWithOffset(targetPosition, firstRecycledViewPoolKey);
                } else {
                    layoutManager.scrollToPositionWithOffset(targetPosition, firstRecycledViewPoolKey);
                }
            }
        }

    }

    /**
     * Registers the cell's adapter with the main adapter; cells whose adapter is not a
     * SectionRecyclerCellAdapter are left out.
     */
    public void notifyCellChanged(AgentCell agentCell) {
        if (agentCell.cellAdapter != null && (agentCell.cellAdapter instanceof SectionRecyclerCellAdapter)) {
            this.adapter.addCellAdapter((SectionRecyclerCellAdapter) agentCell.cellAdapter);
        }
    }

    private AgentVisibilityListener visibilityListener;

    public void setVisibilityListener(AgentVisibilityListener offsetChangeListener) {
        visibilityListener = offsetChangeListener;
    }

    /**
     * Detaches the scroll listener created for this exposure listener and drops the first tracker
     * bound to it, matched by identity. Only non-null trackers are ever added, so removing null
     * when none matches leaves the list unchanged.
     */
    public void removeSectionScrollListener(ExposureListener exposureListener) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeOnScrollListener(sectionScrollListeners.get(exposureListener));
        sectionScrollListeners.remove(exposureListener);

        HotZoneExposureTracker cellExposureTracker = null;
        for (HotZoneExposureTracker zoneExposureTracker : sectionExposureTrackers) {
            if (zoneExposureTracker.listener == exposureListener) {
                cellExposureTracker = zoneExposureTracker;
                break;
            }
        }

        sectionExposureTrackers.remove(cellExposureTracker);
    }

    /**
     * Each call attaches a new scroll listener with its own HotZoneExposureTracker bound to
     * scrollViewIndex. Only vertical movement triggers checks, and none run while an animated
     * scrollToCell is in progress. Does nothing before setupContainer.
     */
    public void addSectionScrollListener(final ExposureListener exposureListener, final String scrollViewIndex) {
        if (recyclerView == null) {
            return;
        }

        final HotZoneExposureTracker tracker = new HotZoneExposureTracker();
        tracker.bindListener(exposureListener, scrollViewIndex);

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (scrollingToCell && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollingToCell = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!scrollingToCell) {
                    if (dy > 0) {
                        tracker.checkExposure(ScrollDirection.UP, recyclerView, adapter);
                    } else if (dy < 0) {
                        tracker.checkExposure(ScrollDirection.DOWN, recyclerView, adapter);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        sectionScrollListeners.put(exposureListener, scrollListener);
        sectionExposureTrackers.add(tracker);
    }

    public void setCellCallback(CellCallback cellCallback) {
        this.cellCallback = cellCallback;
    }
    @Override
    public void onAgentsChanged(ArrayList<AgentInterface> added, ArrayList<AgentInterface> updated, ArrayList<AgentInterface> removed) {
        if (added != null && !added.isEmpty()) {
            for (AgentInterface agent : added) {
                if (agent.getSectionCellInterface() != null) {
                    RecyclerView.Adapter agentCellAdapter = createCellAdapter(agent);
                    AgentCell cell = new AgentCell();
                    cell.agent = agent;
                    cell.cellName = agent.getAgentCellName();
                    cell.cellAdapter = agentCellAdapter;
                    // Two added agents with the same key leave only the later cell in the map.
                    this.agentCellMap.put(this.getAgentKey(agent), cell);
                }
            }
        }

        if (updated != null && !updated.isEmpty()) {
            // Iterates a shallow copy because the loop removes and re-inserts entries in
            // agentCellMap. The cell and its adapter are kept; only the key is recomputed, since
            // the agent's index may have changed.
            HashMap<String, AgentCell> tmpCellMap = (HashMap<String, AgentCell>) this.agentCellMap.clone();


            for (AgentInterface agent : updated) {
                if (agent.getSectionCellInterface() != null) {
                    for (Map.Entry<String, AgentCell> entry : tmpCellMap.entrySet()) {
                        AgentCell cell = entry.getValue();
                        if (cell.agent == agent) {
                            AgentCell newCell = entry.getValue();
                            this.agentCellMap.remove(entry.getKey());
                            this.agentCellMap.put(this.getAgentKey(agent), newCell);
                        }
                    }
                }
            }

        }

        if (removed != null && !removed.isEmpty()) {
            // Removal is by the agent's current key, so an agent whose index changed without an
            // update would keep its old entry.
            for (AgentInterface agent : removed) {
                if (this.agentCellMap.containsKey(this.getAgentKey(agent))) {
                    this.agentCellMap.remove(this.getAgentKey(agent));
                }
            }
        }

        scheduleRefresh();
    }


    public boolean isSameSection(IndexPath left, IndexPath right) {
        if (!left.root.equals(right.root)) {
            return false;
        } else if (left.root.equals(right.root) && !left.segment.equals(right.segment)) {
            return true;
        } else if (left.root.equals(right.root) && left.segment.equals(right.segment)) {
            if (left.next == null) {
                return true;
            } else if (left.next != null && right.next != null) {
                return isSameSection(left.next, right.next);
            }
        }
        return true;
    }

    /**
     * Tries the current key first, then falls back to an identity scan, which still finds a cell
     * whose stored key is out of date.
     */
    public AgentCell findAgentCell(AgentInterface agent) {
        String key = getAgentKey(agent);

        if (agentCellMap.get(key) != null) {
            return agentCellMap.get(key);
        } else {
            for (Map.Entry<String, AgentCell> entry : agentCellMap.entrySet()) {
                if (agent == entry.getValue().agent) {
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    public void pauseExposure() {
        for (HotZoneExposureTracker zoneExposureTracker : sectionExposureTrackers) {
            zoneExposureTracker.clear();
        }
    }

    /**
     * "0.2" and cell name "Name" give "0.2:Name"; an empty index gives just the cell name.
     */
    protected String getAgentKey(AgentInterface agent) {
        return (TextUtils.isEmpty(agent.getIndex())) ? agent.getAgentCellName() : agent.getIndex() + ":" + agent.getAgentCellName();
    }

    /**
     * Rebuilds everything from agentCellMap: sorts the cells, groups consecutive cells into
     * sections with isSameSection, stamps group and inner indexes, re-registers adapters with the
     * sequence and main adapter, then notifies and re-tracks exposure. Runs on the main thread
     * through refreshRunnable.
     */
    public void rebuildSections() {
        sortedItems = new ArrayList<AgentCell>(agentCellMap.values());
        Collections.sort(sortedItems, ORDER_COMPARATOR);

        clearSections();

        this.sections = new ArrayList<ArrayList<AgentCell>>();
        ArrayList<AgentCell> lastSectionCells = null;

        IndexPath lastPath = null;

        for (AgentCell cell : this.sortedItems) {
            IndexPath path = parseIndexPath(cell.agent.getIndex());

            // A section closes when the current cell's path differs from the previous cell's, so
            // grouping depends on the sort order above.
            if (lastPath == null) {
                lastSectionCells = new ArrayList<AgentCell>();
            } else if (!isSameSection(lastPath, path)) {
                sections.add(lastSectionCells);
                lastSectionCells = new ArrayList<AgentCell>();
            }

            lastSectionCells.add(cell);
            lastPath = path;
        }

        // Adds the still-open last section; with no cells, sections stays empty.
        if (lastSectionCells != null && !lastSectionCells.isEmpty()) {
            sections.add(lastSectionCells);
        }

        if (sections != null) {
            for (int index = 0; index < sections.size(); index++) {
                if (sections.get(index) != null) {
                    for (int i = 0; i < sections.get(index).size(); i++) {
                        if (sections.get(index).get(i) != null) {
                            try {
                                AgentCell currentCell = sections.get(index).get(i);
                                // Each index is padded to a width taken from
                                // IndexUtils.getIndexWidth of the count, so every index in the
                                // same list has the same width.
                                currentCell.groupIndex = IndexUtils.formatIndex(index, IndexUtils.getIndexWidth(sections.size()));
                                currentCell.innerIndex = IndexUtils.formatIndex(i, IndexUtils.getIndexWidth(sections.get(index).size()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }

        if (!this.sortedItems.isEmpty()) {
            for (int i = 0; i < sortedItems.size(); i++) {
                AgentCell cell = sortedItems.get(i);
                if (cell.cellAdapter != null) {
                    SectionCellAdapter sequenceCellAdapter;
                    // A cell already wrapped by an earlier rebuild keeps its wrapper, so cells are
                    // wrapped only once.
                    if (cell.cellAdapter instanceof SectionCellAdapter) {
                        sequenceCellAdapter = (SectionCellAdapter) cell.cellAdapter;
                    } else {
                        // The raw adapter must be a SectionRecyclerCellAdapter here.
                        sequenceCellAdapter = new SectionCellAdapter(context, (SectionRecyclerCellAdapter) cell.cellAdapter, sequence);
                    }

                    // The sequence was cleared above and i rises from 0, so cells are appended in
                    // sorted order; all cells in one section share groupIndex, which CellSequence
                    // compares to find section boundaries.
                    this.sequence.insertCell(sequenceCellAdapter, i, cell.groupIndex);

                    cell.cellAdapter = sequenceCellAdapter;

                    if (this.visibilityListener != null) {
                        if (sequenceCellAdapter.getItemCount() > 0) {
                            this.visibilityListener.onVisibilityChanged("agent_visibility:" + cell.agent.getHostName(), true);
                        } else {
                            this.visibilityListener.onVisibilityChanged("agent_visibility:" + cell.agent.getHostName(), false);
                        }
                    }
                    this.notifyCellChanged(cell);
                }
            }
        }

        adapter.notifyDataSetChanged();

        trackVisibleCells(ScrollDirection.STATIC);
    }

    /**
     * Set by an animated scrollToCell; the main scroll listener resumes tracking and clears it at
     * idle.
     */
    private boolean pendingRefresh = false;
    /**
     * Read by each section scroll listener to skip hot-zone checks during an animated scroll.
     */
    private boolean scrollingToCell = false;

    /**
     * Empties both the main adapter's cell list and the sequence; rebuildSections calls this
     * before re-adding every cell.
     */
    public void clearSections() {

        adapter.clearCellAdapters();

        sequence.clear();
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any queued copy of itself so a burst of posts yields one rebuild.
            HANDLER.removeCallbacks(this);

            rebuildSections();
        }
    };

    @Override
    public void onResume() {
        this.resumed = true;
        trackVisibleCells(ScrollDirection.STATIC);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onPause() {
        this.resumed = false;

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        if (exposureTracker != null) {
            exposureTracker.stop();
        }
    }

    /**
     * Unlike onPause, keeps the scroll listener attached and pauses rather than stops the tracker,
     * so resumeTracking can pick up from here.
     */
    public void pauseTracking() {
        this.resumed = false;

        if (exposureTracker != null) {
            exposureTracker.pause();
        }
    }

    public void resumeTracking() {
        this.resumed = true;

        trackVisibleCells(ScrollDirection.STATIC);
    }


    @Override
    public void applyRecycledPoolSizes() {
        if (!this.sortedItems.isEmpty()) {
            for (int i = 0; i < sortedItems.size(); i++) {
                AgentCell cell = sortedItems.get(i);
                if (cell.cellAdapter != null && (cell.agent.getSectionCellInterface() instanceof RecycledPoolSizeInterface)) {
                    Map<Integer, Integer> sizes = ((RecycledPoolSizeInterface) cell.agent.getSectionCellInterface()).getRecycledPoolSizes();

                    if (sizes != null && !sizes.isEmpty()) {
                        for (Map.Entry<Integer, Integer> entry : sizes.entrySet()) {
                            setRecycledViewPoolSize(cell.agent, entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * One node per two components of a dotted index; next holds the rest of the path, or null.
     */
    public class IndexPath {
        public String root;
        public String segment;
        public IndexPath next;

    }


}
