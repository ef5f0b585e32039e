/*
 * Searches for shops near the position held in a NearbyCondiVo, one page at a time. generate turns
 * the conditions into a request, adding only the filters that are set. process converts the
 * reply's shops into SearchPOIResult objects and fills each one's range from the search position.
 * It then stores them through SearchPOIResultDao, saves the total in ZaltalinConfigDao and reports
 * the list to the context, which must implement OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.search;

import android.content.Context;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.model.dao.SearchPOIResultDao;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinGeo;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.NearbyCondiVo;
import tw.com.zaltalin.ipeenapp.vo.SearchAdvancedCondiVo;

/**
 * 利用使用者的地理位置，搜尋附近的POI
 */
public class GetNearbyPOI extends ApiClient {

    public static final String API_TYPE = "NEARBY_SHOP_SEARCH";

    private Double uLat = 0D;
    private Double uLng = 0D;

    private NearbyCondiVo conditions;
    private String token;
    private int page;

    private SearchPOIResultDao nearbyDao;
    private ZaltalinConfigDao configDao;

    public GetNearbyPOI(Context context, NearbyCondiVo condiVo, int p, String token) {
        super(context);
        this.conditions = condiVo;
        this.page = p;
        this.token = token;
        // The search position is copied once here, and both generate and process use it: generate
        // sends it and process measures each shop's range from it.
        uLat = conditions.getLat();
        uLng = conditions.getLng();
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api", API_TYPE);
        data.put("lat", uLat);
        data.put("lng", uLng);

        // Range and cities are alternatives: a positive range is sent and cities is then ignored,
        // and cities is sent only when range is zero or negative.
        if (conditions.getRange() > 0)
            data.put("range", conditions.getRange());
        else if (conditions.getCities() != null)
            data.put("cities", conditions.getCities());

        // A channel or category id of 0 means no filter, so the key is omitted.
        if (conditions.getChannelId() != 0)
            data.put("channel_id", conditions.getChannelId());

        if (conditions.getCateId() != 0)
            data.put("class1", conditions.getCateId());

        if (conditions.getBonusCateId() != null)
            data.put("bonus", conditions.getBonusCateId());

        if (conditions.getSort() != null)
            data.put("sort", conditions.getSort());

        data.put("p", page);

        if (token != null && !token.equals("")) {
            data.put("token", token);
        }

        //search advanced
        SearchAdvancedCondiVo condition = conditions.getAdvancedCondition();
        if (condition != null) {
            if (condition.getIsOpen() != null && condition.getIsOpen()) {
                data.put("is_open", condition.getIsOpen());
            }

            // This put runs after the earlier bonus category put, so when the advanced isBonus
            // flag is true it replaces that value with "all".
            if (condition.getIsBonus() != null && condition.getIsBonus()) {
                data.put("bonus", "all");
            }

            if (condition.getAveragePrice() != null) {
                data.put("average_price", condition.getAveragePrice());
            }
        }

        return data;
    }

    @SneakyThrows
    @Override
    protected void process(JSONObject data) {

        configDao = new ZaltalinConfigDao(context);
        nearbyDao = new SearchPOIResultDao(context);

        // total defaults to "0" when missing, and a non-numeric value makes Integer.parseInt below
        // throw NumberFormatException.
        String total = data.optString("total", "0");
        // list stays null when shops is empty, so the listener then receives null rather than an
        // empty list and nothing is written to the DAO.
        ArrayList<SearchPOIResult> list = null;

        try {
            SearchPOIResult[] result = JsonConvertHelper.convertVO(data.getString("shops"), SearchPOIResult[].class);
            if (result != null && result.length > 0) {
                list = new ArrayList<>();
                for (SearchPOIResult tmp : result) {
                    tmp.convertEnum();
                    // Shops lacking either coordinate keep their range unset.
                    if (tmp.getLat() != null && tmp.getLng() != null) {
                        tmp.setRange(ZaltalinGeo.calculateRange(tmp.getLat(), tmp.getLng(), uLat, uLng));
                    }

                    list.add(tmp);
                }

                nearbyDao.createSearchData(list);
            }
            configDao.resetNearTotalPage(Integer.parseInt(total));

            ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, list);
        } catch (Exception e) {
            throw e;
        }
    }

}
