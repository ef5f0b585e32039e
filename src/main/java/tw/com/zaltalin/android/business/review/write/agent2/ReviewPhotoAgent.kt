/*
 * Shows a review's photos in a three-column grid that grows with its rows, and opens the photo
 * picker and photo editor through the host callback. createView inflates the layout, keeps its
 * child views and the gap size, and must run before bindView. bindView fills the hint text, loads
 * reviewModel.pictures into the grid, measures one row from the adapter's first cell and attaches
 * the grid listeners. The grid and reviewModel.pictures share state: reordering refills the list,
 * deleting removes from it and asks the host to refresh, and count changes resize the grid and
 * switch the empty tip.
 */
package tw.com.zaltalin.android.business.review.write.agent2

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicModule
import tw.com.zaltalin.android.base.dialog.TextInputDialog
import tw.com.zaltalin.android.business.photo.select.PhotoSelectArgs
import tw.com.zaltalin.android.business.review.intent.PhotoEditParams
import tw.com.zaltalin.android.business.review.write.callback.AgentCallback
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants
import tw.com.zaltalin.android.business.review.write.model.PhotoItem
import tw.com.zaltalin.android.custom.widget.GridPhotoFragmentView
import tw.com.zaltalin.ipeenapp.R
import org.jetbrains.anko.dip

/**
 * host may be null; openPhotoPicker checks it, but the edit and delete listeners use it with !!.
 */
class ReviewPhotoAgent(context: Context, private var host: AgentCallback?) : ReviewSection<ZaltalinReviewPicModule>(context) {

    private lateinit var rootView: View

    private val TAG = "ReviewBannerAgent"

    private lateinit var addPhotoView: View
    private lateinit var tipOneView: TextView
    private lateinit var tipTwoView: TextView
    private lateinit var gridView: GridPhotoFragmentView
    private lateinit var addPhotoTipView: View
    /**
     * The 8dp gap in pixels, set in createView. It is folded into rowHeight and then taken off
     * once in calculateGridHeight.
     */
    private var photoSpacing: Int = 0
    /**
     * One cell's layout height plus photoSpacing, measured in bindView; it is zero until bindView
     * runs.
     */
    private var rowHeight: Int = 0

    private var gridHeight: Int = 0
    private var position: Int = 0
    /**
     * Passed to the photo editor as the shop id.
     */
    var poiId: Int = 0

    private lateinit var downArrowDrawable: Drawable
    private lateinit var upArrowDrawable: Drawable

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Hands the photos to the grid only; reviewModel.pictures is not changed here.
     */
    fun setPhotos(photos: ArrayList<PhotoItem>) {
        gridView.setPhotos(photos)
    }

    /**
     * Rows use integer division by the three columns plus one. With a 100px cell and 24px gap
     * (rowHeight 124), 4 photos give 2 rows, 248 - 24 = 224, and 3 photos also give 2 rows. From
     * maxPhotoCount photos upward the height stays at three rows.
     */
    fun calculateGridHeight(): Int {
        val count = gridView.count
        val result: Int
        result = if (count < ReviewConstants.maxPhotoCount) {
            (count / 3 + 1) * rowHeight
        } else {
            rowHeight * 3
        }
        // n rows of (cell + gap) minus one gap equals n cells plus n - 1 gaps.
        return result - photoSpacing
    }

    /**
     * Writes the height into the grid's existing layout params, then asks for a new layout pass so
     * the height takes effect.
     */
    private fun applyGridHeight(height: Int) {
        val layoutParams = gridView.getLayoutParams()
        layoutParams.height = height
        gridView.setLayoutParams(layoutParams)
        gridView.requestLayout()
    }

    private fun openPhotoPicker() {

        val paths = ArrayList<String>()
        var downUrlCount = 0
        // The first branch that matches wins. An item with neither an http path nor an http key
        // nor a local path counts toward neither total.
        for (photoItem in reviewModel.pictures) {
            // A failure on one item is printed, and the loop goes on with the next item.
            try {
                // Photos that already live on the server are counted, local ones are passed as preselected paths
                if (!photoItem.photoPath.isNullOrEmpty() && photoItem.photoPath.startsWith("http")) {
                    downUrlCount++
                } else if (!photoItem.photoKey.isNullOrEmpty() && photoItem.photoKey.startsWith("http")) {
                    downUrlCount++
                } else if (!photoItem.photoPath.isNullOrEmpty()) {
                    paths.add(photoItem.photoPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        if (host != null) {
            val args = PhotoSelectArgs()
            // Slots left to pick. If maxPhotoCount were 9, with 5 pictures, 3 local paths and 2
            // remote ones: max(5, 9) - 3 - 2 = 4.
            args.maxNum = Math.max(reviewModel.pictures.size, ReviewConstants.maxPhotoCount) - paths.size - downUrlCount
            if (paths.size > 0) {
                args.selectedPhotos = paths.toTypedArray()
            }

            args.next
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(args.nonEmptyUrl))
            args.putExtrasInto(intent)

            val _host = host
            _host!!.startActivityForResult(intent, ReviewConstants.selectPhotoRequestCode)
        }
    }

    /**
     * An empty list shows the add-photo tip in place of the grid.
     */
    private fun updateTipVisibility() {
        if (reviewModel.pictures.size == 0) {
            addPhotoTipView.setVisibility(View.VISIBLE)
            gridView.setVisibility(View.GONE)
        } else {
            addPhotoTipView.setVisibility(View.GONE)
            gridView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Its callback does nothing; bindView installs it on the grid.
     */
    class PhotoScrollListener : GridPhotoFragmentView.OnNotifyScrollListener {
        override fun onNotifyScroll(position: Int, reachLastRow: Boolean) {

        }
    }

    override fun createView(parent: ViewGroup, index: Int): View {
        rootView = LayoutInflater.from(context).inflate(R.layout.ugc_addreview_photo_layout, parent, false)

        gridView = rootView.findViewById<GridPhotoFragmentView>(R.id.photo_upload_browser)!!
        gridView.initItemClick()

        addPhotoTipView = rootView.findViewById<View>(R.id.rl_photo_add_tip)!!
        addPhotoView = rootView.findViewById<View>(R.id.ll_add_photo)!!
        addPhotoView.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View?) {
                openPhotoPicker()
            }
        })

        tipOneView = rootView.findViewById<TextView>(R.id.tv_tip_one)!!
        tipTwoView = rootView.findViewById<TextView>(R.id.tv_tip_two)!!

        // This column count must match the divide-by-3 in calculateGridHeight.
        gridView.setColumnCount(3)
        gridView.setMoveEnable(true)

        // Anko's dip turns 8dp into pixels for the current screen density.
        photoSpacing = context.dip(8)

        return rootView
    }

    override fun bindView(view: View, index: Int, size: Int, parent: ViewGroup) {
        // The first two hints get "1." and "2." prefixes. When data is present, hintList must be
        // non-null.
        if (getData() != null) {
            if (!getData()!!.hintList!!.isEmpty()) {
                tipOneView.setText("1.${getData()!!.hintList!![0].text}")
            }
            if (getData()!!.hintList!!.size > 1) {
                tipTwoView.setText("2.${getData()!!.hintList!![1].text}")
            }
        }

        // The limit never drops below the current count, so a review that already holds more than
        // maxPhotoCount keeps all of its photos.
        gridView.setMaxSelectedCount(Math.max(reviewModel.pictures.size, ReviewConstants.maxPhotoCount))
        gridView.setPhotos(reviewModel.pictures)

        val adapter = gridView.getAdapter()
        // Cell 0 is built with no recycled view. It is asked for even when there are no pictures,
        // and its layout params must hold a fixed pixel height.
        val firstView = adapter.getView(0, null, gridView)
        rowHeight = firstView.getLayoutParams().height + photoSpacing

        // This must come after rowHeight is set, or the height works out as minus the gap.
        gridHeight = calculateGridHeight()
        applyGridHeight(gridHeight)

        updateTipVisibility()

        gridView.setOnAddPhotoListener(object : GridPhotoFragmentView.OnAddPhotoListener {
            override fun onAddPhotoClick() {
                openPhotoPicker()
            }
        })

        // Opens the editor on the tapped index with the full photo list, the shop id and the
        // recent dishes, with category and delete both turned on.
        gridView.setOnSelectPhotoListener(object : GridPhotoFragmentView.OnSelectPhotoListener {
            override fun onSelectPhoto(photoIndex: Int, photos: ArrayList<PhotoItem>) {
                val photoEntity = PhotoEditParams()
                photoEntity.setShopId(poiId)
                photoEntity.setEnableCategory(1)
                photoEntity.setEnableDelete(1)
                photoEntity.putParcelableList(ReviewConstants.photosKey, photos)
                photoEntity.putStringList(ReviewConstants.newDishesStrKey, reviewModel.recentDishes)
                photoEntity.setIndex(photoIndex)

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(photoEntity.getNonEmptyUrl()))
                photoEntity.putExtrasInto(intent)
                host!!.startActivityForResult(intent, ReviewConstants.editPhotoRequestCode)
            }
        })

        gridView.setOnDeletePhotoListener(object : GridPhotoFragmentView.OnDeletePhotoListener {
            override fun onDeletePhoto(deleteIndex: Int) {
                val dialog1 = TextInputDialog(context)
                dialog1.setMessage(context.getString(R.string.ugc_dialog_delete_photo))
                        .setPositiveInputButton(context.getString(R.string.common_ok)) {
                            // The index may be stale if the list shrank while the dialog was open,
                            // so an index past the end is ignored.
                            if (deleteIndex >= reviewModel.pictures.size) return@setPositiveInputButton

                            // Only the model list is changed; updateAgentCell makes the host
                            // refresh this section so the grid shows the shorter list.
                            reviewModel.pictures.removeAt(deleteIndex)

                            host!!.updateAgentCell()
                        }
                        .setNegativeButton(context.getString(R.string.common_cancel)) {
                            it.dismiss()
                        }
                        .show()

            }
        })

        gridView.setOnPhotoCountChangedListener(object : GridPhotoFragmentView.OnPhotoCountChangedListener {
            override fun onPhotoCountChanged(currentCount: Int) {
                // The same limit rule as in bindView, applied to the new count.
                gridView?.setMaxSelectedCount(Math.max(currentCount, ReviewConstants.maxPhotoCount));

                // The grid is resized and the tip switched each time the count changes.
                gridHeight = calculateGridHeight()
                applyGridHeight(gridHeight)

                updateTipVisibility()
            }
        })

        gridView.setOnNotifyScrollListener(PhotoScrollListener())

        gridView.setOnPhotoPositionListener(object : GridPhotoFragmentView.OnPhotoPositionListener {
            override fun onPhotoPositionChanged(photos: ArrayList<PhotoItem>) {
                // The list is refilled in place rather than replaced, so every holder of
                // reviewModel.pictures sees the new order.
                reviewModel.pictures.clear()
                reviewModel.pictures.addAll(photos)
            }
        })

        if (null != context) {
            downArrowDrawable = ContextCompat.getDrawable(context, R.drawable.ugc_show_all_select_photos_down)!!
            upArrowDrawable = ContextCompat.getDrawable(context, R.drawable.ugc_show_all_select_photos_up)!!
        }
    }

}
