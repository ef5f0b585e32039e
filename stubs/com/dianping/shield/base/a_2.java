// Stand-in for the Shield cell base: one section cell whose counts, types, views and bindings a
// subclass gives under any of the names its callers override; each default hands on to the next.
package com.dianping.shield.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.j;
import com.dianping.agentsdk.framework.p;
import com.dianping.agentsdk.framework.r;

public abstract class a_2 implements r, j {
    protected Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Context o() {
        return context;
    }

    // sections
    @Override
    public int l() {
        return getSectionCount();
    }

    public int getSectionCount() {
        return 1;
    }

    // rows of a section
    @Override
    public int b(int section) {
        return getItemCount(section);
    }

    public int getItemCount(int section) {
        return getChildCount(section);
    }

    public int getChildCount(int section) {
        return getItemCount();
    }

    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return 0;
    }

    // view types
    @Override
    public int e(int section, int row) {
        return getItemViewType(section, row);
    }

    public int getItemViewType(int section, int row) {
        return getChildType(section, row);
    }

    public int getChildType(int section, int row) {
        return getItemViewType(row);
    }

    public int getItemViewType(int position) {
        return getViewType(position);
    }

    public int getViewType(int position) {
        return 0;
    }

    public int getViewTypeCount(int position) {
        return 1;
    }

    // views
    @Override
    public View a(ViewGroup parent, int viewType) {
        return onCreateView(parent, viewType);
    }

    public View onCreateView(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    public View createView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void a(View view, int section, int row, ViewGroup parent) {
        bindView(view, section, row, parent);
    }

    public void bindView(View view, int section, int row, ViewGroup parent) {
        onBindView(view, section, row, parent);
    }

    public void onBindView(View view, int section, int row, ViewGroup parent) {
    }

    // spans, links, dividers and margins
    public int getSpanSize(int section, int row) {
        return 1;
    }

    public int getSpanCount(int position, int viewType) {
        return 1;
    }

    public int getColumnSpan(int position, int spanCount) {
        return 1;
    }

    public p.b_2 l(int section) {
        return getLinkMode(section);
    }

    public p.b_2 getLinkMode(int section) {
        return p.b_2.DEFAULT;
    }

    public p.a_2 m(int section) {
        return p.a_2.DEFAULT;
    }

    public boolean c(int section, int row) {
        return true;
    }

    @Override
    public j.a_2 a(int section) {
        return j.a_2.NONE;
    }
}
