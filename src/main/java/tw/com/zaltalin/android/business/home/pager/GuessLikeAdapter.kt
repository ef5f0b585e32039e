/*
 * Feeds a paged list of recommended places into a load-more RecyclerView, with a GuessLikeModel as
 * its only data source. The model is built from the first page, the tab index and a RequestSender.
 * Retry calls its loadMore, and its end and error flags drive the footer through isFinished and
 * isError. Any change in the model's item count triggers a full refresh. Each content row is a
 * PoiItemView bound to the item at its position, with view and click events that carry the place
 * id, position and tab name, plus events for the footer and for collect changes.
 */
package tw.com.zaltalin.android.business.home.pager

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zaltalin.android.nethawk.bean.ZaltalinIndexGuessLike
import tw.com.zaltalin.android.business.home.guesslike.GuessLikeModel
import tw.com.zaltalin.android.business.home.request.RequestSender
import tw.com.zaltalin.android.business.home.widget.PoiItemView
import tw.com.zaltalin.android.custom.poi.LoadMoreAdapter
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger

/**
 * Home 热门推荐
 */
internal class GuessLikeAdapter(private var context: Context, data: ZaltalinIndexGuessLike, tabIndex: Int, requestHelper: RequestSender<ZaltalinIndexGuessLike>) : LoadMoreAdapter<RecyclerView.ViewHolder>() {
    private var model: GuessLikeModel = GuessLikeModel(context, data, tabIndex, requestHelper)

    init {
        model.setDataChangeListener(object : GuessLikeModel.DataChangeListener {
            // start and count are ignored, and the whole list is redrawn.
            override fun onItemCountChanged(start: Int, count: Int) {
                this@GuessLikeAdapter.notifyDataSetChanged()
            }

            // Errors are not handled here, and the footer learns of them through isError.
            override fun onError(message: String?) {
            }
        })
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every content row is the same PoiItemView.
        return PoiViewHolder(PoiItemView(this.context))
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is PoiViewHolder) {
            val items = model.getItems()
            // The bounds check skips binding when the model has no item at this position.
            if (items != null && position >= 0 && position < items.size) {
                holder.bind(items[position], true)
            }
            // Both the view-event action and the click callback read the item from the model again
            // when they run, not the item bound above.
            registerAction(position) {
                StatisticsLogger.newEventBuilder()
                        .setBid("b_z7bqiqoq")
                        .setCid("homepage_zaltalin")
                        .putLabel("poi_id", model.getItems()!![position].getPoiId())
                        .putLabel("position_id", position)
                        .putLabel("tab_title", model.getTabName())
                        .sendModelView()
            }
            // The click callback is replaced on each bind, so a recycled view reports its newest
            // position.
            val content = holder.itemView
            if (content is PoiItemView) {
                content.clickCallback = {
                    StatisticsLogger.updateTag2("homepage_zaltalin", mapOf(
                            "module" to "popularrecommendation",
                            "bid" to "b_e25h7ot5",
                            "poi_id" to model.getItems()!![position].getPoiId(),
                            "position_id" to position,
                            "tab_title" to model.getTabName()
                    ))
                    StatisticsLogger.newEventBuilder()
                            .setBid("b_e25h7ot5")
                            .setCid("homepage_zaltalin")
                            .putLabel("poi_id", model.getItems()!![position].getPoiId())
                            .putLabel("position_id", position)
                            .putLabel("tab_title", model.getTabName())
                            .sendClick()
                }
            }
        }
    }

    override fun getContentItemViewType(position: Int): Int {
        return getSpanSize()
    }

    override fun isError(): Boolean {
        return model.isError()
    }

    override fun onRetry() {
        model.loadMore()
    }

    override fun onFooterShown() {
        super.onFooterShown()
        // -1000 is passed in place of a position, a value that no content row uses.
        registerAction(-1000) {
            StatisticsLogger.newEventBuilder()
                    .setBid("b_hkpy9ovk")
                    .setCid("homepage_zaltalin")
                    .putLabel("tab_title", model.getTabName())
                    .sendModelView()
        }
    }

    override fun isFinished(): Boolean {
        return model.isEnd()
    }

    override fun getContentCount(): Int {
        val items = model.getItems()
        // When there are no items yet, the count is zero content rows.
        return items?.size ?: 0
    }

    override fun onCollectChanged(collected: Boolean, position: Int) {
        super.onCollectChanged(collected, position)
        val items = model.getItems()
        StatisticsLogger.newEventBuilder()
                .setBid("b_ksxvmoiu")
                .setCid("homepage_zaltalin")
                .putLabel("tab_title", model.getTabName())
                .run {
                    putLabel("poi_id", items!![position].getPoiId())
                    // The status label is the string for collected or for not collected.
                    putLabel("status", if (collected) "已收藏" else "未收藏")
                    putLabel("position_id", position)
                }
                .sendClick()
    }
}
