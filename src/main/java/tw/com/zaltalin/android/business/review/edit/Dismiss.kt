/*
 * Dismisses the given TextInputDialog, as a reusable callback object for dialog actions.
 */
package tw.com.zaltalin.android.business.review.edit

import tw.com.zaltalin.android.base.dialog.TextInputDialog

internal object Dismiss : (TextInputDialog) -> Unit {
    override fun invoke(it: TextInputDialog) {
        it.dismiss()
    }
}
