/*
 * Dismisses the given TextInputDialog; its body matches the Dismiss callback object.
 */
package tw.com.zaltalin.android.business.review.edit

import tw.com.zaltalin.android.base.dialog.TextInputDialog

internal object DismissAction : (TextInputDialog) -> Unit {
    override fun invoke(it: TextInputDialog) {
        it.dismiss()
    }
}
