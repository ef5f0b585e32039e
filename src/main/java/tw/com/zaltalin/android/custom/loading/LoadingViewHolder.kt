package tw.com.zaltalin.android.custom.loading

import android.support.v7.widget.RecyclerView
import tw.com.zaltalin.android.business.home.widget.LoadingMoreView

class LoadingViewHolder(view: LoadingMoreView) : RecyclerView.ViewHolder(view) {

    /**
     * The cast holds because the constructor accepts only a LoadingMoreView.
     */
    fun startLoading() {
        (this.itemView as LoadingMoreView).startLoading()
    }
}
