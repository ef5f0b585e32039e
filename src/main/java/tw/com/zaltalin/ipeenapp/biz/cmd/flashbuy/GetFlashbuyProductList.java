/*
 * Builds the flash-buy product list request from a filter condition, a page number and a user
 * location, then turns the reply into product objects for a listener. The constructor copies the
 * condition's fields into strings and creates the area and category DAOs. generate writes those
 * fields into the request JSON. process reads the page and total counts and converts each product.
 * It then records a tracking category string, stores the counts in FlashbuyMgr and hands the list
 * to the context, which must implement OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.biz.FlashbuyMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.model.dao.AreaDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinCategoryDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.ChannelVo;
import tw.com.zaltalin.ipeenapp.vo.FlashbuyConditionVO;
import tw.com.zaltalin.ipeenapp.vo.MasterCateVo;

public class GetFlashbuyProductList extends ApiClient {
    public static final String API_TYPE = "flashBuy/getProductList";
    private static final String TAG = GetFlashbuyProductList.class.getSimpleName();
    private Context mContext;
    private String mToken;
    private String mCountry;
    private String mCities;
    private String mDistrict;
    private String mChannel;
    private String mMasterCate;
    private String mSort;
    private int mPage;
    /**
     * Both coordinates start at 0.0, and the request sends those values when the condition has no
     * location or is null. The uLat and uLng constructor arguments are not stored; only the
     * condition's location is read.
     */
    private Double mULat = 0.0;
    private Double mULng = 0.0;
    private AreaDao mAreaDao;
    private ZaltalinCategoryDao mCategoryDao;

    public GetFlashbuyProductList(Context context, String token, FlashbuyConditionVO conditionVO, int p,
            double uLat, double uLng) {
        super(context);
        mContext = context;
        mToken = token;
        // The page and both DAOs are set only inside this branch. A null condition therefore
        // leaves the page at 0 and every filter field null.
        if (conditionVO != null) {
            mCountry = conditionVO.getCountry();
            mCities = conditionVO.getCities();
            // String.valueOf turns these values into text. genTrackCategoryDataString later parses
            // channel and master category back into int ids.
            mDistrict = String.valueOf(conditionVO.getDistrict());
            mChannel = String.valueOf(conditionVO.getChannelId());
            mMasterCate = String.valueOf(conditionVO.getMasterCate());
            mSort = conditionVO.getSort();
            mPage = p;
            if (conditionVO.getuLatlng() != null) {
                mULat = conditionVO.getuLatlng().getLat();
                mULng = conditionVO.getuLatlng().getLng();
            }
            mAreaDao = new AreaDao(context);
            mCategoryDao = new ZaltalinCategoryDao(context);
        }
    }

    /**
     * String format: city,master category name, or city,全部 followed by the channel name.
     *
     * @return track category data string
     */
    private String genTrackCategoryDataString() {
        // Worked example: cities names an area called X, and channel 3 is named Food. With master
        // category 0, the result is "X,全部Food". With master category 5, named Noodles under
        // channel 3, the result is "X,Noodles". When cities is empty the city part is 全台灣. When no
        // channel matches, only the city is returned.
        String category = "";
        String city = "全台灣";
        String channel;
        String masterCat = "全部";

        if (!SystemUtil.isEmpty(mCities)) {
            city = mAreaDao.queryArea(mCities).getName();
        }
        category += city;

        List<ChannelVo> channelVos = mCategoryDao.queryAll();
        for (ChannelVo channelVo : channelVos) {
            int classId = 0;
            int masterId = 0;

            // The ids are parsed for each channel inside the loop; a null field counts as id 0.
            if (mChannel != null) {
                classId = Integer.parseInt(mChannel);
            }
            if (mMasterCate != null) {
                masterId = Integer.parseInt(mMasterCate);
            }
            if (channelVo.getClassId() == classId) {
                channel = channelVo.getName();
                // Master category 0 means all categories of the channel. The loop ends here and
                // appends 全部 joined directly to the channel name.
                if (masterId == 0) {
                    masterCat = "全部";
                    category += "," + masterCat + channel;
                    break;
                }

                List<MasterCateVo> masterCates = channelVo.getMasterCateVos();
                // When a master id is given, only the master category name is appended, not the
                // channel name. If no id matches, nothing follows the city.
                for (MasterCateVo masterCate : masterCates) {
                    if (masterCate.getId() == masterId) {
                        masterCat = masterCate.getName();
                        category += "," + masterCat;
                        break;
                    }
                }

            }
        }
        return category;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("token", mToken);
        json.put("country", mCountry);
        // cities, district and masterCate are skipped when null. Country, channel and sort are put
        // directly; JSONObject.put with a null value removes the key, so those keys are also
        // absent when null.
        if(mCities != null) {
            json.put("cities", mCities);
        }
        if(mDistrict != null) {
            json.put("district", mDistrict);
        }
        json.put("channel", mChannel);
        if(mMasterCate != null) {
            json.put("masterCate", mMasterCate);
        }
        json.put("sort", mSort);
        // The page goes out as p, and the coordinates go out as u_lat and u_lng.
        json.put("p", mPage);
        json.put("u_lat", mULat);
        json.put("u_lng", mULng);
        return json;
    }

    @Override
    protected void process(JSONObject json) {
        List<SearchFbsProdResult> results = new ArrayList<SearchFbsProdResult>();

        int totalPage = 0;
        int totalCount = 0;

        try {
            // A missing count defaults to 0. Counts are read before the products, so they keep
            // their values even when the product conversion fails.
            totalPage = json.optInt("totalPage", 0);
            totalCount = json.optInt("total", 0);
            // Products are converted and tracking is recorded only when a products key is present.
            // A null conversion result is treated as an empty array.
            if (json.optString("products", null) != null) {
                SearchFbsProdResult[] prods = JsonConvertHelper.convertVO(json.getString("products"), SearchFbsProdResult[].class);
                if (prods == null) {
                    prods = new SearchFbsProdResult[0];
                }
                for (SearchFbsProdResult prod : prods) {
                    // convertEnum runs on each product before it joins the list.
                    prod.convertEnum();
                    results.add(prod);
                }

                MinevelTracker tracker = MinevelTracker.getInstance();
                // Tracking runs after the list is built. An exception here reaches the catch below
                // without losing the products already collected.
                tracker.trackCategory(genTrackCategoryDataString());
            }
        } catch (Exception e) {
            AppLog.e(TAG, "process", e);
        }
        // The counts are stored and the listener is called after the try. Both happen even after
        // an error, in which case the listener may get an empty or partial list.
        FlashbuyMgr.setTotalPage(totalPage);
        FlashbuyMgr.setTotalCount(totalCount);
        ((OnProcessCompletedListener)context).onProcessCompleted(API_TYPE, results);
    }
}
