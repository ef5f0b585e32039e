/*
 * Compound view that lists a POI's life shares in a ListView backed by a DsAdaPoiLifeShare
 * adapter. It reuses the comments layout and its view ids. injectData hides the section when there
 * are no life shares, sets a title with the total, and enables a "more" link when the total
 * exceeds one. The link opens ActShopCheckin with only the POI's sId, and a row tap opens
 * ZaltalinInnerWebActivity on that share's URL. Both start for a result under request codes that
 * differ from the comments view's.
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
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinInnerWebActivity;
import tw.com.zaltalin.ipeenapp.view.shop.checkin.ActShopCheckin;
import tw.com.zaltalin.ipeenapp.vo.poi.LifeShare;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.Share;

public class POILifeSharesView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = POILifeSharesView.class.getSimpleName();
    private Context mContext;
    private BaseActivity activity;
    private List<LifeShare> mLifeShares;
    private DsAdaPoiLifeShare dsAdaPoiLifeShare;
    private ListView mListView;
    private LinearLayout mLifeShareRoot;
    private TextView mLifeSharesTitle;
    private TextView mLifeShareMore;
    private Poi mPoi;
    private LayoutInflater inflater;
    private int mTotal;
    private static final int REQUEST_CODE_LIST = 9008;
    private static final int REQUEST_CODE_WEB = 9009;

    public POILifeSharesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        // The hosting context must be a BaseActivity, which also supplies the token used in
        // onItemClick.
        activity = (BaseActivity) mContext;

        // shares the list layout used by the comments section
        View v = LayoutInflater.from(mContext).inflate(R.layout.poi_detail_comments_view, null, false);
        addView(v);
        mLifeShareRoot = (LinearLayout) findViewById(R.id.comments_root);
        mLifeSharesTitle = (TextView) findViewById(R.id.comments_title);
        mLifeShareMore = (TextView) findViewById(R.id.comment_more);
        mListView = (ListView) findViewById(R.id.comments_listview);
        mLifeShares = new ArrayList<LifeShare>();
        // The adapter is bound to mLifeShares, so refreshListView must mutate this same list for
        // the adapter to see changes.
        dsAdaPoiLifeShare = new DsAdaPoiLifeShare(mContext,
                android.R.layout.simple_expandable_list_item_1, mLifeShares);
        mListView.setAdapter(dsAdaPoiLifeShare);
        mListView.setOnItemClickListener(this);

    }

    private void refreshListView(List<LifeShare> lifeShares) {
        // Clears the owned list and copies the given shares one by one; a null argument leaves it
        // empty. It then notifies the adapter and has ListViewUtil set the list's height from its
        // rows.
        this.mLifeShares.clear();if (lifeShares != null) {
            for (LifeShare temp : lifeShares) {
                this.mLifeShares.add(temp);
            }
        }
        dsAdaPoiLifeShare.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(mListView);
    }

    public void injectData(Poi poi) {
        this.mPoi = poi;
        if (poi != null) {
            List<LifeShare> lifeShares = null;
            Share share = poi.getShare();
            if (share != null) {
                lifeShares = share.getLifeShares();
                // The total is the server's count and can exceed the number of shares actually
                // delivered.
                mTotal = share.getTotalLifeShares();
            }
            // A missing share, a null list or an empty list hide the section and skip the rest of
            // the setup.
            if (lifeShares == null || lifeShares.size() == 0) {
                mLifeShareRoot.setVisibility(View.GONE);
                return;
            }
            String title = getResources().getString(R.string.lifeshare_total_title, mTotal);
            mLifeSharesTitle.setText(title);
            // A total of 1 leaves the link unwired; a total of 2 or more sets its text and makes
            // it clickable.
            if( mTotal > 1 ){
                mLifeShareMore.setText(getResources().getString(R.string.lifeshare_more));
                mLifeShareMore.setOnClickListener(this);
            }
            refreshListView(lifeShares);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mLifeShareMore.getId()) {
            Bundle bundle = new Bundle();
            // Only the POI's sId is passed to the check-in screen; onClick relies on injectData
            // having set mPoi.
            bundle.putString("sId", mPoi.getsId());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, ActShopCheckin.class);
            activity.startActivityForResult(intent, REQUEST_CODE_LIST);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        LifeShare lifeShare = (LifeShare) mListView.getItemAtPosition(position);
        Bundle bndl = new Bundle();
        Intent intt = new Intent();
        // The web page title is a fixed string resource, not the POI name used by the comments
        // view.
        bndl.putString("title", getResources().getString(R.string.lifeshare_title));
        // The loaded URL is the share's URL combined with the activity's token by
        // ZaltalinInnerWebActivity.composeUrl.
        bndl.putString("url", ZaltalinInnerWebActivity.composeUrl(activity.getToken(), lifeShare.getUrl()));
        intt.putExtras(bndl);
        intt.setClass(mContext, ZaltalinInnerWebActivity.class);
        activity.startActivityForResult(intt, REQUEST_CODE_WEB);
    }
}
