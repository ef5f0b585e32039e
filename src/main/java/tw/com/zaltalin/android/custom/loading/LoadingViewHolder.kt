package tw.com.zaltalin.android.custom.loading

import android.support.v7.widget.RecyclerView
import tw.com.zaltalin.android.business.home.widget.LoadingView

class LoadingViewHolder(view: LoadingView) : RecyclerView.ViewHolder(view) {

    /**
     * The cast holds because the constructor accepts only a LoadingView.
     */
    fun startLoading() {
        (this.itemView as LoadingView).startLoading()
    }
}
