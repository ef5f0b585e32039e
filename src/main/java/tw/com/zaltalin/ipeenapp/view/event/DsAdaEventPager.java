/*
 * Supplies the banner pages for the event carousel. Each page is an image loaded from the event's
 * content, and tapping it runs LisOpenEvent for that event. Pages are kept in views after they are
 * first built, so a returning position re-attaches the cached view instead of inflating it and
 * loading the image again. destroyItem only detaches the view from the pager and leaves the cache
 * intact.
 */
package tw.com.zaltalin.ipeenapp.view.event;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.EventInfo;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;

public class DsAdaEventPager extends PagerAdapter {

    private static final String TAG = DsAdaEventPager.class.getSimpleName();

    private IImageLoader imageLoader;

    private ActListEvent activity;

    private List<EventInfo> eventList;

    private ArrayList<View> views = new ArrayList<View>();

    /**
     * The context must be an ActListEvent, or this cast fails.
     */
    public DsAdaEventPager(Context context, List<EventInfo> listEvent) {
        activity = (ActListEvent) context;
        eventList = listEvent;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (eventList != null) {
            count = eventList.size();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Cached views are stored in the order they were first created. A position below
        // views.size() reuses the entry at that index.
        if (position < views.size()) {
            view = views.get(position);
            container.addView(view);
        } else {
            AppLog.d(TAG, "instantiateItem() called");
            view =activity.getLayoutInflater().inflate(R.layout.item_event_banner, container, false);
            ImageView eventView = (ImageView) view.findViewById(R.id.imgView_event);
            imageLoader = SystemUtil.newImageLoader(activity);
            EventInfo eventInfo = eventList.get(position);
            // A null event still gets a page and a click listener but no image, and LisOpenEvent
            // ignores taps when its event is null.
            if (eventInfo != null) {
                imageLoader.load(eventInfo.getContent(), eventView);
            }
            eventView.setOnClickListener(new LisOpenEvent(eventInfo));
            container.addView(view);
            views.add(view);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
