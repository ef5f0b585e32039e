/*
 * RecyclerView adapter that lists media items for a place, choosing each row's layout by the
 * item's type string. A YOUTUBE item plays its content URL in an embedded WebView; PHOTO and
 * TASTENEWS items load the content URL as an image, and TASTENEWS rows also show an icon and open
 * the item URL in an in-app web page when tapped. A WRITING item shows its content as text; every
 * row also shows its media name and date.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.model.constants.MediaType;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinInnerWebActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.MediaNew;

public class DsAdaMedia extends RecyclerView.Adapter<DsAdaMedia.ViewHolder> {
	Context mContext;
	private List<MediaNew> mNews;
	private IImageLoader imageLoader;

	public DsAdaMedia(Context context, List<MediaNew> datas) {
		this.mContext = context;
		this.mNews = datas;
		this.imageLoader = SystemUtil.newImageLoader(mContext);
	}

	@Override
	public int getItemCount() {
		return mNews != null ? mNews.size() : 0;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int positon) {
		// The item at the position may be null; then only the tag is set and the views keep
		// whatever a reused holder last showed.
		final MediaNew detail = mNews.get(positon);
		if (detail != null) {
			String url = detail.getUrl();
			String type = detail.getType();
			String content = detail.getContent();
			/**第0筆資料時，顯示上方的線段**/
			if (positon == 0) {
				holder.mTopLine.setVisibility(View.VISIBLE);
			} else {
				holder.mTopLine.setVisibility(View.GONE);
			}
			// The listener is cleared first because a reused holder may still carry one from a
			// TASTENEWS row; only that branch sets a new one.
			holder.itemView.setOnClickListener(null);
			
		// type must be non-null, since equals is called on it; it is compared with each
		// MediaType's toString value.
		if (type.equals(MediaType.YOUTUBE.toString())) {	
				// 當類別是影片時，顯示影片來源，隱藏圖片來源
					holder.mVedioLayout.setVisibility(View.VISIBLE);
					holder.mPhotoLayout.setVisibility(View.GONE);
					holder.mTasteNewsIcon.setVisibility(View.GONE);
					// For a video, content holds the video URL, not text.
					pareMediaVedio(holder.mMediaVedio,content);
					holder.mVedioTitle.setText(detail.getTitle());
				}
			else if (type.equals(MediaType.PHOTO.toString())) {
					holder.mVedioLayout.setVisibility(View.GONE);
					holder.mTasteNewsIcon.setVisibility(View.GONE);
					holder.mPhotoLayout.setVisibility(View.VISIBLE);
					// For a photo, content holds the image URL, which is loaded with the MediaES
					// options.
					imageLoader.load(content,holder.mMediaImage, DisplayImageOptionsType.MediaES);
					holder.mTitle.setText(detail.getTitle());
			}
			else if (type.equals(MediaType.TASTENEWS.toString())) {
					holder.mVedioLayout.setVisibility(View.GONE);
					holder.mPhotoLayout.setVisibility(View.VISIBLE);
					holder.mTasteNewsIcon.setVisibility(View.VISIBLE);
					// A TASTENEWS row shows its image like a photo, plus the icon and a click
					// handler.
					imageLoader.load(content,holder.mMediaImage, DisplayImageOptionsType.MediaES);
					holder.mTitle.setText(detail.getTitle());
					// 點選內容時，以內嵌網頁開啟
					holder.itemView
							.setOnClickListener(new ViewDetailOnClick(detail));
			}
			else {
					// Any other type, WRITING included, hides both the video and photo layouts,
					// leaving the content text below as the row's body.
					holder.mVedioLayout.setVisibility(View.GONE);
					holder.mPhotoLayout.setVisibility(View.GONE);
					holder.mTasteNewsIcon.setVisibility(View.GONE);
			}
			holder.mMediaName.setText(detail.getMedia());
			holder.mCreateTime.setText(detail.getDate());
			// Content is shown as text only for WRITING; for the other types it is a URL and stays
			// hidden.
			if (type.equals(MediaType.WRITING.toString())) {
				holder.mContent.setVisibility(View.VISIBLE);
				holder.mContent.setText(content);
			}
			else
				holder.mContent.setVisibility(View.GONE);
		}

		holder.itemView.setTag(detail);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.poi_menu_reviews, viewGroup, false);
		ViewHolder holder = new ViewHolder(view);

		return holder;
	}
	
	/**
	 * Wraps the URL in an iframe filling the WebView. htmlEncode keeps quotes or "&" in the URL
	 * from breaking the src attribute; "a&b" becomes "a&amp;b".
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void pareMediaVedio(WebView mWebview,String url) {
		
		// An empty WebViewClient makes links in the frame load inside this WebView instead of
		// being handed to another app.
		mWebview.setWebViewClient(new WebViewClient() {
		});

		mWebview.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		
		String link ="<html><body>";
		// "?rel=0" is appended after the encoded URL, so a URL that already has a query string
		// gets a second "?".
		link += "<iframe width=\"100%\" height=\"100%\" src=\"" + TextUtils.htmlEncode(url) + "?rel=0\" frameborder=\"0\" allowfullscreen></iframe>";
		link += "</body></html>";
		mWebview.loadData(link, "text/html", null);
	}

	/**
	 * Opens a media item's URL in ZaltalinInnerWebActivity, wrapped by composeUrl with the user's
	 * token and passed with a "title" and a "url" extra.
	 */
	public class ViewDetailOnClick implements OnClickListener {
		private MediaNew mDetail;
		private BaseActivity mActivity;

		public ViewDetailOnClick(MediaNew mediaNew) {
			this.mDetail = mediaNew;
			// The adapter's context is cast to BaseActivity here, so the adapter must be created
			// with a BaseActivity for TASTENEWS rows to bind.
			this.mActivity=(BaseActivity)mContext;
		}

		@Override
		public void onClick(View view) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			String title=mActivity.getResources().getString(R.string.main_pref_media_intro);
			bundle.putString("title",title);
			String url=ZaltalinInnerWebActivity.composeUrl(mActivity.getToken(),mDetail.getUrl());
	        bundle.putString("url",url);
	        intent.putExtras(bundle);
			intent.setClass(mContext, ZaltalinInnerWebActivity.class);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * Holds the views of one poi_menu_reviews row; the video and photo layouts are switched on and
	 * off per item type.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		// 媒體名稱
		public TextView mMediaName;
		// 媒體圖片
		public ImageView mMediaImage;
		//影片網路資源
		public WebView  mMediaVedio;
		// 創作時間
		public TextView mCreateTime;
		// 媒體標題
		public TextView mTitle;
		// 評論內容
		public TextView mContent;
		// 上方的線段
		public View mTopLine;
		//美味小報icon
		public ImageView mTasteNewsIcon;
		//影片的外框LINEAR LAYOUT
		public LinearLayout mVedioLayout;
		/**
		 * Wraps the image and mTitle, used by PHOTO and TASTENEWS rows.
		 */
		public RelativeLayout mPhotoLayout;
		/**
		 * Title shown inside the video layout for YOUTUBE rows.
		 */
		public TextView mVedioTitle;

		public ViewHolder(View itemView) {
			super(itemView);
			mMediaImage = (ImageView) itemView.findViewById(R.id.mediaImage);
			
			mMediaVedio = (WebView) itemView.findViewById(R.id.mediaVideo);
			
			mMediaName  = (TextView)itemView.findViewById(R.id.mediaName);
			
			mCreateTime = (TextView) itemView.findViewById(R.id.createTime);
			
			mTitle      = (TextView)itemView.findViewById(R.id.news_title);
			
			mContent    = (TextView) itemView.findViewById(R.id.news_content);
			
			mTopLine    = (View) itemView.findViewById(R.id.topline_view);
			
			mTasteNewsIcon=(ImageView)itemView.findViewById(R.id.tastenewsIcon);
			
			mVedioLayout=(LinearLayout)itemView.findViewById(R.id.vedioLayout);
			
			mPhotoLayout=(RelativeLayout)itemView.findViewById(R.id.photoLayout);
			
			mVedioTitle=(TextView)itemView.findViewById(R.id.vedioTitle);
			
		}
	}
}
