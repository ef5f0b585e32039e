/*
 * One shared one-argument callback that casts its argument to String and returns Unit without any
 * other effect.
 */
package tw.com.zaltalin.android.business.review.write;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ContinueEditAction extends Lambda implements Function1 {
    public static final ContinueEditAction instance = new ContinueEditAction();

    ContinueEditAction() {
        // Declares an arity of one for the Kotlin lambda base class.
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        onEditClick((String) p1);
        return Unit.INSTANCE;
    }

    public final void onEditClick(String it) {
    }
}
