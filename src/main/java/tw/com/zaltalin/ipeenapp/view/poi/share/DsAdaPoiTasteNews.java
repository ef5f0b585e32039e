/*
 * Array adapter that turns each TasteNews item into a row inflated from the taste-news cell
 * layout. Each new row gets a DsAdaPoiTasteNewsViewHolder stored in its tag, so a recycled row
 * skips the child lookups. The item photo loads through a loader built from the given context with
 * MediaES display options. The creator avatar loads through a second loader built from the
 * application context.
 */
package tw.com.zaltalin.ipeenapp.view.poi.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.SimpleZaltalinUser;
import tw.com.zaltalin.ipeenapp.vo.poi.TasteNews;

public class DsAdaPoiTasteNews extends ArrayAdapter<TasteNews> {
    private BaseActivity activity;
    private List<TasteNews> mTasteNews;
    private IImageLoader mImageLoader;
    private IImageLoader mTasteImageLoader;

    public DsAdaPoiTasteNews(Context context, int resource, List<TasteNews> objects) {
        super(context, resource, objects);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
        // Avatars use a loader tied to the application context, while item photos use one tied to
        // the activity context.
        mImageLoader = SystemUtil.newImageLoader(context.getApplicationContext());
        mTasteImageLoader = SystemUtil.newImageLoader(context);
        // The adapter keeps the caller's list itself, so callers change rows by mutating that list
        // and notifying the adapter.
        mTasteNews = objects;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DsAdaPoiTasteNewsViewHolder holder;
        // Only a freshly inflated row is wired to a new holder; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.poi_detail_taste_news_cell, null);
            holder = new DsAdaPoiTasteNewsViewHolder();
            holder.tasteNewsPic = (ImageView) convertView.findViewById(R.id.taste_news_pic);
            holder.tasteNewsTitle = (TextView) convertView.findViewById(R.id.taste_news_title);
            holder.tasteCreateTime = (TextView) convertView.findViewById(R.id.taste_create_time);
            holder.creatorNickname = (TextView) convertView.findViewById(R.id.creator_nickname);
            holder.creatorAvatar = (ImageView) convertView.findViewById(R.id.creator_avatar);
            convertView.setTag(holder);
        } else {
            holder = (DsAdaPoiTasteNewsViewHolder) convertView.getTag();
        }

        TasteNews vo = getItem(position);

        // A null photo is replaced by an empty string before it reaches the loader.
        final String photo = vo.getPhoto() != null ? vo.getPhoto() : "";
        mTasteImageLoader.load(photo, holder.tasteNewsPic, DisplayImageOptionsType.MediaES );

        holder.tasteNewsTitle.setText(vo.getTitle());
        holder.tasteCreateTime.setText(vo.getTimeCreated());

        SimpleZaltalinUser u = vo.getUser();
        // Nickname and avatar are only written when the item has a user.
        if( u != null){
            holder.creatorNickname.setText(u.getNickName());
            String userPhoto = u.getPhoto() != null ? u.getPhoto() : "";
            mImageLoader.load(userPhoto, holder.creatorAvatar);
        }
        return convertView;
    }
}
