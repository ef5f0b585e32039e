/*
 * Loads the reviews of one shop. generate sends the shop id and device id. process converts the
 * "comments" field into CommentVo objects and passes them to the listener as a List. No result
 * field is read here.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.shop;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.CommentVo;

/**
 * 從店家取食評的JSON資料
 * 
 * 
 */

public class GetCommentsByShop extends ApiClient
{
	public static final String API_TYPE = "GET_SHOP_COMMENTS";
	private String deviceId = null;
	private String mSId = null;// 店家Id

	/**
	 * 食評列表
	 * 
	 * @param context
	 *            Context
	 * @param deviceId
	 *            String
	 * @param sId
	 *            String
	 */
	public GetCommentsByShop(Context context, String deviceId, String sId)
	{
		super(context);

		this.mSId = sId;
		this.deviceId = deviceId;
	}

	@Override
	protected JSONObject generate(String... items) throws JSONException
	{

		// create JSONObject
		JSONObject _jsonObj = new JSONObject();
		// 協定名稱
		_jsonObj.put("api", API_TYPE);
		_jsonObj.put("s_id", this.mSId);
		_jsonObj.put("device_id", this.deviceId);

		return _jsonObj;
	}

		
	/**
	 * getString throws JSONException when comments is missing. The list comes from Arrays.asList,
	 * so it is fixed-size and backed by the array, and add or remove on it throws
	 * UnsupportedOperationException.
	 */
	@Override
	public void process(JSONObject response)throws JSONException 	{
			CommentVo[] _comment = JsonConvertHelper.convertVO(response.getString("comments"), CommentVo[].class);
			
			// null when there are no comments
			List<CommentVo> _comments = (_comment!=null && _comment.length>0) ? Arrays.asList(_comment) : null;
			
			((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, _comments);
	}
}
