/*
 * Binds the comment list shown by ActCommentList to RecyclerView rows, mixing comment cards with
 * four banner-ad rows at fixed adapter positions. The adapter keeps the caller's list by
 * reference, so ActCommentList's adds and clear, followed by notifyDataSetChanged, are what change
 * the rows. getItemViewType maps positions to ad view types, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either requests an ad or fills in a comment card. Tapping
 * a card opens CommentWebActivity through ViewDetailOnClick.
 */
package tw.com.zaltalin.ipeenapp.view.poi.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.Comment;
import tw.com.zaltalin.ipeenapp.vo.poi.SimpleZaltalinUser;

public class DsAdaComment extends RecyclerView.Adapter<DsAdaComment.ViewHolder> {
    Context mContext;
    String mPoiTitleName;
    private List<Comment> mComments;
    private IImageLoader imageLoader;
    private DecimalFormat formatter;
    /**
     * Passed to startActivityForResult, so the result comes back to the hosting activity.
     */
    private final static int REQUEST_CODE_WEB = 9012;
    private BaseActivity activity;

    /**
     * These values differ from the 0 that the base adapter returns for ordinary rows, so the
     * switches can tell ad rows apart.
     */
    private static final int VIEW_TYPE_AD_01 = 9901;
    private static final int VIEW_TYPE_AD_02 = 9902;
    private static final int VIEW_TYPE_AD_03 = 9903;
    private static final int VIEW_TYPE_AD_04 = 9904;

    /**
     * ActCommentList reads this too: it inserts an empty Comment after first-page items 1, 3, 5
     * and 7, which puts those placeholders at positions 1, 4, 7 and 10.
     */
    public static final Integer[] AD_SITE = new Integer[]{1, 3, 5 ,7};



    /**
     * DsAdaComment Constructor Method
     *
     * @param context
     * @param comments
     * @param titleName
     */
    public DsAdaComment(Context context, List<Comment> comments, String titleName) {

        mContext = context;
        // The context must be a BaseActivity; both the level text resources and the click handler
        // go through it.
        activity = (BaseActivity) mContext;
        mComments = comments;
        mPoiTitleName = titleName;
        imageLoader = SystemUtil.newImageLoader(mContext);
        // Groups digits by thousands, so 1234567 is shown as "1,234,567".
        formatter = new DecimalFormat("#,###,###");


    }

    /**
     * set up the adview to our recycler
     * @param holder
     */
    private void _settingADView(ViewHolder holder) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each bind of an ad row sends a fresh ad request to the holder's AdView.
        holder.mAdView.loadAd(adRequest);
    }

    //計算item的數量
    @Override
    public int getItemCount() {

        int size = mComments.size();

        // Both branches yield the list size, so an empty list gives no rows.
        return (size == 0) ? 0 : size;

    }

    @Override
    public int getItemViewType(int position) {

        // Each offset counts the placeholders already inserted before it: AD_SITE {1,3,5,7} gives
        // ad positions 1, 3+1=4, 5+2=7 and 7+3=10, matching where ActCommentList puts the empty
        // comments.
        if (position == AD_SITE[0]) {
            return VIEW_TYPE_AD_01;
        } else if (position == AD_SITE[1]+1) {
            return VIEW_TYPE_AD_02;
        } else if (position == AD_SITE[2]+2) {
            return VIEW_TYPE_AD_03;
        }  else if (position == AD_SITE[3]+3) {
            return VIEW_TYPE_AD_04;
        } else {
            return super.getItemViewType(position);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Ad rows only load an ad; every other position is read as a full comment.
        switch (getItemViewType(position)) {

            case VIEW_TYPE_AD_01:{
                Comment comment = mComments.get(position);
                _settingADView(holder);
                break;
            }
            case VIEW_TYPE_AD_02:{
                Comment comment = mComments.get(position);
                _settingADView(holder);
                break;
            }
            case VIEW_TYPE_AD_03:{
                Comment comment = mComments.get(position);
                _settingADView(holder);
                break;
            }
            case VIEW_TYPE_AD_04:{
                Comment comment = mComments.get(position);
                _settingADView(holder);
                break;
            }
            default:{
                Comment comment = mComments.get(position);

                SimpleZaltalinUser user = comment.getUser();

                // Only the first row shows the top separator; recycled holders are reset in both
                // branches.
                if (position == 0) {
                    holder.mTopLine.setVisibility(View.VISIBLE);

                } else {
                    holder.mTopLine.setVisibility(View.GONE);
                }

                // Avatar, name and level come from the attached user, and are cleared when the user
                // or its level is absent.
                if (user != null) {
                    String photo = user.getPhoto();
                    // A null photo is passed to the loader as an empty string.
                    photo = (photo == null) ? "" : photo;
                    imageLoader.load(photo, holder.mAvatarImage, DisplayImageOptionsType.POIES);
                    holder.mName.setText((user.getNickName()));
                    if (user.getLevel() != null) {
                        holder.mLevel.setText(activity.getResources().getString(R.string.user_level
                                , user.getLevel()));
                    } else {
                        holder.mLevel.setText("");
                    }

                } else {
                    imageLoader.load("", holder.mAvatarImage, DisplayImageOptionsType.POIES);
                    holder.mName.setText("");
                    holder.mLevel.setText("");
                }


                // The comment must carry a star object; its icon resource picks the rating image.
                holder.mStarImage.setImageResource(comment.getStarObj().getResIcon());

                String photo = comment.getPhoto();
                photo = (photo == null) ? "" : photo;
                imageLoader.load(photo, holder.mCommentImage, DisplayImageOptionsType.POIES);

                holder.mCreateTime.setText(comment.getTimeCreated());
                holder.mTextView.setText(comment.getTitle());
                holder.mMsgNumber.setText(formatter.format(comment.getTotalMsg()));
                holder.mViewNumber.setText(formatter.format(comment.getTotalBrowse()));
                // A new listener is made on each bind so a recycled row opens the comment it now
                // shows, and the tag is set to the same comment.
                holder.itemView.setOnClickListener(new ViewDetailOnClick(comment));
                holder.itemView.setTag(comment);
                break;
            }

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = null;

        // The view type from getItemViewType picks the layout: each of the four ad types has its
        // own, and any other value gets the comment card.
        switch (viewType) {
            case VIEW_TYPE_AD_01: {
                layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_poi_comment_ad01, parent, false);
                break;
            }
            case VIEW_TYPE_AD_02: {
                layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_poi_comment_ad02, parent, false);
                break;
            }
            case VIEW_TYPE_AD_03: {
                layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_poi_comment_ad03, parent, false);
                break;
            }
            case VIEW_TYPE_AD_04: {
                layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_poi_comment_ad04, parent, false);
                break;
            }
            default: {

                layoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_recent_searched_rv, parent, false);
                break;
            }

        }


        return new ViewHolder(layoutView);
    }

    /**
     * Looks up every view id for every row type; ad rows use only mAdView, and comment rows never
     * touch it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView mAvatarImage, mStarImage, mCommentImage;
        public TextView mName, mLevel, mCreateTime, mTextView, mMsgNumber, mViewNumber;
        public AdView mAdView;
        public View mTopLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mAvatarImage = (ImageView) itemView.findViewById(R.id.comment_avatar);
            mName = (TextView) itemView.findViewById(R.id.comment_name);
            mLevel = (TextView) itemView.findViewById(R.id.userLevel);
            mStarImage = (ImageView) itemView.findViewById(R.id.comment_star);
            mCommentImage = (ImageView) itemView.findViewById(R.id.comment_image);
            mCreateTime = (TextView) itemView.findViewById(R.id.comment_create_time);
            mTextView = (TextView) itemView.findViewById(R.id.cardItem);
            mMsgNumber = (TextView) itemView.findViewById(R.id.comment_msg_nu);
            mViewNumber = (TextView) itemView.findViewById(R.id.comment_view_nu);

            mAdView = (AdView) itemView.findViewById(R.id.adView);

            mTopLine = itemView.findViewById(R.id.comment_top_line);

        }
    }

    /**
     * Onclicking detail link will show the detail view
     */
    public class ViewDetailOnClick implements View.OnClickListener {
        private Comment mDetail;
        private BaseActivity mActivity;

        /**
         * Keeps the comment bound at creation time and reuses the adapter's context as the
         * activity that starts the detail page.
         */
        public ViewDetailOnClick(Comment detail) {
            mDetail = detail;
            mActivity = (BaseActivity) mContext;
        }
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putString("title", mPoiTitleName);
            // The detail page is opened through the app-login URL built from the activity's token
            // and the comment's own URL.
            bundle.putString("url", CommentWebActivity.composeUrl(mActivity.getToken(), mDetail.getUrl()));
            bundle.putSerializable("comment", mDetail);
            intent.putExtras(bundle);
            intent.setClass(mContext, CommentWebActivity.class);
            mActivity.startActivityForResult(intent, REQUEST_CODE_WEB);
        }
    }


}
