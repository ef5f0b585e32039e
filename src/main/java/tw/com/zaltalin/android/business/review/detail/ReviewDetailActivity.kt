package tw.com.zaltalin.android.business.review.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailResponse
import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyListModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewReplyListResponse
import com.zaltalin.android.nethawk.request.DetailGET
import com.zaltalin.android.nethawk.request.ReviewReplyListGET
import org.jetbrains.anko.dip
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.business.account.LoginManager

/**
 * Review detail page, opened by zaltalin://www.zaltalin.com/review/detail?reviewid=N: the author
 * header, the review with its photos, shop, counts and replies, and the footer.
 */
class ReviewDetailActivity : BaseActivity() {
    private val adapter = ReviewDetailAdapter()
    private lateinit var header: ReviewFollowHeader
    private lateinit var footer: ReviewFooterView
    private var reviewId: Long = 0
    private var replyPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        page.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        page.addView(footer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(48)))
        setContentView(page)
        loadDetail()
    }

    private fun loadDetail() {
        val request = DetailGET()
        request.setReviewId(reviewId)
        request.setLat(latitude)
        request.setLng(longitude)
        request.setChooseCityId(currentCityId)
        executeRequest(request, object : BaseSubscriber<ZaltalinReviewDetailResponse>() {
            override fun onNext(response: ZaltalinReviewDetailResponse) {
                val detail = response.data ?: return
                header.setData(detail)
                footer.setData(detail)
                adapter.setDetail(detail)
                loadReplies()
            }
        })
    }

    private fun loadReplies() {
        val page = replyPage
        val request = ReviewReplyListGET()
        request.setReviewId(reviewId)
        request.setPage(page)
        request.setPageSize(20)
        executeRequest(request, object : BaseSubscriber<ZaltalinReviewReplyListResponse>() {
            override fun onNext(response: ZaltalinReviewReplyListResponse) {
                adapter.setReplies(response.data ?: ZaltalinReviewReplyListModule(), page, false)
                replyPage = page + 1
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                adapter.setReplies(ZaltalinReviewReplyListModule(), page, true)
            }
        })
    }

    /** Runs a collect toggle of the shop row once a member is logged in. */
    fun runOnCollectToggle(toggle: () -> Unit) {
        LoginManager.INSTANCE.requireLogin(this) { toggle() }
    }
}
