/*
 * Binds NewsVo items to row_news_list rows for the announcement list. The row's views are cached
 * in a ViewHolder stored as the view tag, so a recycled row skips the findViewById lookups.
 */
package tw.com.zaltalin.ipeenapp.view.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.NewsVo;

public class DsAdaNewsList extends ArrayAdapter<NewsVo> {

    public DsAdaNewsList(Context context, int resource, List<NewsVo> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dates print as zero-padded year-month-day, so month 3 and day 7 appear as "-03-07".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_news_list, null);
            viewHolder = new ViewHolder();
            viewHolder.unRead = (ImageView) convertView.findViewById(R.id.unread);
            viewHolder.newsText = (TextView) convertView.findViewById(R.id.news_text);
            viewHolder.createDate = (TextView) convertView.findViewById(R.id.create_date);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder that was set as its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NewsVo dto = getItem(position);
        // Each field is set in both branches, so a recycled row never keeps the previous item's
        // unread mark.
        if (dto != null) {
            // Only the value 1 counts as unread. Any other value hides the mark.
            if (dto.getUnread() == 1) {
                viewHolder.unRead.setVisibility(View.VISIBLE);
            } else {
                viewHolder.unRead.setVisibility(View.GONE);
            }
            viewHolder.newsText.setText(dto.getContent());
            if (dto.getCreateDate() != null) {
                viewHolder.createDate.setText(sdf.format(dto.getCreateDate()));
            } else {
                // recycled rows must not keep another item's date
                viewHolder.createDate.setText("");
            }

        }
        return convertView;

    }

}
