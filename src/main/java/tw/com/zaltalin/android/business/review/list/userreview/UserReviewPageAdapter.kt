/*
 * Feeds a paged list of review details for one user-review tab, paging by the next start review id
 * instead of a page number. It plugs the review module into PagedListModel: reviewList gives the
 * items, lastPage gives the end flag and nextStartReviewId gives the next request key. At
 * construction it also subscribes to two WhiteBoard keys, so review changes and deletions made
 * elsewhere show up in the loaded items and the adapter is refreshed.
 */
package tw.com.zaltalin.android.business.review.list.userreview

import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailVO
import com.zaltalin.android.nethawk.bean.ZaltalinReviewUserReviewModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewVO
import com.zaltalin.android.nethawk.bean.ZaltalinUgcTabVO
import rx.Observable
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.WhiteBoard
import tw.com.zaltalin.android.business.home.request.RequestSender

class UserReviewPageAdapter constructor(
        data: ZaltalinReviewUserReviewModule,
        tabs: List<ZaltalinUgcTabVO>,
        tabIndex: Int,
        requestHelper: RequestSender<ZaltalinReviewUserReviewModule>,
        boardBus: WhiteBoard)
    : PagedListModel<ZaltalinReviewUserReviewModule, ZaltalinReviewDetailVO, ZaltalinUgcTabVO>(data, tabs, tabIndex, requestHelper, boardBus)
{
    /**
     * Counts loaded pages. For example, tab 0 opened with three reviews starts at 2, and one
     * successful load later it is 3.
     */
    private var pageCount = 1

    init {
        // Only the first tab counts the initial module as an already loaded page, and only when it
        // carries at least one review.
        if (tabIndex == 0 && data.reviewList != null && !data.reviewList!!.isEmpty()) {
            pageCount++
        }

        (boardBus.observe("key_change_review_detail") as Observable<ZaltalinReviewVO>)
                .subscribe(object : BaseSubscriber<ZaltalinReviewVO>() {
                    override fun onNext(result: ZaltalinReviewVO) {
                        super.onNext(result)
                        itemList?.let {
                            for (vo in it) {
                                // Stops at the first item with a matching review id, so later
                                // duplicates keep their old counts.
                                if (vo.reviewInfo != null && vo.reviewInfo!!.reviewId == result.reviewId) {
                                    vo.reviewInfo!!.like = result.like
                                    vo.reviewInfo!!.likeCount = result.likeCount
                                    vo.reviewInfo!!.replyCount = result.replyCount
                                    vo.reviewInfo!!.viewCountDesc = result.viewCountDesc
                                    adapter?.notifyDataSetChanged()
                                    break
                                }
                            }
                        }
                    }
                })

        (boardBus.observe("key_change_review_delete") as Observable<ZaltalinReviewDetailModule>)
                .subscribe(object : BaseSubscriber<ZaltalinReviewDetailModule>() {
                    override fun onNext(result: ZaltalinReviewDetailModule) {
                        super.onNext(result)
                        itemList?.let {
                            // Stays -1 when no loaded item matches, and the removal below is then
                            // skipped.
                            var index = -1
                            for (i in it.indices) {
                                // Requires the incoming module's reviewInfo to be non-null. The !!
                                // throws otherwise.
                                if (it[i].reviewInfo != null && it[i].reviewInfo!!.reviewId == result.reviewInfo!!.reviewId) {
                                    index = i
                                    break
                                }
                            }
                            // The index is found in itemList but removed from items, so it is also
                            // checked against the size of items.
                            if (index > -1 && index < items.size) {
                                items.removeAt(index)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                })
    }

    override fun getTabType2(tabIndex: Int): Int? {
        // An index outside the tab list yields 0, not null.
        return if (tabIndex >= 0 && tabIndex < tabs.size) (tabs[tabIndex] as ZaltalinUgcTabVO).tabType else 0
    }

    override fun getListItems(data: ZaltalinReviewUserReviewModule?): List<ZaltalinReviewDetailVO>? {
        return data?.reviewList
    }

    override fun onSuccess(data: ZaltalinReviewUserReviewModule?) {
        super.onSuccess(data)
        pageCount++
    }

    /**
     * A missing module is not treated as the end, so paging can still be requested.
     */
    override fun isEnd(): Boolean = data?.lastPage ?: false

    /**
     * The request key is a review id cursor, not the page counter.
     */
    override fun getRequestPage(): Any? = nextStartReviewId

    val nextStartReviewId: Long?
        get() = data?.nextStartReviewId
}
