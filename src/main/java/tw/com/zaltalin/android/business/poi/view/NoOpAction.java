/*
 * Holds one shared zero-argument Kotlin function that does nothing and returns Unit, used as the
 * default subtitle click action.
 */
package tw.com.zaltalin.android.business.poi.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// Default subtitle click action that does nothing.
final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke() {
        this.noop();
        return Unit.INSTANCE;
    }

    public final void noop() {
    }

    NoOpAction() {
        super(0);
    }
}
