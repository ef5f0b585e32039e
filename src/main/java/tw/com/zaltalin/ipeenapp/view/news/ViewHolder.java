/*
 * Holds one news row's unread mark, text and date views, kept as that row's tag.
 */
package tw.com.zaltalin.ipeenapp.view.news;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    ImageView unRead;
    TextView newsText;
    TextView createDate;

}
