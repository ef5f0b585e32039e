/*
 * Shows a grid of picked photos with an optional video slot, add-photo and add-video tiles and an
 * empty-state tips cell, and lets the user long-press a photo and drag it to a new place. The
 * inner PhotoAdapter maps each grid position to one of several identity tags, worked out from
 * mPhotos, mVideos and the enable flags. Click handling, dragging and view binding all branch on
 * those tags. A drag starts in onItemLongClick and startDragPreview, which float a bitmap of the
 * cell in a PopupWindow. onTouchEvent then moves it through fillInfo, neighbours slide in
 * animateReorder, and each step is committed by reorderAnimationListener before resetDrag and
 * finishDrag end the drag. initItemClick must run first, because nearly every other method reads
 * the lateinit adapter.
 */
package tw.com.zaltalin.android.custom.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dianping.agentsdk.framework.x
import com.sankuai.meituan.android.ui.widget.CustomToast
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import tw.com.zaltalin.android.business.review.write.model.PhotoItem
import tw.com.zaltalin.android.business.review.write.model.VideoInfo
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.android.custom.tracking.DisplayUtil
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.ipeenapp.R

/**
 * Implements the long-click listener itself so that setMoveEnable can register this view as the
 * trigger for dragging.
 */
class GridPhotoFragmentView : GridView, AdapterView.OnItemLongClickListener {

    /**
     * Neither constructor creates the adapter, so initItemClick must be called before getCount,
     * setPhotos, setVideos or getItemWidth touch mGridPhotoFragmentViewAdapter.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        private val TAG = "GridPhotoFragmentView"
        /** 无需滚动 */
        private val NOTIFY_SCROLL_NONE = -1
        /** 拖拽item刚好与可见区域底部对齐 */
        private val NOTIFY_SCROLL_BOTTOM = -1000
        /** 拖拽中 */
        private val STATE_DRAGGING = 1
        /** 未拖拽 */
        private val STATE_IDLE = 2
    }

    /**
     * Replaced by a new instance in initItemClick, updatePosition and finishDrag. The tags are
     * fresh Any() objects per instance and are compared by identity, so tags must always be read
     * from the current instance.
     */
    lateinit var mGridPhotoFragmentViewAdapter: PhotoAdapter

    /**
     * Holds only photos, in display order. A photo's grid position is its index here plus
     * mVideos.size, which every index conversion in this class relies on.
     */
    internal val mPhotos = ArrayList<PhotoItem>()

    /** 点评可选的最大图片数量 */
    internal var mMaxSelectedCount = 9

    /**
     * Add and select each have two listeners (OnAddListener with OnAddPhotoListener,
     * OnSelectListener with OnSelectPhotoListener), and both of a pair fire on the same click.
     */
    internal var mOnAddListener: OnAddListener? = null
    internal var mOnSelectListener: OnSelectListener? = null
    internal var mOnAddPhotoListener: OnAddPhotoListener? = null
    internal var mOnDeletePhotoListener: OnDeletePhotoListener? = null
    internal var mOnSelectPhotoListener: OnSelectPhotoListener? = null
    internal var mOnPhotoPositionChangeListener: OnPhotoPositionListener? = null
    internal var mOnNotifyScrollListener: OnNotifyScrollListener? = null
    internal var mOnScrollViewStatusListener: OnScrollViewStatusListener? = null
    private var mPhotoCountChangedListener: OnPhotoCountChangedListener? = null

    /**
     * Gates the video area: when false, getPlayerCount is 0 and setVideos discards any list passed
     * in.
     */
    private var mEnableUploadVideo = false
    private var mEnableUploadPhoto = true

    /**
     * Layouts inflated for the add tiles; a change only affects views inflated afterwards.
     */
    private var mAddPhotoBackgroundResId = R.layout.ugc_photo_add_photo_item
    private var mAddVideoBackgroundResId = R.layout.ugc_photo_add_video_item

    /**
     * Only its first element is compared in setVideos, and the adapter reserves exactly one
     * video-area cell when video is enabled.
     */
    private val mVideos = ArrayList<VideoInfo>(1)

    private var mAddVideoListener: OnAddVideoListener? = null
    private var mSelectVideoListener: OnSelectVideoListener? = null
    private var mVideoChangedListener: OnVideoChangedListener? = null

    /**
     * When true, photo cells show the summary text and category view; when false, both are hidden.
     */
    internal var mShowDefaultSummary = true

    private var mSummary: String? = null

    /** 网格布局的列数 */
    private var mColumnCount = 3

    /**
     * Drives the empty-state cell; isTipsEmpty treats null, empty or all-blank arrays as no tips.
     */
    private var mTips: Array<String>? = null

    /**
     * STATE_DRAGGING runs from startDragPreview until resetDrag.
     */
    private var mDragState = STATE_IDLE

    /** 被拖拽的item */
    private var originView: View? = null

    /** 拖拽时显示在浮层中的item截图 */
    private var dragImageView: ImageView? = null

    /** 原始拖拽位置 */
    private var mOriginalPosition = 0
    /** 目标拖拽位置 */
    private var mTargetPosition = 0

    /** 手指初次按下时的X轴坐标 */
    private var mDownX = 0f
    /** 手指初次按下时的Y轴坐标 */
    private var mDownY = 0f

    /** 按下点相对被拖拽item的X轴偏移量 */
    private var mOffsetX: Float = 0.toFloat()
    /** 按下点相对被拖拽item的Y轴偏移量 */
    private var mOffsetY: Float = 0.toFloat()

    /** 是否在positionLocateNewPosition处显示占位框 */
    private var isHaveDrag: Boolean = false
    /**
     * Grid position (video offset included) of the cell drawn as a dotted placeholder while
     * isHaveDrag is true; -1 means none.
     */
    private var positionLocateNewPosition: Int = -1

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that constructs
     * the view; used for the delayed guide popup.
     */
    private val mHandler = Handler()
    private var mGuidePW: PopupWindow? = null
    /**
     * Floating drag preview; nulled in resetDrag so the next drag builds a fresh one with a new
     * bitmap.
     */
    private var mDragPW: PopupWindow? = null
    /** 拖拽时视频item是否已变透明 */
    private var isDisplayDynamicImg = false
    /**
     * True while a reorder animation is pending; ACTION_UP then leaves the reset to
     * reorderAnimationListener instead of doing it at once.
     */
    private var hasMove = false
    /**
     * False between ACTION_DOWN and ACTION_UP, so an animation ending after the finger has lifted
     * knows it must finish the drag itself.
     */
    private var isTouchIdle = true
    /**
     * Reused buffer for the anchor cell's screen position when placing the guide popup.
     */
    private val screenLocation = IntArray(2)

    /**
     * Key inside the "sp_guide_move_photo" preferences file that records whether the move guide
     * was shown.
     */
    private var mGuideSpName = "is_show_photo_guide"
    private var mGuideText: String? = null

    /**
     * 是否开启重新计算GridView的Measure参数
     */
    private var mModifyMeasureEnable = false
    private var mMoveEnable = false
    /**
     * Set and cleared with window attachment; setPhotos and the delayed guide runnable check it
     * before showing the popup.
     */
    private var mIsAttached: Boolean = false

    /*
     * 交换动画结束后更新图片位置
     */
    private val reorderAnimationListener = object : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}

        // Commits one reorder step: the photo moves from mOriginalPosition to mTargetPosition with
        // the placeholder kept, and the target becomes the new origin. Example: dragging from grid
        // 2 to 4 calls updatePosition(2, 4, true), and a later step then starts from 4. If the
        // finger lifted while the cells were sliding, ACTION_UP skipped resetDrag, so the drag is
        // finished here.
        override fun onAnimationEnd(animation: Animation) {
            updatePosition(mOriginalPosition, mTargetPosition, true)
            mOriginalPosition = mTargetPosition
            hasMove = false
            if (isTouchIdle && mDragState == STATE_DRAGGING) {
                resetDrag()
            }
        }
    }

    /**
     * The three listeners below only dismiss the guide. showMoveGuide registers them 500 ms after
     * the popup appears, and dismissGuide removes them.
     */
    private val mScrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            dismissGuide()
        }
    }
    private val mGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            dismissGuide()
        }
    }

    private val mLayoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            dismissGuide()

        }
    }

    /**
     * Delegates to the adapter, so it throws if initItemClick has not run yet.
     */
    override fun getCount(): Int = mGridPhotoFragmentViewAdapter.count

    /**
     * 图片个数
     */
    val currentCount: Int
        get() = mPhotos.size

    /**
     * Returns the live list rather than a copy; changes made by callers bypass
     * notifyDataSetChanged and the count listener.
     */
    val photos: ArrayList<PhotoItem>
        get() = mPhotos

    /**
     * 获取每个item的宽
     */
    fun getItemWidth(): Int {
        // Width fixed when the current adapter was built, equal to the cell height since cells are
        // square.
        return mGridPhotoFragmentViewAdapter.getItemWidth2()
    }

    /**
     * Does not trim the current photos or refresh; the new limit applies at the next setPhotos or
     * adapter rebuild.
     */
    fun setMaxSelectedCount(maxSelectedCount: Int) {
        mMaxSelectedCount = maxSelectedCount
    }

    fun setTips(jsonTips: Array<String>) {
        mTips = jsonTips
    }

    fun setSummary(summary: String) {
        mSummary = summary
    }

    /**
     * Only feeds the cell-width formula of the next PhotoAdapter; the GridView's own numColumns is
     * not changed here.
     */
    fun setColumnCount(columnCount: Int) {
        mColumnCount = columnCount
    }

    fun setShowDefaultSummary(show: Boolean) {
        mShowDefaultSummary = show
    }

    /**
     * Drag is reachable only through the long-click listener, so disabling it here turns
     * reordering off. Over-scroll is turned off only when enabling.
     */
    fun setMoveEnable(enable: Boolean) {
        mMoveEnable = enable
        if (!mMoveEnable) {
            this.setOnItemLongClickListener(null)
        } else {
            this.setOnItemLongClickListener(this)
            this.overScrollMode = OVER_SCROLL_NEVER
        }
    }

    /**
     * Read in onMeasure; takes effect on the next measure pass.
     */
    fun setModifyMeasureEnable(enable: Boolean) {
        mModifyMeasureEnable = enable
    }

    fun setGuideText(guideText: String) {
        mGuideText = guideText
    }

    fun setGuideSpName(guideSpName: String) {
        mGuideSpName = guideSpName
    }

    fun setAddPhotoBackground(resId: Int) {
        mAddPhotoBackgroundResId = resId
    }

    fun setAddVideoBackground(resId: Int) {
        mAddVideoBackgroundResId = resId
    }

    fun setOnAddPhotoListener(listener: OnAddPhotoListener) {
        mOnAddPhotoListener = listener
    }


    fun setOnDeletePhotoListener(listener: OnDeletePhotoListener) {
        mOnDeletePhotoListener = listener
    }

    fun setOnSelectPhotoListener(listener: OnSelectPhotoListener) {
        mOnSelectPhotoListener = listener
    }

    fun setOnPhotoPositionListener(listener: OnPhotoPositionListener) {
        mOnPhotoPositionChangeListener = listener
    }

    fun setOnNotifyScrollListener(listener: OnNotifyScrollListener) {
        mOnNotifyScrollListener = listener
    }

    fun setOnScrollViewStatusListener(listener: OnScrollViewStatusListener) {
        mOnScrollViewStatusListener = listener
    }

    fun setOnPhotoCountChangedListener(listener: OnPhotoCountChangedListener) {
        mPhotoCountChangedListener = listener
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        mOnSelectListener = listener
    }

    fun setOnAddListener(listener: OnAddListener) {
        mOnAddListener = listener
    }

    fun setEnableUploadPhoto(enable: Boolean) {
        mEnableUploadPhoto = enable
    }

    fun setEnableUploadVideo(enable: Boolean) {
        mEnableUploadVideo = enable
    }

    fun setOnAddVideoListener(listener: OnAddVideoListener) {
        mAddVideoListener = listener
    }

    fun setOnSelectVideoListener(listener: OnSelectVideoListener) {
        mSelectVideoListener = listener
    }

    fun setOnVideoChangedListener(listener: OnVideoChangedListener) {
        mVideoChangedListener = listener
    }

    /**
     * Replaces the video list and refreshes only on a real change. A change means a different
     * size, or, with both lists non-empty, first elements that share neither a non-null local path
     * nor a non-null URL. Example: an old entry with path a and a new one with URL u and path a
     * count as unchanged, so nothing is notified, yet mVideos still takes the new list.
     */
    fun setVideos(videoModels: ArrayList<VideoInfo>?) {
        val newModels: ArrayList<VideoInfo>
        // With video disabled or a null list the list is treated as empty, so turning video off
        // clears existing videos and counts as a change if any were present.
        if (!mEnableUploadVideo || videoModels == null) {
            newModels = ArrayList(0)
        } else {
            newModels = videoModels
        }
        val oldSize = mVideos.size
        val newSize = newModels.size
        var changed = oldSize != newSize
        if (!changed && oldSize > 0 && newSize > 0) {
            val oldModel = mVideos[0]
            val newModel = newModels[0]
            changed = !((oldModel.localVideoPath != null && newModel.localVideoPath != null && oldModel.localVideoPath == newModel.localVideoPath)
                    || (oldModel.videoUrl != null && newModel.videoUrl != null && oldModel.videoUrl == newModel.videoUrl))
        }
        mVideos.clear()
        mVideos.addAll(newModels)
        if (changed) {
            Log.d(TAG, "setVideos update gridphotofragment")
            mGridPhotoFragmentViewAdapter.notifyDataSetChanged()
            if (mVideoChangedListener != null) {
                // The second argument is the first video's fileSize, or 0 when the new list is
                // empty.
                mVideoChangedListener!!.onVideoChanged(newModels.size, if (newModels.size > 0) newModels[0].fileSize else 0L)
            }
        }
    }

    /**
     * 设置照片,超过最大数量的部分不显示
     */
    fun setPhotos(photos: ArrayList<PhotoItem>) {
        // Copies the argument before clearing mPhotos, so passing the list from the photos getter
        // does not empty itself. Input past mMaxSelectedCount is dropped: with a limit of 9 and 12
        // items, the first 9 are kept.
        val originalSize = mPhotos.size
        val photos = ArrayList(photos)
        mPhotos.clear()
        if (photos.size > mMaxSelectedCount) {
            for (i in 0 until mMaxSelectedCount) {
                mPhotos.add(photos[i])
            }
        } else {
            mPhotos.addAll(photos)
        }
        mGridPhotoFragmentViewAdapter.notifyDataSetChanged()
        // Fires only when the size actually changed, not on a same-size replacement.
        if (null != mPhotoCountChangedListener && originalSize != mPhotos.size) {
            mPhotoCountChangedListener!!.onPhotoCountChanged(mPhotos.size)
        }
        // The move guide appears only once attached and with something to drag.
        if (mIsAttached && mPhotos.isNotEmpty() && mMoveEnable) {
            showMoveGuide()
        }
    }

    /**
     * Builds the adapter and installs one click handler that dispatches on the tag identity of the
     * tapped cell.
     */
    fun initItemClick() {
        mGridPhotoFragmentViewAdapter = PhotoAdapter(context)
        this.adapter = mGridPhotoFragmentViewAdapter
        this.setOnItemClickListener { _, _, position, _ ->
            val tag = mGridPhotoFragmentViewAdapter.getItem(position)
            if (tag === mGridPhotoFragmentViewAdapter.addPhotoTag) {
                // At full count a toast with the limit is shown and neither add listener is
                // called.
                if (mPhotos.size == mMaxSelectedCount) {
                    CustomToast(this@GridPhotoFragmentView, resources.getString(
                            R.string.ugc_addreview_photo_maxselectcount, mMaxSelectedCount), 0).show()
                    return@setOnItemClickListener
                }
                if (mOnAddListener != null) {
                    mOnAddListener!!.onAddClick()
                }
                if (mOnAddPhotoListener != null) {
                    mOnAddPhotoListener!!.onAddPhotoClick()
                }
            } else if (tag === mGridPhotoFragmentViewAdapter.uploadTag) {
                // Converts the grid position to an mPhotos index. Example: with one video, tapping
                // grid position 2 reports photo index 1.
                val adjPosition = if (mEnableUploadVideo && mVideos.size > 0) position - mVideos.size else position
                if (mOnSelectListener != null) {
                    mOnSelectListener!!.onSelect(adjPosition, mPhotos)
                }
                if (mOnSelectPhotoListener != null) {
                    mOnSelectPhotoListener!!.onSelectPhoto(adjPosition, mPhotos)
                }
            } else if (tag === mGridPhotoFragmentViewAdapter.addVideoTag) {
                if (mAddVideoListener != null) {
                    mAddVideoListener!!.onAddVideoClick()
                }
            } else if (tag === mGridPhotoFragmentViewAdapter.videoTag) {
                if (mSelectVideoListener != null) {
                    // Video listeners receive the raw grid position, which equals the index in
                    // mVideos since video cells come first.
                    mSelectVideoListener!!.onSelectVideo(position, mVideos)
                }
            }
        }
    }

    /**
     * Ends a drag in order: remove the floating preview, let finishDrag commit and rebuild, then
     * return to idle so a new long-press can start.
     */
    fun resetDrag() {
        if (mDragPW != null) {
            mDragPW!!.dismiss()
            mDragPW = null
        }
        finishDrag()
        mDragState = STATE_IDLE
    }

    /**
     * 更改位置
     */
    private fun updatePosition(originalPosition: Int, targetPosition: Int, showPlaceholder: Boolean) {
        // Both positions are grid positions, so mVideos.size is subtracted to reach list indices.
        // Example: with one video, moving grid 1 to 3 moves mPhotos[0] to index 2.
        val model = mPhotos[originalPosition - mVideos.size]
        mPhotos.removeAt(originalPosition - mVideos.size)
        mPhotos.add(targetPosition - mVideos.size, model)

        positionLocateNewPosition = targetPosition
        isHaveDrag = showPlaceholder

        // A fresh adapter instead of notifyDataSetChanged makes the grid drop its old cells,
        // including those left shifted by fillAfter animations, and bind every cell again from the
        // reordered list.
        mGridPhotoFragmentViewAdapter = PhotoAdapter(context)
        // Brackets the adapter swap with the scroll-status callbacks so the host is told before
        // and after it.
        mOnScrollViewStatusListener?.onScrollStart()
        this.adapter = mGridPhotoFragmentViewAdapter
        mOnScrollViewStatusListener?.onScrollEnd()
    }

    /**
     * PhotoAdapter
     */
    inner class PhotoAdapter(context: Context) : BaseAdapter() {

        /** GridView item之间的间距,单位:px */
        private var mSpacing = DisplayUtil.dpToPx(this@GridPhotoFragmentView.context, 8f)
        /**
         * The cast throws if the grid has no MarginLayoutParams when the adapter is built. The
         * cell width below is (x.a(context) − spacing·(columns−1) − horizontal margins) / columns.
         * For example, 1080 with 24 px spacing, 48 px margins and 3 columns gives (1080 − 48 − 48)
         * / 3 = 328.
         */
        private var mLayoutParams : ViewGroup.MarginLayoutParams = this@GridPhotoFragmentView.layoutParams as ViewGroup.MarginLayoutParams

        /*左右外边距总和*/
        private var mHoriMargins : Int = (mLayoutParams.leftMargin + mLayoutParams.rightMargin)

        /** 图片Tag */
        val uploadTag = Any()

        /** 添加图片Tag */
        val addPhotoTag = Any()

        /** 视频Tag */
        val videoTag = Any()

        /** 添加视频Tag */
        val addVideoTag = Any()

        /** 空态下引导Tag */
        private val emptyTag = Any()

        /** 满张时是否隐藏添加照片位置,否则该位置变透明 */
        private var mCanAddPhoto: Boolean = true

        /** item宽 */
        private var mItemWidth2: Int = (com.dianping.agentsdk.framework.x.a(context) - mSpacing * (mColumnCount - 1) - mHoriMargins) / mColumnCount

        /** item高,等于item宽 */
        private var mItemHeight2: Int = mItemWidth2


        /**
         * 获取图片区域的Tag,包含添加图片和图片
         */
        private fun getPhotoTag(position: Int): Any {
            // Expects a position already past the video area. Every position beyond the photos
            // maps to the add-photo tile, but only when photo upload is enabled.
            return if (mEnableUploadPhoto && position >= mPhotos.size) addPhotoTag else uploadTag
        }

        private fun getPhotoCount(): Int {
            // Adds one cell for the add-photo tile when photo upload is on and the grid is not
            // full, or when mCanAddPhoto is false. Example with mCanAddPhoto true and a limit of
            // 9: 8 photos give 9 cells, and 9 photos also give 9 cells, with no add tile.
            return if (mEnableUploadPhoto && (!mCanAddPhoto || mPhotos.size < mMaxSelectedCount)) {
                mPhotos.size + 1
            } else {
                mPhotos.size
            }
        }

        /**
         * 获取视频区域的item个数
         */
        private fun getPlayerCount(): Int {
            // Reserves one cell whenever video is enabled, whether it holds a video or the
            // add-video tile.
            return if (mEnableUploadVideo) 1 else 0
        }

        private fun getRemarkCount(): Int {
            // The tips cell exists only when nothing at all is picked and at least one tip is
            // non-blank.
            return if (mPhotos.size == 0 && mVideos.size == 0 && !isTipsEmpty()) 1 else 0
        }

        /**
         * 获取总个数
         */
        override fun getCount(): Int = getPhotoCount() + getPlayerCount() + getRemarkCount()

        /**
         * 根据position获取item
         */
        override fun getItem(position: Int): Any? {
            // Resolves positions in order: tips cell, video area, photos. With videos present they
            // take the leading positions. Without videos, the add-video tile takes the last
            // non-tips slot, after the add-photo tile. Example: video enabled, no video, 2 photos,
            // not full: count 4; positions 0–1 are photos, 2 is add-photo and 3 is add-video.
            var position = position
            if (mPhotos.size == 0 && mVideos.size == 0 && !isTipsEmpty()
                    && position == getPhotoCount() + getPlayerCount()) {
                return emptyTag
            }
            if (mEnableUploadVideo) {
                if (mVideos.size > 0) {
                    if (position < mVideos.size) {
                        return videoTag
                    } else {
                        position -= mVideos.size
                    }
                } else {
                    if (position == count - getPlayerCount() - getRemarkCount()) {
                        return addVideoTag
                    }
                }
            }
            return getPhotoTag(position)
        }

        /**
         * 获取item id
         */
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * A recycled view is reused only if it carries the same tag object; otherwise a new cell
         * of the right kind is built.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val tag = getItem(position)
            val itemView: View
            if (convertView != null && convertView.tag === tag) {
                itemView = convertView
            } else {
                if (tag === uploadTag) {
                    itemView = LayoutInflater.from(parent.context).inflate(R.layout.ugc_photo_upload_item, parent, false)
                } else if (tag === addPhotoTag) {
                    itemView = LayoutInflater.from(parent.context).inflate(mAddPhotoBackgroundResId, parent, false)
                } else if (tag === videoTag) {
                    // Valid because video tags are only returned for positions below mVideos.size.
                    val cover: String = mVideos[position].cover
                    itemView = createCoverImageView(mItemWidth2, mItemHeight2, cover, 45)
                } else if (tag === addVideoTag) {
                    itemView = LayoutInflater.from(parent.context).inflate(mAddVideoBackgroundResId, parent, false)
                } else {
                    itemView = buildTipsView(mTips)
                }
                // The tips cell spans two cell widths; every other cell is a square of the
                // computed size.
                itemView.layoutParams = AbsListView.LayoutParams(
                        (if (tag === emptyTag) mItemWidth2 else 0) + mItemWidth2, mItemHeight2)
                itemView.setTag(tag)
            }
            if (tag === addPhotoTag) {
                // The add tile in the slot right after the maximum is hidden when mCanAddPhoto is
                // true and drawn translucent otherwise.
                if (position - mVideos.size == mMaxSelectedCount) {
                    if (mCanAddPhoto) {
                        itemView.setVisibility(View.GONE)
                    } else {
                        itemView.alpha = 0.3f
                    }
                }
            }
            // Keeps video cells dimmed on rebinds during a drag, since displayDynamicImg only dims
            // views that already exist.
            if (isDisplayDynamicImg && tag === videoTag) {
                itemView.alpha = 0.3f
            }

            if (tag === uploadTag) {
                // The local path is preferred over the remote URL when loading the thumbnail.
                val itemData = mPhotos[position - mVideos.size]
                val itemImg = itemView.findViewById<View>(R.id.photo_upload_view) as ImageView
                //显示图片
                ImageViewKt.loadImage(itemImg, if (!TextUtils.isEmpty(itemData.localPath)) itemData.localPath else itemData.remoteUrl, context.dip(4f), 0, 0, 0, 0, ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)
                val deleteBgView = itemView.findViewById<View>(R.id.photo_delete_bg)!!
                val context = this@GridPhotoFragmentView.context
                deleteBgView.backgroundDrawable = SelectorDrawableFactory.INSTANCE.newBuilder(context)
                        .setCornerRadius(12f)
                        .setStrokeWidths(1F, 1F, 1F, 0F)
                        .setStrokeColorResources(R.color.white_alpha_60, R.color.white_alpha_60, R.color.white_alpha_60, R.color.gray_f5)
                        .setColorResources(R.color.black_alpha_88, R.color.black_alpha_88, R.color.black_alpha_65, R.color.gray_f5)
                        .build()
                // Stores the photo index (grid position minus videos) so the click handler can
                // parse it back. With one video, grid position 3 deletes index 2.
                deleteBgView.tag = position - mVideos.size
                deleteBgView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val tag = v.tag.toString()
                        if (!TextUtils.isEmpty(tag)) {
                            mOnDeletePhotoListener?.onDeletePhoto(Integer.parseInt(tag))
                        }
                    }
                })
                val addPhotoCategoryView = itemView.findViewById<View>(R.id.fl_add_category) as View
                val summaryView = itemView.findViewById<View>(R.id.photo_summary) as TextView
                if (mShowDefaultSummary) {
                    val summary = itemData.summary
                    if (!TextUtils.isEmpty(summary)) {
                        summaryView.text = summary
                    } else {
                        summaryView.setText(R.string.ugc_photo_add_default_summary)
                    }
                    summaryView.visibility = View.VISIBLE
                    addPhotoCategoryView.visibility = View.VISIBLE
                } else {
                    summaryView.visibility = View.GONE
                    addPhotoCategoryView.visibility = View.GONE
                }
            } else if (tag === videoTag) {
                val itemImg = itemView as ImageView
                val ms = mVideos[position]
                ImageViewKt.loadImage(itemImg, ms.cover, 0, 0, 0, 0, 0, ImageView.ScaleType.CENTER_CROP, 0, 0, 510, null)
            }

            // Draws the dotted placeholder on the cell where the dragged photo now sits and hides
            // its overlays, so a rebuilt adapter keeps showing the gap.
            if (position == positionLocateNewPosition && isHaveDrag && tag === uploadTag) {
                val itemImg = itemView.findViewById<View>(R.id.photo_upload_view) as ImageView
                itemImg.setImageResource(R.drawable.baseugc_dotted_box)
                itemImg.background = null
                val addPhotoCategoryView = itemView.findViewById<View>(R.id.fl_add_category)!!
                addPhotoCategoryView.visibility = View.GONE
                val summaryView = itemView.findViewById<View>(R.id.photo_summary)!!
                summaryView.visibility = View.GONE

            }
            return itemView
        }

        fun getItemWidth2(): Int {
            return mItemWidth2
        }

    }

    /**
     * Returns an empty View for null tips; blank entries are skipped, each tip becomes a centred
     * small TextView stacked vertically.
     */
    private fun buildTipsView(tips: Array<String>?): View {
        if (tips == null) {
            return View(context)
        }
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL)

        for (tip in tips) {
            if (TextUtils.isEmpty(tip)) {
                continue
            }
            val tipsView = TextView(context)
            tipsView.text = tip
            tipsView.gravity = Gravity.CENTER_VERTICAL
            tipsView.setLineSpacing(0F, 1.2f)
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_10))
            val tipsLLParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            tipsView.layoutParams = tipsLLParam
            linearLayout.addView(tipsView)
        }
        return linearLayout
    }

    /**
     * Returns only a sized ImageView; getView's video branch loads the cover into it afterwards.
     */
    private fun createCoverImageView(itemWidth: Int, itemHeight: Int, cover: String, radius: Int): ImageView {
        val imageView = ImageView(context)
        val absListViewLayoutParams = AbsListView.LayoutParams(itemWidth, itemHeight)
        imageView.layoutParams = absListViewLayoutParams
        return imageView
    }

    /**
     * 是否没有可显示的引导文字
     */
    fun isTipsEmpty() : Boolean {
        // True for null, an empty array, or an array whose entries are all blank.
        return mTips == null || mTips?.size == 0 || mTips?.none { !TextUtils.isEmpty(it) } == true
    }



    /**
     * Always hands the event to GridView as well, so long-press and click detection keep working.
     * ACTION_DOWN stores raw screen coordinates that startDragPreview uses for the finger offset.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.rawX
                mDownY = ev.rawY
                isTouchIdle = false
            }
            MotionEvent.ACTION_UP -> {
                // Gives touch interception back to the parent. If an animation is pending,
                // reorderAnimationListener ends the drag instead, because isTouchIdle is now true.
                if (mDragState == STATE_DRAGGING) {
                    requestDisallowInterceptTouchEvent(false)
                    if (!hasMove) {
                        resetDrag()
                    }
                }
                isTouchIdle = true
            }
            // The first move of a drag closes the guide and dims the video cells once before the
            // preview follows the finger.
            MotionEvent.ACTION_MOVE -> if (mDragState == STATE_DRAGGING) {
                dismissGuide()
                if (!isDisplayDynamicImg) {
                    displayDynamicImg()
                }
                //移动图片
                fillInfo(ev)
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * 移动图片
     *
     * @param ev
     */
    private fun fillInfo(ev: MotionEvent) {
        if (mDragState == STATE_DRAGGING) {
            // Subtracting the press offset keeps the finger at the same point of the preview:
            // pressed 30 px from the cell's left edge with the finger at raw x 500, the popup goes
            // to x 470.
            val popX = ev.rawX - mOffsetX
            val popY = ev.rawY - mOffsetY
            mDragPW!!.update(popX.toInt(), popY.toInt(), -1, -1, true)
            notifyScroll(popY.toInt())
            // pointToPosition takes view-local coordinates and returns -1 over no cell. Only photo
            // cells become targets, so tiles, videos and tips are never swapped.
            val pos = pointToPosition(ev.x.toInt(), ev.y.toInt())
            if (pos != mTargetPosition && pos != -1) {
                val lay = mGridPhotoFragmentViewAdapter.getItem(pos)
                if (lay === mGridPhotoFragmentViewAdapter.uploadTag) {
                    animateReorder(pos)
                }
            }
        }
    }

    /**
     * 拖拽item接近可见区域上下边缘时通知外部滚动
     *
     * @param y 拖拽浮层在屏幕上的Y坐标
     */
    private fun notifyScroll(y: Int) {
        // Compares the preview's y with the grid's visible rect and reports a distance or a
        // NOTIFY_SCROLL constant. Example with 300 px cells, top 200 and bottom 1000: y 100 gives
        // 100 upward; y 800 gives 100 downward; y 700 lands exactly on the bottom and gives
        // NOTIFY_SCROLL_BOTTOM; y 500 gives NOTIFY_SCROLL_NONE.
        val rect = Rect()
        getGlobalVisibleRect(rect)
        val top = rect.top
        val bottom = rect.bottom
        // Width doubles as height because cells are square.
        val itemHeight = mGridPhotoFragmentViewAdapter.getItemWidth2()
        val scrollUp = top - y
        // Only an overshoot between a quarter and a whole cell above the top scrolls up; a larger
        // one falls through to the downward checks.
        if (scrollUp > itemHeight / 4 && scrollUp < itemHeight) {
            if (mOnNotifyScrollListener != null) {
                mOnNotifyScrollListener!!.onNotifyScroll(scrollUp, true)
            }
            return
        }
        val scrollDown = itemHeight + y - bottom
        if (scrollDown > itemHeight / 4) {
            if (mOnNotifyScrollListener != null) {
                mOnNotifyScrollListener!!.onNotifyScroll(y + itemHeight - bottom, false)
            }
        } else if (y + itemHeight == bottom) {
            if (mOnNotifyScrollListener != null) {
                mOnNotifyScrollListener!!.onNotifyScroll(NOTIFY_SCROLL_BOTTOM, false)
            }
        } else {
            if (mOnNotifyScrollListener != null) {
                mOnNotifyScrollListener!!.onNotifyScroll(NOTIFY_SCROLL_NONE, false)
            }
        }
    }


    /**
     * item交换动画
     *
     * @param newPosition
     */
    private fun animateReorder(newPosition: Int) {
        // Slides the cells between the old and new target one slot over to open room at
        // newPosition. Moving backward, each cell i goes to the spot of i+1; moving forward, each
        // goes to the spot of i−1. Offsets are fractions of the cell's own size: with 328 px cells
        // and 24 px spacing a one-column shift is 352/328 ≈ 1.07, and a wrap to the next row mixes
        // a negative x with a positive y.
        if (newPosition < mTargetPosition) {
            (newPosition until mTargetPosition).forEach { i->
                if (i == newPosition)
                    hasMove = true
                val prev = getChildAt(i - firstVisiblePosition)
                val next = getChildAt(i + 1 - firstVisiblePosition)
                if (prev != null && next != null) {
                    val deltaX = (next.left - prev.left) * 1.0f / prev.width
                    val deltaY = (next.top - prev.top) * 1.0f / prev.height
                    val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, deltaX,
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, deltaY
                    )
                    animation.interpolator = LinearInterpolator()
                    animation.fillAfter = true
                    animation.duration = 200
                    if (i == mTargetPosition - 1)
                        // Only the last animated cell gets the listener, so each step is committed
                        // once.
                        animation.setAnimationListener(reorderAnimationListener)
                    prev.startAnimation(animation)
                }
            }
        } else {
            for (i in mTargetPosition + 1..newPosition) {
                if (i == mTargetPosition + 1) {
                    hasMove = true
                }
                val prev = getChildAt(i - firstVisiblePosition)
                val next = getChildAt(i - 1 - firstVisiblePosition)
                if (prev != null && next != null) {
                    val deltaX = (next.left - prev.left) * 1.0f / prev.width
                    val deltaY = (next.top - prev.top) * 1.0f / prev.height
                    val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, deltaX,
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, deltaY
                    )
                    animation.interpolator = LinearInterpolator()
                    animation.fillAfter = true
                    animation.duration = 200
                    if (i == newPosition) {
                        animation.setAnimationListener(reorderAnimationListener)
                    }
                    prev.startAnimation(animation)
                }
            }
        }
        // The target moves at once, while mOriginalPosition catches up only when the animation
        // ends.
        mTargetPosition = newPosition
    }

    /**
     * Builds the preview from a capture of the pressed cell at 70% opacity and shows it over that
     * cell's screen position. The original cell fades out over 200 ms and then shows the dotted
     * placeholder. The parent is told not to intercept touches, so its scrolling does not steal
     * the drag.
     */
    private fun startDragPreview() {
        if (dragImageView == null) {
            dragImageView = ImageView(context)
        }
        if (mDragPW == null) {
            dragImageView!!.setImageBitmap(captureItemBitmap(mOriginalPosition))
            dragImageView!!.alpha = 0.7f
            mDragPW = PopupWindow(dragImageView)
            mDragPW!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mDragPW!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val location = IntArray(2)
        originView!!.getLocationOnScreen(location)
        mOffsetX = mDownX - location[0]
        mOffsetY = mDownY - location[1]
        mDragPW!!.showAtLocation(rootView, Gravity.TOP or Gravity.LEFT, location[0], location[1])

        val hideAnim = AlphaAnimation(1F, 0F)
        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                if (originView!!.findViewById<View>(R.id.photo_upload_view) != null) {
                    val itemImg = originView!!.findViewById<View>(R.id.photo_upload_view) as ImageView
                    itemImg.setImageResource(R.drawable.baseugc_dotted_box)
                    itemImg.background = null
                }
                if (originView!!.findViewById<View>(R.id.fl_add_category) != null) {
                    val addPhotoCategoryView = originView!!.findViewById<View>(R.id.fl_add_category)!!
                    addPhotoCategoryView.visibility = View.GONE
                }
                if (originView!!.findViewById<View>(R.id.photo_summary) != null) {
                    val summaryView = originView!!.findViewById<View>(R.id.photo_summary)!!
                    summaryView.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        hideAnim.duration = 200
        originView!!.startAnimation(hideAnim)

        requestDisallowInterceptTouchEvent(true)
        // Marks the origin as the placeholder so adapter rebuilds during the drag keep drawing the
        // gap there.
        isHaveDrag = true
        positionLocateNewPosition = mOriginalPosition
        mDragState = STATE_DRAGGING
    }

    /**
     * 手指抬起时进行位置交换
     */
    private fun finishDrag() {
        // A pending move is committed without a placeholder. When the listener already committed
        // it, origin equals target, and the else branch only rebuilds the adapter with the
        // placeholder cleared so the dotted box disappears. Either way the listener then receives
        // the final photo order.
        if (mTargetPosition != mOriginalPosition && mTargetPosition != -1) {//值改变了
            updatePosition(mOriginalPosition, mTargetPosition, false)
            mOriginalPosition = mTargetPosition
        } else {
            mGridPhotoFragmentViewAdapter = PhotoAdapter(context)
            positionLocateNewPosition = -1
            isHaveDrag = false
            mOnScrollViewStatusListener?.onScrollStart()

            adapter = mGridPhotoFragmentViewAdapter
            mOnScrollViewStatusListener?.onScrollEnd()
        }
        if (mOnPhotoPositionChangeListener != null) {
            mOnPhotoPositionChangeListener!!.onPhotoPositionChanged(mPhotos)
        }
        isDisplayDynamicImg = false
    }

    /**
     * 拖拽时将视频item变透明
     */
    private fun displayDynamicImg() {
        // Dims video cells that already exist and sets the flag that makes getView dim rebound
        // ones too; child index i is treated as adapter position i.
        for (i in 0 until count) {
            if (getChildAt(i) != null) {
                val tag = mGridPhotoFragmentViewAdapter.getItem(i)
                if (tag === mGridPhotoFragmentViewAdapter.videoTag) {
                    getChildAt(i).alpha = 0.3f
                }
            }
        }
        isDisplayDynamicImg = true
    }

    /**
     * The guide can appear on attach as well as in setPhotos, whichever happens once photos exist.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
        if ((mPhotos.size > 0 && mMoveEnable)) {
            showMoveGuide()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
    }

    /**
     * Shows the move guide at most once per preference key. The flag is written when the popup is
     * built, so later calls skip it even if the delayed show never ran. The show is posted 500 ms
     * later and anchored to the first cell after the video area, shifted by small x.a amounts.
     */
    fun showMoveGuide() {
        val spName = "sp_guide_move_photo"
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        val shown = sp.getBoolean(mGuideSpName, false)
        if (!shown) {
            if (mGuidePW == null) {
                val layout = LayoutInflater.from(context).inflate(R.layout.baseugc_photo_move_guide, null, false)
                layout.findViewById<View>(R.id.ugc_move_photo_guide_cancel_image)!!.setOnClickListener { dismissGuide() }

                if (!TextUtils.isEmpty(mGuideText)) {
                    val guide: TextView = layout.findViewById<TextView>(R.id.ugc_move_photo_guide_info_text)!!
                    guide.text = mGuideText
                }
                mGuidePW = PopupWindow(layout)

                mGuidePW!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mGuidePW!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
                sp.edit().putBoolean(mGuideSpName, true).apply()
            }
            if (mGuidePW!!.isShowing) {
                return
            }
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    val index = mVideos.size
                    // Rechecks attachment, window token and the anchor child, because the view may
                    // have been detached or relaid out during the delay.
                    if (!mGuidePW!!.isShowing && getChildAt(index) != null && windowToken != null && mIsAttached) {
                        getChildAt(index).getLocationOnScreen(screenLocation)
                        mGuidePW!!.showAtLocation(this@GridPhotoFragmentView, Gravity.NO_GRAVITY, screenLocation[0] + com.dianping.agentsdk.framework.x.a(context, 3f), screenLocation[1] - com.dianping.agentsdk.framework.x.a(context, 5f))
                        // Registering the dismiss listeners another 500 ms later means layout or
                        // scroll events in that window do not close the guide.
                        mHandler.postDelayed(object : Runnable {
                            override fun run() {
                                getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener)
                                getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener)
                                addOnLayoutChangeListener(mLayoutChangeListener)

                            }
                        }, 500)
                    }
                }
            }, 500)
        }
    }

    /**
     * Listeners are removed only when the popup was showing.
     */
    private fun dismissGuide() {
        if (mGuidePW != null && mGuidePW!!.isShowing) {
            mGuidePW!!.dismiss()
            viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
            viewTreeObserver.removeOnScrollChangedListener(mScrollChangedListener)
            removeOnLayoutChangeListener(mLayoutChangeListener)
        }
    }


    /**
     * With the flag set, height is measured AT_MOST a very large size, so GridView measures all
     * rows instead of fitting the given height. MAX_VALUE shr 2 keeps the size inside
     * MeasureSpec's 30-bit size field.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec: Int
        if (mModifyMeasureEnable) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        } else {
            heightSpec = heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    interface OnAddPhotoListener {
        fun onAddPhotoClick()
    }

    interface OnDeletePhotoListener {
        fun onDeletePhoto(index: Int)
    }

    interface OnSelectPhotoListener {
        fun onSelectPhoto(index: Int, photoModels: ArrayList<PhotoItem>)
    }

    /**
     * score is a distance in pixels or one of the NOTIFY_SCROLL constants; isScrollUp is true only
     * for the upward case.
     */
    interface OnNotifyScrollListener {
        fun onNotifyScroll(score: Int, isScrollUp: Boolean)
    }

    interface OnAddListener {
        fun onAddClick()
    }

    interface OnSelectListener {
        fun onSelect(index: Int, photoModels: ArrayList<PhotoItem>)
    }

    interface OnPhotoCountChangedListener {
        fun onPhotoCountChanged(count: Int)
    }

    /**
     * Receives the live mPhotos list after every drag ends, moved or not.
     */
    interface OnPhotoPositionListener {
        fun onPhotoPositionChanged(photoModels: ArrayList<PhotoItem>)
    }

    interface OnAddVideoListener {
        fun onAddVideoClick()
    }

    interface OnSelectVideoListener {
        fun onSelectVideo(index: Int, photoModels: ArrayList<VideoInfo>)
    }

    /**
     * newDuration receives the first video's fileSize, or 0 when there is none.
     */
    interface OnVideoChangedListener {
        fun onVideoChanged(newCount: Int, newDuration: Long)
    }

    /**
     * Called around each adapter swap made during or after a drag.
     */
    interface OnScrollViewStatusListener {
        fun onScrollStart()

        fun onScrollEnd()
    }

    /**
     * Starts a drag only on a photo cell and only when none is running. Returning true consumes
     * the long press so the click handler does not also fire.
     */
    override fun onItemLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        val tag = mGridPhotoFragmentViewAdapter.getItem(position)
        if (tag === mGridPhotoFragmentViewAdapter.uploadTag && mDragState != STATE_DRAGGING) {
            // Child views are indexed from the first visible position, hence the subtraction.
            originView = getChildAt(position - firstVisiblePosition)
            mOriginalPosition = position
            mTargetPosition = position
            startDragPreview()
            return true
        }
        return false
    }

    /**
     * Drops any stale drawing cache so the capture shows the cell's current content, then copies
     * it into a new Bitmap. The cast throws if the child at that position is missing or is not a
     * ViewGroup.
     */
    private fun captureItemBitmap(position: Int): Bitmap {
        val items = getChildAt(position - firstVisiblePosition) as ViewGroup
        items.destroyDrawingCache()
        items.isDrawingCacheEnabled = true
        return Bitmap.createBitmap(items.drawingCache)
    }

}
