package tw.com.zaltalin.ipeenapp.view.poi.share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetCommentList;
import tw.com.zaltalin.ipeenapp.view.poi.POIBaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.Comment;
import tw.com.zaltalin.ipeenapp.vo.poi.CommentResult;

/**
 * Activity  of POI Share Comment List
 */
public class ActCommentList extends POIBaseActivity {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    private List<Comment> comments;
    private String mSId;
    private String mDetailTitle;

    /**
     * Next page to request. Starts at 1, and after each response becomes the returned page plus
     * one.
     */
    int currentPage = 1;
    /**
     * Stays 0 until page 1 arrives, so scrolling loads no further page before then.
     */
    int totalPage = 0;

    int totalItemCount; // number of total item
    /**
     * Last visible index plus one, so it equals totalItemCount when the final row is on screen.
     */
    int lastPosition = 0; // last visible row

    /**
     * refresh the comment list
     *
     * @param newComments new comment
     */
    private void _refreshList(List<Comment> newComments) {
        // Only page 1 gets ad placeholders. Later pages are appended exactly as they arrive.
        if (currentPage == 1) {
            if (newComments != null) {
                int size = newComments.size();
                for (int i = 0; i < size; i++) {
                    Comment comment = newComments.get(i);
                    comments.add(comment);
                    // an empty comment after each ad site marks an ad row
                    if (size > i && (i == DsAdaComment.AD_SITE[0] - 1 || i == DsAdaComment.AD_SITE[1] - 1 || i == DsAdaComment.AD_SITE[2] - 1 || i == DsAdaComment.AD_SITE[3] - 1)) {
                        Comment commentAd = new Comment();
                        comments.add(commentAd);
                    }
                }
            }
        } else {
            comments.addAll(newComments);
        }
    }

    /*
    * Getting the comment list from the server.
    */
    final void search() {
        super.showLoading();
        new GetCommentList(this, mSId, currentPage).execute("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_poi_comments);

        Bundle extras = getIntent().getExtras();
        mSId = extras.getString("sId");
        mDetailTitle = extras.getString("title");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerList); // call recyclerList
        mRecyclerView.setHasFixedSize(true); // set recyclerview Item height fixed
        mLayoutManager = new LinearLayoutManager(this); // set LayoutManager to RecyclerView
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter holds this same list, so changes made here show only after
        // notifyDataSetChanged.
        comments = new ArrayList<Comment>();
        mAdapter = new DsAdaComment(ActCommentList.this, comments, mDetailTitle);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method for Detecting Scroll End
             *
             * @param recyclerView
             * @param newState the new scroll state
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only once scrolling settles with the last row visible. currentPage
                // already points past the loaded page, so with totalPage 3, loading stops once
                // currentPage reaches 4.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE /*接在停止狀態*/) && (lastPosition == totalItemCount) && (currentPage <= totalPage)) {
                    search();
                }
            }

            /**
             * Activate event when scrolling
             * @param recyclerView
             *@param dx The amount of horizontal scroll.
             * @param dy The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalItemCount = mLayoutManager.getItemCount(); // 取得item總數

                /* 上一次可視位子 (position index from 0) Return the adapter position of the last visible view.
                Note that, this value is not affected by layout orientation or item order traversal.
                @return The adapter position of the last visible view, or RecyclerView#NO_POSITION if there aren't any visible items.
                */
                lastPosition = mLayoutManager.findLastVisibleItemPosition() + 1;
            }
        });

        search();
    }

    /**
     * 回應Server要求資料的callback
     */
    @Override
    public void onProcessCompleted(String methodCode, Object resultObj) {
        super.onProcessCompleted(methodCode, resultObj);
        try {
            if (methodCode.equals("poi/getCommentList")) {
                CommentResult result = (CommentResult) resultObj;
                // The page number comes from the response, not from the request.
                currentPage = result.getPage();
                List<Comment> newComments = result.getComments();
                // Page 1 resets paging and clears the list first, because _refreshList only
                // appends.
                if (currentPage == 1) {
                    totalPage = result.getTotalPage();
                    lastPosition = 0;
                    comments.clear();
                }
                _refreshList(newComments);
                mAdapter.notifyDataSetChanged();
                // Must come after _refreshList, which checks currentPage == 1 to decide on ad
                // rows.
                currentPage++;
            }
        } finally {
            // Runs even when the cast fails or another method code arrives, so the loading
            // indicator always closes.
            super.closeLoading();
        }
    }

}
