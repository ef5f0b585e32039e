/*
 * Sends a profile update for the signed-in account and mirrors it in the local store. A caller
 * builds it with a token and device id, then sets only the fields to change. generate puts those
 * fields beside the fixed api, token and device_id keys. process reloads the stored account,
 * applies the nickname, saves the account and hands the raw response to the Context, which must
 * implement OnProcessCompletedListener or the cast throws.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;

/**
 * Updates the user's information.
 * <p/>
 * Only the fields that have been set are sent to the server.
 */
public class UpdatePersonalData extends ApiClient {
	public static final String API_TYPE = "UPDATE_PERSONAL_DATA";
	
    private String token;
    private String deviceId;
    /**
     * Each profile field stays null until its setter runs; a null field is left out of the
     * request, while an empty string is still sent.
     */
    private String nickname;
    private String birth;
    private String sex;
    private String city;
    private String area;
    private String addr;
    private String identity;
    private String realName;
    /**
     * Holds an int that a caller sets and reads back through getCmdName; generate does not write
     * it into the request body.
     */
    private int cmdName;

    public UpdatePersonalData(Context context, String token, String device_id) {
    	super(context);
        this.token = token;
        this.deviceId = device_id;
    }
    
	@Override
	protected JSONObject generate(String... params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("api", API_TYPE);
        requestObj.put("token", token);
        requestObj.put("device_id", deviceId);
        // Some JSON keys differ from the field names: nickname goes out as nick_name, addr as
        // address and realName as real_name.
        if(nickname != null)requestObj.put("nick_name", nickname);
        if(birth != null)requestObj.put("birth", birth);
        if(sex != null)requestObj.put("sex", sex);
        if(city != null)requestObj.put("city", city);
        if(area != null)requestObj.put("area", area);
        if(addr != null)requestObj.put("address", addr);
        if(identity != null)requestObj.put("identity", identity);
        if(realName != null)requestObj.put("real_name", realName);
		return requestObj;
	}

    public int getCmdName() {
        return cmdName;
    }

	@Override
	protected void process(JSONObject response) {
		/*** 更新使用者資料 ***/
		// 更新 model 裡面的 account
		ZaltalinAccountDao dao = new ZaltalinAccountDao(context);
		ZaltalinAccount account = dao.getAccount();
		// Only the nickname is copied to the stored account; with a null nickname the stored one
		// is kept, but updateProfile still runs.
		if (nickname != null) {
			account.setNick(nickname);
		}
		dao.updateProfile(account);

		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, response);
	}

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setCmdName(int cmdName) {
		this.cmdName = cmdName;
	}

}
