/*
 * Close action for the city-switch dialog's cancel button: one shared, stateless instance receives
 * the dialog as a Kotlin one-argument function and dismisses it.
 */
package tw.com.zaltalin.android.business.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.base.dialog.TextInputDialog;

final class CityDialogDismissListener extends Lambda implements Function1 {
    public static final CityDialogDismissListener INSTANCE = new CityDialogDismissListener();

    CityDialogDismissListener() {
        super(1);
    }

    /**
     * The argument must be a TextInputDialog or the cast throws; Unit is returned because
     * Function1 needs a result.
     */
    @Override public Object invoke(Object o) {
        dismissDialog((TextInputDialog) o);
        return Unit.INSTANCE;
    }

    public final void dismissDialog(TextInputDialog it) {
        it.dismiss();
    }
}
