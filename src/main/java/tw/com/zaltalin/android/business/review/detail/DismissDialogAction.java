/*
 * Wraps dismissal of a TextInputDialog as a one-argument Kotlin function object that returns Unit,
 * with one shared stateless INSTANCE to pass wherever such a callback is expected.
 */
package tw.com.zaltalin.android.business.review.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.base.dialog.TextInputDialog;

final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    @Override
    public Object invoke(Object p1) {
        // The cast throws ClassCastException if the argument is not a TextInputDialog.
        dismissDialog((TextInputDialog) p1);
        return Unit.INSTANCE;
    }

    DismissDialogAction() {
        super(1);
    }

    /**
     * Callable directly or through invoke, with the same effect.
     */
    public final void dismissDialog(TextInputDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "it");
        dialog.dismiss();
    }
}
