/*
 * Adapts a Kotlin no-argument function to View.OnClickListener, so each click runs the stored
 * function once and ignores the clicked view.
 */
package tw.com.zaltalin.android.business.profile.card;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class TitleClickListener implements View.OnClickListener {
    final Function0 onClick;

    TitleClickListener(Function0<Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View it) {
        onClick.invoke();
    }
}
