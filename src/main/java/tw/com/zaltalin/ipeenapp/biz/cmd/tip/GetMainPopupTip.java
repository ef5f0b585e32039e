/*
 * Requests the cover ads for the main page popup and hands them to the context that made the call.
 * generate builds a JSON object that holds only the API name. process reads the "indexCoverAds"
 * string from the reply, converts it to an array of MainPagePopUpViewData and passes it as a list
 * to the context, which must implement OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.tip;

import android.content.Context;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;

public class GetMainPopupTip extends ApiClient{

	public static final String API_TYPE = "ad/getCoverAds";
	
	/**
	 * Kept as its own field because process casts it to OnProcessCompletedListener; a context that
	 * does not implement that interface makes process throw ClassCastException.
	 */
	private final Context mContext;
	
	public GetMainPopupTip(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("api", API_TYPE);
		return json;
	}

	@Override
	protected void process(JSONObject json) throws JSONException {
		
		// If the reply has no "indexCoverAds" member, getString throws JSONException before the
		// listener is called.
		MainPagePopUpViewData[] vo = JsonConvertHelper.convertVO(json.getString("indexCoverAds"), MainPagePopUpViewData[].class);
		
		((OnProcessCompletedListener)mContext).onProcessCompleted(API_TYPE, Arrays.asList(vo));
	}
	
	/**
	 * Holds one popup entry (close and countdown strings, link and photo) and is filled by
	 * convertVO from the reply.
	 */
	public class MainPagePopUpViewData{
		private String closeHex;
		private String countDownHex;
		private String link;
		private String photo;
		
		public String getCloseHex() {
			return closeHex;
		}
		public String getCountDownHex() {
			return countDownHex;
		}
		public String getLink() {
			return link;
		}
		public String getPhoto() {
			return photo;
		}
		public void setCloseHex(String closeHex) {
			this.closeHex = closeHex;
		}
		public void setCountDownHex(String countDownHex) {
			this.countDownHex = countDownHex;
		}
		public void setLink(String link) {
			this.link = link;
		}
		public void setPhoto(String photo) {
			this.photo = photo;
		}
	}
}
