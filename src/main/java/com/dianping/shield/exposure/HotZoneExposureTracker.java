/*
 * Tracks which observed agent sections have reached a hot zone of the host RecyclerView, and
 * reports scrollReach and scrollOut to a bound ExposureListener as the list scrolls. bindListener
 * stores the listener, reads its hot zone once and builds the set of observed names; checkExposure
 * then runs once per scroll step with the scroll direction. Each call first reports and drops
 * exposed sections whose adapter index lies behind the visible range. It then walks the visible
 * positions and compares the first or last row of each observed section against the hot zone.
 * exposedItems is the state kept between calls, and clear resets it.
 */
package com.dianping.shield.exposure;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.dianping.agentsdk.sectionrecycler.section.SectionAdapter;
import com.dianping.agentsdk.sectionrecycler.section.SectionPieceAdapter;
import com.dianping.shield.entity.HotZone;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.listener.ExposureListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HotZoneExposureTracker {
    /**
     * view exposed
     */
    HashMap<Integer, SectionPieceAdapter> exposedItems = new LinkedHashMap<>();

    /**
     * host view hotzone
     */
    HotZone hotZone;

    /**
     * Set by bindListener; checkExposure returns at once while it is null.
     */
    public ExposureListener listener;

    /**
     * Names compared with each section host's name. They are null until bindListener runs, so
     * bindListener must already have run before checkExposure gets past its listener check.
     */
    Set<String> observerAgents;

    /**
     * True only for row 0 of section 0.
     */
    private boolean isFirstItem(int sectionIndex, int rowIndex, SectionPieceAdapter item) {
        return sectionIndex == 0 && rowIndex == 0;
    }

    /**
     * True for the last row of the adapter's last section: with 2 sections and 3 rows in section
     * 1, that is section 1 row 2. In a one-row, one-section adapter the same row is both first and
     * last.
     */
    private boolean isLastItem(int sectionIndex, int rowIndex, SectionPieceAdapter item) {
        return sectionIndex == (item.getSectionCount() - 1) && rowIndex == (item.getRowCount(sectionIndex) - 1);
    }

    /**
     * Forgets all exposure state without calling the listener, so no scrollOut is reported for
     * sections that were exposed.
     */
    public void clear() {
        exposedItems.clear();
    }

    /**
     * Does nothing unless the adapter and direction are non-null and the layout manager is a
     * LinearLayoutManager.
     */
    public void checkExposure(ScrollDirection scrollDirection, RecyclerView recycleView, SectionAdapter sectionAdapter) {
        if (sectionAdapter != null && scrollDirection != null && recycleView.getLayoutManager() instanceof LinearLayoutManager) {
            if (listener == null) {
                return;
            }

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
            // firstPos and lastPos, taken from l() and n(), bound the positions walked below and
            // pick the items used by the scroll-out pre-pass.
            int firstPos = linearLayoutManager.l();
            int lastPos = linearLayoutManager.n();

            // a wrapping header adapter shifts all positions by one
            boolean isHeaderHostAdapter = recycleView != null
                    && recycleView.getAdapter() != null
                    && "HeaderViewRecyclerAdapter".equals(recycleView.getAdapter().getClass().getSimpleName());
            if (isHeaderHostAdapter) {
                firstPos--;
                lastPos--;
            }

            // Pre-pass for UP: each exposed section whose adapter index is below that of the item
            // at firstPos is reported out and dropped. If {2, 3, 5} are exposed and the first item
            // belongs to adapter 4, then 2 and 3 are reported and 5 is kept.
            if (scrollDirection == ScrollDirection.UP) {
                Pair<Integer, Integer> firstSectionIndexPair = sectionAdapter.getSectionIndexPair(firstPos);
                if (firstSectionIndexPair != null) {
                    SectionAdapter.SectionInfo firstSectionItem = sectionAdapter.getSectionInfo(firstSectionIndexPair.first, firstSectionIndexPair.second);
                    if (firstSectionItem != null) {
                        // Iterates a clone so entries can be removed from exposedItems inside the
                        // loop without a ConcurrentModificationException.
                        HashMap<Integer, SectionPieceAdapter> clone = (HashMap<Integer, SectionPieceAdapter>) exposedItems.clone();
                        for (Map.Entry<Integer, SectionPieceAdapter> entry : clone.entrySet()) {
                            if (entry.getKey() < firstSectionItem.adapterIndex) {
                                listener.scrollOut(exposedItems.get(entry.getKey()).getHost().getHostName(), scrollDirection);
                                exposedItems.remove(entry.getKey());
                            }
                        }
                    }
                }
            } else if (scrollDirection == ScrollDirection.DOWN) {
                // Pre-pass for DOWN mirrors the UP case: exposed sections whose adapter index is
                // above that of the item at lastPos are reported out and dropped.
                Pair<Integer, Integer> lastSectionIndexPair = sectionAdapter.getSectionIndexPair(lastPos);
                if (lastSectionIndexPair != null) {
                    SectionAdapter.SectionInfo lastSectionItem = sectionAdapter.getSectionInfo(lastSectionIndexPair.first, lastSectionIndexPair.second);
                    if (lastSectionItem != null) {
                        HashMap<Integer, SectionPieceAdapter> clone = (HashMap<Integer, SectionPieceAdapter>) exposedItems.clone();
                        for (Map.Entry<Integer, SectionPieceAdapter> entry : clone.entrySet()) {
                            if (entry.getKey() > lastSectionItem.adapterIndex) {
                                listener.scrollOut(exposedItems.get(entry.getKey()).getHost().getHostName(), scrollDirection);
                                exposedItems.remove(entry.getKey());
                            }
                        }
                    }
                }
            }

            // Walks each position in range and skips positions that resolve to no section, no
            // section info, no piece adapter or a host that is not observed.
            for (int i = firstPos; i <= lastPos; i++) {
                Pair<Integer, Integer> section = sectionAdapter.getSectionIndexPair(i);

                if (section != null) {
                    SectionAdapter.SectionInfo sectionItem = sectionAdapter.getSectionInfo(section.first, section.second);
                    if (sectionItem != null) {
                        SectionPieceAdapter sectionItemAdapter = sectionAdapter.getPieceAdapter(sectionItem.adapterIndex);
                        if (sectionItemAdapter != null) {
                            String agentName = sectionItemAdapter.getHost().getHostName();
                            if (observerAgents.contains(agentName)) {
                                // Only the first and last rows of an observed section are
                                // measured, and nothing happens when there is no hot zone.
                                if ((isFirstItem(sectionItem.sectionIndex, sectionItem.rowIndex, sectionItemAdapter) || isLastItem(sectionItem.sectionIndex, sectionItem.rowIndex, sectionItemAdapter)) && hotZone != null) {
                                    View childView = null;
                                    // Undoes the header shift so the position can be matched
                                    // against g() of each child. If several children match, the
                                    // last one wins; a position with no matching child is skipped.
                                    int firstLastPos = isHeaderHostAdapter ? (i + 1) : i;
                                    for (int j = 0; j < recycleView.getChildCount(); j++) {
                                        if(recycleView.g(recycleView.getChildAt(j)) == firstLastPos){
                                            childView =recycleView.getChildAt(j);
                                        }
                                    }
                                    if (childView != null) {
                                        Rect rect = new Rect();
                                        // getHitRect gives the child's bounds in the
                                        // RecyclerView's coordinates; their top and bottom are
                                        // compared with the hot zone's.
                                        childView.getHitRect(rect);

                                        // the first item enters or leaves the hot zone at its top edge, the last item at its bottom edge
                                        if ((isFirstItem(sectionItem.sectionIndex, sectionItem.rowIndex, sectionItemAdapter)
                                                && scrollDirection == ScrollDirection.UP
                                                && rect.top <= hotZone.bottom && rect.bottom > hotZone.top)
                                                && !exposedItems.containsValue(sectionItemAdapter)) {
                                            // First row overlapping the zone while scrolling UP.
                                            // With a zone of 100..300 and a row of 250..400, 250
                                            // <= 300 and 400 > 100, so the section is recorded and
                                            // reported; containsValue stops a repeat report.
                                            exposedItems.put(sectionItem.adapterIndex, sectionItemAdapter);
                                            listener.scrollReach(sectionItemAdapter.getHost().getHostName(), scrollDirection);
                                        } else if ((isFirstItem(sectionItem.sectionIndex, sectionItem.rowIndex, sectionItemAdapter)
                                                && scrollDirection == ScrollDirection.DOWN
                                                && rect.top > hotZone.bottom)
                                                && exposedItems.containsValue(sectionItemAdapter)) {
                                            // First row lying wholly below the zone (top > zone
                                            // bottom) while scrolling DOWN ends the exposure.
                                            exposedItems.remove(sectionItem.adapterIndex);
                                            listener.scrollOut(sectionItemAdapter.getHost().getHostName(), scrollDirection);
                                        } else if ((isLastItem(sectionItem.sectionIndex, sectionItem.rowIndex, sectionItemAdapter)
                                                && scrollDirection == ScrollDirection.UP
                                                && rect.bottom <= hotZone.top)
                                                && exposedItems.containsValue(sectionItemAdapter)) {
                                            // Last row lying wholly above the zone (bottom <= zone
                                            // top) while scrolling UP ends the exposure.
                                            exposedItems.remove(sectionItem.adapterIndex);
                                            listener.scrollOut(sectionItemAdapter.getHost().getHostName(), scrollDirection);
                                        } else if ((isLastItem(sectionItem.sectionIndex, sectionItem.rowIndex, sectionItemAdapter)
                                                && scrollDirection == ScrollDirection.DOWN
                                                && rect.bottom > hotZone.top
                                                && rect.top < hotZone.bottom)
                                                && !exposedItems.containsValue(sectionItemAdapter)) {
                                            // Last row overlapping the zone while scrolling DOWN
                                            // starts the exposure. The branches are tried in
                                            // order, so for a one-row section the first-row checks
                                            // win and a last-row check applies only when they
                                            // fail. For example, an exposed one-row section
                                            // scrolling UP above the zone leaves through the third
                                            // branch.
                                            exposedItems.put(sectionItem.adapterIndex, sectionItemAdapter);
                                            listener.scrollReach(sectionItemAdapter.getHost().getHostName(), scrollDirection);
                                        }

                                    }
                                }
                            }

                        }
                    }
                }
            }

        }
    }


    /**
     * Replaces any earlier listener and observed set; exposedItems is kept as it is.
     */
    public void bindListener(ExposureListener obj, String adapterName) {
        this.listener = obj;
        // defineHotZone is called only here, so checkExposure uses the value returned at bind
        // time.
        this.hotZone = obj.defineHotZone();

        // With an adapter name, each observed name gets a prefix: adapterName "list" and agent
        // "shop" give "list/shop". Only host names that carry that prefix then match.
        if (adapterName != null) {
            Set<String> tempSet = new HashSet<>();
            for (String tempName : obj.observerAgents()) {
                tempSet.add(adapterName + "/" + tempName);
            }
            observerAgents = tempSet;
        } else {
            // Without an adapter name, the set returned by observerAgents() is stored as returned,
            // and names must equal host names exactly.
            observerAgents = obj.observerAgents();
        }
    }
}
