/*
 * Adds shop collect and uncollect behavior to RecyclerView adapters whose rows contain a
 * PoiItemView. Binding wires the item's collect click to a subclass hook and, after the user is
 * logged in, to a POST that toggles the collected state on the server. A successful response
 * updates the shared FlagCache, refreshes every row and shows a toast. Toasts are anchored to the
 * RecyclerView captured when the adapter is attached.
 */
package tw.com.zaltalin.android.custom.poi

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.Toast
import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopRequest
import com.zaltalin.android.nethawk.bean.ZaltalinCollectShopResponse
import com.zaltalin.android.nethawk.request.CollectShopPOST
import com.sankuai.meituan.android.ui.widget.CustomToast
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.ZaltaLinApplication
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.business.home.widget.PoiItemView
import tw.com.zaltalin.android.custom.storage.FlagCache
import tw.com.zaltalin.android.network.ApiClient.Companion as ApiClientCompanion

abstract class PoiCollectBinder<T : RecyclerView.ViewHolder> : RecyclerAdapterWithActions<T>() {
    private var recyclerView: RecyclerView? = null

    /**
     * recyclerView is null until onAttachedToRecyclerView runs.
     */
    private fun showToast(msg: String) {
        CustomToast.make(recyclerView, msg, Toast.LENGTH_SHORT).show()
    }

    protected fun toggleCollect(shopId: Int, isCollected: Boolean, position: Int) {
        val request = ZaltalinCollectShopRequest()
        request.shopId = shopId
        // isCollected is the state before the click, so an already collected shop sends the cancel
        // action.
        request.action = if (isCollected) "cancel" else "collect"
        CollectShopPOST().apply { setBody(request) }
                .observe(ApiClientCompanion.getOrCreate(ZaltaLinApplication.instance.applicationContext).retrofit)
                .subscribe(object : BaseSubscriber<ZaltalinCollectShopResponse>() {
                    override fun onNext(response: ZaltalinCollectShopResponse) {
                        // Only code 200 updates the cache. The shop id and flag are taken from the
                        // response body rather than from the arguments.
                        val msg = if (response.code == 200) {
                            FlagCache.instance.flags[response.data!!.shopId] = response.data!!.hasCollect
                            // The whole list is refreshed because FlagCache is keyed by shop id,
                            // not by row.
                            notifyDataSetChanged()
                            if (isCollected) "已取消收藏" else "已收藏"
                        } else {
                            if (isCollected) "取消收藏失敗" else "收藏失敗"
                        }
                        showToast(msg)
                    }

                    // A network or parse failure shows a generic retry message after the base
                    // handling.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        showToast("請確認連線後再試一次")
                    }
                })
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        var poiItem: PoiItemView
        // The PoiItemView is either the row itself, or the second child of the LinearLayout that
        // is the CardView's first child. Any other row gets no click listener.
        when (holder!!.itemView) {
            is PoiItemView -> poiItem = holder.itemView as PoiItemView
            is CardView -> poiItem = (((holder.itemView as CardView).getChildAt(0)
                    as LinearLayout).getChildAt(1) as PoiItemView)
            else -> return
        }
        poiItem.setOnCollectClickListener { pickShopId, isCollected ->
            onCollectChanged(isCollected, position)
            LoginManager.INSTANCE.requireLogin(poiItem.context) {
                toggleCollect(pickShopId, isCollected, position)
            }
        }
    }

    open fun onCollectChanged(isCollected: Boolean, position: Int) {
        // Hook for subclasses; does nothing by default
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
