/*
 * Acts as the RecyclerView adapter for one review's detail screen, with rows in a fixed order:
 * header, one row per picture, the shop row, the like/reply action bar, a load-more row, then one
 * row per reply. The screen shows nothing until setDetail supplies the review. Every row position
 * is worked out from the picture count, so the position helpers, getItemCount and getItemViewType
 * must change together. setReplies, the load-more row's click handler and LoadMoreView.setStatus
 * all read or write the shared loadState field, which decides what the load-more row shows.
 * updateLike changes the review model in place, refreshes only the action row and posts the
 * changed review to MainBoard.
 */
package tw.com.zaltalin.android.business.review.detail

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.util.DisplayUtils
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicVO
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiWithPromVO
import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyListModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyVO
import com.zaltalin.android.nethawk.bean.ZaltalinReviewScoreVO
import com.zaltalin.android.nethawk.bean.ZaltalinReviewVO
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.business.home.widget.PoiItemView
import tw.com.zaltalin.android.business.review.write.model.ReviewConfig
import tw.com.zaltalin.android.custom.poi.PoiCollectBinder
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.widget.StarView
import tw.com.zaltalin.android.custom.widget.tagflow.FlowLayout
import tw.com.zaltalin.ipeenapp.R
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * 评论详情页面内容适配器
 */
class ReviewDetailAdapter : PoiCollectBinder<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns the literals 1 to 6 rather than these names, so each value here must
     * stay equal to the literal used for its row there.
     */
    companion object {
        /** 头部 */
        private const val TYPE_HEADER = 1

        /** 晒图 */
        private const val TYPE_PIC = 2

        /** 推荐店家 */
        private const val TYPE_POI = 3

        /** Action区域 */
        private const val TYPE_ACTION = 4

        /** 评论 */
        private const val TYPE_REPLY = 5

        /** 加载评论布局容器 */
        private const val TYPE_LOAD_MORE = 6
    }

    /** 点击加载更多评论 */
    interface OnLoadMoreListener {
        /**
         * Called after the load-more row has switched itself to the spinner state; the listener is
         * expected to fetch the next page and report back through setReplies.
         */
        fun onLoadMore()
    }

    /** 评论加载状态 */
    fun getStateEnd(): Int{
        // These getters expose the private state values so callers can compare or pass them; the
        // values themselves are set only inside this class.
        return stateEnd
    }
    fun getStateLoading(): Int{
        return stateLoading
    }
    fun getStateError(): Int{
        return stateError
    }
    fun getStateHasMore(): Int{
        return stateHasMore
    }
    fun getStateClickToLoad(): Int{
        return stateClickToLoad
    }

    /**
     * Raised only by ReplyItemView's long press, and only for the signed-in user's own replies.
     */
    interface OnReplyActionListener {
        fun onReplyLongPress(replyId: Long, position: Int)
    }

    /**
     * The two modules are replaced whole by setDetail and setReplies, and every count and position
     * below is read from them on demand.
     */
    private var replyListener: OnReplyActionListener? = null
    private var detailModule: ZaltalinReviewDetailModule? = null
    private var replyListModule: ZaltalinReviewReplyListModule? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private val stateEnd = 3
    private val stateLoading = 1
    private val stateError = 2
    private val stateHasMore = 4
    private val stateClickToLoad = 5
    /**
     * Starts at stateEnd, so the load-more row shows nothing until setReplies or a click changes
     * it.
     */
    private var loadState: Int = stateEnd

    /**
     * Always shows one decimal and at least one integer digit, so 4.5 prints as "4.5" and 10
     * prints as "10.0".
     */
    private val scoreFormat: DecimalFormat = DecimalFormat("##0.0")

    /**
     * A null module or a null list counts as empty, not only a list with zero entries.
     */
    private fun hasEmptyReplies(module: ZaltalinReviewReplyListModule?) = module?.replyList?.isEmpty() ?: true

    /**
     * Zero when the detail, its review or its picture list is null, so the layout then has no
     * picture rows.
     */
    private val picCount: Int
        get() = detailModule?.reviewInfo?.picList?.size ?: 0

    private val replyCount: Int
        get() = replyListModule?.replyList?.size ?: 0

    private val headerCount: Int
        get() = 1

    /**
     * Counts the header, the shop row (headerCount) and the pictures; with 3 pictures this is 5,
     * which is also the action row's position.
     */
    private val contentCount: Int
        get() = 1 + headerCount + picCount

    /**
     * Replies start right after the load-more row; with 3 pictures the load-more row sits at 6 and
     * the first reply at 7.
     */
    private val replyStartPosition: Int
        get() = computeLoadMorePosition() + 1

    private val loadMorePosition: Int
        get() = computeLoadMorePosition()

    /**
     * Gives the header plus pictures plus shop row plus action row, which is the load-more row's
     * index: with 0 pictures it is 3.
     */
    private fun computeLoadMorePosition(): Int{
        return 1 + contentCount
    }

    /**
     * Header, shop row, action row and load-more row always take 4 slots once detail is set, plus
     * one per picture and one per reply; 2 pictures and 5 replies give 11.
     */
    override fun getItemCount(): Int {
        return if (detailModule == null) 0 else 1 + picCount + replyCount + headerCount + 1 + 1
    }

    /**
     * Maps a reply id to its adapter position by adding replyStartPosition to its list index;
     * returns 0, the header's position, when the id is not found or there is no reply list.
     */
    fun findReplyPosition(replyId: Long): Int {
        replyListModule?.replyList?.forEachIndexed { index, zaltalinReviewReplyVO ->
            if (replyId == zaltalinReviewReplyVO.replyId) {
                return index + replyStartPosition
            }
        }
        return 0
    }

    /**
     * Any view type not listed falls back to a reply row, matching the else branch of
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
          TYPE_HEADER -> {
              ReviewHeaderHolder(ReviewHeaderView(context))
          }
          TYPE_PIC -> {
            PicHolder(ReviewPicView(context))
          }
          TYPE_POI -> {
            PoiHolder(PoiItemView(context))
          }
          TYPE_ACTION -> {
            ActionHolder(ReviewActionView(context))
          }
          TYPE_REPLY -> {
            ReplyHolder(ReplyItemView(context))
          }
          TYPE_LOAD_MORE -> {
            LoadMoreHolder(LoadMoreView(context))
          }
          else -> {
              ReplyHolder(ReplyItemView(context))
          }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing binds until setDetail has run; getItemCount is 0 in that case, so this guards
        // against stray binds.
        val detail = detailModule ?: return
        if (holder is ReviewHeaderHolder) {
            holder.bindDetail(detail)
        } else if (holder is PicHolder) {
            // Picture rows start at position 1, so subtracting the one header row gives the index
            // into picList: position 1 binds picture 0.
            holder.bindPicAt(detail, position - headerCount)
        } else if (holder is PoiHolder) {
            // Requires poiInfo to be non-null whenever detail is set; a missing shop throws here.
            holder.bindPoi(detail.poiInfo!!, detail.collected)
            val currentItemView = holder.itemView
            if(currentItemView is PoiItemView){
                //拦截收藏点击结果
                currentItemView.setOnCollectClickListener { id, collected ->
                    val context = holder.itemView.context
                    if(context is ReviewDetailActivity){
                        context.runOnCollectToggle {
                            toggleCollect(id, collected, position)
                        }
                    }
                }
            }
        } else if (holder is ActionHolder) {
            holder.bindReview(detail.reviewInfo!!)
        } else if (holder is ReplyHolder) {
            replyListModule?.let {
              // The reply index is the position minus replyStartPosition; with 2 pictures,
              // position 6 binds reply 0.
              holder.bindReply(it.replyList!![position - replyStartPosition], position)
            }
        }else if (holder is LoadMoreHolder){
            holder.bindState(loadState)
        }
    }

    /**
     * Refreshes the whole list because the picture count, and with it every later row's position,
     * may have changed.
     */
    fun setDetail(data: ZaltalinReviewDetailModule) {
        detailModule = data
        notifyDataSetChanged()
    }

    /**
     * Decides the load-more state and merges pages. On error the state becomes stateError and the
     * stored replies are kept. When the module reports zero replies, or page 1 has an empty list,
     * the state becomes stateLoading, which makes the load-more row show the empty-replies text.
     * Otherwise the state is stateHasMore or stateEnd, depending on lastPage. In every non-error
     * case the new module replaces the stored one.
     */
    fun setReplies(data: ZaltalinReviewReplyListModule, page: Int, isError:Boolean) {
          if(isError){
              //请求出错
              loadState = stateError
          }else{
              if(data.replyCount == 0 || (page == 1 && hasEmptyReplies(data))){
                  loadState = stateLoading
              } else {
                  //分页获取状态
                  loadState =  if(!data.lastPage) stateHasMore else stateEnd
                  // For later pages the new page goes first and the replies already loaded follow:
                  // with [a, b] loaded and page 2 bringing [c, d], the list becomes [c, d, a, b].
                  if (page > 1) {
                      //当前页数据在前，已加载的数据在后
                      val list: ArrayList<ZaltalinReviewReplyVO> = arrayListOf()
                      list.addAll(data.replyList)
                      list.addAll(replyListModule?.replyList?: emptyList())
                      data.replyList = list
                  }
              }
                  replyListModule = data
          }
              notifyDataSetChanged()
    }

    fun setReplyListener(listener: OnReplyActionListener) {
        replyListener = listener
    }

    fun setLoadMoreListener(listener: OnLoadMoreListener) {
        this.loadMoreListener = listener
    }

    /**
     * Requires reviewInfo to be non-null once detail is set.
     */
    fun updateLike(doIFrvLike: Boolean) {
        val detail = detailModule ?: return
        detail.reviewInfo!!.apply {
            like = doIFrvLike
            // The prefix ++/-- changes likeCount and the result is assigned back, so the count
            // moves by exactly one: 10 liked becomes 11.
            likeCount = if(doIFrvLike) ++likeCount else --likeCount
            // Counts above 9999 are capped in the label: 9999 liked becomes 10000 and shows
            // "9999+".
            likeCountDesc = if(likeCount <= 9999) "$likeCount" else "9999+"
        }
        // contentCount equals the action row's position, so only that row redraws with the new
        // like icon and count.
        notifyItemChanged(contentCount)
        //同步点赞后的评论信息
        MainBoard.postReviewDetail(detail.reviewInfo!!)
    }

    /**
     * Positions map to rows in this order: 0 is the header, the next picCount positions are
     * pictures, then the shop row, then the action row, then the load-more row (6); all later
     * positions are replies (5). With 1 picture: 0 header, 1 picture, 2 shop, 3 action, 4
     * load-more, and 5 onward replies.
     */
    override fun getItemViewType(position: Int): Int {
        return if (detailModule == null) super.getItemViewType(position) else {
            when {
                position < 1 -> 1
                position < 1 + picCount -> 2
                position < 1 + picCount + headerCount -> 3
                position < 1 + picCount + headerCount + 1 -> 4
                position < 1 + picCount + headerCount + 1 + 1 -> 6
                else -> 5
            }
        }
    }

    inner class ReviewHeaderHolder(private val headerView: ReviewHeaderView) : RecyclerView.ViewHolder(headerView) {
        fun bindDetail(data: ZaltalinReviewDetailModule) {
            headerView.setData(data)
        }
    }

    /**
     * Header row built with Anko: dates, star score and average price, per-item scores,
     * recommended dishes with an expand toggle, and the review text. Views are created once in
     * init and filled by setData on each bind.
     */
    inner class ReviewHeaderView(context: Context) : _LinearLayout(context) {
        private lateinit var contentText: TextView
        private lateinit var addDateText: TextView
        private lateinit var updateDateText: TextView
        private lateinit var updateDateLayout: View
        private lateinit var starView: StarView
        private lateinit var starScoreText: TextView
        private lateinit var avgPriceText: TextView
        private lateinit var subScoreContainer: LinearLayout
        private lateinit var dishTitleText: TextView
        private lateinit var expandDishesContainer: LinearLayout
        private lateinit var dishFlowLayout: FlowLayout
        private lateinit var expandArrow: ImageView
        private lateinit var expandButton: TextView

        /**
         * The expand label and down arrow mean the dish list is collapsed to two lines.
         */
        private fun showExpandLabel(){
            expandButton.text = context.getString(R.string.review_expand)
            expandArrow.setImageResource(R.drawable.arrow_blue_down)
        }

        /**
         * The shrink label and up arrow mean all dish lines are shown.
         */
        private fun showShrinkLabel(){
            expandButton.text = context.getString(R.string.review_shrink)
            expandArrow.setImageResource(R.drawable.arrow_blue_up)
        }

        init {
            orientation = LinearLayout.VERTICAL
            topPadding = dip(16)
            horizontalPadding = dip(24)
            bottomPadding = dip(8)
            linearLayout {
                gravity = Gravity.CENTER_VERTICAL
                addDateText = textView {
                    textSize = 14f
                    textColor = resources.getColor(R.color.black_3f)
                }
                textView {
                    textSize = 14f
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                    text = context.getString(R.string.common_publish)
                }.lparams(width = wrapContent, height = wrapContent) {
                    leftMargin = dip(2)
                }
                // Holds the update date and its separators so the whole group can be shown or
                // hidden as one.
                updateDateLayout = linearLayout {
                    gravity = Gravity.CENTER_VERTICAL
                    textView {
                        textSize = 14f
                        textColor = ContextCompat.getColor(context, R.color.black_3f)
                        text = context.getString(R.string.common_dot_separator)
                    }.lparams(width = wrapContent, height = wrapContent) {
                        leftMargin = dip(2)
                    }
                    updateDateText = textView {
                        textSize = 14f
                        textColor = ContextCompat.getColor(context, R.color.black_3f)
                        ellipsize = TextUtils.TruncateAt.END
                    }.lparams(width = wrapContent, height = wrapContent) {
                        leftMargin = dip(2)
                    }
                    textView {
                        textSize = 14f
                        textColor = ContextCompat.getColor(context, R.color.black_7f)
                        text = context.getString(R.string.common_edit)
                    }.lparams(width = wrapContent, height = wrapContent) {
                        leftMargin = dip(2)
                    }
                }
            }.lparams(width = wrapContent, height = wrapContent)
            linearLayout {
                gravity = Gravity.CENTER_VERTICAL
                starScoreText = textView {
                    textSize = 14f
                    textColor = ContextCompat.getColor(context, R.color.grape_red)
                }.lparams(width = wrapContent, height = wrapContent)
                starView = ankoView({ StarView(it) }, theme = 0) {
                    setStarMargin(0)
                    setStarSize(dip(16))
                }.lparams(width = wrapContent, height = wrapContent) {
                    leftMargin = dip(7)
                    rightMargin = dip(7)
                }
                avgPriceText = textView {
                    textSize = 16f
                    textColor = ContextCompat.getColor(context, R.color.black_3f)
                    gravity = Gravity.CENTER_VERTICAL
                }.lparams(width = wrapContent, height = wrapContent)
            }.lparams(width = matchParent, height = dip(20)) {
                topMargin = dip(4)
            }
            // Starts empty; setData fills it with one ScoreItemView per score.
            subScoreContainer = linearLayout {
            }.lparams(width = matchParent, height = dip(20)) {
                topMargin = dip(4)
            }
            dishTitleText = textView {
                text = context.getString(R.string.review_favorite_dishes)
                textColor = ContextCompat.getColor(context, R.color.gray_78)
                textSize = 14f
            }.lparams(width = wrapContent, height = dip(20)) {
                topMargin = dip(4)
            }

            dishFlowLayout = ankoView({ FlowLayout(it, null) }, theme = 0) {
            }.lparams(width = matchParent, height = wrapContent) {
                topMargin = dip(4)
            }
            expandDishesContainer = linearLayout {
                gravity = Gravity.CENTER_VERTICAL
                expandArrow = imageView {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    imageResource = R.drawable.arrow_blue_down
                }.lparams(width = dip(12), height = dip(12)) {
                }
                expandButton = textView {
                    text = context.getString(R.string.review_expand)
                    textColor = ContextCompat.getColor(context, R.color.blue)
                    setPadding(dip(4), dip(4), dip(4), dip(4))
                    textSize = 14f
                }.lparams(width = wrapContent, height = wrapContent) {

                }
            }.lparams(width = wrapContent, height = wrapContent) {

            }
            // Starts hidden; setData shows it only after layout finds more than two dish lines.
            ViewExtensionsKt.hide(expandDishesContainer)
            contentText = textView {
                textColor = ContextCompat.getColor(context, R.color.black_3e)
                textSize = 16f
                topPadding = dip(10)
            }.lparams(width = matchParent, height = wrapContent)
            contentText.setTextIsSelectable(true)
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
        }

        /**
         * Fills the header from reviewInfo, which must be non-null. The update-date group shows
         * only when updateDate is non-empty. The star score is shown divided by 10 with one
         * decimal, so a star value of 45 reads "4.5".
         */
        fun setData(data: ZaltalinReviewDetailModule) {
            addDateText.text = data.reviewInfo!!.addDate
            if (!TextUtils.isEmpty(data.reviewInfo!!.updateDate)) {
                updateDateText.text = data.reviewInfo!!.updateDate
                ViewExtensionsKt.show(updateDateLayout)
            } else {
                ViewExtensionsKt.hide(updateDateLayout)
            }
            starView.setRating(data.reviewInfo!!.star)
            starScoreText.text = scoreFormat.format(data.reviewInfo!!.star.toDouble() / 10)
            if (!TextUtils.isEmpty(data.reviewInfo!!.avgPriceDesc)) {
                // Prefixes a middle-dot separator so the price follows the star rating on the same
                // line.
                avgPriceText.text = " · " + data.reviewInfo!!.avgPriceDesc
            }
            // Rebuilt from scratch on each bind so rows do not pile up when the view is reused; a
            // null scoreList leaves the container as it was.
            if (data.reviewInfo!!.scoreList != null) {
                subScoreContainer.removeAllViews()
                data.reviewInfo!!.scoreList!!.forEach { scoreVO ->
                    val scoreItemView = ScoreItemView(context, scoreVO)
                    subScoreContainer.addView(scoreItemView)
                }
            }
            if (data.reviewInfo!!.recommendDishList != null && data.reviewInfo!!.recommendDishList!!.isNotEmpty()) {
                ViewExtensionsKt.show(dishTitleText)
                ViewExtensionsKt.show(dishFlowLayout)
                ViewExtensionsKt.hide(expandDishesContainer)
                dishFlowLayout.removeAllViews()
                // Lifts any earlier two-line limit first, so the next layout measures every dish
                // line.
                dishFlowLayout.setNumLine(Integer.MAX_VALUE)
                data.reviewInfo!!.recommendDishList!!.forEach {
                    val itemView = TextView(context).apply {
                        textSize = 14f
                        textColor = ContextCompat.getColor(context, R.color.black_3f)
                        text = it
                        singleLine = true
                        ellipsize = TextUtils.TruncateAt.END
                        setTextIsSelectable(true)
                        layoutParams = FlowLayout.FlowLayoutParams(wrapContent, dip(20)).apply {
                            rightMargin = dip(16)
                        }
                    }
                    dishFlowLayout.addView(itemView)
                }
                // Runs after the pending layout pass so lineCount reflects the real wrapping. Only
                // when there are more than two lines does it cap the list at two and enable the
                // toggle.
                dishFlowLayout.post {
                    if (dishFlowLayout.lineCount > 2) {
                        dishFlowLayout.setNumLine(2)
                        dishFlowLayout.requestLayout()
                        // The click reads the current state from lineCount: exactly 2 means
                        // collapsed, so it expands; anything else collapses back to two lines.
                        expandDishesContainer.setOnClickListener {
                            if (dishFlowLayout.lineCount == 2) {
                                dishFlowLayout.setNumLine(Integer.MAX_VALUE)
                                dishFlowLayout.requestLayout()
                                showShrinkLabel()
                            } else {
                                dishFlowLayout.setNumLine(2)
                                dishFlowLayout.requestLayout()
                                showExpandLabel()
                            }
                        }
                        showExpandLabel()
                        ViewExtensionsKt.show(expandDishesContainer)
                    } else {
                        ViewExtensionsKt.hide(expandDishesContainer)
                    }
                }
            } else {
                ViewExtensionsKt.hide(dishTitleText)
                ViewExtensionsKt.hide(dishFlowLayout)
                ViewExtensionsKt.hide(expandDishesContainer)
            }
            contentText.text = data.reviewInfo!!.content
        }
    }

    /**
     * One score line with a name and a value, filled once in init, so a new instance is created
     * per score on every header bind.
     */
    inner class ScoreItemView(context: Context, data: ZaltalinReviewScoreVO): _LinearLayout(context) {
        private lateinit var nameText: TextView
        private lateinit var scoreText: TextView
        init {
            gravity = Gravity.CENTER_VERTICAL
            nameText = textView {
                textSize = 14f
                textColor = ContextCompat.getColor(context, R.color.gray_7e)
            }.lparams(width = wrapContent, height = dip(20))
            scoreText = textView {
                textSize = 14f
                textColor = ContextCompat.getColor(context, R.color.grape_red)
            }.lparams(width = wrapContent, height = dip(20)) {
                leftMargin = dip(4)
                rightMargin = dip(16)
            }
            setData(data)
        }

        private fun setData(vo: ZaltalinReviewScoreVO) {
            this.nameText.text = vo.scoreName
            // Shows the value plus one with one decimal: a value of 3 shows "4.0".
            this.scoreText.text = scoreFormat.format(vo.value.plus(1))
        }
    }

    inner class PicHolder(private val picView: ReviewPicView) : RecyclerView.ViewHolder(picView) {
        fun bindPicAt(data: ZaltalinReviewDetailModule, position: Int) {
            picView.bindPicAt(data,position)
        }
    }

    /**
     * Picture row: a full-width image, with an optional caption and tag line below it.
     */
    inner class ReviewPicView(context: Context) : _RelativeLayout(context) {
        private lateinit var picImage: ImageView
        private lateinit var picCommentText: TextView
        private lateinit var tagText: TextView

        init {
            bottomPadding = dip(16)
            picImage = imageView {
                // RelativeLayout's below() rules refer to views by id, so the image and the
                // caption each need an id before the views under them can be placed.
                id = 13731
            }.lparams(width = matchParent, height = (DisplayUtils.getScreenWidthPixels(context) * 0.75F).toInt()) {
                alignParentTop()
                bottomMargin = dip(8)
            }
            picCommentText = textView {
                id = 13732
                textSize = 12f
                textColor = ContextCompat.getColor(context, R.color.black_3f)
                setLineSpacing(dip(3f) * 1.0f, 1.0f)
            }.lparams(width = matchParent, height = wrapContent) {
                below(picImage)
                leftMargin = dip(24)
                rightMargin = dip(24)
                bottomMargin = dip(8)
            }
            tagText = textView {
                textSize = 12f
                textColor = ContextCompat.getColor(context, R.color.grape_red)
                setLineSpacing(dip(3f) * 1.0f, 1.0f)
            }.lparams(width = matchParent, height = wrapContent) {
                below(picCommentText)
                leftMargin = dip(24)
                rightMargin = dip(24)
                bottomMargin = dip(8)
            }
        }

        /**
         * Requires reviewInfo and picList to be non-null. The click opens the gallery on all of
         * the review's photos, starting at this picture's index.
         */
        fun bindPicAt(data: ZaltalinReviewDetailModule, position: Int) {
            val picList = data.reviewInfo!!.picList!!
            setData(picList[position])
            setOnClickListener {
                ZaltalinRouterKt.openGallery(context,
                        ReviewPoiMapper.INSTANCE.toHeadPhotoData(data),
                        position
                )
            }
        }

        /**
         * Sizes the image to the screen width and keeps the picture's aspect ratio, so FIT_XY
         * fills the view without distortion.
         */
        private fun setData(vo: ZaltalinReviewPicVO) {
            val layoutParams = picImage.layoutParams
            val width = DisplayUtils.getScreenWidthPixels(context)
            // A positive ratio sets the height to width / ratio, so 1080 px at ratio 1.5 gives
            // 720; a zero or negative ratio falls back to three quarters of the width, 810 px.
            val height = if(vo.widthHeightRatio > 0){
                (1.0f * width / vo.widthHeightRatio).toInt()
            }else{
                (DisplayUtils.getScreenWidthPixels(context) * .75f).toInt()
            }
            layoutParams.height = height
            picImage.layoutParams = layoutParams
            picImage.scaleType = ImageView.ScaleType.FIT_XY
            ImageViewKt.loadImage(picImage, vo.url, width, height, 0, 0, 0, picImage.scaleType, 0, 0, 440, null)
            if (TextUtils.isEmpty(vo.picComment)) {
                picCommentText.visibility = View.GONE
            } else {
                picCommentText.visibility = View.VISIBLE
                picCommentText.text = vo.picComment
                picCommentText.setTextIsSelectable(true)
            }
            val mark = StringBuilder()
            // The tag line is built only when tagType differs from ReviewConfig.maxSpanCount. It
            // joins the tag, the sub-tag and a positive average price: a tag, a sub-tag and price
            // 250 give separator+tag, a space, separator+subTag, then " NTD 250".
            if(vo.tagType != ReviewConfig.maxSpanCount){
                if (!TextUtils.isEmpty(vo.tag)) {
                    mark.append(context.getString(R.string.common_pound_sign_separator) + vo.tag)
                }
                if (!TextUtils.isEmpty(vo.subTag)) {
                    mark.append(" " + context.getString(R.string.common_pound_sign_separator) + vo.subTag)
                }
                if (vo.avgPrice > 0) {
                    mark.append(" NTD " + vo.avgPrice)
                }
            }
            // The tag line is hidden when nothing was added, including when tagType equals
            // ReviewConfig.maxSpanCount.
            if(mark.isNotEmpty()){
                ViewExtensionsKt.show(tagText)
                tagText.text = mark.toString()
                tagText.setTextIsSelectable(true)
            }else{
                ViewExtensionsKt.hide(tagText)
            }
        }
    }

    /**
     * Reuses the shared PoiItemView for the shop row, with padding set once here, and maps the
     * review's shop data into that view's item model.
     */
    inner class PoiHolder(private val poiView: PoiItemView) : RecyclerView.ViewHolder(poiView) {
        init {
            poiView.topPadding = poiView.dip(8)
            poiView.bottomPadding = poiView.dip(11)
        }

        fun bindPoi(data: ZaltalinReviewPoiWithPromVO, collected: Boolean) {
            poiView.setData(ReviewPoiMapper.INSTANCE.toSearchPoiItem(data,collected))
        }
    }

    inner class ActionHolder(private val actionView: ReviewActionView) : RecyclerView.ViewHolder(actionView) {
        fun bindReview(data: ZaltalinReviewVO) {
            actionView.setData(data)
        }
    }

    /**
     * Action bar showing the like icon and count, the reply count, and the view count pushed to
     * the right by a weighted, zero-width text view.
     */
    inner class ReviewActionView(context: Context) : _LinearLayout(context) {
        private var reviewVo: ZaltalinReviewVO? = null
        private lateinit var likeIcon: ImageView
        private lateinit var likeCountText: TextView
        private lateinit var replyIcon: ImageView
        private lateinit var replyCountText: TextView
        private lateinit var viewCountText: TextView

        init {
            horizontalPadding = dip(24)
            topPadding = dip(8)
            bottomPadding = dip(8)
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            likeIcon = imageView {
                imageResource = R.drawable.poi_like
                scaleType = ImageView.ScaleType.FIT_CENTER
            }.lparams(width = dip(24), height = dip(24))
            likeCountText = textView {
                textSize = 12f
                textColor = ContextCompat.getColor(context, R.color.black_7f)
            }.lparams(width = wrapContent, height = wrapContent) {
                leftMargin = dip(4)
            }
            replyIcon = imageView {
                imageResource = R.drawable.poi_reply
                scaleType = ImageView.ScaleType.FIT_CENTER
            }.lparams(width = dip(24), height = dip(24)) {
                leftMargin = dip(30)
            }
            replyCountText = textView {
                textSize = 12f
                textColor = ContextCompat.getColor(context, R.color.black_7f)
            }.lparams(width = wrapContent, height = wrapContent) {
                leftMargin = dip(4)
            }
            viewCountText = textView {
                textSize = 12f
                textColor = ContextCompat.getColor(context, R.color.black_7f)
                gravity = Gravity.RIGHT
            }.lparams(width = 0, height = wrapContent) {
                leftMargin = dip(4)
                weight = 1f
            }
        }

        /**
         * Shows the description strings as given by the model; likeCountDesc is the label
         * updateLike rewrites.
         */
        fun setData(data: ZaltalinReviewVO) {
            reviewVo = data
            likeCountText.text =  data.likeCountDesc
            replyCountText.text = data.replyCountDesc
            // The filled like icon marks that the current user has liked the review.
            if(data.like){
                likeIcon.imageResource = R.drawable.poi_like_true
            }else{
                likeIcon.imageResource = R.drawable.poi_like
            }
            viewCountText.text = data.viewCountDesc
        }
    }

    inner class LoadMoreHolder(private val loadMoreView: LoadMoreView): RecyclerView.ViewHolder(loadMoreView) {
        fun bindState(state: Int) {
            loadMoreView.setStatus(state)
        }
    }

    /**
     * Status row under the action bar. All three child views sit centred at the bottom, and
     * setStatus shows the one that fits loadState.
     */
    inner class LoadMoreView(context: Context) : _RelativeLayout(context) {
        private lateinit var emptyText: TextView
        private lateinit var loadMoreButton: TextView
        private lateinit var loadingProgress: ProgressBar

        init {
            horizontalPadding = dip(24)
            layoutParams = RelativeLayout.LayoutParams(matchParent, wrapContent)
            emptyText = textView {
                textSize = 16f
                textColor = ContextCompat.getColor(context, R.color.black_7f)
                text = context.getString(R.string.review_reply_empty)
            }.lparams(width = wrapContent, height = wrapContent) {
                centerHorizontally()
                alignParentBottom()
                topMargin = dip(24)
                bottomMargin = dip(8)
            }
            ViewExtensionsKt.hide(emptyText)
            loadMoreButton = textView {
                textSize = 12f
                textColor = ContextCompat.getColor(context, R.color.blue)
                gravity = Gravity.CENTER
                verticalPadding = dip(8)
            }.lparams(width = matchParent, height = wrapContent) {
                topMargin = dip(16)
                centerHorizontally()
                alignParentBottom()
            }
            // Sets stateClickToLoad and redraws only this row so the spinner appears at once, then
            // asks the listener for the next page; the row only changes again when setReplies
            // runs.
            loadMoreButton.setOnClickListener {
                loadState = stateClickToLoad
                notifyItemChanged(loadMorePosition)
                loadMoreListener?.onLoadMore()
            }
            ViewExtensionsKt.hide(loadMoreButton)
            loadingProgress = progressBar {
                isIndeterminate = true
                indeterminateDrawable = context.resources.getDrawable(R.drawable.mrn_loading_drawable)
            }.lparams(width = dip(32), height = dip(32)) {
                centerHorizontally()
                alignParentBottom()
            }
            ViewExtensionsKt.hide(loadingProgress)
        }

        /**
         * stateLoading shows the empty-replies text; stateError shows a red retry button;
         * stateHasMore shows a blue show-more button; stateClickToLoad shows the spinner; stateEnd
         * hides all three. Any other value leaves the views as they were.
         */
        fun setStatus(state: Int) {
             when(state){
                 stateLoading -> {
                     ViewExtensionsKt.show(emptyText)
                     ViewExtensionsKt.hide(loadMoreButton)
                     ViewExtensionsKt.hide(loadingProgress)
                 }
                 stateError -> {
                     ViewExtensionsKt.hide(emptyText)
                     loadMoreButton.text = context.getString(R.string.review_reply_error)
                     loadMoreButton.textColorResource = R.color.grape_red
                     loadMoreButton.backgroundResource = R.drawable.bg_radius_4_stroke_red
                     ViewExtensionsKt.show(loadMoreButton)
                     ViewExtensionsKt.hide(loadingProgress)
                 }
                 stateEnd -> {
                     ViewExtensionsKt.hide(emptyText)
                     ViewExtensionsKt.hide(loadMoreButton)
                     ViewExtensionsKt.hide(loadingProgress)
                 }
                 stateHasMore -> {
                     ViewExtensionsKt.hide(emptyText)
                     loadMoreButton.text = context.getString(R.string.review_reply_show_more)
                     loadMoreButton.textColorResource = R.color.blue
                     loadMoreButton.backgroundResource = R.drawable.bg_radius_4_stroke_blue
                     ViewExtensionsKt.show(loadMoreButton)
                     ViewExtensionsKt.hide(loadingProgress)
                 }
                 stateClickToLoad -> {
                     ViewExtensionsKt.hide(emptyText)
                     ViewExtensionsKt.makeInvisible(loadMoreButton)
                     ViewExtensionsKt.show(loadingProgress)
                 }
             }
        }
    }

    inner class ReplyHolder(private val replyView: ReplyItemView) : RecyclerView.ViewHolder(replyView) {
        fun bindReply(data: ZaltalinReviewReplyVO, position: Int) {
            replyView.bindReply(data,position)
        }
    }

    /**
     * Reply row: a round avatar that opens the author's profile, with the name, date and reply
     * text stacked beside it.
     */
    inner class ReplyItemView(context: Context) : _LinearLayout(context) {
        private val avatarSize = 40
        private lateinit var avatarImage: ImageView
        private lateinit var usernameText: TextView
        private lateinit var replyContentText: TextView
        private lateinit var dateText: TextView

        init {
            horizontalPadding = dip(24)
            leftPadding = dip(24)
            verticalPadding = dip(16)
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            avatarImage = imageView {

            }.lparams(width = dip(avatarSize), height = dip(avatarSize)) {

            }
            linearLayout {
                orientation = LinearLayout.VERTICAL
                usernameText = textView {
                    textSize = 14f
                    textColor = ContextCompat.getColor(context, R.color.black)
                    gravity = Gravity.CENTER
                    singleLine = true
                }.lparams(width = wrapContent, height = dip(20))
                dateText = textView {
                    textSize = 12f
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                    gravity = Gravity.CENTER
                    singleLine = true
                }.lparams(width = wrapContent, height = dip(17))
                replyContentText = textView {
                    textSize = 12f
                    textColor = ContextCompat.getColor(context, R.color.black_3f)
                }.lparams(width = wrapContent, height = wrapContent) {
                    topMargin = dip(8)
                }
            }.lparams(width = matchParent, height = wrapContent) {
                leftMargin = dip(8)
            }
        }

        /**
         * Requires replyUser to be non-null. The position passed in is the adapter position at
         * bind time, and it is handed unchanged to onReplyLongPress.
         */
        fun bindReply(data: ZaltalinReviewReplyVO, position: Int) {
            ImageViewKt.loadImage(avatarImage, data.replyUser!!.avatar, 0, 0, dip(avatarSize/2), 0, 0, ImageView.ScaleType.CENTER_CROP, 0, 0, 502, null)
            avatarImage.setOnClickListener {
                ZaltalinRouterKt.openUriString(context, data.replyUser!!.profileUrl, -1, -1)
            }
            usernameText.text = data.replyUser!!.userName
            replyContentText.text = data.replyContent
            dateText.text = data.replyDate
            // Returning true consumes the long press only for the signed-in user's own reply,
            // matched by comparing the reply author's userId as a string with LoginManager's
            // userId. Any other long press returns false and is not handled here.
            setOnLongClickListener {
                //登录且是自己的评论时才回调长按
                if(LoginManager.INSTANCE.isLoggedIn() && data.replyUser!!.userId.toString() == LoginManager.INSTANCE.userId){
                    replyListener?.onReplyLongPress(data.replyId, position)
                    true
                }else{
                    false
                }
            }
        }
    }
}
