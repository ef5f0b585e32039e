/*
 * A reusable one-argument Kotlin function that dismisses the TextInputDialog it receives and
 * returns Unit; the shared INSTANCE serves as a dialog button action.
 */
package tw.com.zaltalin.android.business.profile.edit;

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
    public Object invoke(Object o) {
        dismissDialog((TextInputDialog) o);
        return Unit.INSTANCE;
    }

    public final void dismissDialog(TextInputDialog it) {
        // A null dialog fails this check before dismiss is reached.
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.dismiss();
    }
}
