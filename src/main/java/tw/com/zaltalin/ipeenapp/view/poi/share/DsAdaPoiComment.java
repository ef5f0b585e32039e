/*
 * ListView adapter that shows POI comments as rows with a photo, title, author nickname and level,
 * reusing inflated rows through a ViewHolder stored as the row's tag. getView reads each Comment
 * by position and hides the divider under the last row.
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
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.Comment;
import tw.com.zaltalin.ipeenapp.vo.poi.SimpleZaltalinUser;

public class DsAdaPoiComment extends ArrayAdapter<Comment> {
    private IImageLoader imageLoader;
    private BaseActivity activity;
    private List<Comment> mComments;


    public DsAdaPoiComment(Context context, int resource, List<Comment> comments) {
        super(context, resource, comments);
        // The context must be a BaseActivity, used for the level text resource.
        activity = (BaseActivity)context;
        imageLoader = SystemUtil.newImageLoader(context.getApplicationContext());
        mComments = comments;
    }
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; recycled rows get them back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_poi_comments, null);
            holder = new ViewHolder();
            holder.commentPic = (ImageView) convertView.findViewById(R.id.commentPic);
            holder.commentTitle = (TextView) convertView.findViewById(R.id.commentTitle);
            holder.commentNickname = (TextView) convertView.findViewById(R.id.poi_comment_nickname);
            holder.commentorLevel = (TextView)convertView.findViewById(R.id.poi_comment_level);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Comment comment = getItem(position);
        String photo = comment.getPhoto();
        // A null photo is passed to the loader as an empty string.
        photo = (photo == null) ? "" : photo;
        imageLoader.load(photo, holder.commentPic);
        holder.commentTitle.setText(comment.getTitle());
        SimpleZaltalinUser user = comment.getUser();
        // Both texts are cleared first so a recycled row shows no earlier author when this comment
        // has no user or no level.
        holder.commentNickname.setText("");
        holder.commentorLevel.setText("");
        if (user != null) {
            holder.commentNickname.setText(user.getNickName());
            if (user.getLevel() != null) {
                holder.commentorLevel.setText(activity.getResources().getString(R.string.user_level
                        ,user.getLevel()));
            }
        }
        int count = getCount();
        // The last row hides its divider: with 3 items, position 2 gives 2+1 == 3 and is set GONE;
        // every other row is set VISIBLE again.
        if ((position + 1) == count) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView commentPic;
        TextView commentTitle;
        TextView commentNickname;
        TextView commentorLevel;
        View bottomLine;
    }
}
