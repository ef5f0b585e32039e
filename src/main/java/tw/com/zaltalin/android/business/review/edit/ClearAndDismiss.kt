/*
 * Calls clearInput and then dismiss on a TextInputDialog, as one reusable callback.
 */
package tw.com.zaltalin.android.business.review.edit

import tw.com.zaltalin.android.base.dialog.TextInputDialog

internal object ClearAndDismiss : (TextInputDialog) -> Unit {
    override fun invoke(it: TextInputDialog) {
        it.clearInput()
        it.dismiss()
    }
}
