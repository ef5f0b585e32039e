/*
 * Wraps a non-null view in a RecyclerView view holder that carries no data or extra state.
 */
package tw.com.zaltalin.android.custom.loading;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View emptyView) {
        super(emptyView);
        Intrinsics.checkParameterIsNotNull(emptyView, "emptyView");
    }
}
