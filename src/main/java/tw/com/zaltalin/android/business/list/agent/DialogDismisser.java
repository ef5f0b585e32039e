/*
 * Kotlin one-argument function that dismisses the TextInputDialog passed to it and returns Unit.
 * MapFabClickListener gives the shared INSTANCE to a dialog's negative button, so pressing that
 * button just closes the dialog.
 */
package tw.com.zaltalin.android.business.list.agent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tw.com.zaltalin.android.base.dialog.TextInputDialog;

public final class DialogDismisser extends Lambda implements Function1 {
    public static final DialogDismisser INSTANCE = new DialogDismisser();

    public final void dismissDialog(TextInputDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        dialog.dismiss();
    }

    DialogDismisser() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        this.dismissDialog((TextInputDialog) obj);
        return Unit.INSTANCE;
    }
}
