/*
 * Keeps the cells of the current rebuild in display order, each mapped to its group index string,
 * so a SectionCellAdapter can ask whether the nearest non-empty cell before or after it belongs to
 * another group. AgentSectionManager clears it and refills it on every rebuild.
 */
package com.dianping.agentsdk.manager;

import android.text.TextUtils;

import com.dianping.agentsdk.adapter.SectionCellAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CellSequence {
    protected ArrayList<SectionCellAdapter> cells = new ArrayList<>();
    protected HashMap<SectionCellAdapter, String> indexes = new HashMap<>();

    public void clear() {
        cells.clear();
        indexes.clear();
    }

    /**
     * A null adapter is ignored; an out-of-range index appends.
     */
    public void insertCell(SectionCellAdapter adapter, int index, String indexPath) {

       if (adapter == null) {
           return;
        }

        if (index < 0 || index > cells.size()) {
            cells.add(adapter);
        }else {
            cells.add(index, adapter);
        }

        indexes.put(adapter, indexPath);
    }

    /**
     * Returns false for an adapter that was never inserted, and true when no earlier cell has
     * rows. With A("0"), B("0", no rows), C("1"), asking for C skips B, compares "0" with "1" and
     * returns true.
     */
    public boolean isPreviousDifferent(SectionCellAdapter adapter) {
        if (adapter == null || !indexes.containsKey(adapter)) {
            return false;
        }

        SectionCellAdapter previous = null;

        int index = cells.indexOf(adapter) - 1;

        // Look back for the nearest cell that has at least one row
        while (index >= 0) {
            previous = cells.get(index);

            // Sums rows over all of the cell's sections; a cell with zero rows is skipped.
            int sectionCount = 0;
            for (int sectionIndex = 0; sectionIndex < previous.getSectionCount(); sectionIndex++) {
                sectionCount += previous.getRowCount(sectionIndex);
            }

            if (sectionCount > 0) {
                break;
            }

            previous = null;
            index--;
        }

        if (previous == null) {
            return true;
        }

        if (!indexes.containsKey(previous)) {
            return true;
        }

        return !TextUtils.equals(indexes.get(previous), indexes.get(adapter));
    }

    /**
     * Mirrors isPreviousDifferent, searching forward for the nearest cell with rows.
     */
    public boolean isNextDifferent(SectionCellAdapter adapter) {
        if (adapter == null || !indexes.containsKey(adapter)) {
            return false;
        }

        SectionCellAdapter next = null;

        int index = cells.indexOf(adapter) + 1;

        // Look ahead for the nearest cell that has at least one row
        while (index < cells.size()) {
            next = cells.get(index);

            int sectionCount = 0;

            for (int sectionIndex = 0; sectionIndex < next.getSectionCount(); sectionIndex++) {
                sectionCount += next.getRowCount(sectionIndex);
            }

            if (sectionCount > 0) {
                break;
            }

            next = null;
            index++;
        }

        if (next == null) {
            return true;
        }

        if (!indexes.containsKey(next)) {
            return true;
        }

        return !TextUtils.equals(indexes.get(next), indexes.get(adapter));
    }
}
