/*
 * Adapts a no-argument Kotlin function to a click listener that calls it once on each click and
 * ignores the clicked view.
 */
package tw.com.zaltalin.android.custom.widget;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class CommandClickListener implements View.OnClickListener {
    final Function0 func;

    CommandClickListener(Function0 func) {
        this.func = func;
    }

    @Override
    public final void onClick(View view) {
        this.func.invoke();
    }
}
