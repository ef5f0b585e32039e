/*
 * UpgradeChecker.showUpdateDialog attaches this to each update dialog it shows, together with the
 * force flag of that showing.
 */
package tw.com.zaltalin.android.custom.upgrade;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import tw.com.zaltalin.android.base.dialog.TextInputDialog;

// A forced update dialog is shown again whenever it gets dismissed.
final class UpdateDismissListener implements DialogInterface.OnDismissListener {

    @NonNull
    final TextInputDialog dialog;

    final boolean force;

    UpdateDismissListener(boolean force, @NonNull TextInputDialog dialog) {
        this.force = force;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // For a non-forced dialog nothing happens, so a dismiss from the skip button, back or an
        // outside touch closes it for good.
        if (force) {
            dialog.show();
        }
    }
}
