/*
 * ArrayAdapter that draws each CheckinVo as a row of content, creation date, user name and photo.
 * It keeps the caller's list, so the owning screen can change that list and call
 * notifyDataSetChanged to redraw.
 */
package tw.com.zaltalin.ipeenapp.view.shop.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.CheckinVo;

public class DsAdaCheckinList extends ArrayAdapter<CheckinVo> {

    private IImageLoader imageLoader;

    public DsAdaCheckinList(Context context, List<CheckinVo> objects) {
        // Resource id 0 is passed because getView below builds its own rows and never uses the
        // base layout.
        super(context, 0, objects);
        imageLoader = SystemUtil.newImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Rows are inflated only when there is no recycled view; a recycled row brings its
        // ViewHolder back from the tag, so every field is reset below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            view = inflater.inflate(R.layout.a17_shop_news_cell, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.thumb = (ImageView) view.findViewById(R.id.thumb);
            holder.user = (TextView) view.findViewById(R.id.user);
            view.setTag(holder);
        } else  {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        CheckinVo vo = this.getItem(position);
        holder.title.setText(vo.getContent());
        holder.date.setText(vo.getCreateDate());
        holder.user.setText(vo.getUsername());
        // The one loader created in the constructor serves every row, loading each photo into that
        // row's thumb view.
        imageLoader.load(vo.getPhoto(), holder.thumb);
        return view;
    }

    static class ViewHolder {
        ImageView thumb;
        TextView title;
        TextView date;
        TextView user;
    }
}
