/*
 * One shared one-argument callback that closes whichever TextInputDialog it receives;
 * AddDishActivity uses it for its cancel button.
 */
package tw.com.zaltalin.android.business.review.write;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.base.dialog.TextInputDialog;

final class DismissAction extends Lambda implements Function1 {
    
    public static final DismissAction instance = new DismissAction();

    DismissAction() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // Any argument that is not a TextInputDialog throws ClassCastException here.
        dismissDialog((TextInputDialog) p1);
        return Unit.INSTANCE;
    }

    public final void dismissDialog(TextInputDialog it) {
        it.dismiss();
    }
}
