/*
 * A FilterView placeholder that shows an empty white panel and never reports results:
 * setOnFilterResultListener only null-checks the listener and drops it. The panel is built once in
 * the constructor and returned unchanged by getView2.
 */
package tw.com.zaltalin.android.custom.widget.filter.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import android.support.v4.content.ContextCompat;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.internals.AnkoInternals;

import tw.com.zaltalin.ipeenapp.R;

public final class EmptyFilterView implements FilterView {
    private final String resultGroup;
    private final Context context;
    private final View view;

    @Override
    public void setOnFilterResultListener(OnFilterResultListener listener) {
        // The listener is not stored, so no result for this group ever reaches it.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
    }

    @Override
    public String getResultGroup() {
        return this.resultGroup;
    }

    @Override
    public View getView2() {
        return this.view;
    }

    public EmptyFilterView(Context context, String resultGroup) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(resultGroup, "resultGroup");
        this.context = context;
        this.resultGroup = resultGroup;
        Context ctx = this.context;
        // The same context serves as both the context and the owner of the AnkoContext that holds
        // the built view.
        AnkoContext<Context> ankoContext = new AnkoContext<>(ctx, ctx);
        ViewManager manager = (ViewManager) ankoContext;

        // white FrameLayout filling its parent
        View frameLayout = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(manager), 0));
        Sdk25PropertiesKt.setBackgroundColor(frameLayout, ContextCompat.getColor(ctx, R.color.white));
        int width = CustomLayoutPropertiesKt.getMatchParent();
        int height = CustomLayoutPropertiesKt.getMatchParent();
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Adding the frame to the AnkoContext makes it that context's root view, which getView
        // returns below.
        AnkoInternals.INSTANCE.addView(manager, frameLayout);

        this.view = ankoContext.getView();
    }
}
