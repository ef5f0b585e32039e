/*
 * Wraps a Kotlin no-argument callback as a view click listener, so every click on the view calls
 * the stored function once.
 */
package tw.com.zaltalin.android.business.profile.card;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class HintClickListener implements View.OnClickListener {
    final Function0 onClick;

    HintClickListener(Function0<Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View it) {
        onClick.invoke();
    }
}
