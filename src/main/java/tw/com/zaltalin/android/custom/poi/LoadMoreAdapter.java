/*
 * Adds one trailing status row after the subclass's content rows. getItemCount adds the slot, and
 * getItemViewType turns it into loading, error, empty or footer using isFinished, isError and
 * getContentCount. The create and bind methods build state views for those types and pass every
 * other type to the subclass. Binding the loading row calls onRetry, so scrolling it into view
 * requests the next page.
 */
package tw.com.zaltalin.android.custom.poi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.business.home.holder.LoadingHolder;
import tw.com.zaltalin.android.business.home.widget.LoadingMoreView;
import tw.com.zaltalin.android.business.home.widget.LoadingStateView;
import tw.com.zaltalin.android.custom.loading.LoadingViewHolder;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Adapter 基礎類別，在內容之後附加載入中、載入失敗、無資料或自訂頁尾的項目
 */
public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends PoiCollectBinder<RecyclerView.ViewHolder> {

    /**
     * The four status types are negative to keep them apart from content types;
     * getContentItemViewType must not return -1 to -4.
     */
    private final int TYPE_LOADING = -1;
    private final int TYPE_EMPTY = -2;
    private final int TYPE_ERROR = -3;
    private final int TYPE_FOOTER = -4;

    private View footerView;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // TYPE_EMPTY and TYPE_ERROR share one LoadingStateView holder and are told apart only at
        // bind time, through isError.
        if (viewType == this.TYPE_LOADING) {
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            return (RecyclerView.ViewHolder) (new LoadingViewHolder(new LoadingMoreView(context)));
        } else if (viewType != this.TYPE_EMPTY && viewType != this.TYPE_ERROR) {
            // The footer is checked again because getFooterView can be null; that case falls
            // through to createContentViewHolder.
            if (viewType == this.TYPE_FOOTER && getFooterView() != null) {
                View footer = getFooterView();
                if (footer == null) {
                    Intrinsics.throwNpe();
                }

                return (RecyclerView.ViewHolder) (new RootViewHolder(footer));
            } else {
                return createContentViewHolder(parent, viewType);
            }
        } else {
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
            return (RecyclerView.ViewHolder) (new LoadingHolder(new LoadingStateView(context)));
        }
    }

    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof LoadingViewHolder) {
            // onRetry fires on every bind of the loading row until isFinished turns true,
            // including rebinds while a load is already running.
            if (!this.isFinished()) {
                this.onRetry();
                ((LoadingViewHolder) holder).startLoading();
            }
        } else if (holder instanceof LoadingHolder) {
            // The listener is set on every bind but acts only while isError is true, so tapping
            // the finished or empty row does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (LoadMoreAdapter.this.isError()) {
                        LoadMoreAdapter.this.onRetry();
                    }

                }
            });
            // An error shows the retry prompt. Otherwise, a trailing row after some content shows
            // the finish text, and one at position 0, meaning no content, shows the no-data text.
            if (this.isError()) {
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                String text = itemView.getContext().getString(R.string.common_loading_retry);
                Intrinsics.checkExpressionValueIsNotNull(text, "holder.itemView.context.\u2026ing.common_loading_retry)");
                loadingHolder.showText(text);
            } else if (position != 0) {
                ((LoadingHolder) holder).showFinishText();
                this.onFooterShown();
            } else {
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                String text = itemView.getContext().getString(R.string.home_guess_like_no_data);
                Intrinsics.checkExpressionValueIsNotNull(text, "holder.itemView.context.\u2026.home_guess_like_no_data)");
                loadingHolder.showText(text);
            }
        } else if ( !(holder instanceof RootViewHolder) ) {
            // RootViewHolder rows carry a ready-made footer view and get no binding.
            this.bindContentViewHolder(holder, position);
        }
    }

    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getContentItemViewType(int position);

    @Override
    public final int getItemViewType(int position) {
        int viewType;
        if (this.hasFooter()) {
            // With 10 content items, position 10 is TYPE_LOADING while loading, TYPE_ERROR after a
            // failure, and TYPE_EMPTY once finished. TYPE_FOOTER appears only when the content
            // count is 0 and a footer view exists.
            if (!this.isFinished() && position >= this.getContentCount()) {
                if (this.isError()) {
                    return this.TYPE_ERROR;
                }

                return this.TYPE_LOADING;
            }

            if (this.isFinished() && position >= this.getContentCount()) {
                if (this.getContentCount() == 0 && this.getFooterView() != null) {
                    viewType = this.TYPE_FOOTER;
                } else {
                    viewType = this.TYPE_EMPTY;
                }

                return viewType;
            }
        }

        return this.getContentItemViewType(position);
    }

    protected abstract boolean isError();

    protected abstract void onRetry();


    public void onFooterShown() {
    }

    @Override
    public final int getItemCount() {
        int count;
        // The extra slot exists whenever hasFooter is true, even with no content, so an empty list
        // still shows one status row.
        if (this.hasFooter()) {
            count = this.getContentCount() + 1;
        } else {
            count = this.getContentCount();
        }

        return count;
    }

    protected abstract boolean isFinished();

    protected abstract int getContentCount();

    public View createFooterView() {
        return null;
    }

    /**
     * Creates the footer lazily and keeps it; while createFooterView returns null it is asked
     * again on each call. The one View instance is reused, and a View can have only one parent.
     */
    private final View getFooterView() {
        if (this.footerView == null) {
            this.footerView = this.createFooterView();
        }
        return this.footerView;
    }

    public boolean hasFooter() {
        return true;
    }

    private final int spanSize = 1;

    public final int getSpanSize() {
        return this.spanSize;
    }

}
