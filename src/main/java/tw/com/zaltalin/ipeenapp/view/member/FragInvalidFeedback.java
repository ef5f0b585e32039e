/*
 * Lists the member's ungranted feedback for the current year and month. When its view is created,
 * it takes the token and device id from the host, which must be an ActMyFeedback because of the
 * cast. It then requests data through ProfileMgr with itself as the listener. A
 * "GET_UNGRANTED_FEEDBACKS" reply sets the total text and either creates the adapter or refills
 * the existing one. Both the success path and the error path close the host's loading indicator.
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
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.GetMyInvalidFeedbackVo;
import tw.com.zaltalin.ipeenapp.vo.MyUnGrantedFeedbackVo;

public class FragInvalidFeedback extends ListFragment implements OnProcessCompletedListener {
	private DsAdaInvalidFeedback mAdapter;
	private ViewGroup mContainer;
	private TextView mTotalView;
	private LayoutInflater mInflater;
	private String token;
	private String deviceId;
	private ActMyFeedback activity;

	private void _initUI(List<MyUnGrantedFeedbackVo> feedbackVos) {
		mAdapter = new DsAdaInvalidFeedback(getActivity(), feedbackVos);
		setListAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		mContainer = container;
		View rootView = mInflater.inflate(R.layout.frag_invalid_feedback, mContainer, false);
		mTotalView = (TextView) rootView.findViewById(R.id.frag_txt_total);
		activity = ((ActMyFeedback) getActivity());
		token = activity.getToken();
		deviceId = activity.getDeviceId_2();
		// Sends a new request each time the view is created. The month is Calendar's zero-based
		// value, so January is 0, and it is passed as it is.
		ProfileMgr.getInvalidFeedbackData(activity, token, deviceId, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), this);
		return rootView;
	}

	@Override
	public void onProcessCompleted(String cmd, Object obj) {
		try {
			if (cmd.equals("GET_UNGRANTED_FEEDBACKS")) {
				GetMyInvalidFeedbackVo vo = (GetMyInvalidFeedbackVo) obj;
				// The reply's array is turned into a List for the ArrayAdapter.
				List<MyUnGrantedFeedbackVo> feedbackVos = SystemUtil.array2List(vo.getFeedbacks());
				mTotalView.setText(vo.getTotal());
				// The first reply creates the adapter; later replies keep it and replace its whole
				// contents.
				if (mAdapter == null) {
					_initUI(feedbackVos);
				} else {
					mAdapter.clear();
					mAdapter.addAll(feedbackVos);
					mAdapter.notifyDataSetChanged();
				}
			}
		} finally {
			activity.closeLoading();
		}

	}

	@Override
	public void onProcessError(String action, int errorCode, String errorMsg, JSONObject jsonObj) {
		try {
			// Error handling is left to the host activity; the finally block still closes the
			// loading indicator if that call throws.
			activity.onProcessError(action, errorCode, errorMsg, jsonObj);
		} finally {
			activity.closeLoading();
		}

	}

	/**
	 * Passes layout resource 0 because getView inflates row_feedback itself. Recycled rows are
	 * reused, and every bind overwrites all five text fields.
	 */
	public static class DsAdaInvalidFeedback extends ArrayAdapter<MyUnGrantedFeedbackVo> {

		private final Context mContext;

		public DsAdaInvalidFeedback(Context context, List<MyUnGrantedFeedbackVo> array) {
			super(context, 0, array);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.row_feedback, parent,false);
			}
			// Get the data item for this position
			MyUnGrantedFeedbackVo vo = getItem(position);
			((TextView) convertView.findViewById(R.id.par_txt_time)).setText(vo.getApplyDate());
			((TextView) convertView.findViewById(R.id.par_txt_shop_name)).setText(vo.getShop());
			((TextView) convertView.findViewById(R.id.par_txt_coupon_number)).setText(vo.getSerial());
			((TextView) convertView.findViewById(R.id.partition_txt_data)).setText(vo.getPayAmount());
			((TextView) convertView.findViewById(R.id.par_txt_text)).setText(vo.getFeedback());
			return convertView;
		}
	}

}
