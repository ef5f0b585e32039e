/*
 * Counts successful photo uploads when used with zipWith. call adds one to the running count for a
 * non-null response with code 200 and a non-empty URL; otherwise it returns the count unchanged.
 */
package tw.com.zaltalin.android.business.review.write.dish

import com.zaltalin.android.nethawk.upload.model.PoiPhotoResponse
import rx.functions.Func2

class SuccessCountReducer : Func2<Int, PoiPhotoResponse, Int> {

    companion object {
        val instance = SuccessCountReducer()
    }

    override fun call(count: Int, poiPhotoResponse: PoiPhotoResponse?): Int {
        var newCount = count

        if (poiPhotoResponse != null && poiPhotoResponse.code == 200) {
            val resultUrl = poiPhotoResponse.data
            if (!resultUrl.isNullOrEmpty()) {
                newCount = count + 1
            }
        }

        return newCount
    }
}
