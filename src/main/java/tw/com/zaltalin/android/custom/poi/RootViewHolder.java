/*
 * Wraps an already-built view as a holder with no binding logic; LoadMoreAdapter uses it for its
 * footer row and skips binding it.
 */
package tw.com.zaltalin.android.custom.poi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 根 View 的 ViewHolder
 */
public final class RootViewHolder extends RecyclerView.ViewHolder {
    
    private final View rootView;
    
    public RootViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        
        this.rootView = view;
    }
}
