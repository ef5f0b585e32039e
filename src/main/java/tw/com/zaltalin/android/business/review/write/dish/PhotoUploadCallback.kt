/*
 * Writes an uploaded photo's returned URL onto its PhotoItem. call casts each emission to
 * PoiPhotoResponse, and only a 200 response with a non-empty URL updates the item; any other
 * response leaves it unchanged.
 */
package tw.com.zaltalin.android.business.review.write.dish

import com.zaltalin.android.nethawk.upload.model.PoiPhotoResponse
import rx.functions.Action1
import tw.com.zaltalin.android.business.review.write.model.PhotoItem

class PhotoUploadCallback(private val photo: PhotoItem) : Action1<Any> {

    override fun call(t: Any) {
        onPhotoUploaded(t as PoiPhotoResponse)
    }

    fun onPhotoUploaded(response: PoiPhotoResponse) {
        if (response.code == 200) {
            val resultUrl = response.data
            if (resultUrl.isNullOrEmpty()) {
                return
            }

             photo.url = response.data
        }
    }
}
