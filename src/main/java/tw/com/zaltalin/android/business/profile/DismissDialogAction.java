/*
 * Shared function object that dismisses the TextInputDialog it is given and returns Unit, for use
 * wherever a one-argument Kotlin function is expected.
 */
package tw.com.zaltalin.android.business.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.base.dialog.TextInputDialog;

final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    @Override
    public Object invoke(Object dialog) {
        // An argument that is not a TextInputDialog fails this cast with a ClassCastException.
        this.dismissDialog((TextInputDialog) dialog);
        return Unit.INSTANCE;
    }

    public final void dismissDialog(TextInputDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "it");
        dialog.dismiss();
    }
}
