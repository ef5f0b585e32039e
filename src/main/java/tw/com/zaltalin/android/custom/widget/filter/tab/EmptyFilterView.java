package tw.com.zaltalin.android.custom.widget.filter.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;

import d.d.b.j;

import org.a.a.d_2;
import org.a.a.e_2;
import org.a.a.l;

import tw.com.zaltalin.ipeenapp.R;

/**
 * Placeholder filter view showing only a white frame. It never reports a result.
 */
public final class EmptyFilterView implements FilterView {
    private final String resultGroup;
    private final Context context;
    private final View view;

    /**
     * The listener is not kept, so no result is ever delivered.
     */
    @Override
    public void setOnFilterResultListener(OnFilterResultListener listener) {
        j.b(listener, "listener");
    }

    @Override
    public View getView2() {
        return this.view;
    }

    /**
     * The view is built once here, and getView2 returns this same instance on every call.
     */
    public EmptyFilterView(Context context, String resultGroup) {
        j.b(context, "context");
        j.b(resultGroup, "resultGroup");
        this.context = context;
        this.resultGroup = resultGroup;
        Context ctx = this.context;
        d_2 ankoContext = new e_2<>(ctx, ctx, false);
        ViewManager manager = (ViewManager) ankoContext;

        // white FrameLayout filling its parent
        View frameLayout = (View) org.a.a.c_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(manager), 0));
        l.a(frameLayout, android.support.v4.b.a_2.c(ctx, R.color.white));
        int width = org.a.a.g_2.a();
        int height = org.a.a.g_2.a();
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        org.a.a.c.a_2.a.a(manager, frameLayout);

        // Takes the finished frame out of the builder so it can be attached elsewhere.
        this.view = ankoContext.b();
    }
}
