/*
 * Review detail screen built in code as a header, a reply list and a footer stacked vertically.
 * onCreate reads the review id from the link, wires the footer and header callbacks and calls
 * loadDetail, whose reply fills all three views and starts loadReplies; further reply pages load
 * when the adapter asks. Like, follow and delete send requests and update the views or show the
 * server's message, and detail keeps the loaded review for like and share.
 */
package tw.com.zaltalin.android.business.review.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.zaltalin.android.nethawk.bean.AttentionFriendRequest
import com.zaltalin.android.nethawk.bean.AttentionResponse
import com.zaltalin.android.nethawk.bean.CancleAttentionRequest
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDeleteModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDeleteResponse
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewLikeModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewLikeResponse
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailResponse
import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyListModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyListResponse
import com.zaltalin.android.nethawk.request.AttentionFriendModelGET
import com.zaltalin.android.nethawk.request.CancleAttentionFriendModelGET
import com.zaltalin.android.nethawk.request.DeletePOST
import com.zaltalin.android.nethawk.request.DetailGET
import com.zaltalin.android.nethawk.request.LikePOST
import com.zaltalin.android.nethawk.request.ReviewReplyListGET
import org.jetbrains.anko.dip
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

/**
 * Review detail page, opened by zaltalin://www.zaltalin.com/review/detail?reviewid=N: the author
 * header, the review with its photos, shop, counts and replies, and the footer.
 */
class ReviewDetailActivity : BaseActivity() {
    private val adapter = ReviewDetailAdapter()
    private lateinit var header: ReviewFollowHeader
    private lateinit var footer: ReviewFooterView
    private var reviewId: Long = 0
    /**
     * Next reply page to ask for, starting at 1; it advances only after a page arrives, so a
     * failed page is asked for again next time.
     */
    private var replyPage = 1
    /**
     * Null until loadDetail's reply has data; sendLike and share do nothing before then.
     */
    private var detail: ZaltalinReviewDetailModule? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-numeric reviewid becomes 0, which is still sent with every request.
        reviewId = intent.data?.getQueryParameter("reviewid")?.toLongOrNull() ?: 0
        // The header carries its own close button, so the page has no title bar.
        setTitleBarMode(TITLE_BAR_NONE)
        header = ReviewFollowHeader(this)
        footer = ReviewFooterView(this)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(ReviewDividerDecoration())
        list.adapter = adapter
        adapter.setLoadMoreListener(object : ReviewDetailAdapter.OnLoadMoreListener {
            override fun onLoadMore() = loadReplies()
        })
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.addView(header, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(56)))
        // Height 0 with weight 1 gives the list all the space between the 56 dp header and the 48
        // dp footer.
        page.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        page.addView(footer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(48)))
        setContentView(page)
        footer.setOnFooterClickListener(object : ReviewFooterView.OnFooterClickListener {
            override fun onLikeClick(view: View) = LoginManager.INSTANCE.requireLogin(this@ReviewDetailActivity) { sendLike() }

            // The page has no reply input, so Message brings the replies into view.
            override fun onMessageClick(view: View) = list.smoothScrollToPosition(Math.max(0, adapter.itemCount - 1))

            override fun onShareClick(view: View) = share()

            override fun onReportClick(reportUrl: String) = ZaltalinRouterKt.openUriString(this@ReviewDetailActivity, reportUrl, -1, -1)
        })
        header.setOnFollowClickListener(object : ReviewFollowHeader.ReviewFollowListener {
            // The header passes the current follow state, so the request asks for the opposite
            // one.
            override fun onFollowClick(view: View, userId: Int, followed: Boolean) =
                    LoginManager.INSTANCE.requireLogin(this@ReviewDetailActivity) { sendFollow(userId, !followed) }

            // The action dialog's delete: the review is removed and the page closes.
            override fun onFollow(reviewId: Long) = deleteReview(reviewId)

            // The action dialog's edit has opened the review editor; this page closes.
            override fun onUnfollow(reviewId: Long) = finish()
        })
        loadDetail()
    }

    private fun loadDetail() {
        val request = DetailGET()
        request.setReviewId(reviewId)
        // The detail request carries the page's location and chosen city besides the review id.
        request.setLat(latitude)
        request.setLng(longitude)
        request.setChooseCityId(currentCityId)
        executeRequest(request, object : BaseSubscriber<ZaltalinReviewDetailResponse>() {
            override fun onNext(response: ZaltalinReviewDetailResponse) {
                // A reply without data changes nothing and loads no replies.
                val detail = response.data ?: return
                this@ReviewDetailActivity.detail = detail
                header.setData(detail)
                footer.setData(detail)
                adapter.setDetail(detail)
                loadReplies()
            }
        })
    }

    private fun loadReplies() {
        // Captured now so the result is reported for the page that was asked, even if another call
        // changes replyPage before the reply arrives.
        val page = replyPage
        val request = ReviewReplyListGET()
        request.setReviewId(reviewId)
        request.setPage(page)
        request.setPageSize(20)
        executeRequest(request, object : BaseSubscriber<ZaltalinReviewReplyListResponse>() {
            override fun onNext(response: ZaltalinReviewReplyListResponse) {
                // A reply without data still reports an empty page with false as the third
                // argument, while onError reports the same page with true.
                adapter.setReplies(response.data ?: ZaltalinReviewReplyListModule(), page, false)
                replyPage = page + 1
            }

            override fun onError(e: Throwable?) {
                // super.onError keeps BaseSubscriber's log line before the adapter is told.
                super.onError(e)
                adapter.setReplies(ZaltalinReviewReplyListModule(), page, true)
            }
        })
    }

    private fun sendLike() {
        val review = detail?.reviewInfo ?: return
        val module = ZaltalinReviewLikeModule()
        module.reviewId = review.reviewId
        // 1 likes, 0 takes the like back.
        module.actionType = if (review.like) 0 else 1
        val request = LikePOST()
        request.setLikeModule(module)
        executeRequest(request, object : BaseSubscriber<ZaltalinReviewLikeResponse>() {
            override fun onNext(response: ZaltalinReviewLikeResponse) {
                // Local state changes only on code 200, e.g. an unliked review sends 1 and on
                // success like becomes true; any other code leaves the footer as it was.
                if (response.code == 200) {
                    review.like = module.actionType == 1
                    footer.setLike(review.like)
                } else {
                    showToast(response.msg)
                }
            }
        })
    }

    private fun share() {
        // Needs the loaded shareInfo; its URLs and shop description fill the share targets, and
        // review_id goes in the last map.
        val shareInfo = detail?.shareInfo ?: return
        ZaltalinRouterKt.startShare(this, arrayListOf("SHARE_FLAVOR_CLIP_BOARD_INFO", "SHARE_FLAVOR_CLIP_BOARD_URL",
                "SHARE_FLAVOR_FACEBOOK", "SHARE_FLAVOR_LINE", "SHARE_FLAVOR_PIN"),
                hashMapOf("SHARE_CONTENT_LINE_URL" to shareInfo.lineUrl, "SHARE_CONTENT_LINK" to shareInfo.mobileWebUrl,
                        "SHARE_CONTENT_PIN_URL" to shareInfo.pinterestUrl, "SHARE_CONTENT_POIINFO" to shareInfo.desc4Poi),
                "", "", hashMapOf("review_id" to reviewId.toString()))
    }

    // The share screen's result (request 3111): its message shows as a toast, as on the shop page.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with a non-empty SHARE_MSG shows a toast; that check is what makes the
        // !! below hold.
        if (requestCode == 3111 && resultCode == Activity.RESULT_OK && !data?.getStringExtra("SHARE_MSG").isNullOrEmpty()) {
            Toast.makeText(this, data!!.getStringExtra("SHARE_MSG"), Toast.LENGTH_SHORT).show()
        }
    }

    private fun sendFollow(userId: Int, follow: Boolean) {
        // The current user id must parse as an Int; a non-numeric id throws NumberFormatException
        // before any request is sent.
        val me = Integer.parseInt(LoginManager.INSTANCE.getUserId())
        // One subscriber serves both requests: it always shows the server's message and updates
        // the header only on code 200.
        val subscriber = object : BaseSubscriber<AttentionResponse>() {
            override fun onNext(response: AttentionResponse) {
                showToast(response.msg)
                if (response.code == 200) header.setAttentionResult(follow)
            }
        }
        // Following sends attentionId, unfollowing sends unbindId; both carry the current user as
        // userId.
        if (follow) {
            val request = AttentionFriendModelGET()
            request.setRequest(AttentionFriendRequest().apply { attentionId = userId; this.userId = me })
            executeRequest(request, subscriber)
        } else {
            val request = CancleAttentionFriendModelGET()
            request.setRequest(CancleAttentionRequest().apply { unbindId = userId; this.userId = me })
            executeRequest(request, subscriber)
        }
    }

    private fun deleteReview(reviewId: Long) {
        val request = DeletePOST()
        request.setBody(ZaltalinReviewDeleteModule().apply { this.reviewId = reviewId })
        executeRequest(request, object : BaseSubscriber<ZaltalinReviewDeleteResponse>() {
            override fun onNext(response: ZaltalinReviewDeleteResponse) {
                // The page closes only on code 200; otherwise it stays open and shows the server's
                // message.
                if (response.code == 200) {
                    finish()
                } else {
                    showToast(response.msg)
                }
            }
        })
    }

    /** Runs a collect toggle of the shop row once a member is logged in. */
    fun runOnCollectToggle(toggle: () -> Unit) {
        // The toggle is handed to requireLogin like the like and follow taps, never run directly
        // here.
        LoginManager.INSTANCE.requireLogin(this) { toggle() }
    }
}
