/*
 * ArrayAdapter that draws each CommentVo as a row of title, post time, formatted user line and
 * thumbnail, reusing recycled rows through a ViewHolder stored in the view tag.
 */
package tw.com.zaltalin.ipeenapp.view.shop.comment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.vo.CommentVo;

public class DsAdaCommentsList extends ArrayAdapter<CommentVo> {

    /**
     * Taken from the constructor's context to format the user line in getView.
     */
    private Resources res;

    public DsAdaCommentsList(Context aContext, List<CommentVo> list) {
        super(aContext, 0, list);
        this.res = aContext.getResources();
    }

    static class ViewHolder {
        ImageView thumb;
        TextView  title;
        TextView  date;
        TextView  user;
    }

    @Override
    public View getView(final int aPosition, final View aConvertView, final ViewGroup aParent) {
        ViewHolder holder;
        View view;
        if (aConvertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            view = inflater.inflate(2130903176, aParent, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.thumb = (ImageView) view.findViewById(R.id.thumb);
            holder.user = (TextView) view.findViewById(R.id.user);
            view.setTag(holder);
        } else  {
            view = aConvertView;
            holder = (ViewHolder) view.getTag();
        }

        CommentVo vo = this.getItem(aPosition);
        // Logs the title of every row as it is bound.
        AppLog.d(DsAdaCommentsList.class.getSimpleName(), "title=>" + vo.getTitle());
        holder.title.setText( vo.getTitle() );
        holder.date.setText( vo.getPostTime() );
        // The user line fills the cmd_str_shop_comment_username format with name and level; a null
        // level is passed as an empty string, so the word null never appears.
        holder.user.setText(res.getString(R.string.cmd_str_shop_comment_username, vo.getName(), (vo.getLevel() != null) ? vo.getLevel() : ""));
        // Visibility is set in both branches because rows are recycled: a row hidden for a blank
        // name would otherwise stay hidden when reused for a named comment. Names of only spaces
        // count as blank.
        if (vo.getName() != null && !vo.getName().trim().equals("")) {
            holder.user.setVisibility(View.VISIBLE);
        }
        else {
            holder.user.setVisibility(View.GONE);
        }

        ZaltalinUIHelper.setImageFromUrl(vo.getPhoto(), holder.thumb);

        return view;
    }
}
