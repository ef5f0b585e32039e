/*
 * Shows a full-screen, horizontally paged viewer for a place's photos, with a caption panel for
 * the photo in view. The photo data and starting index come from the hosting activity's intent in
 * onCreate, before the view is built, because the view-building code already reads the album URL.
 * A snapping horizontal RecyclerView shows one PhotoView per record, and its scroll listener keeps
 * the page indicator and the shared index in step. When scrolling settles on a new index,
 * bindOverview refills the caption, tags, profile row and link button, and updateCommentExpand
 * sizes the comment. Pulling past the last photo can open an album URL, and tapping a photo hides
 * or shows the overlay views.
 */
package tw.com.zaltalin.android.business.photo.gallery

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import com.zaltalin.android.nethawk.bean.POIHeadPhotoData
import com.meituan.android.common.statistics.entity.EventName
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.support.v4.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.business.review.write.model.ReviewConfig
import tw.com.zaltalin.android.custom.loading.EmptyViewHolder
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.tracking.GradientDrawableFactory
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger
import tw.com.zaltalin.android.custom.widget.StretchRecyclerView
import tw.com.zaltalin.android.custom.widget.tagflow.FlowLayout
import tw.com.zaltalin.ipeenapp.R
import org.jetbrains.anko.gravity
import org.jetbrains.anko.rightPadding

/**
 * Fragment whose view is built in code with Anko; all view fields are lateinit and assigned in
 * onCreateView, so they can be used only from onViewCreated onwards.
 */
class PhotoGalleryFragment : BaseFragment() {
    /**
     * Keeps index in sync with the scroll position and rebinds the caption only once the list has
     * come to rest.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
            super.onScrollStateChanged(recyclerView, scrollState)
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // lastPosition starts at -1, so the first idle state after any scroll always
                // rebinds; after that, a settle on the same page does nothing.
                if (lastPosition != index) {
                    // Collapsing before the rebind means the next photo's comment opens at two
                    // lines, because bindOverview ends with updateCommentExpand.
                    expanded = false
                    bindOverview()
                    lastPosition = index
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // pos is the last visible adapter position, capped at the record count; for example,
            // with 10 records and position 3 visible, the indicator reads "3 / totalCount" and
            // index becomes 2.
            val pos = mLayoutManager.findLastVisibleItemPosition().let { if (it > mData.photoRecords.size) mData.photoRecords.size else it }
            val spannableStringBuilder = SpannableStringBuilder()
            ViewExtensionsKt.appendSpans(spannableStringBuilder, "$pos", arrayOf(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.white))), 33)
            ViewExtensionsKt.appendSpans(spannableStringBuilder, " / ${mData.totalCount}", arrayOf(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.gray_8f))), 33)
            mTvIndicator.text = spannableStringBuilder
            index = pos - 1
        }
    }
    /**
     * Tag labels for the current photo; rebuilt by bindOverview and read by updateCommentExpand to
     * decide whether the separator shows.
     */
    private val tagList = ArrayList<String>()
    /**
     * Makes each fling or drag settle on exactly one photo, so the list behaves like a pager.
     */
    private val snapHelper = PagerSnapHelper()

    /**
     * True while the overlay views are visible; each tap on a photo flips it, so the first tap
     * hides them.
     */
    private var autoStretch = true
    /**
     * Index of the page the caption was last bound for; -1 means none yet.
     */
    private var lastPosition = -1
    private lateinit var mData: POIHeadPhotoData
    /**
     * Position in photoRecords used by bindOverview and the close-button logging; seeded from the
     * intent and updated on every scroll callback.
     */
    private var index = 0
    /**
     * Whether the comment is shown in full; toggled by the expand label and reset to false
     * whenever the page changes.
     */
    private var expanded = false
    private lateinit var mRecyclerView: StretchRecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mAvatar: ImageView
    private lateinit var mNickName: TextView
    private lateinit var mAddTime: TextView
    private lateinit var mCommentView: TextView
    private lateinit var mTagView: FlowLayout
    private lateinit var mBtnClose: ImageView
    private lateinit var mTvIndicator: TextView
    private lateinit var mProfile: LinearLayout
    private lateinit var mLlDetail: LinearLayout
    private lateinit var mJumpView: LinearLayout
    private lateinit var mSepView: View
    private lateinit var mStretchView: TextView
    private lateinit var mContentScrollView: ScrollView
    private lateinit var mTopBg: View
    private lateinit var mTvExpanded: TextView
    /**
     * Overlay views hidden and shown together by a tap on a photo.
     */
    private lateinit var mViewList: ArrayList<View>
    private lateinit var mAdapter: RecyclerView.Adapter<EmptyViewHolder>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return UI {
            relativeLayout {
                backgroundColor = ContextCompat.getColor(context, R.color.black_3f)
                // The footer stretch is enabled only when there is an album URL to open, so with
                // an empty URL nothing can be pulled past the last photo.
                mRecyclerView = ankoView({ StretchRecyclerView(it, null) }, theme = 0) {
                    if (mData.albumUrl.isEmpty()) {
                        setFootStretchable(false)
                    } else {
                        setFootStretchable(true)
                    }
                    setHeadStretchable(false)
                    setFootMaxLength(dip(64))
                    mLayoutManager = LinearLayoutManager(context)
                    mLayoutManager.orientation = RecyclerView.HORIZONTAL
                    setLayoutManager(mLayoutManager)
                    mAdapter = object : RecyclerView.Adapter<EmptyViewHolder>() {
                        override fun getItemCount(): Int {
                            // The item count equals the number of photo records, and is 0 when the
                            // list is empty.
                            return if (mData.photoRecords.isEmpty()) 0 else mData.photoRecords.size
                        }

                        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
                            // Each page is a PhotoView filling the whole list, so the photo gets
                            // the library's pinch-zoom and pan handling.
                            return EmptyViewHolder(PhotoView(context).apply {
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
                            })
                        }

                        override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
                            (holder.itemView as PhotoView).apply {
                                ImageViewKt.loadImage(this, mData.photoRecords[position].photoUrl, 0, 0, 0, 0, 0, ImageView.ScaleType.CENTER_INSIDE, 0, 0, 446, null)
                                // Tapping the photo toggles the overlay views
                                setOnClickListener {
                                    mViewList.forEach { v ->
                                        v.visibility = if (autoStretch) View.INVISIBLE else View.VISIBLE
                                    }
                                    autoStretch = !autoStretch
                                }
                            }
                        }
                    }
                    setAdapter(mAdapter)
                    setStretchListener(object : StretchRecyclerView.StretchListener {
                        override fun onFootReleased(offset: Int, maxDistance: Int) {
                            // Opens the album once the footer was pulled at least three quarters of the way
                            if (offset >= maxDistance / 4f * 3f) {
                                activity?.let { ZaltalinRouterKt.openUriString(it, mData.albumUrl, -1, -1) }
                            }
                        }

                        override fun onFootStretch(offset: Int, maxDistance: Int) {
                            // At offset 0 the label is pushed right by the full maxDistance, and
                            // it slides into its right-aligned slot as the pull grows.
                            mStretchView.translationX = (maxDistance - offset).toFloat()
                            mStretchView.visibility = View.VISIBLE
                        }

                        override fun onHeadStretch(offset: Int, maxDistance: Int) {

                        }

                        override fun onHeadReleased(offset: Int, maxDistance: Int) {
                        }

                    })
                }.lparams(matchParent, matchParent)
                // Label revealed by the footer pull; it starts INVISIBLE and is shown on the first
                // onFootStretch call.
                mStretchView = textView("查看更多照片") {
                    textSize = 20f
                    textColor = Color.WHITE
                    gravity = Gravity.CENTER
                    visibility = View.INVISIBLE
                    setPadding(dip(24), 0, dip(20), 0)
                }.lparams(dip(64), matchParent) {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
                // Dark-to-clear gradient strip behind the close button and indicator, keeping them
                // readable over bright photos.
                mTopBg = view {
                    background = GradientDrawableFactory.INSTANCE.newBuilder()
                            .setGradientColors(Color.BLACK, Color.TRANSPARENT, GradientDrawable.Orientation.TOP_BOTTOM)
                            .build(context)
                }.lparams(matchParent, dip(56))
                mTopBg.alpha = 0.52f

                mBtnClose = imageView {
                    setImageResource(R.drawable.poi_close)
                    // The activity is finished first, and the click event is then logged with the
                    // id and tag of the photo at index; a null tag is sent as an empty string.
                    setOnClickListener {
                        activity?.finish()
                        StatisticsLogger.newEventBuilder()
                                .setCid("picdetail_zaltalin")
                                .setBid("b_i69uzees")
                                .setEventName(EventName.CLICK)
                                .putLabel("pic_id", mData.photoRecords!![index].photoId)
                                .putLabel("pic_cate", if (mData.photoRecords!![index].tag == null) "" else mData.photoRecords!![index].tag)
                                .send()
                    }
                }.lparams(wrapContent, wrapContent) {
                    topMargin = dip(18)
                    leftMargin = dip(18)
                }
                // Page counter text; it is set in onViewCreated and again on every scroll
                // callback.
                mTvIndicator = textView {
                    val drawable = GradientDrawable().apply {
                        setColor(Color.parseColor("#A6000000"))
                        cornerRadius = dip(4).toFloat()
                    }
                    textColor = Color.WHITE
                    textSize = 14f
                    setPadding(dip(8), dip(3), dip(8), dip(3))
                    background = drawable
                }.lparams(wrapContent, wrapContent) {
                    topMargin = dip(18)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
                // Caption panel pinned to the parent's bottom; the 56dp top margin keeps it below
                // the gradient strip when the content is tall.
                mLlDetail = verticalLayout {
                    padding = dip(24)
                    backgroundColor = Color.parseColor("#CC000000")
                    // An empty listener makes the panel clickable, so taps on it are consumed
                    // instead of reaching the photo underneath and toggling the overlays.
                    setOnClickListener { }
                    // Weight 1 with zero height lets the scroll view take whatever height the
                    // panel has left after the other rows, and its scrollbar stays visible.
                    mContentScrollView = scrollView {
                        isScrollbarFadingEnabled = false
                        scrollBarFadeDuration = 0
                        mCommentView = textView {
                            gravity = Gravity.CENTER_VERTICAL
                            textColor = Color.WHITE
                            textSize = 14f
                            // Starts collapsed to two lines with an ellipsis; updateCommentExpand
                            // switches between this and an unlimited line count.
                            maxLines = 2
                            ellipsize = TextUtils.TruncateAt.END
                        }.lparams(matchParent, wrapContent)
                    }.lparams(matchParent, 0, 1f) {
                        bottomMargin = dip(8)
                    }
                    mTvExpanded = textView {
                        text = "查看更多"
                        textSize = 14f
                        textColor = ContextCompat.getColor(context, R.color.gray_be)
                        visibility = View.VISIBLE
                        // Flips expanded and reapplies the line limit and the label text without
                        // rebinding the rest of the caption.
                        setOnClickListener {
                            expanded = !expanded
                            updateCommentExpand()
                        }
                    }.lparams(wrapContent, wrapContent) {
                        bottomMargin = dip(8)
                    }
                    mTagView = ankoView({ FlowLayout(it, null) }, theme = 0) {
                    }.lparams(wrapContent, wrapContent) {
                        bottomMargin = dip(8)
                    }
                    mSepView = view {
                        backgroundColor = Color.WHITE
                        alpha = 0.5f
                    }.lparams(matchParent, 1) {
                        bottomMargin = dip(16)
                        topMargin = dip(8)
                    }
                    mProfile = linearLayout {
                        gravity = Gravity.CENTER_VERTICAL
                        mAvatar = imageView().lparams(dip(40), dip(40))

                        verticalLayout {
                            mNickName = textView {
                                textColor = Color.WHITE
                                textSize = 16f
                            }
                            mAddTime = textView {
                                textColor = ContextCompat.getColor(context, R.color.gray_be)
                                textSize = 14f
                            }
                        }.lparams(0, wrapContent, 1f) {
                            leftMargin = dip(8)
                        }
                        // Button leading to the item's detail URL; its visibility and click action
                        // are set per photo in bindOverview.
                        mJumpView = linearLayout {
                            gravity = Gravity.CENTER_VERTICAL
                            padding = dip(8)
                            isClickable = true
                            background = SelectorDrawableFactory.INSTANCE.newBuilder(context)
                                    .setColorResources(R.color.white_1a, R.color.white_1a, R.color.black_1c, R.color.white_1a)
                                    .setCornerRadius(8f)
                                    .build()
                            textView("看全文") {
                                gravity = Gravity.CENTER_VERTICAL
                                textColor = Color.WHITE
                                textSize = 14f
                                this.rightPadding = dip(4)
                            }
                            imageView {
                                setImageResource(R.drawable.icon_arrow_right_white)
                                scaleType = ImageView.ScaleType.FIT_CENTER
                            }.lparams(dip(10), dip(16))
                        }.lparams(wrapContent, wrapContent)
                    }.lparams(matchParent, wrapContent)
                }.lparams(matchParent, wrapContent) {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    topMargin = dip(56)
                }
            }
            mViewList = arrayListOf(mTopBg, mBtnClose, mTvIndicator, mLlDetail)
        }.view
    }

    /**
     * Fills the caption panel from photoRecords[index]; it must run after tagList is built, which
     * updateCommentExpand needs, and after the views exist.
     */
    private fun bindOverview() {
        tagList.clear()
        mTagView.removeAllViews()
        val item = mData.photoRecords!![index]
        // For the hidden tag type, the record's tag and subTag are blanked in place, so the change
        // stays in mData and shows in the later close-button log.
        if (item.tagType == ReviewConfig.hiddenTagType) {
            item.tag = ""
            item.subTag = ""
        }
        mCommentView.text = item.comment
        if (item.comment.isEmpty()) {
            mContentScrollView.visibility = View.GONE
        } else {
            mContentScrollView.visibility = View.VISIBLE
        }
        mNickName.text = item.nickName
        mAddTime.text = item.addTime
        // Builds at most three labels; for example, tag "A", an empty subTag and a price-type
        // record with priceDesc "300" give "# A" and "NTD 300".
        if (item.tag.isNotEmpty()) {
            tagList.add("# ${item.tag}")
        }
        if (item.subTag.isNotEmpty()) {
            tagList.add("# ${item.subTag}")
        }
        // A price label is added only for the price tag type, and only when priceDesc is neither
        // empty nor "0".
        if (item.tagType == ReviewConfig.priceTagType && item.priceDesc.isNotEmpty() && item.priceDesc != "0") {
            tagList.add("NTD ${item.priceDesc}")
        }
        // Tag views are removed at the top of this method and re-added here, so switching photos
        // never leaves stale tags behind.
        mTagView.visibility = if (tagList.isEmpty()) View.GONE else View.VISIBLE
        tagList.forEach {
            mTagView.addView(TextView(context).apply {
                text = it
                textColor = ContextCompat.getColor(context, R.color.grape_red)
                textSize = 14f
                gravity = Gravity.START
                ellipsize = TextUtils.TruncateAt.END
                this.gravity = 1
                layoutParams = FlowLayout.FlowLayoutParams(wrapContent, wrapContent).apply {
                    rightMargin = dip(8)
                }
            })
        }
        // Called here, after tagList is filled, because the separator's visibility depends on both
        // the tags and the comment.
        updateCommentExpand()
        // The link button is hidden for a null or empty URL and for the literal "finish"; any
        // other value opens that URL on click.
        if (item.detailUrl == null || item.detailUrl!!.isEmpty()) {
            mJumpView.visibility = View.GONE
        } else if (item.detailUrl == "finish") {
            mJumpView.visibility = View.GONE
        } else {
            mJumpView.visibility = View.VISIBLE
            mJumpView.setOnClickListener {
                context?.let { ZaltalinRouterKt.openUriString(it, item.detailUrl, -1, -1) }
                // The if-chain yields a content-type label from item.type (1, 2, 3, or anything
                // else), which also passes to the click log.
                if (item.type == 1) {
                    "老闆上傳"
                } else if (item.type == 2) {

                    "部落格文摘要圖片"
                } else if (item.type == 3) {

                    "打卡短評照片"
                } else {
                    "初始化特色菜照片"
                }.also {
                    StatisticsLogger.newEventBuilder()
                            .setCid("picdetail_zaltalin")
                            .setBid("b_lt6k9464")
                            .setEventName(EventName.CLICK)
                            .putLabel("pic_id", item.photoId)
                            .putLabel("pic_cate", item.tag)
                            .putLabel("content_type", it)
                            .send()
                }
            }
        }

        // The avatar is requested before the emptiness check, so it is loaded even when the
        // profile row ends up hidden.
        ImageViewKt.loadImage(mAvatar, item.profilePhotoUrl, dip(20), 0, 0, 0, 0, ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)
        // The profile row and separator are hidden only when all four fields are empty; otherwise
        // only the row is made visible, and the separator keeps the state updateCommentExpand gave
        // it.
        if (TextUtils.isEmpty(item.profilePhotoUrl) &&
                TextUtils.isEmpty(item.nickName) &&
                TextUtils.isEmpty(item.addTime) &&
                TextUtils.isEmpty(item.detailUrl)) {
            mProfile.visibility = View.GONE
            mSepView.visibility = View.GONE
        } else {
            mProfile.visibility = View.VISIBLE
        }
    }


    /**
     * Applies the collapsed or expanded state to the comment and decides whether the expand label
     * and separator show.
     */
    private fun updateCommentExpand() {
        // Measures the whole comment as one unbroken line with the view's own paint, so the line
        // count below is an estimate from total width.
        val textWidth = mCommentView.paint.measureText(mCommentView.text.toString())
        val screenWidth = context!!.let {
            val dm = DisplayMetrics()
            val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay?.run {
                getMetrics(dm)
                dm.widthPixels
            } ?: 0
        }
        // 48dp matches the 24dp padding on each side of the caption panel; for example, a 1080px
        // screen at 3x density leaves 936px.
        val targetWidth = screenWidth - dip(48)
        // Estimated number of lines the comment takes at full width
        val lines = Math.ceil(textWidth.toDouble() / targetWidth.toDouble()).toInt()
        // In the expanded branch the label's visibility is left as it was, so it stays visible and
        // acts as the collapse control.
        if (expanded) {
            mCommentView.maxLines = Int.MAX_VALUE
            mTvExpanded.text = "收起內文"
        } else {
            mCommentView.maxLines = 2
            mTvExpanded.text = "查看更多"
            mTvExpanded.visibility = if (lines > 2) View.VISIBLE else View.GONE
        }
        // The separator shows when there is any tag or comment text, apart from the profile row's
        // state.
        mSepView.visibility = if (!tagList.isEmpty() || !TextUtils.isEmpty(mCommentView.text)) View.VISIBLE else View.GONE
    }


    /**
     * Reads the photo data and starting index before onCreateView, which reads mData while
     * building the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // If the extra is missing or of another type, the cast throws and the activity is
            // asked to finish.
            mData = (activity?.intent?.getSerializableExtra("data") as POIHeadPhotoData)
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.finish()
        }
        // Defaults to 0 when the intent carries no index.
        index = activity?.intent?.getIntExtra("index", 0)!!
    }

    /**
     * Wires the list once the views exist: seeds the counter, attaches the snap helper and scroll
     * listener, jumps to the start page, then binds its caption.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spannableStringBuilder = SpannableStringBuilder()
        // The counter is one-based, so a starting index of 0 shows "1 / totalCount".
        ViewExtensionsKt.appendSpans(spannableStringBuilder, "${index + 1}", arrayOf(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.white))), 33)
        ViewExtensionsKt.appendSpans(spannableStringBuilder, " / ${mData.totalCount}", arrayOf(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.gray_8f))), 33)
        mTvIndicator.text = spannableStringBuilder
        mAdapter.notifyDataSetChanged()
        snapHelper.attachToRecyclerView(mRecyclerView)
        mRecyclerView.addOnScrollListener(scrollListener)
        // Jumps to position index + 1; the scroll listener then derives index from the last
        // visible position once layout reports a scroll.
        mRecyclerView.layoutManager!!.scrollToPosition(index + 1)
        // Binds the caption for the starting index straight away, without waiting for a scroll to
        // settle.
        bindOverview()
    }

    /**
     * This fragment provides no agent configurations and returns an empty list.
     */
    override fun getAgentConfigs(): ArrayList<com.dianping.agentsdk.framework.c_2> {
        return ArrayList()
    }
}
