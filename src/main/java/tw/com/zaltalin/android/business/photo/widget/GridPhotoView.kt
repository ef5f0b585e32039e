/*
 * Shows local image file paths as a grid of square cells, optionally led by a camera cell, and
 * tracks which paths the user has picked. The inner adapter binds each cell and tags its image and
 * select overlay with a fresh PhotoItem. Clicks on those views go through checkItem, which checks
 * the file and then either changes selectedPhotos or sets pendingError; the click handler then
 * shows the error toast, or notifies the listener and redraws. selectedPhotos is the one shared
 * record of the selection: each bound cell takes its numbered badge from the list order, and the
 * host receives that same list instance.
 */
package tw.com.zaltalin.android.business.photo.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.dianping.util.DisplayUtils
import com.dianping.util.image.ImageSizeUtils
import com.sankuai.meituan.android.ui.widget.CustomToast
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.android.custom.tracking.Logger
import tw.com.zaltalin.ipeenapp.R
import java.io.File
import org.jetbrains.anko.dip

/**
 * Adapter view types; the camera type is only used at position 0, and only when selectionType
 * equals cameraType.
 */
private const val VIEW_TYPE_CAMERA = 0
private const val VIEW_TYPE_PHOTO = 1
/**
 * Compared against selectionMode; in this mode the number badge is hidden and tapping the image
 * toggles selection instead of opening a preview.
 */
private const val SELECTION_MODE_SINGLE = 1
private const val TYPE_WITH_CAMERA = 0
private const val TYPE_WITHOUT_CAMERA = 1

/**
 * Actions for checkItem; the click handlers in this file pass only ACTION_INIT.
 */
private const val ACTION_INIT = 0
private const val ACTION_RESTORE = 1
private const val ACTION_TOGGLE = 2

/**
 * Codes held in pendingError; showError maps 0 to 3 onto these in the same order.
 */
private const val ERROR_DELETED = 0
private const val ERROR_INVALID = 1
private const val ERROR_TOO_SMALL = 2
private const val ERROR_MAX_REACHED = 3

class GridPhotoView : GridView {

    /**
     * Read by the adapter's init block to size cells, so it must be set before init() builds the
     * adapter.
     */
    private var numColumns = 3
    private var photoAdapter: PhotoAdapter? = null
    private var photos: ArrayList<String> = arrayListOf()
    private var photoIndexMap: HashMap<String, Int> = hashMapOf()
    private var maxSelectedCount = 9
    private val selectedPhotos: ArrayList<String> = arrayListOf()
    private var cameraClickListener: CameraClickListener? = null
    private var previewListener: PreviewListener? = null
    private var selectChangedListener: SelectChangedListener? = null
    private var selectionType = TYPE_WITH_CAMERA
    private var selectionMode = 0
    /**
     * Sentinel objects returned by getItem; they carry no data and only tell the camera cell apart
     * from a photo cell.
     */
    private val cameraItem = Any()
    private val photoItem = Any()
    private var previewPosition = -1
    private var selectedIndexA = -1
    private var selectedIndexB = -1
    private var lastIndexA = -1
    private var lastIndexB = -1
    private var lastPosition = -1
    /**
     * Filled on the first valid check of each path and never cleared, so it keeps the first
     * PhotoItem seen for that path.
     */
    private val photoItemMap = hashMapOf<String, PhotoItem>()
    /**
     * Holds the selected state a path had when checkItem first saw it; ACTION_RESTORE selects or
     * deselects from this value.
     */
    private val savedSelectStatus = hashMapOf<String, Boolean>()
    /**
     * With ACTION_INIT this is reset from the tapped cell on every check, so the click toggles
     * that cell: unselected cells get selected and selected ones get deselected.
     */
    private var initialSelected = false
    private var firstSelection = true
    /**
     * -1 means no error; checkItem or updateSelection set it, and showError always resets it, so
     * an error cannot carry over to the next click.
     */
    private var pendingError = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Property initializers have already run here, so the adapter sees numColumns as 3 when it
     * computes the item size.
     */
    private fun init() {
        setNumColumns(numColumns)
        photoAdapter = PhotoAdapter(context)
        adapter = photoAdapter
    }

    /**
     * A null argument keeps the current value, so callers can refresh only one of the two.
     */
    fun updatePhotos(photos: ArrayList<String>?, photoIndexMap: HashMap<String, Int>?) {
        if (photos != null) this.photos = photos
        if (photoIndexMap != null) this.photoIndexMap = photoIndexMap
        photoAdapter!!.notifyDataSetChanged()
    }

    /**
     * Returns the live internal list, not a copy, so later selection changes show up in the
     * caller's reference.
     */
    fun getSelectedPhotos(): ArrayList<String> {
        return selectedPhotos
    }

    fun setCameraClickListener(listener: CameraClickListener) {
        this.cameraClickListener = listener
    }

    fun setMaxSelectedCount(maxSelectedCount: Int) {
        this.maxSelectedCount = maxSelectedCount
    }

    fun setPhotos(photos: ArrayList<String>) {
        this.photos = photos
        if (this.photos == null) {
            this.photos = ArrayList()
        }
        photoAdapter!!.notifyDataSetChanged()
    }

    fun setPreviewListener(listener: PreviewListener) {
        this.previewListener = listener
    }

    fun setSelectChangedListener(listener: SelectChangedListener) {
        this.selectChangedListener = listener
    }

    /**
     * Copies into the internal list, so later changes to the caller's list do not affect the grid.
     */
    fun setSelectedPhotos(selectedPhotos: ArrayList<String>) {
        this.selectedPhotos.clear()
        this.selectedPhotos.addAll(selectedPhotos)
        photoAdapter!!.notifyDataSetChanged()
    }

    /**
     * Neither this nor setSelectionType refreshes the adapter; the new value is used on the next
     * rebind, for example after setPhotos.
     */
    fun setSelectionMode(mode: Int) {
        this.selectionMode = mode
    }

    fun setSelectionType(type: Int) {
        this.selectionType = type
    }

    // ---- 内部方法 ----

    private fun showError(type: Int) {
        // Each branch casts context to Activity, so the view must be inflated with an Activity
        // context or the cast throws.
        if (type == 0) {
            CustomToast(
                context as Activity,
                resources.getString(R.string.ugc_toast_photo_deleted),
                -1
            ).show()
        } else if (type == 1) {
            CustomToast(
                context as Activity,
                resources.getString(R.string.ugc_toast_photo_invalid),
                -1
            ).show()
        } else if (type == 2) {
            CustomToast(
                context as Activity,
                resources.getString(R.string.ugc_toast_photo_toosmall),
                -1
            ).show()
        } else if (type == 3 && selectedPhotos.size == maxSelectedCount) {
            CustomToast(
                context as Activity,
                context.getString(R.string.ugc_toast_photo_meetmax, maxSelectedCount.toString()),
                -1
            ).show()
        }
        pendingError = -1
    }

    /**
     * Results are reported only through pendingError or side effects, so the caller must check
     * pendingError right after this returns.
     */
    private fun checkItem(photoItem: PhotoItem, action: Int) {
        val photoUrl = photoItem.photoUrl
        val file = photoUrl?.let { File(it) }

        if (file != null && file.exists()) {
            val sizeArr = ImageSizeUtils.getImageSize(photoUrl)
            // A null size array, or a two-element array with -1 in either slot, means the file
            // could not be decoded as an image.
            if (sizeArr == null || (sizeArr.size == 2 && (sizeArr[0] == -1 || sizeArr[1] == -1))) {
                pendingError = ERROR_INVALID
                return
            }
            // Either side below 100 is rejected; for example, a 1200x80 image fails on height.
            if (sizeArr.size == 2 && (sizeArr[0] < 100 || sizeArr[1] < 100)) {
                pendingError = ERROR_TOO_SMALL
                return
            }

            val selectView = photoItem.selectView
            val currentSelected = selectView!!.isSelected

            // firstSelection only matters for non-INIT actions; it captures the very first state
            // seen even when the first call restores or toggles.
            if (action == ACTION_INIT || firstSelection) {
                initialSelected = currentSelected
                firstSelection = false
            }

            if (!savedSelectStatus.containsKey(photoUrl!!)) {
                savedSelectStatus[photoUrl] = currentSelected
                photoItemMap[photoUrl] = photoItem
            }

            // ACTION_INIT and ACTION_TOGGLE act the same: each flips the state that
            // initialSelected captured.
            when (action) {
                ACTION_INIT -> {
                    if (!initialSelected) {
                        updateSelection(selectView, photoItem)
                    } else {
                        deselectItem(selectView, photoItem)
                    }
                }
                ACTION_RESTORE -> {
                    val wasSelected = savedSelectStatus[photoUrl]!!
                    if (wasSelected) {
                        updateSelection(selectView, photoItem)
                    } else {
                        deselectItem(selectView, photoItem)
                    }
                }
                ACTION_TOGGLE -> {
                    if (!initialSelected) {
                        updateSelection(selectView, photoItem)
                    } else {
                        deselectItem(selectView, photoItem)
                    }
                }
            }
        } else {
            pendingError = ERROR_DELETED
        }
    }

    /**
     * When the selection is full, this marks nothing and leaves selectedPhotos unchanged; only
     * pendingError is set.
     */
    private fun updateSelection(selectView: TextView, photoItem: PhotoItem) {
        // With a limit of one in single mode, a new pick replaces the old one: the previous cell
        // is unmarked and the list is cleared before the add.
        if (selectionMode == SELECTION_MODE_SINGLE && maxSelectedCount == 1) {
            if (photoAdapter!!.selectedItem != null) {
                photoAdapter!!.selectedItem!!.isSelected = false
            }
            selectedPhotos.clear()
        } else {
            if (selectedPhotos.size == maxSelectedCount) {
                pendingError = ERROR_MAX_REACHED
                return
            }
        }
        selectView.isSelected = true
        // Remembered so that the next single-mode pick can unmark this cell.
        photoAdapter!!.selectedItem = selectView
        // The contains check keeps a path from appearing twice if an already selected cell is
        // selected again.
        if (!selectedPhotos.contains(photoItem.photoUrl)) {
            selectedPhotos.add(photoItem.photoUrl!!)
        }
    }

    private fun deselectItem(selectView: TextView, photoItem: PhotoItem) {
        selectView.isSelected = false
        // In single mode only the view is unmarked and the path stays in selectedPhotos.
        if (selectionMode != SELECTION_MODE_SINGLE) {
            selectView.text = null
            selectedPhotos.remove(photoItem.photoUrl)
        }
    }

    /**
     * The redraw renumbers every visible badge, since a removal shifts the index+1 labels of later
     * selections.
     */
    private fun notifySelectChanged() {
        if (selectChangedListener != null) {
            selectChangedListener!!.onSelectChanged(selectedPhotos)
        }
        // 通知列表数据变更
        photoAdapter!!.notifyDataSetChanged()
    }

    // ---- 内部类 ----

    private class PhotoItem {
        var photoUrl: String? = null
        var photoIndex = 0
        var selectView: TextView? = null
    }

    /**
     * Recycled cells are rebound in getView each time, so all per-cell state lives in the
     * PhotoItem tags, not in the views.
     */
    private inner class PhotoAdapter(context: Context) : BaseAdapter() {
        var selectedItem: View? = null
        private val itemWidth: Int
        private val itemHeight: Int

        /**
         * The cell size leaves an 8dp gap between columns and 8dp at both edges; for example, on a
         * 1080px wide screen at 3x density, dip(8) is 24, the spacing is 24*2+48=96, and each cell
         * is (1080-96)/3=328px square.
         */
        init {
            val screenWidth = DisplayUtils.getScreenWidth(context)
            val horizontalSpace = context.dip(8)
            val totalSpacing = horizontalSpace * (numColumns - 1) + context.dip(8) * 2
            val halfWidth = (screenWidth - totalSpacing) / numColumns
            itemWidth = halfWidth
            itemHeight = halfWidth
        }

        private fun getPhotoUrl(index: Int): String {
            return photos[index]
        }

        override fun getCount(): Int {
            // With the camera cell, adapter positions are shifted by one against photos: position
            // 1 shows photos[0].
            return if (selectionType == cameraType) photos.size + 1 else photos.size
        }

        override fun getItem(position: Int): Any {
            return if (selectionType == cameraType && position == 0) cameraItem else photoItem
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getViewTypeCount(): Int {
            return if (selectionType == cameraType) 2 else 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (selectionType == cameraType && position <= 0) {
                VIEW_TYPE_CAMERA
            } else {
                VIEW_TYPE_PHOTO
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            Logger.debug("GridPhotoAdapter getView index=$position")

            var view = convertView

            val viewType = getItemViewType(position)

            if (view == null) {
                if (viewType == VIEW_TYPE_CAMERA) {
                    view = LayoutInflater.from(parent.context).inflate(R.layout.ugc_photo_camera, parent, false)
                } else {
                    view = LayoutInflater.from(parent.context).inflate(R.layout.ugc_photo_select_item, parent, false)
                }
                // The size is only applied to newly inflated views; recycled ones keep the size
                // they already have.
                val layoutParams = AbsListView.LayoutParams(itemWidth, itemHeight)
                view!!.layoutParams = layoutParams
            }

            if (viewType == VIEW_TYPE_CAMERA) {
                view.setOnClickListener {
                    // With a limit of one in single mode, opening the camera drops the current
                    // pick; otherwise a full selection blocks the camera and only shows the max
                    // toast.
                    if (selectionMode == SELECTION_MODE_SINGLE && maxSelectedCount == 1) {
                        if (selectedItem != null) {
                            selectedItem!!.isSelected = false
                            selectedItem = null
                        }
                        selectedPhotos.clear()
                    } else {
                        if (selectedPhotos.size == maxSelectedCount) {
                            CustomToast(
                                context as Activity,
                                context.getString(R.string.ugc_toast_photo_meetmax, maxSelectedCount.toString()),
                                -1
                            ).show()
                            return@setOnClickListener
                        }
                    }
                    if (cameraClickListener != null) {
                        cameraClickListener!!.onCameraClick()
                    }
                }
            } else if (viewType == VIEW_TYPE_PHOTO) {
                // A new PhotoItem is made on every bind, so a recycled cell never keeps a stale
                // path or index in its tags.
                val photoItem = PhotoItem()
                val photoUrl = getPhotoUrl(
                    if (selectionType == noCameraType) position else position - 1
                )
                photoItem.photoUrl = photoUrl
                // photoIndex is the index into photos, not the adapter position.
                photoItem.photoIndex = if (selectionType != noCameraType) position - 1 else position

                val selectLayout = view.findViewById<FrameLayout>(R.id.photo_select_layout)!!
                selectLayout.setOnClickListener { v ->
                    val tag = v.tag
                    if (tag is PhotoItem) {
                        checkItem(tag, ACTION_INIT)
                        // The error branch skips notifySelectChanged, so the listener only hears
                        // about changes that went through.
                        if (pendingError != -1) {
                            showError(pendingError)
                        } else {
                            notifySelectChanged()
                        }
                    }
                }
                selectLayout.tag = photoItem

                val imageView = view.findViewById<View>(R.id.photo_view) as ImageView
                imageView.setOnClickListener { v ->
                    val tagObj = v.tag
                    if (tagObj is PhotoItem) {
                        // In single mode the number badge is hidden, so a tap on the image stands
                        // in for the select overlay; in other modes it opens a preview.
                        if (selectionMode == SELECTION_MODE_SINGLE) {
                            checkItem(tagObj, ACTION_INIT)
                            if (pendingError != -1) {
                                showError(pendingError)
                            } else {
                                notifySelectChanged()
                            }
                        } else {
                            if (previewListener != null) {
                                previewListener!!.onPreview(tagObj.photoIndex, tagObj.photoUrl)
                            }
                        }
                    }
                }
                imageView.tag = photoItem

                ImageViewKt.loadImage(imageView, photoUrl, 0, 0, 0, 0, 0, null, 0, 0, 510, null)

                val selectView = view.findViewById<TextView>(R.id.photo_select)!!
                if (selectionMode == SELECTION_MODE_SINGLE) {
                    selectView.visibility = View.GONE
                } else {
                    selectView.visibility = View.VISIBLE
                }
                photoItem.selectView = selectView
                // The position in selectedPhotos sets the badge number, so the first picked photo
                // shows 1 and the third shows 3.
                val index = selectedPhotos.indexOf(photoItem.photoUrl!!)
                if (index != -1) {
                    selectView.isSelected = true
                    if (selectionMode != SELECTION_MODE_SINGLE) {
                        selectView.text = (index + 1).toString()
                    }
                    // When several cells are bound as selected, this ends up holding the last one
                    // bound.
                    selectedItem = selectView
                } else {
                    selectView.isSelected = false
                    if (selectionMode != SELECTION_MODE_SINGLE) {
                        selectView.text = null
                    }
                }
            }
            return view
        }
    }

    // ---- 回调接口 ----

    interface CameraClickListener {
        fun onCameraClick()
    }

    interface PreviewListener {
        fun onPreview(position: Int, photoUrl: String?)
    }

    interface SelectChangedListener {
        /**
         * Receives the same list instance that getSelectedPhotos returns.
         */
        fun onSelectChanged(selectedPhotos: ArrayList<String>)
    }

    /**
     * Exposed values that callers pass to setSelectionType; the adapter compares selectionType
     * against them.
     */
    companion object {
        val cameraType: Int = TYPE_WITH_CAMERA
        val noCameraType: Int = TYPE_WITHOUT_CAMERA
    }
}
