/*
 * Requests one page of recommendations for a place id, with the page sent under key p, and
 * delivers a list of Recommand to the Context listener. The total page count goes into
 * PoiRecommandSearchMgr through a static setter, so that value is shared beyond this request.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.poi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.PoiRecommandSearchMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.poi.Recommand;

public class GetRecommand extends ApiClient {

	private static final String TAG = GetRecommand.class.getSimpleName();
	public static final String API_TYPE = "poi/getRecommend";
	private String mSId;
	private int mPage;

	public GetRecommand(Context context, String sid, int page) {
		super(context);
		this.mSId = sid;
		this.mPage = page;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {
		JSONObject requestObj = new JSONObject();
		requestObj.put("api", API_TYPE);
		requestObj.put("sid", mSId);
		requestObj.put("p", mPage);
		return requestObj;
	}

	@Override
	protected void process(final JSONObject response) {
		List<Recommand> recommands = new ArrayList<Recommand>();

		// Starts at 0 and changes only when totalPage is present and numeric.
		int totalpage = 0;
		// All parsing is in one try, so any failure, such as a missing result key, is logged and
		// the listener still gets the list built so far. For example, result "false" with
		// totalPage 4 gives an empty list and 4 pages; a missing result gives an empty list and 0.
		try {
			String result = response.getString("result");
			if (response.has("totalPage")) {
				totalpage = response.getInt("totalPage");
			}
			if ("true".equals(result)) {
				Recommand[] obj = JsonConvertHelper.convertVO(response.getString("recommends"), Recommand[].class);
				// A null conversion leaves the empty list in place rather than passing null to the
				// listener.
				if (obj != null) {
					recommands = Arrays.asList(obj);
				}
			}

		} catch (Exception e) {
			AppLog.e(TAG, "process", e);
		}
		// The page count is stored before the listener runs, so it is already current when the
		// callback fires.
		PoiRecommandSearchMgr.setTotalPage(totalpage);
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, recommands);
	}
}
