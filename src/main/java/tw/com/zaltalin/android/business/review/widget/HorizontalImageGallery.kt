/*
 * Keeps the thumbnails in one LinearLayout inside the scroll view, and every operation works on
 * that row. setImages rebuilds the row from paths, capped by the count set beforehand. A tap
 * selects the tapped thumbnail, dims the rest, and reports its current position, the thumbnail
 * total and its drawable to the listener. scrollToImage selects a thumbnail and brings it to the
 * left edge.
 */
package tw.com.zaltalin.android.business.review.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import org.jetbrains.anko.dip
import tw.com.zaltalin.android.custom.navigation.ImageViewKt

/**
 * A row of photo thumbnails that scrolls sideways; a tap reports the thumbnail's position.
 */
class HorizontalImageGallery @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    interface OnGalleryImageClickListener {
        fun onGalleryImageClick(position: Int, count: Int, drawable: Drawable)
    }

    private val imageRow = LinearLayout(context)
    /**
     * Read only by setImages, so a new cap takes effect on the next call; take() throws for a
     * negative count.
     */
    private var maxShownCount = Int.MAX_VALUE
    private var listener: OnGalleryImageClickListener? = null

    init {
        addView(imageRow)
    }

    fun setMaxShownCount(count: Int) {
        maxShownCount = count
    }

    fun setOnGalleryImageClickListener(listener: OnGalleryImageClickListener) {
        this.listener = listener
    }

    // Paths that are no URL are local files.
    fun setImages(paths: Array<String>, isUrl: Boolean) {
        imageRow.removeAllViews()
        for (path in paths.take(maxShownCount)) {
            val imageView = ImageView(context)
            val size = dip(56)
            imageRow.addView(imageView, LinearLayout.LayoutParams(size, size).apply { marginEnd = dip(4) })
            ImageViewKt.loadImage(imageView, if (isUrl || path.contains("://")) path else "file://$path",
                    size, size, 0, 0, 0, ImageView.ScaleType.CENTER_CROP, 0, 0)
            imageView.setOnClickListener {
                // Looked up on each tap, so positions stay current after removeImage shifts later
                // thumbnails left.
                val position = imageRow.indexOfChild(it)
                setSelectedImage(position)
                // An empty ColorDrawable is passed while no image has loaded yet, since the
                // listener's drawable parameter cannot be null.
                listener?.onGalleryImageClick(position, imageRow.childCount, imageView.drawable ?: ColorDrawable())
            }
        }
    }

    fun removeImage(position: Int) {
        if (position in 0 until imageRow.childCount) {
            imageRow.removeViewAt(position)
        }
    }

    // The selected thumbnail shows in full, the others dimmed.
    fun setSelectedImage(position: Int) {
        for (i in 0 until imageRow.childCount) {
            imageRow.getChildAt(i).alpha = if (i == position) 1f else 0.5f
        }
    }

    fun scrollToImage(position: Int) {
        setSelectedImage(position)
        // A position with no thumbnail still updates the dimming before this returns.
        val child = imageRow.getChildAt(position) ?: return
        // Posted so the scroll runs after pending layout, when child.left holds the thumbnail's
        // laid-out offset.
        post { smoothScrollTo(child.left, 0) }
    }
}
