/*
 * Requests one page of comments for a place id and turns the reply into a CommentResult for the
 * Context, which must implement OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.poi;

import android.content.Context;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.poi.Comment;
import tw.com.zaltalin.ipeenapp.vo.poi.CommentResult;

public class GetCommentList extends ApiClient {

	private static final String TAG = GetCommentList.class.getSimpleName();
	public static final String API_TYPE = "poi/getCommentList";
	private String mSId;
	private int mPage;

	public GetCommentList(Context context, String sId, int page) {
		super(context);
		this.mSId = sId;
		this.mPage = page;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {
		JSONObject requestObj = new JSONObject();
		requestObj.put("api", API_TYPE);
		requestObj.put("sid", mSId);
		requestObj.put("page", mPage);
		return requestObj;
	}

	@Override
	protected void process(final JSONObject response) throws JSONException {

		CommentResult item = new CommentResult();

		// getString throws JSONException when comments is missing, so the listener is not called;
		// totalPage and page instead fall back to 0 when absent or not numeric.
		Comment[] obj = JsonConvertHelper.convertVO(response.getString("comments"), Comment[].class);

		int totalPage = response.optInt("totalPage", 0);
		int page = response.optInt("page", 0);
		// If the conversion gives null, a CommentResult with no comments or page numbers set is
		// still delivered. Arrays.asList returns a fixed-size list backed by the array, so it
		// cannot be added to.
		if (obj != null) {
			item.setTotalPage(totalPage);
			item.setPage(page);
			item.setComments(Arrays.asList(obj));

		}
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, item);
	}
}
