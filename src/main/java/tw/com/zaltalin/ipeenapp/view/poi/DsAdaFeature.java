/*
 * RecyclerView adapter that lists a place's features, each row showing an optional photo, a title,
 * content text and a top divider shown only on the first row. Rows are inflated from
 * poi_index_news_feature_info, and their views are looked up once in ViewHolder and filled per
 * position in onBindViewHolder.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.poi.Feature;

public class DsAdaFeature extends RecyclerView.Adapter<DsAdaFeature.ViewHolder> {
	private Context mContext;
	private List<Feature> mFeatures;
	private IImageLoader imageLoader;

	public DsAdaFeature(Context context, List<Feature> datas) {
		this.mContext = context;
		this.mFeatures = datas;
		this.imageLoader = SystemUtil.newImageLoader(mContext);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return mFeatures != null ? mFeatures.size() : 0;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int positon) {
		Feature feature = mFeatures.get(positon);
		if (feature != null) {
			// 第0筆資料時，顯示上方的線段
			if (positon == 0) {
				holder.mTopLine.setVisibility(View.VISIBLE);
			} else {
				holder.mTopLine.setVisibility(View.GONE);
			}
			// 特色圖片網址
			String url = feature.getPhoto();
			// A null photo URL hides the image; a non-null one also resets it to visible in case a
			// reused holder had hidden it.
			if (url == null) {
				holder.mFeatureImage.setVisibility(View.GONE);
			} else {
				holder.mFeatureImage.setVisibility(View.VISIBLE);
				imageLoader.load(url, holder.mFeatureImage,
						DisplayImageOptionsType.POIES);

			}
			// 特色標題
			holder.mTitle.setText(feature.getTitle());
			// 特色內容
			holder.mContent.setText(feature.getContent());
		}

		// The row's Feature is stored as the item view's tag, even when it is null.
		holder.itemView.setTag(feature);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.poi_index_news_feature_info, viewGroup, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	/**
	 * Caches the row's views from the layout once, so binding does no findViewById lookups.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder{
		// 特色圖片
		public ImageView mFeatureImage;
		// 特色標題
		public TextView  mTitle;
		// 特色內容
		public TextView  mContent;
		// 上方的線段
		public View      mTopLine;
		
		public ViewHolder(View itemView) {
			super(itemView);
			mFeatureImage = (ImageView)itemView.findViewById(R.id.news_image);
			mTitle        = (TextView)itemView.findViewById(R.id.news_title);
			mContent      = (TextView)itemView.findViewById(R.id.news_content);
			mTopLine      = (View)itemView.findViewById(R.id.topline_view);
		}
	}
}
