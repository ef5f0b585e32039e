/*
 * Shows the active events of a group as a swipeable banner carousel with a row of indicator dots.
 * The group id comes from the "groupId" extra and EventMgr supplies the events. That same list
 * drives the page adapter, the dot count and the page-change listener, which rebuilds the dots
 * whenever a page is selected.
 */
package tw.com.zaltalin.ipeenapp.view.event;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.EventMgr;
import tw.com.zaltalin.ipeenapp.model.EventInfo;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;

public class ActListEvent extends ZaltalinNavigationActivity {

    private static final String TAG = ActListEvent.class.getName();
    /**
     * LisOpenEvent passes this to getTokenWithLogin when an event needs a signed-in user.
     */
    protected static final int REQUEST_CODE_LOGIN = 1;
    private ViewPager pager;
    private LinearLayout indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_event);
        Bundle bundle = this.getIntent().getExtras();
        String group_id = bundle.getString("groupId");
        // ui setting
		pager = (ViewPager) findViewById(R.id.actlist_event_pager);
		indicator = (LinearLayout) findViewById(R.id.actlist_event_indicator);
        Context context = this;
        List<EventInfo> list = EventMgr.queryActiveEvent(context, group_id);
        int size = list.size();
        // Adds one dot per event and lights only the first, because the pager starts on page 0.
        // With an empty list no dots are added and the pager has no pages.
        for (int i = 0; i < size; i++) {
            Boolean check;
            if (i == 0) {
                check = true;
            } else {
                check = false;
            }
            ImageView dot = createDot(check);
            indicator.addView(dot);
        }
        final DsAdaEventPager adapter = new DsAdaEventPager(this, list);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new LisEventChange(this, list));
    }

    private ImageView createDot(Boolean check) {
        ImageView dot = new ImageView(this);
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
