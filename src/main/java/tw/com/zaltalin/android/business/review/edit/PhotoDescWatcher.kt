/*
 * Writes each edit of a photo comment field into the description of the PhotoItem at the
 * activity's selected position.
 */
package tw.com.zaltalin.android.business.review.edit

import android.text.Editable
import android.text.TextUtils
import tw.com.zaltalin.android.business.review.edit.EditUploadShopPhotoActivity.PhotoCommentWatcher
import tw.com.zaltalin.android.business.review.write.model.PhotoItem

class PhotoDescWatcher(private val activity: EditUploadShopPhotoActivity) : PhotoCommentWatcher()
{
    private var prevText: String? = null
    private var lastText: String? = null
    private var hint: String? = null

    override fun afterTextChanged(s: Editable) {
        // Non-empty text equal to the last write returns early. Empty text is never treated as a
        // repeat, so clearing the field always reaches the item.
        if(!TextUtils.isEmpty(lastText) && lastText == s.toString()) {
            return
        }
        lastText = s.toString()
        val holder = activity.initViews()
        // The cast throws if the element at the selected position is not a PhotoItem.
        val photoItem = holder.get(activity.getSelectedPosition()) as PhotoItem
        photoItem.description = lastText
        hint = if(photoItem.defaultDesc != null) photoItem.defaultDesc else ""
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        prevText = s.toString()
    }
}
