/*
 * Builds an ADD_POI request for a new shop from the values given to the constructor, and in
 * process reads the new shop id from the reply and hands it to the context. The context must
 * implement OnProcessCompletedListener, because process casts it to that type; any other context
 * causes a ClassCastException.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.search;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 新增店家資料
 */
public class AddShop extends ApiClient {

    private static final String TAG = AddShop.class.getSimpleName();
    public static final String API_TYPE = "ADD_POI";

    private String token;

    private String shopName;
    private String branch;
    private Double lat;
    private Double lng;
    private String address;
    private String tel;
    private Integer master;
    private Integer slave;

    private Double uLat;
    private Double uLng;

    private int sId;

    public AddShop(Context context, String token, Double uLat, Double uLng,
                   String shopName, String branch, String address, String tel, Integer master, Integer slave,
                   Double lat, Double lng) {
        super(context);
        this.token = token;
        this.lat = lat;
        this.lng = lng;
        this.shopName = shopName;
        this.branch = branch;
        this.address = address;
        this.tel = tel;
        this.master = master;
        this.slave = slave;
        this.uLat = uLat;
        this.uLng = uLng;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api", API_TYPE);
        data.put("token", token);

        // The shop coordinates are sent as a pair: if either lat or lng is null, both are sent as
        // 0, so a half-filled location never reaches the request.
        Double reLat = 0D;
        Double reLng = 0D;
        if (lat != null && lng != null) {
            reLat = lat;
            reLng = lng;
        }
        data.put("lat", reLat);
        data.put("lng", reLng);

        // The user's own position follows the same pairing rule, so with uLat 25.0 and uLng null,
        // both u_lat and u_lng are sent as 0.
        Double reULat = 0D;
        Double reULng = 0D;
        if (uLat != null && uLng != null) {
            reULat = uLat;
            reULng = uLng;
        }
        data.put("u_lat", reULat);
        data.put("u_lng", reULng);

        data.put("master", master);
        data.put("slave", slave);
        data.put("name", shopName);
        // A null or empty branch or phone is left out of the request entirely rather than sent
        // blank.
        if (branch != null && !branch.equals("")) {
            data.put("branch", branch);
        }
        if (tel != null && !tel.equals("")) {
            data.put("phone", tel);
        }
        data.put("address", address);
        return data;
    }

    @Override
    protected void process(JSONObject msg) throws JSONException {
        // s_id is required, and getInt throws JSONException if it is missing or not numeric, so
        // the listener is then never called.
        sId = msg.getInt("s_id");

        OnProcessCompletedListener lis = (OnProcessCompletedListener) context;
        lis.onProcessCompleted(API_TYPE, sId);
    }
}
