/*
 * Closes the screen when clicked by finishing the image view's context, but only if that context
 * is an Activity; otherwise nothing happens.
 */
package tw.com.zaltalin.android.business.review.detail

import android.app.Activity
import android.view.View
import android.widget.ImageView

internal class CloseClickListener(private val imageView: ImageView) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (imageView.context is Activity) {
            val context = imageView.context
            (context as Activity).finish()
        }
    }
}
