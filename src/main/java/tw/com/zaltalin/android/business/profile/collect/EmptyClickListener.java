/*
 * Shared singleton click listener whose onClick ignores every tap; it holds no state, so its one
 * INSTANCE can serve any number of views.
 */
package tw.com.zaltalin.android.business.profile.collect;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
