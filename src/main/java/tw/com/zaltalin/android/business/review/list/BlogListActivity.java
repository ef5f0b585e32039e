/*
 * Shows a user's shop comments in a tabbed pager backed by the UGCComments request. After the base
 * onCreate resolves the user id, loadFirstPage fetches page 1, stores the returned data, builds
 * the tabs from its tab list and installs the pager adapter. Each pager page gets its adapter from
 * createPageAdapter, which pairs a ShopCommentListModel with a ShopCommentAdapter over the stored
 * first-page data. sendRequest serves any other request made through the RequestSender interface:
 * it posts a tab type and page number and hands the reply to a BlogListCallback. The loading flag
 * is shared between loadFirstPage and its subscriber, so only one first-page load is in flight at
 * a time.
 */
package tw.com.zaltalin.android.business.review.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentListModule;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentListModuleDataItem;
import com.zaltalin.android.nethawk.bean.ZaltalinUgcTabVO;
import com.zaltalin.android.nethawk.request.UGCCommentsGET;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.home.request.RequestSender;
import tw.com.zaltalin.android.business.home.request.ResultCallback;
import tw.com.zaltalin.android.business.review.list.adapter.ShopCommentAdapter;
import tw.com.zaltalin.android.business.review.list.userreview.ShopCommentListModel;

public final class BlogListActivity extends ReviewListBaseActivity implements RequestSender<ZaltalinShopCommentListModuleDataItem> {
    /**
     * True from the start of loadFirstPage until its subscriber sees a result or an error; while
     * it is true, further first-page loads return at once.
     */
    private boolean loading;
    private HashMap blogViewCache;

    /**
     * Lets the anonymous subscriber in loadFirstPage clear the private loading flag.
     */
    public static final void access$setLoading$p(BlogListActivity blogListActivity, boolean loading) {
        blogListActivity.loading = loading;
    }

    /**
     * First-page data. createPageAdapter needs it, and it is set before setupAdapter runs, so the
     * pager never asks for a page before it exists.
     */
    private ZaltalinShopCommentListModuleDataItem moduleData;

    @Override
    public void sendRequest(Integer num, Object obj, Boolean bool, ResultCallback<ZaltalinShopCommentListModuleDataItem> resultCallback) {
        Intrinsics.checkParameterIsNotNull(resultCallback, "requestResult");
        // A null tab type becomes 0 and a non-Integer page becomes 1. For example, sendRequest(3,
        // 2, ...) asks for tab 3, page 2, while sendRequest(null, null, ...) asks for tab 0, page
        // 1.
        int tabType = num != null ? num.intValue() : 0;
        UGCCommentsGET request = new UGCCommentsGET();
        request.setUserId(getListUserId());
        request.setPageSize(this.getPageSize());
        request.setPage((obj instanceof Integer) ? (Integer) obj : 1);
        request.setTabType(tabType);
        // BlogListCallback passes the reply's data to onSuccess, or reports an error through
        // onFailure.
        executeRequest(request, new BlogListCallback(resultCallback));
    }

    private final void loadFirstPage() {
        if (loading) {
            return;
        }
        loading = true;
        UGCCommentsGET request = new UGCCommentsGET();
        request.setUserId(getListUserId());
        request.setPageSize(this.getPageSize());
        // No tab type is set here, unlike in sendRequest.
        request.setPage(1);
        showProgress(getString(R.string.common_loading));
        executeRequest(request, new BaseSubscriber() {
            public void handleResult(ZaltalinShopCommentListModule zaltalinShopCommentListModule) {
                Intrinsics.checkParameterIsNotNull(zaltalinShopCommentListModule, "result");
                super.onNext(zaltalinShopCommentListModule);
                BlogListActivity.access$setLoading$p(BlogListActivity.this, false);
                // Must happen before setupAdapter, because the page adapters read moduleData
                // through createPageAdapter.
                BlogListActivity.access$setModuleData$p(BlogListActivity.this, zaltalinShopCommentListModule.getData());
                BlogListActivity blogListActivity = BlogListActivity.this;
                ZaltalinShopCommentListModuleDataItem data = zaltalinShopCommentListModule.getData();
                // Null data raises NullPointerException here instead of reaching the tab and
                // adapter setup.
                if (data == null) {
                    Intrinsics.throwNpe();
                }
                blogListActivity.addTabs(data.getTabList());
                BlogListActivity.this.setupAdapter();
                BlogListActivity.this.dismissProgress();
            }

            @Override
            public void onError(Throwable th) {
                // Both the progress dialog and the loading flag are reset, so the guard no longer
                // blocks a new load.
                super.onError(th);
                BlogListActivity.this.dismissProgress();
                BlogListActivity.access$setLoading$p(BlogListActivity.this, false);
            }

            @Override
            public void onNext(Object obj) {
                // Results arrive as Object and are cast to ZaltalinShopCommentListModule; any
                // other type throws ClassCastException.
                handleResult((ZaltalinShopCommentListModule) obj);
            }
        });
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createPageAdapter(int i) {
        ZaltalinShopCommentListModuleDataItem zaltalinShopCommentListModuleDataItem = this.moduleData;
        if (zaltalinShopCommentListModuleDataItem == null) {
            Intrinsics.throwNpe();
        }
        List<ZaltalinUgcTabVO> tabList = getTabList();
        BlogListActivity blogListActivity = this;
        // Builds one model per page index i, sharing the first-page data and the live tab list,
        // with the activity passed as the request sender.
        ShopCommentListModel shopCommentListModel = new ShopCommentListModel(zaltalinShopCommentListModuleDataItem, tabList, i, blogListActivity);
        ShopCommentAdapter shopCommentAdapter = new ShopCommentAdapter(blogListActivity, shopCommentListModel);
        // The model and the adapter refer to each other: the adapter is built on the model and
        // then handed back to it.
        shopCommentListModel.setAdapter(shopCommentAdapter);
        return (RecyclerView.Adapter) shopCommentAdapter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate parses the intent, so getListUserId is set before this request is sent.
        super.onCreate(bundle);
        loadFirstPage();
    }

    @Override
    public View findCachedViewById(int i) {
        // The map is created on first use. A null result from findViewById is stored, but it reads
        // back as a miss and is looked up again on the next call.
        if (this.blogViewCache == null) {
            this.blogViewCache = new HashMap();
        }
        View view = (View) this.blogViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.blogViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Lets the subscriber store the fetched data in the private moduleData field.
     */
    public static final void access$setModuleData$p(BlogListActivity blogListActivity, ZaltalinShopCommentListModuleDataItem zaltalinShopCommentListModuleDataItem) {
        blogListActivity.moduleData = zaltalinShopCommentListModuleDataItem;
    }
}
