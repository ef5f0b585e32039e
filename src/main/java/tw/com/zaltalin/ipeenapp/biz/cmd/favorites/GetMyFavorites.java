/*
 * Requests one page of the user's favorite shops, filtered by a CollectCondiVo. generate turns the
 * filter and page into request fields. process parses the shop list and counts into a
 * MyFavoritesResult and records the total and page through ZaltalinConfigDao. It then delivers the
 * result to the processor passed to the constructor rather than to the context.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.favorites;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.FavoritesData;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.CollectCondiVo;
import tw.com.zaltalin.ipeenapp.vo.MyFavoritesResult;

/**
 * My favorites Api
 * <p/>
 * 收藏我的最愛 api 類型
 *
 */
public class GetMyFavorites extends ApiClient {

    private static final String TAG = GetMyFavorites.class.getSimpleName();
    private String token;
    private String deviceId;
    private CollectCondiVo condiVo;
    private ZaltalinConfigDao configDao;
    private int page;
    private OnProcessCompletedListener processor;

    public final static String API_TYPE = "GET_MY_FAVORITES";

    public GetMyFavorites(Context context, String token, String deviceId, CollectCondiVo condiVo, int page, OnProcessCompletedListener processor) {
        super(context);
        this.token = token;
        this.deviceId = deviceId;
        this.condiVo = condiVo;
        this.page = page;
        this.processor = processor;
    }

    /**
     * 依搜尋條件產生api參數
     */
    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("api", API_TYPE);
        obj.put("token", token);
        obj.put("device_id", deviceId);
        // "type" and "zaltalin_star" are always sent. Other filters are left out when unset: zero
        // ids, null values, and null or empty strings.
        obj.put("type", condiVo.getType());
        // Only null is checked here, so an empty keyword is still sent as "kw".
        if (condiVo.getKeyword() != null)
            obj.put("kw", condiVo.getKeyword());
        if (condiVo.getuLat() != null && condiVo.getuLng() != null) {
            obj.put("u_lat", condiVo.getuLat());
            obj.put("u_lng", condiVo.getuLng());
        }
        obj.put("zaltalin_star", condiVo.getStar());
        if (condiVo.getChannelId() != 0)
            obj.put("channel_id", condiVo.getChannelId());
        if (condiVo.getCateId() != 0)
            obj.put("class1", condiVo.getCateId());
        // An empty sort string is still sent, since only null is checked.
        if (condiVo.getSort() != null)
            obj.put("sort", condiVo.getSort());
        if (condiVo.getCities() != null && !condiVo.getCities().equals(""))
            obj.put("cities", condiVo.getCities());
        // getDistrictId returns a reference that is unboxed for the comparison with 0. The null
        // check must come first, or a null would throw NullPointerException.
        if (condiVo.getDistrictId() != null && condiVo.getDistrictId() != 0)
            obj.put("district_id", condiVo.getDistrictId());
        if (condiVo.getCountry() != null && !condiVo.getCountry().equals(""))
            obj.put("country", condiVo.getCountry());
        // The page number goes out under the short key "p".
        obj.put("p", page);
        return obj;
    }

    @Override
    protected void process(JSONObject resultObj) throws JSONException {
        MyFavoritesResult result = new MyFavoritesResult();
        configDao = new ZaltalinConfigDao(context);
        try {
            // A response missing "result", "total", "shops" or "userTotal" throws JSONException at
            // its getter.
            resultObj.getString("result");
            int total = resultObj.getInt("total");
            FavoritesData[] shops = JsonConvertHelper.convertVO(resultObj.getString("shops"), FavoritesData[].class);
            result.setTotalPage(total); //總總數
            result.setUserTotal(resultObj.getInt("userTotal"));//使用者收藏總數
            // When shops converts to null, the result keeps whatever favorites data
            // MyFavoritesResult starts with.
            if (shops != null)
                result.setFavoritesData(shops);
            // 更新資料庫 searchtotalcount和searchcurrentpage
            configDao.resetSearchTotalCount(total);
            // These config writes happen only after every field has been read, so a response that
            // fails parsing leaves the stored search count and page unchanged.
            configDao.updateSearchCurrentPage(page);
        } catch (Exception e) {
            // The error is logged with its stack trace and rethrown, so processor is not called.
            AppLog.e(TAG, "error", e);
            throw e;
        }

        // Because the listener comes from the constructor, the context does not need to implement
        // OnProcessCompletedListener here.
        processor.onProcessCompleted(API_TYPE, result);
    }

}
