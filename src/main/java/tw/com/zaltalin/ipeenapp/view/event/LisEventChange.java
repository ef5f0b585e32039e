/*
 * Keeps the indicator dots of ActListEvent in step with the carousel. When a page is selected, it
 * clears the indicator layout and adds one fresh dot per event, lighting only the dot at the
 * selected position. The layout is looked up by id in the activity each time, and scroll callbacks
 * are ignored.
 */
package tw.com.zaltalin.ipeenapp.view.event;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.EventInfo;

public class LisEventChange implements ViewPager.OnPageChangeListener {

    private ActListEvent activity;

    private List<EventInfo> list;
    private Context context;
    public LisEventChange(Context context, List<EventInfo> list) {
        activity = (ActListEvent) context;
        this.list = list;
        this.context = context;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        LinearLayout indicator = (LinearLayout) activity.findViewById(R.id.actlist_event_indicator);
        // Every dot is removed and recreated, so the row always has list.size() dots. With 3
        // events and position 2 it becomes off, off, on.
        indicator.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Boolean check;
            if (i == position) {
                check = true;
            } else {
                check = false;
            }
            ImageView dot = createDot(check);
            indicator.addView(dot);
        }
    }

    private ImageView createDot(Boolean check) {
        ImageView dot = new ImageView(activity);
        int img;
        if (check) {
        	img = R.drawable.indicator_on;
        } else {
        	img = R.drawable.indicator_off;
        }
        dot.setPadding(20, 20, 20, 20);
        dot.setImageResource(img);
        return dot;
    }
}
