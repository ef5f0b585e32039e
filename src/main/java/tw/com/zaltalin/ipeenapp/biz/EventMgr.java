/*
 * Reads locally stored event data through EventDao and filters it by the current time;
 * clearEventData wipes that store. A record counts as current when its start and end millisecond
 * timestamps enclose the present instant, with both bounds inclusive.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.EventGroup;
import tw.com.zaltalin.ipeenapp.model.EventInfo;
import tw.com.zaltalin.ipeenapp.model.dao.EventDao;

public class EventMgr {
    public static void clearEventData(Context context) {
        EventDao dao = new EventDao(context);
        dao.delete();
    }

    /**
     * Scans every group without stopping, so when several groups are current the last one in DAO
     * order is returned. Null means there is no current group or the DAO gave no list.
     */
    public static EventGroup getEventEntra(Context context) {
        EventDao dao = new EventDao(context);
        List<EventGroup> groupList = dao.getAllEventGroup();
        EventGroup eventGroup = null;
        if(groupList != null) {
             Date today = new Date();
             for(EventGroup tmp : groupList) {
                 if (tmp.getStart() <= today.getTime() && tmp.getEnd() >= today.getTime()) {
                     eventGroup = tmp;
                 }
             }
        }

        return eventGroup;
    }

    public static List<EventInfo> queryActiveEvent(Context context, String groupCode) {
        EventDao dao = new EventDao(context);
        List<EventInfo> list = dao.queryEventByGroup(groupCode);

        // Stays null when the DAO gives no list, so callers can tell that case from an empty list,
        // which means nothing is active right now.
        List<EventInfo> activeList = null;
        if(list != null) {
            activeList = new ArrayList<EventInfo>();
            Date today = new Date();
            for(EventInfo tmp : list) {
                if (tmp.getStart() <= today.getTime() && tmp.getEnd() >= today.getTime()) {
                    activeList.add(tmp);
                }
            }
        }

        return activeList;
    }
}
