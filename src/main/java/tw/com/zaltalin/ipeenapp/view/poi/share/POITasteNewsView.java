/*
 * Compound view that shows a POI's taste news as a single fixed card rather than a list. Only the
 * first item is rendered, and it is kept in vo for the click handler. injectData hides the section
 * when the list is empty, puts the total in the header, and enables a "more" link when the total
 * exceeds one. The link opens ActMediaList with the serialized Poi and a flag selecting taste
 * news. A tap on the card opens ZaltalinInnerWebActivity on that item's URL. Both launches use
 * startActivity without expecting a result. Images load the same way as in DsAdaPoiTasteNews.
 */
package tw.com.zaltalin.ipeenapp.view.poi.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinInnerWebActivity;
import tw.com.zaltalin.ipeenapp.view.poi.ActMediaList;
import tw.com.zaltalin.ipeenapp.view.poi.POIBaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.Share;
import tw.com.zaltalin.ipeenapp.vo.poi.SimpleZaltalinUser;
import tw.com.zaltalin.ipeenapp.vo.poi.TasteNews;

public class POITasteNewsView extends LinearLayout implements View.OnClickListener {
    private POIBaseActivity activity;
    private Context mContext;
    private LinearLayout mTasteNewsRoot;
    private TextView mTitle;
    private TextView mTasteNewsMore;
    private LinearLayout mNewsItem;
    private Poi mPoi;
    private TasteNews vo;
    private int mTotal;

    private ImageView mTasteNewsPic;
    private TextView mTasteNewsTitle;
    private TextView mTasteCreateTime;
    private TextView mCreatorNickname;
    private ImageView mCreatorAvatar;
    private IImageLoader mImageLoader;
    private IImageLoader mTasteImageLoader;

    public POITasteNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The hosting context must be a POIBaseActivity, which supplies the token used when the
        // card is tapped.
        activity = (POIBaseActivity) mContext;
        View v = LayoutInflater.from(mContext).inflate(R.layout.poi_detail_taste_news_view, null, false);
        addView(v);
        mTasteNewsRoot = (LinearLayout) findViewById(R.id.taste_news_root);
        mTitle = (TextView) findViewById(R.id.taste_news_header_title);
        mTasteNewsMore = (TextView) findViewById(R.id.taste_news_more);
        mNewsItem = (LinearLayout) findViewById(R.id.news_item);
        mTasteNewsPic = (ImageView) findViewById(R.id.taste_news_pic);
        mTasteNewsTitle = (TextView) findViewById(R.id.taste_news_title);
        mTasteCreateTime = (TextView) findViewById(R.id.taste_create_time);
        mCreatorNickname = (TextView) findViewById(R.id.creator_nickname);
        mCreatorAvatar = (ImageView) findViewById(R.id.creator_avatar);
        // Avatars use a loader built on the application context, item photos one built on the
        // activity context.
        mImageLoader = SystemUtil.newImageLoader(mContext.getApplicationContext());
        mTasteImageLoader = SystemUtil.newImageLoader(mContext);
        // The card listens for clicks from construction on, while the "more" link is only wired
        // later in injectData.
        mNewsItem.setOnClickListener(this);
    }

    private void refreshListView(List<TasteNews> tasteNews) {
        // Only index 0 is displayed; later items are ignored, and a null or empty list leaves the
        // card untouched.
        if (tasteNews != null && tasteNews.size() >= 1) {
            // vo is kept so onClick can open this same item's URL.
            vo = tasteNews.get(0);
            // A null photo becomes an empty string before it is handed to the loader.
            final String photo = vo.getPhoto() != null ? vo.getPhoto() : "";

            mTasteImageLoader.load(photo, mTasteNewsPic,DisplayImageOptionsType.MediaES);

            mTasteNewsTitle.setText(vo.getTitle());
            mTasteCreateTime.setText(vo.getTimeCreated());
            SimpleZaltalinUser user = vo.getUser();
            // Creator nickname and avatar are only set when the item carries a user.
            if (user != null) {
                mCreatorNickname.setText(user.getNickName());
                String userPhoto = user.getPhoto() != null ? user.getPhoto() : "";
                mImageLoader.load(userPhoto, mCreatorAvatar);
            }
        }
    }

    public void injectData(Poi poi) {
        this.mPoi = poi;
        if (poi != null) {
            List<TasteNews> tasteNews = null;
            Share share = poi.getShare();
            if (share != null) {
                tasteNews = share.getTasteNews();
                // The server total can be larger than the single item this view shows.
                mTotal = share.getTotalTasteNews();
            }
            // A missing share or an empty taste-news list hides the whole section before any
            // header or card is filled.
            if (tasteNews == null || tasteNews.size() == 0) {
                mTasteNewsRoot.setVisibility(View.GONE);
                return;
            }
            // For example, a total of 3 wires the "more" link and a total of 1 leaves it unwired,
            // since the card already shows that one item.
            if (mTotal > 1) {
                mTasteNewsMore.setText(getResources().getString(R.string.taste_news_more));
                mTasteNewsMore.setOnClickListener(this);
            }
            mTitle.setText(getResources().getString(R.string.taste_news_title, mTotal));
            refreshListView(tasteNews);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mTasteNewsMore.getId()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("poi", mPoi);
            // The flag tells ActMediaList to open on taste news; the whole Poi travels as a
            // Serializable.
            bundle.putBoolean("openTasteNews", true);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, ActMediaList.class);
            activity.startActivity(intent);
        } else if (id == mNewsItem.getId()) {
            Bundle bndl = new Bundle();
            Intent intt = new Intent();
            String name = mPoi.getName();
            // A non-empty branch is appended in parentheses, e.g. "Cafe" and "East" give
            // "Cafe(East)"; otherwise only the name is used.
            String title = mPoi.getBranchName() != null && !mPoi.getBranchName().equals("") ? name + "(" + mPoi.getBranchName() + ")" : name;
            bndl.putString("title", title);
            // The URL is the stored first item's URL combined with the activity's token, so it
            // matches the card on screen.
            bndl.putString("url", ZaltalinInnerWebActivity.composeUrl(activity.getToken(), vo.getUrl()));
            intt.putExtras(bndl);
            intt.setClass(mContext, ZaltalinInnerWebActivity.class);
            activity.startActivity(intt);
        }
    }
}
