/*
 * Supplies a ViewPager with one page per photo, each built from a layout with a preview image and
 * a hidden category label. setPhotos copies the list that getCount and instantiateItem read, but
 * it does not notify the pager, so callers follow it with forceRefresh. Each live page's view is
 * tagged with its position, and getItemPosition returns that tag to keep the page. After
 * forceRefresh, every page reports POSITION_NONE and is rebuilt.
 */
package tw.com.zaltalin.android.business.review.photoupload

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tw.com.zaltalin.android.business.review.write.model.PhotoItem
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.ipeenapp.R

class ShopPhotoPagerAdapter(context: Context, private val viewType: Int, private val pageMargin: Int, count: Int) : PagerAdapter() {
    private val previews: Array<ImageView?>
    private val categoryViews: Array<TextView?>
    private var photos = ArrayList<PhotoItem>()
    private var refreshPending = false

    init {
        // Both arrays are fixed at the constructor's count, so every page position must stay below
        // it. Each slot keeps the last view built for that position.
        previews = arrayOfNulls(count)
        categoryViews = arrayOfNulls(count)
    }

    // Once a refresh is forced, every page reports POSITION_NONE so the pager rebuilds it.
    override fun getItemPosition(`object`: Any): Int {
        val `object` = `object` as View
        if (!refreshPending) {
            val position = `object`.tag as? Int
            if (position != null) {
                return position
            }
        }
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.ugc_shopphoto_uploadedit_item, container, false)
        val previewView = view.findViewById<ImageView>(R.id.photo_editupload_preview)!!
        previews[position] = previewView
        val categoryView = view.findViewById<TextView>(R.id.photo_editupload_category)!!
        categoryView.visibility = View.GONE
        categoryViews[position] = categoryView

        val photo = photos[position]
        ImageViewKt.loadImage(previewView, photo.url, 0, 0, 0, 0, 0, ImageView.ScaleType.FIT_CENTER, 0, 0)
        container.addView(view)
        // getItemPosition returns this tag to keep the page where it is.
        view.setTag(position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        // With its tag cleared, a stale view maps to POSITION_NONE.
        view.tag = null
        container.removeView(view)
    }

    fun setPhotos(photos: ArrayList<PhotoItem>) {
        // Copying into the adapter's own list keeps later edits to the caller's list out of
        // getCount.
        this.photos.clear()
        this.photos.addAll(photos)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return photos.size
    }

    fun forceRefresh() {
        refreshPending = true
        notifyDataSetChanged()
    }
}
