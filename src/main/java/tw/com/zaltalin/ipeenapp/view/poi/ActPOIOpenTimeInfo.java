/*
 * Shows a place's weekly opening hours, its public-holiday rest days and a note, all read from the
 * OpenInfo passed in the launching Intent under "openInfo". onCreate binds seven day rows keyed 1
 * (Monday) to 7 (Sunday) and fills each day in the open-time map with text built by genTimeRange.
 * It then colours today's row, and hides the hours block, rest block or note block when their data
 * is empty.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.poi.BusinessHours;
import tw.com.zaltalin.ipeenapp.vo.poi.OpenInfo;

public class ActPOIOpenTimeInfo extends POIBaseActivity {
    private View mOpenTimeInfo;
    /**
     * Keys run from 1 (Monday) to 7 (Sunday), the same scale the day conversion below uses, so
     * every key in the open-time map must lie in 1..7 to find its row here.
     */
    private Map<Integer,TextView> mWeekDatas=new HashMap<Integer,TextView>();
    private Map<Integer,TextView> mWeekDays=new HashMap<Integer,TextView>();
    private TextView mRestTime;
    private View mRestTimeBlock;
    private View mLastDinnerTimeBlock;
    private TextView mLastDinnerTime;
    private OpenInfo mOpenInfo;

    /**
     * Joins each range's start and end time, formatted by poi_time_range, with "、" between them; a
     * null or empty array yields the poi_time_unlimited text instead.
     */
    private CharSequence genTimeRange(BusinessHours[] businessHoursArray){

        String tmpTimeRange = "、";

        if(businessHoursArray==null||(businessHoursArray!=null&&businessHoursArray.length==0))
            return getResources().getString(R.string.poi_time_unlimited);

        for(BusinessHours businessHours:businessHoursArray){
            tmpTimeRange += getResources().getString(R.string.poi_time_range,businessHours.getStartTime(),businessHours.getEndTime());
            tmpTimeRange += "、";

        }
        // The string starts and ends with "、", so both are cut off: for two ranges A and B it
        // holds "、A、B、", and substring(1, length-1) leaves "A、B".
        return tmpTimeRange.substring(1,tmpTimeRange.length()-1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);}
        setContentView(R.layout.act_poi_opentime_info);
        mOpenInfo= (OpenInfo) getIntent().getSerializableExtra("openInfo");
        mOpenTimeInfo=findViewById(R.id.openTimeInfo);

        mWeekDatas.put(1, (TextView)findViewById(R.id.weektime0));
        mWeekDatas.put(2, (TextView)findViewById(R.id.weektime1));
        mWeekDatas.put(3, (TextView)findViewById(R.id.weektime2));
        mWeekDatas.put(4, (TextView)findViewById(R.id.weektime3));
        mWeekDatas.put(5, (TextView)findViewById(R.id.weektime4));
        mWeekDatas.put(6, (TextView)findViewById(R.id.weektime5));
        mWeekDatas.put(7, (TextView)findViewById(R.id.weektime6));

        mWeekDays.put(1, (TextView)findViewById(R.id.weekday0));
        mWeekDays.put(2, (TextView)findViewById(R.id.weekday1));
        mWeekDays.put(3, (TextView)findViewById(R.id.weekday2));
        mWeekDays.put(4, (TextView)findViewById(R.id.weekday3));
        mWeekDays.put(5, (TextView)findViewById(R.id.weekday4));
        mWeekDays.put(6, (TextView)findViewById(R.id.weekday5));
        mWeekDays.put(7, (TextView)findViewById(R.id.weekday6));

        mRestTimeBlock=findViewById(R.id.restTimeBlock);
        mRestTime = (TextView)findViewById(R.id.restTime);
        mLastDinnerTime=(TextView)findViewById(R.id.lastDinnerTime);
        mLastDinnerTimeBlock=findViewById(R.id.lastDinnerTimeBlock);
        Map<Integer,BusinessHours[]> tmpOpenTimes=mOpenInfo.getOpenTime();

        if(tmpOpenTimes!=null && !tmpOpenTimes.isEmpty()) {
            Calendar cal=Calendar.getInstance();
            // 轉成星期一為1、星期日為7
            int day=cal.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday as 1 through Saturday as 7, so Wednesday (4) becomes 3 and
            // Sunday (1) becomes 7.
            if (day == Calendar.SUNDAY){
                day=7;
            }else {
                day--;
            }

            for (int i : tmpOpenTimes.keySet()) {
                TextView tv = mWeekDatas.get(i);
                tv.setText(genTimeRange(tmpOpenTimes.get(i)));
                // Only the row for today gets the poi_iw_inf colour, on both its time text and its
                // day label.
                if(day==i){
                    int color=getResources().getColor(R.color.poi_iw_inf);
                    tv.setTextColor(color);
                    mWeekDays.get(i).setTextColor(color);
                }
            }

        }else {
            mOpenTimeInfo.setVisibility(View.GONE);
        }

        // The rest-days block is shown only when getPublicHolidays has text.
        if(SystemUtil.isEmpty(mOpenInfo.getPublicHolidays())){
            mRestTimeBlock.setVisibility(View.GONE);
        }else {
            mRestTime.setText(mOpenInfo.getPublicHolidays());
        }

        // The note from OpenInfo is what fills the last-dinner-time block, which is hidden when
        // the note is empty.
        String lastDinnerTime=mOpenInfo.getNote();
        boolean isNotEmpty = !SystemUtil.isEmpty(lastDinnerTime);
        mLastDinnerTimeBlock.setVisibility(isNotEmpty ?View.VISIBLE: View.GONE);
        if(isNotEmpty)
            mLastDinnerTime.setText(lastDinnerTime);
        super.onCreate(savedInstanceState);

    }


}
