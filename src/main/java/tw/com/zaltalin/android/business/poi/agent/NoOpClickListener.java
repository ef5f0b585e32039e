/*
 * A stateless click listener whose onClick does nothing; one shared INSTANCE is built once in the
 * static initializer.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
    }

    static {
        NoOpClickListener instance = new NoOpClickListener();
        INSTANCE = instance;
    }
}
