/*
 * Runs a keyword shop search from a SearchCondiVo for one page. generate adds each condition only
 * when it holds a meaningful value, skipping nulls, zeros and empty strings. process converts the
 * reply's shops into SearchPOIResult objects, sets each range from the user's position and saves
 * them with SearchPOIResultDao. It then records the total with ZaltalinConfigDao and passes the
 * list to the context, which must implement OnProcessCompletedListener, while errors in process
 * are logged and rethrown.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.search;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.model.dao.SearchPOIResultDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinGeo;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.SearchAdvancedCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchCondiVo;

/**
 * 關鍵字搜尋
 */
public class GetSearchPOI extends ApiClient {

    private static final String TAG = GetSearchPOI.class.getSimpleName();
    public static final String API_TYPE = "SHOP_SEARCH";

    private Double uLat = 0D;
    private Double uLng = 0D;

    private Double custLat = 0D;
    private Double custLng = 0D;

    private String deviceId;

    private SearchCondiVo conditions;
    private Integer page;
    private String token;

    private SearchPOIResultDao resultDao;
    private ZaltalinConfigDao configDao;

    public GetSearchPOI(Context context, SearchCondiVo conditions, Integer p, String deviceId, String token) {
        super(context);
        this.conditions = conditions;
        // The user's position is read once here and reused by both generate and process.
        uLat = conditions.getULat();
        uLng = conditions.getULng();
        this.page = p;
        this.deviceId = deviceId;
        this.token = token;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api", API_TYPE);

        // Both user coordinates must be non-null and nonzero to be sent, so a position of 0 on
        // either axis is omitted.
        if (uLat != null && uLng != null && uLat != 0D && uLng != 0D) {
            data.put("u_lat", uLat);
            data.put("u_lng", uLng);
        }

        // 關鍵字
        if (conditions.getKeyword() != null) {
            data.put("kw", conditions.getKeyword());
        }

        // The chosen search location is read from the conditions on every generate call and kept
        // in fields, and it follows the same non-null, nonzero rule as the user position.
        custLat = conditions.getCustLat();
        custLng = conditions.getCustLng();
        if (custLat != null && custLng != null && custLat != 0D && custLng != 0D) {
            data.put("lat", custLat);
            data.put("lng", custLng);
        }

        if (conditions.getDistrictId() != null && conditions.getDistrictId() != 0) {
            data.put("district_id", conditions.getDistrictId());
        }

        // 頻道類別
        if (conditions.getChannelId() != null && conditions.getChannelId() != 0) {
            data.put("channel_id", conditions.getChannelId());
        }

        // 第一層級的類別
        if (conditions.getCateId() != null && conditions.getCateId() != 0) {
            data.put("class1", conditions.getCateId());
        }

        // String conditions such as picked id, cities and country are skipped when null or empty,
        // while numeric ids are skipped when null or 0.
        if (conditions.getPickedId() != null && !conditions.getPickedId().equals("")) {
            data.put("picked_id", conditions.getPickedId());
        }

        // 城市
        if (conditions.getCities() != null && !conditions.getCities().equals("")) {
            data.put("cities", conditions.getCities());
        }

        // 國家
        if (conditions.getCountryId() != null && !conditions.getCountryId().equals("")) {
            data.put("country", conditions.getCountryId());
        }

        // 排序欄位
        if (conditions.getSort() != null) {
            data.put("sort", conditions.getSort());
        }

        // 優惠類別
        if (conditions.getBonusCateId() != null) {
            data.put("bonus", conditions.getBonusCateId());
        }

        // 頁數
        data.put("p", page);

        // device_id is always sent, unlike token, which is left out when null or empty.
        data.put("device_id", deviceId);

        if (token != null && !token.equals("")) {
            data.put("token", token);
        }

        //search advanced
        SearchAdvancedCondiVo condition = conditions.getAdvancedCondition();
        if (condition != null) {
            if (condition.getIsOpen() != null && condition.getIsOpen()) {
                data.put("is_open", condition.getIsOpen());
            }

            // As in the nearby search, an advanced isBonus of true overwrites any bonus category
            // set above with "all".
            if (condition.getIsBonus() != null && condition.getIsBonus()) {
                data.put("bonus", "all");
            }

            if (condition.getAveragePrice() != null) {
                data.put("average_price", condition.getAveragePrice());
            }
        }

        return data;
    }

    @Override
    protected void process(JSONObject data) throws JSONException {

        configDao = new ZaltalinConfigDao(context);
        resultDao = new SearchPOIResultDao(context);

        // list stays null when the reply has no shops, so the listener then gets null and the DAO
        // is not written, while the total is still saved.
        ArrayList<SearchPOIResult> list = null;
        String total = data.optString("total", "0");

        try {
            SearchPOIResult[] result = JsonConvertHelper.convertVO(data.getString("shops"), SearchPOIResult[].class);

            if (result != null && result.length > 0) {
                list = new ArrayList<>();

                for (SearchPOIResult tmp : result) {
                    tmp.convertEnum();
                    // Unlike generate, zero user coordinates are not excluded here, only null
                    // ones, and shops lacking either coordinate keep their range unset.
                    if (uLat != null && uLng != null && tmp.getLat() != null && tmp.getLng() != null) {
                        tmp.setRange(ZaltalinGeo.calculateRange(tmp.getLat(), tmp.getLng(), uLat, uLng));
                    }

                    list.add(tmp);
                }

                resultDao.createSearchData(list);
            }
            configDao.resetSearchTotalCount(Integer.parseInt(total));

            ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, list);
        } catch (Exception e) {
            // Any failure, including a non-numeric total rejected by Integer.parseInt, is logged
            // under this class's tag and rethrown, so a failure before the listener call means the
            // listener is never called.
            AppLog.e(TAG, "process", e);
            throw e;
        }
    }

}
