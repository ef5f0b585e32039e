/*
 * A single shared click listener, INSTANCE, whose onClick ignores every click.
 */
package tw.com.zaltalin.android.business.profile.history;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
}
