/*
 * Fetches the menu for a place id and gathers the menus, a title, the sid and a total from the
 * reply into a MenuDisplay for the Context listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.poi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.poi.Menu;
import tw.com.zaltalin.ipeenapp.vo.poi.MenuDisplay;

public class GetPOIPriceList extends ApiClient {
    private String sId;

    public static final String API_TYPE = "poi/getMenu";

    public GetPOIPriceList(Context context, String sId) {
        super(context);
        this.sId = sId;
    }

	@Override
	protected JSONObject generate(String... params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("api", API_TYPE);
        requestObj.put("sid", sId);
		return requestObj;
	}

	@Override
	protected void process(JSONObject response) throws JSONException {
		MenuDisplay item = new MenuDisplay();
		Menu[] obj = JsonConvertHelper.convertVO(response.getString("menus"), Menu[].class);
		// display must be a nested object, and "view.title" is read as one literal key inside it,
		// not as a path to a title under a view object.
		JSONObject tempJSON = response.getJSONObject("display");
		String menuTitle = tempJSON.getString("view.title");
		item.setMenus(obj);
		item.setMenuTitle(menuTitle);
		item.setSid(response.getString("sid"));
		// getInt accepts a number or a numeric string; a missing or non-numeric total, like any
		// missing key above, throws JSONException, and the listener is not reached.
		item.setTotal(response.getInt("total"));
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, item);
	}
}
