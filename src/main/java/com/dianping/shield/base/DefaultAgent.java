/*
 * Gives an abstract base class that answers many section, divider, click, link, loading and
 * extra-cell callbacks of the implemented framework interfaces with fixed defaults, so a subclass
 * overrides only what it needs. The defaults describe one section with one view type, no header or
 * footer, dividers shown, no custom views or retry listeners, and loading states reported as
 * UNKNOWN. The class holds three fields: the context from the constructor and the two click
 * listener fields. The listener getters return whatever a subclass has stored in those fields.
 */
package com.dianping.shield.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.CellStatus;
import com.dianping.agentsdk.framework.CellStatusInterface;
import com.dianping.agentsdk.framework.DividerInterface;
import com.dianping.agentsdk.framework.ItemClickInterface;
import com.dianping.agentsdk.framework.ItemLongClickInterface;
import com.dianping.agentsdk.framework.LinkTypeInterface;
import com.dianping.agentsdk.framework.LoadingMoreInterface;
import com.dianping.agentsdk.framework.SectionCellInterface;
import com.dianping.agentsdk.framework.SectionExtraCellInterface;
import com.dianping.agentsdk.framework.SectionTypeInterface;

/**
 * 为Agent提供默认实现，方便使用者重写方法
 */
public abstract class DefaultAgent implements SectionCellInterface, CellStatusInterface, SectionTypeInterface, ItemClickInterface, DividerInterface, ItemLongClickInterface, SectionExtraCellInterface, LoadingMoreInterface {

    /**
     * Public and non-final, so callers can read or replace it directly; getContext2 returns the
     * same reference.
     */
    public Context context;

    /**
     * Long-click listener returned by getOnItemLongClickListener; it stays null unless a subclass
     * assigns it.
     */
    protected ItemLongClickInterface.OnItemLongClickListener callback;

    /**
     * Click listener returned by getOnItemClickListener; it stays null unless a subclass assigns
     * it.
     */
    protected ItemClickInterface.OnItemClickListener listener;

    /**
     * Stores the context as given with no null check, so a null context is kept and later returned
     * by getContext2.
     */
    public DefaultAgent(Context context) {
        this.context = context;
    }

    public Context getContext2() {
        return context;
    }

    @Override
    public ItemClickInterface.OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    @Override
    public ItemLongClickInterface.OnItemLongClickListener getOnItemLongClickListener() {
        return callback;
    }

    /**
     * Returns null for every section index, so no section type is chosen unless a subclass
     * overrides this.
     */
    @Override
    public SectionTypeInterface.SectionType getSectionType(int sectionIndex) {
        return null;
    }

    @Override
    public void updateHeaderView(View view, int sectionIndex, ViewGroup parent) {
        return;
    }

    @Override
    public void updateFooterView(View view, int sectionIndex, ViewGroup parent) {
        return;
    }

    /**
     * Returns null. Because hasHeader and hasFooter default to false, a subclass that turns either
     * on would otherwise supply no view, so it overrides the matching create and update methods as
     * well.
     */
    @Override
    public View createHeaderView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public View createFooterView(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Both link-type callbacks return null for every index.
     */
    @Override
    public LinkTypeInterface.PreviousLinkType getPreviousLinkType(int sectionIndex) {
        return null;
    }

    @Override
    public LinkTypeInterface.NextLinkType getNextLinkType(int rowIndex) {
        return null;
    }

    /**
     * Defaults to one view type and one section, so a subclass with several row layouts or
     * sections overrides both together.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public boolean hasFooter(int sectionIndex) {
        return false;
    }

    @Override
    public boolean hasHeader(int sectionIndex) {
        return false;
    }

    /**
     * All divider flags default to true, so dividers are shown unless a subclass turns them off
     * per section or row.
     */
    @Override
    public boolean showSectionDivider(int sectionIndex) {
        return true;
    }

    /**
     * Returns -1 for every row and section, as getCellType does, so a subclass that needs distinct
     * ids or cell types overrides these.
     */
    @Override
    public long getItemId(int rowIndex, int sectionIndex) {
        return -1;
    }

    @Override
    public boolean showDivider(int rowIndex, int sectionIndex) {
        return true;
    }

    @Override
    public int getCellType(int rowIndex, int sectionIndex) {
        return -1;
    }

    @Override
    public int getHeaderViewType(int rowIndex) {
        return 0;
    }

    /**
     * Header and footer heights and the divider offsets all default to -1 rather than 0.
     */
    @Override
    public float getFooterHeight(int sectionIndex) {
        return -1;
    }

    @Override
    public float getDividerLeftOffset(int sectionIndex) {
        return -1;
    }

    @Override
    public float getDividerRightOffset(int sectionIndex) {
        return -1;
    }

    @Override
    public Drawable getDivider(int sectionIndex, int rowIndex) {
        return null;
    }

    @Override
    public float getHeaderHeight(int sectionIndex) {
        return -1;
    }

    @Override
    public boolean showCellBottomDivider(int rowIndex) {
        return true;
    }

    @Override
    public boolean showCellTopDivider(int rowIndex) {
        return true;
    }

    @Override
    public View.OnClickListener getLoadingMoreRetryListener() {
        return null;
    }

    @Override
    public int getFooterViewType(int rowIndex) {
        return 0;
    }

    @Override
    public void onLoadingStatusChanged(CellStatus.LoadingStatus stateType) {
        return;
    }

    /**
     * Loading and loading-more status both report UNKNOWN, and onLoadingStatusChanged ignores
     * updates, so these stay UNKNOWN unless a subclass overrides them together.
     */
    @Override
    public CellStatus.LoadingStatus getLoadingStatus() {
        return CellStatus.LoadingStatus.UNKNOWN;
    }

    /**
     * No loading, failed, empty or loading-more views and no retry listeners are provided; each of
     * these returns null.
     */
    @Override
    public View getLoadingView() {
        return null;
    }

    @Override
    public View getLoadingFailedView() {
        return null;
    }

    @Override
    public View.OnClickListener getFailedRetryListener() {
        return null;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public View getLoadingMoreFailedView() {
        return null;
    }

    @Override
    public CellStatus.LoadingMoreStatus getLoadingMoreStatus() {
        return CellStatus.LoadingMoreStatus.UNKNOWN;
    }

    @Override
    public View getLoadingMoreView() {
        return null;
    }
}
