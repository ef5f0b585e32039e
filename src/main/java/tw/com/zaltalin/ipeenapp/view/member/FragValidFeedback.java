/*
 * Shows the valid feedback entries and the balance for one month in a list fragment. On view
 * creation it takes the token and device id from the hosting ActMyFeedback, wires the month picker
 * so each picked month triggers ProfileMgr.getValidFeedbackData, and requests the restored month
 * or else the current one. Results come back through onProcessCompleted, which sets the balance
 * text and fills the adapter; errors are passed to the activity. onCreateView must run before any
 * result arrives, because it sets the activity and total view those callbacks use. mYear and
 * mMonth carry the picked month across state saves, with zero meaning none picked.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ProfileMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.common.ZaltalinDatePicker;
import tw.com.zaltalin.ipeenapp.vo.GetMyFeedbackVo;
import tw.com.zaltalin.ipeenapp.vo.MyFeedbackVo;

public class FragValidFeedback extends ListFragment implements OnProcessCompletedListener {

    public static final String TAG = FragValidFeedback.class.getSimpleName();
    private DsAdaValidFeedback mAdapter;
    private TextView mTotalView;

    private ZaltalinDatePicker mPicker;
    private ActMyFeedback activity;
    private String token, deviceId;


    /**
     * Year and month last picked; zero means nothing picked yet, which both restore paths and the
     * initial request test for.
     */
    int mYear;
    int mMonth;

    /**
     * Runs only for the first result; later results refill this same adapter instead of replacing
     * it.
     */
    private void _initUI(final List<MyFeedbackVo> vos) {
        mAdapter = new DsAdaValidFeedback(getActivity(), vos);
        setListAdapter(mAdapter);
    }

    public void getValidFeedbackData(int year, int month) {
        ProfileMgr.getValidFeedbackData(activity, token, deviceId, year, month, this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a state saved before any pick leaves the
        // picker unchanged.
        if (savedInstanceState != null && savedInstanceState.getInt("year") != 0) {
            int year = savedInstanceState.getInt("year");
            int month = savedInstanceState.getInt("month");
            mPicker.setCurrentSelectDate(year, month);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Zero values are saved as well, and restoring code reads them as not picked.
        outState.putInt("year", mYear);
        outState.putInt("month", mMonth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.act_feedback_valid, container, false);

        mTotalView = (TextView) v.findViewById(R.id.feedback_list_balance);

        // The host must be ActMyFeedback or this cast throws ClassCastException.
        activity = (ActMyFeedback) getActivity();
        token = activity.getToken();
        deviceId = activity.getDeviceId_2();

        mPicker = (ZaltalinDatePicker) v.findViewById(R.id.datePicker);
        mPicker.setText(R.string.feedbak_date);

        // Fields still set on the retained instance win over the bundle; the bundle is read only
        // when they are zero.
        if (savedInstanceState != null && mYear == 0) {
            mYear = savedInstanceState.getInt("year");
            mMonth = savedInstanceState.getInt("month");
        }
        if (mYear != 0) {
            mPicker.setCurrentSelectDate(mYear, mMonth);
        }


        mPicker.setOnDateSetListener(new ZaltalinDatePicker.OnDateSetListener() {

            @Override
            public void onDateSet(int year, int monthOfYear) {
                // Storing the pick first lets onSaveInstanceState and a later view creation
                // request the same month again.
                mYear = year;
                mMonth = monthOfYear;
                getValidFeedbackData(mYear,mMonth);
            }
        });
        // A view creation requests the previously picked month, or the current month if none was
        // picked.
        if (mYear != 0) {
            getValidFeedbackData(mYear, mMonth);
            return v;
        }
        // Calendar.MONTH is zero-based, so March yields 2 + 1 = 3.
        Calendar cal = Calendar.getInstance();
        int nowYear = cal.get(Calendar.YEAR);
        int nowMonth = cal.get(Calendar.MONTH) + 1;
        getValidFeedbackData(nowYear,nowMonth);

        return v;
    }


    @Override
    public void onProcessCompleted(String action, Object vo) {
        try {
            // Other actions or a null result are ignored, though the finally block still closes
            // the loading view.
            if (action.equals("GET_MY_FEEDBACKS") && vo != null) {
                GetMyFeedbackVo getMyFeedbackVo = (GetMyFeedbackVo) vo;
                List<MyFeedbackVo> myFeedbackVos = SystemUtil.array2List(getMyFeedbackVo.getFeedbacks());

                mTotalView.setText(getMyFeedbackVo.getBalance());

                if (mAdapter == null) {
                    _initUI(myFeedbackVos);
                } else {
                    mAdapter.clear();
                    mAdapter.addAll(myFeedbackVos);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } finally {
            // The finally block closes the loading view even when the cast or the adapter update
            // throws.
            activity.closeLoading();
        }

    }


    @Override
    public void onProcessError(String action, int errorCode, String message, JSONObject extra) {

        activity.onProcessError(action, errorCode, message, extra);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Fills one row view per MyFeedbackVo; the layout id passed to super is 0 because getView
     * inflates its own row.
     */
    public static class DsAdaValidFeedback extends ArrayAdapter<MyFeedbackVo> {

		private final Context mContext;

		public DsAdaValidFeedback(final Context context,
								  final List<MyFeedbackVo> items) {
			super(context, 0, items);
			mContext = context;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// A recycled row is reused as is and only its texts are overwritten below.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.act_fregment_feedback_valid_item, parent, false);
			}


			MyFeedbackVo data = getItem(position);

			TextView dateText = (TextView) convertView
					.findViewById(R.id.feed_item_date);
			dateText.setText(data.getGrantDate());

			TextView typeText = (TextView) convertView
					.findViewById(R.id.feed_item_type);
			typeText.setText(data.getItem());

			TextView summaryText = (TextView) convertView
					.findViewById(R.id.feed_item_summary);
			AppLog.d(FragValidFeedback.TAG, data.getSummary());
			// The regex matches a literal backslash followed by n, and the replacement yields a
			// real newline, so "a\nb" received as text shows on two lines.
			summaryText.setText((data.getSummary().replaceAll("\\\\n", "\\\n")));

			TextView inText = (TextView) convertView.findViewById(R.id.feed_item_detail_in);
			inText.setText(data.getIn());

			TextView outText = (TextView) convertView.findViewById(R.id.feed_item_detail_out);
			outText.setText(data.getOut());

			TextView remainText = (TextView) convertView.findViewById(R.id.feed_item_detail_remain);
			remainText.setText(data.getBalance());
			return convertView;
		}


	}
}
