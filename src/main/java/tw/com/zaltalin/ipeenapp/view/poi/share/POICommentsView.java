/*
 * Compound view that lists a POI's comments in a ListView backed by a DsAdaPoiComment adapter. The
 * adapter is bound to a list this view owns. injectData hides the whole section when there are no
 * comments, fills the title with the total, and shows a "more" link when the total exceeds three.
 * The link opens ActCommentList with the POI's sId, and a row tap opens CommentWebActivity for
 * that comment. Both start for a result under separate request codes. Both click handlers read
 * mPoi, so injectData must run first.
 */
package tw.com.zaltalin.ipeenapp.view.poi.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.ListViewUtil;
import tw.com.zaltalin.ipeenapp.view.poi.POIBaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.Comment;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.Share;

public class POICommentsView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private LinearLayout mCommentsRoot;
    private TextView mCommentsTitle;
    private TextView mCommentMore;
    private POIBaseActivity activity;
    private Poi mPoi;
    private LayoutInflater inflater;
    private static final int REQUEST_CODE_WEB = 9006;
    private ListView mListView;
    private List<Comment> comments;
    private int mTotal;
    private DsAdaPoiComment dsAdaPoiComment;
    private static final int REQUEST_CODE_LIST = 9007;

    public POICommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The hosting context must be a POIBaseActivity, or this cast throws.
        activity = (POIBaseActivity) mContext;
        View v = LayoutInflater.from(mContext).inflate(R.layout.poi_detail_comments_view, null, false);
        addView(v);
        mCommentsRoot = (LinearLayout) findViewById(R.id.comments_root);
        mCommentsTitle = (TextView) findViewById(R.id.comments_title);
        mCommentMore = (TextView) findViewById(R.id.comment_more);
        mListView = (ListView) findViewById(R.id.comments_listview);
        comments = new ArrayList<Comment>();
        // The adapter shares the comments list instance, so refreshCommentListView refills that
        // list in place rather than replacing it.
        dsAdaPoiComment = new DsAdaPoiComment(mContext, android.R.layout.simple_expandable_list_item_1, comments);
        mListView.setAdapter(dsAdaPoiComment);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Clears and refills the owned list, notifying the adapter only after the refill. It then has
     * ListViewUtil set the list's height from its rows. A null argument leaves the list empty.
     */
    private void refreshCommentListView(List<Comment> comments) {
        this.comments.clear();
        if (comments != null) {
            this.comments.addAll(comments);
        }
        dsAdaPoiComment.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(mListView);
    }

    public void injectData(Poi poi) {
        this.mPoi = poi;
        if (poi != null) {
            List<Comment> comments = null;
            Share share = poi.getShare();
            if (share != null) {
                comments = share.getComments();
                // mTotal comes from the server's total, which can be larger than the number of
                // comments delivered.
                mTotal = share.getTotalComments();
            }
            // A missing share, a null comment list or an empty one all hide the section and skip
            // the title and "more" setup.
            if (comments == null || comments.size() == 0) {
                mCommentsRoot.setVisibility(View.GONE);
                return;
            }
            // With a total of 5 the "more" link gets its text and click listener; with a total of
            // 3 or less it is left as inflated and never clickable.
            if (mTotal > 3) {
                mCommentMore.setText(getResources().getString(R.string.comment_more));
                mCommentMore.setOnClickListener(this);
            }
            mCommentsTitle.setText(getResources().getString(R.string.comment_total_title, mTotal));
            refreshCommentListView(comments);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the "more" link is handled here; row taps arrive through onItemClick.
        if (v.getId() == mCommentMore.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("sId", mPoi.getsId());
            String name = mPoi.getName();
            // A non-empty branch is appended in parentheses, e.g. name "Cafe" and branch "East"
            // give "Cafe(East)". A null or empty branch leaves just the name.
            String title = mPoi.getBranchName() != null && !mPoi.getBranchName().equals("") ? name + "(" + mPoi.getBranchName() + ")" : name;
            bundle.putString("title", title);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, ActCommentList.class);
            activity.startActivityForResult(intent, REQUEST_CODE_LIST);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Comment comment = (Comment) mListView.getItemAtPosition(position);
        Bundle bndl = new Bundle();
        Intent intt = new Intent();
        String name = mPoi.getName();
        String title = mPoi.getBranchName() != null && !mPoi.getBranchName().equals("") ? name + "(" + mPoi.getBranchName() + ")" : name;
        bndl.putString("title", title);
        // The URL combines the activity's token with the comment's own URL, and the whole Comment
        // is also passed as a Serializable.
        bndl.putString("url", CommentWebActivity.composeUrl(activity.getToken(), comment.getUrl()));
        bndl.putSerializable("comment", comment);
        intt.putExtras(bndl);
        intt.setClass(mContext, CommentWebActivity.class);
        activity.startActivityForResult(intt, REQUEST_CODE_WEB);
    }
}
