/*
 * Lays out RecyclerView children in a linear list with predictive item animations turned off. It
 * catches any IndexOutOfBoundsException raised by the standard layout pass and logs it instead of
 * letting it crash the app.
 */
package tw.com.zaltalin.android.custom.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.tracking.Logger;

public final class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only a fixed message is logged; the caught exception itself is dropped.
            Logger.log$default("IndexOutOfBoundsException in RecyclerView happens", null, 2, null);
        }
    }
}
