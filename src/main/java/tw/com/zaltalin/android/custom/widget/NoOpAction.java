/*
 * A shared singleton function with no arguments that does nothing and returns Unit.
 * setContent$default passes it as the default click callback.
 */
package tw.com.zaltalin.android.custom.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction INSTANCE;

    public final void doNothing() {
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    static {
        NoOpAction noOpAction = new NoOpAction();
        INSTANCE = noOpAction;
    }

    NoOpAction() {
        // Arity 0 matches Function0.
        super(0);
    }
}
