/*
 * Requests one page of shops the user has reviewed, using the same filter fields as the favorites
 * request. generate builds the request from a CollectCondiVo and the page. process converts the
 * "shops" array into ReviewedPoiData and fills a MyReviewResult with the totals. It then saves the
 * total and page as the my-review values in ZaltalinConfigDao and hands the result to the
 * processor given to the constructor.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.favorites;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.ReviewedPoiData;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.CollectCondiVo;
import tw.com.zaltalin.ipeenapp.vo.MyReviewResult;

/**
 * Get My Reviewed shops api type
 * <p/>
 * api 類型
 *
 */
public class GetMyReviewShops extends ApiClient {

    private String token;
    private String deviceId;
    private CollectCondiVo condiVo;
    private ZaltalinConfigDao configDao;
    private int page;
    private OnProcessCompletedListener processor;
    public final static String API_TYPE = "GET_MY_REVIEW_SHOPS";

    public GetMyReviewShops(Context context, String token, String deviceId, CollectCondiVo condiVo, int page, OnProcessCompletedListener processor) {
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
        // type and zaltalin_star are always sent. The other filters are left out when they are
        // zero ids, nulls or empty strings, except kw, which is sent whenever it is not null.
        obj.put("type", condiVo.getType());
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
        // Unlike the favorites request, an empty sort string is left out here too.
        if (condiVo.getSort() != null && !condiVo.getSort().equals(""))
            obj.put("sort", condiVo.getSort());
        if (condiVo.getCities() != null && !condiVo.getCities().equals(""))
            obj.put("cities", condiVo.getCities());
        // The null check must precede the comparison with 0, because unboxing a null district id
        // throws NullPointerException.
        if (condiVo.getDistrictId() != null && condiVo.getDistrictId() != 0)
            obj.put("district_id", condiVo.getDistrictId());
        if (condiVo.getCountry() != null && !condiVo.getCountry().equals(""))
            obj.put("country", condiVo.getCountry());
        obj.put("p", page);
        return obj;
    }

    /**
     * There is no try/catch, so a missing "total", "shops" or "userTotal" throws JSONException
     * straight to the caller without logging. The "result" key is not read here. Config is written
     * only after all fields parse, so a failed response leaves the stored my-review count and page
     * as they were.
     */
    @Override
    protected void process(JSONObject resultObj) throws JSONException {
        MyReviewResult result = new MyReviewResult();
        configDao = new ZaltalinConfigDao(context);
        int total = resultObj.getInt("total");
        ReviewedPoiData[] shops = JsonConvertHelper.convertVO(resultObj.getString("shops"), ReviewedPoiData[].class);
        result.setTotalPage(total); //總總數
        result.setUserTotal(resultObj.getInt("userTotal"));//使用者總數
        // A null conversion leaves the review data of MyReviewResult as constructed.
        if (shops != null)
            result.setReviewedPoiData(shops);
        // 更新資料庫 myreviewtotalcount和myreviewcurrentpage
        configDao.resetMyReviewTotalCount(total);
        configDao.updateMyReviewCurrentPage(page);

        // The result goes to processor, not the context, so the context need not implement
        // OnProcessCompletedListener.
        processor.onProcessCompleted(API_TYPE, result);
    }

}
