/*
 * Downloads the app's default reference data in one request and writes each part to its own local
 * table: channels with their category tree, cities grouped into areas with business districts, hot
 * search and bonus types, media categories, and the push setting. process hands each JSON section
 * to a private builder in a fixed order, and each builder saves its list before the next one runs.
 * A missing section therefore throws JSONException after the earlier sections are already stored,
 * and the completion callback is skipped. The helper methods only turn JSON arrays into
 * value-object lists and share no state.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.startup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.Area;
import tw.com.zaltalin.ipeenapp.model.dao.AreaDao;
import tw.com.zaltalin.ipeenapp.model.dao.HotSearchTypeDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinCategoryDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.model.dao.MediaDao;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.AppDefaultDataVo;
import tw.com.zaltalin.ipeenapp.vo.BizDistrictVo;
import tw.com.zaltalin.ipeenapp.vo.ChannelVo;
import tw.com.zaltalin.ipeenapp.vo.HotSearchTypeVo;
import tw.com.zaltalin.ipeenapp.vo.MasterCateVo;
import tw.com.zaltalin.ipeenapp.vo.MediaCateVo;
import tw.com.zaltalin.ipeenapp.vo.MediaVo;
import tw.com.zaltalin.ipeenapp.vo.SlaveCateVo;

/**
 * <b>功能描述：</b>取得default datas</br>
 */
public class GetDefaultData extends ApiClient {

    /**
     * api type 值
     */
    public static final String API_TYPE = "GET_DEFAULT_DATA";

    /**
     * masterId 多加 1000
     */
    public static final int MASTER_ID_OFFSET = 1000;

    /**
     * Holds the same object as the inherited context; the two are used interchangeably.
     */
    private Context mContext;

    public GetDefaultData(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Identifies only the platform and the device; params is not read.
     */
    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("platform", "android");
        request.put("device_id", SystemUtil.getDeviceId(mContext));
        request.put("api", API_TYPE);
        return request;
    }

    /**
     * Every section key is required, because getJSONArray and getJSONObject throw when one is
     * absent. The listener call at the end runs only after all five saves succeed.
     */
    @Override
    protected void process(JSONObject response) throws JSONException {
        _getAndSetChannelVo(response.getJSONArray("channels"));
        _getAndSetAreaVo(response.getJSONArray("cities"));
        _getAndSetHotSearchTypeVo(
                response.getJSONArray("picked_categories"),
                response.getJSONArray("bonus")
        );
        _getAndSetMediaVo(response.getJSONArray("media_categories"));
        _getAndSetAppSettingVo(response.getJSONObject("app"));
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, null);
    }

    /**
     * Stores is_receive_push as the text of the parsed flag, or null when the app object gives no
     * value for it.
     */
    private void _getAndSetAppSettingVo(JSONObject app) {
        if (app != null) {
            AppDefaultDataVo vo = JsonConvertHelper.convertVO(app.toString(), AppDefaultDataVo.class);
            new ZaltalinConfigDao(mContext).insertOrUpdate("is_receive_push",
                    vo.getIsReceivePush() != null ? vo.getIsReceivePush().toString() : null);
        }
    }

    private void _getAndSetAreaVo(JSONArray list) throws JSONException {
        // Area names are taken from a resource array, indexed by the number of areas created so
        // far. The reply must not hold more unmerged cities than the array has names.
        String[] areaName = context.getResources().getStringArray(R.array.area_name);
        int areaCursor = 0;

        Area areaVo = null;
        List<Area> areas = new ArrayList<Area>();
        int length = list.length();
        for (int i = 0; i < length; i++) {
            JSONObject obj = list.getJSONObject(i);
            String cityId = obj.getString("city_id");
            // cities 8 and 16 are merged into the preceding area
            if (cityId.equals("8") || cityId.equals("16")) {
                areaVo.setCities(areaVo.getCities() + "," + obj.getString("city_id"));
                areaVo.getBizDistricts().addAll(_getBizDistrictsList(obj.getJSONArray("business_districts")));
            } else {
                areaVo = new Area();
                areaVo.setName(areaName[areaCursor]);
                areaVo.setCities(obj.getString("city_id"));
                // sort follows the order in which areas are created, starting at 0.
                areaVo.setSort(areaCursor);
                areaVo.setBizDistricts(_getBizDistrictsList(obj.getJSONArray("business_districts")));
                areas.add(areaVo);
                areaCursor++;
            }
        }

        new AreaDao(context).create(areas);
    }

    private void _getAndSetChannelVo(JSONArray list) throws JSONException {
        List<ChannelVo> channels = new ArrayList<ChannelVo>();

        // A bonus channel with class id 0 always comes first. Its single master entry gets id 1000
        // and has no sub-classes.
        ChannelVo bonusVo = new ChannelVo();
        bonusVo.setClassId(0);
        bonusVo.setName(this.context.getResources().getString(R.string.bonus_title));
        bonusVo.setMasterCateVos(this.getMasterCateVos(0,
                this.context.getResources().getString(R.string.bonus_all_category),
                null));
        channels.add(bonusVo);

        // The first master entry of each server channel is named with this prefix followed by the
        // channel name.
        String masterCategory = this.context.getResources().getString(R.string.master_category);
        int length = list.length();
        for (int i = 0; i < length; i++) {
            ChannelVo channel = new ChannelVo();

            JSONObject obj = list.getJSONObject(i);
            String name = obj.getString("name");

            int classId = obj.getInt("channel_id");

            channel.setClassId(classId);
            channel.setName(name);
            // s_classes is optional. optJSONArray yields null when it is absent, which leaves only
            // the leading master entry.
            channel.setMasterCateVos(this.getMasterCateVos(classId, masterCategory + name, obj.optJSONArray("s_classes")));

            channels.add(channel);
        }
        // Channels are saved in one create call, together with their nested master and slave
        // categories.
        new ZaltalinCategoryDao(this.context).create(channels);
    }

    private void _getAndSetHotSearchTypeVo(JSONArray list, JSONArray bonus) throws JSONException {
        List<HotSearchTypeVo> hotSearches = new ArrayList<HotSearchTypeVo>();
        // seq counts on across all groups and then the bonus list, so the stored order matches the
        // reply order.
        int index = 0;
        int length = list.length();
        for (int i = 0; i < length; i++) {
            JSONArray category = list.getJSONObject(i).getJSONArray("categories");
            HotSearchTypeVo hotSearchType;
            JSONObject obj;
            // A group named 熱門美食 is typed FOOD and every other group TRAVEL; the two branches
            // differ only in that type.
            if (list.getJSONObject(i).getString("name").equals("熱門美食")) {
                int categoryLength = category.length();
                for (int j = 0; j < categoryLength; j++, index++) {
                    hotSearchType = new HotSearchTypeVo();
                    obj = category.getJSONObject(j);

                    hotSearchType.setSeq(index);
                    hotSearchType.setName(obj.getString("name"));
                    hotSearchType.setHotId(obj.getString("id"));
                    hotSearchType.setIcon(obj.getString("icon"));
                    hotSearchType.setType("FOOD");

                    hotSearches.add(hotSearchType);
                }
            } else {
                int categoryLength = category.length();
                for (int j = 0; j < categoryLength; j++, index++) {
                    hotSearchType = new HotSearchTypeVo();
                    obj = category.getJSONObject(j);

                    hotSearchType.setSeq(index);
                    hotSearchType.setName(obj.getString("name"));
                    hotSearchType.setHotId(obj.getString("id"));
                    hotSearchType.setIcon(obj.getString("icon"));
                    hotSearchType.setType("TRAVEL");

                    hotSearches.add(hotSearchType);
                }
            }
        }

        //push all 優惠
        HotSearchTypeVo hotSearchType = new HotSearchTypeVo();
        // The "all" bonus entry, with an empty icon, follows the last category item. For example,
        // three category items take seq 0 to 2, and this entry takes 3.
        hotSearchType.setSeq(index);
        hotSearchType.setName(this.context.getResources().getString(R.string.all_promotion));//全部優惠
        hotSearchType.setHotId("all");
        hotSearchType.setIcon("");
        hotSearchType.setType("BONUS");
        hotSearches.add(hotSearchType);

        length = bonus.length();
        for (int i = 0; i < length; i++, index++) {
            hotSearchType = new HotSearchTypeVo();
            JSONObject obj = bonus.getJSONObject(i);

            hotSearchType.setSeq(index);
            hotSearchType.setName(obj.getString("name"));
            // Bonus items use their code, not an id, as the hot id.
            hotSearchType.setHotId(obj.getString("code"));
            hotSearchType.setIcon(obj.getString("icon"));
            hotSearchType.setType("BONUS");

            hotSearches.add(hotSearchType);
        }

        new HotSearchTypeDao(this.context).create(hotSearches);
    }

    /**
     * Each media category keeps its cate code, which is also copied into every media item under
     * it.
     */
    private void _getAndSetMediaVo(JSONArray list) throws JSONException {
        List<MediaCateVo> mediaCates = new ArrayList<MediaCateVo>();

        int length = list.length();
        for (int i = 0; i < length; i++) {
            JSONObject obj = list.getJSONObject(i);
            MediaCateVo mediaCateVo = new MediaCateVo();

            mediaCateVo.setCate(obj.getString("cate"));
            mediaCateVo.setCateName(obj.getString("cate_name"));
            mediaCateVo.setMedias(this._getMediaArray(obj.getString("cate"), obj.getJSONArray("media")));

            mediaCates.add(mediaCateVo);
        }
        new MediaDao(this.context).create(mediaCates);
    }

    /**
     * Converts districts in reply order. sort is the position within the given array, starting at
     * 0.
     */
    private List<BizDistrictVo> _getBizDistrictsList(JSONArray bizDistricts) throws JSONException {
        BizDistrictVo bizDict;
        JSONObject obj;
        List<BizDistrictVo> list = new ArrayList<BizDistrictVo>();
        int length = bizDistricts.length();
        for (int j = 0; j < length; j++) {
            obj = bizDistricts.getJSONObject(j);
            bizDict = new BizDistrictVo();
            bizDict.setName(obj.getString("name"));
            bizDict.setDistrictId(obj.getInt("district_id"));
            bizDict.setLat(obj.getDouble("lat"));
            bizDict.setLng(obj.getDouble("lng"));
            bizDict.setSort(j);

            list.add(bizDict);
        }

        return list;
    }

    /**
     * Builds the media list for one category in reply order and tags each item with the given
     * cate.
     */
    private List<MediaVo> _getMediaArray(String cate, JSONArray arr) throws JSONException {
        List<MediaVo> medias = new ArrayList<MediaVo>();

        MediaVo mediaVo;

        int length = arr.length();
        for (int j = 0; j < length; j++) {
            JSONObject mediaObj = arr.getJSONObject(j);
            mediaVo = new MediaVo();

            mediaVo.setId(mediaObj.getString("m_id"));
            mediaVo.setName(mediaObj.getString("name"));
            mediaVo.setCate(cate);

            medias.add(mediaVo);
        }

        return medias;
    }

    /**
     * Builds the master-category list for one channel. The first entry is named categoryName, has
     * id classId plus MASTER_ID_OFFSET and has null sub-categories. It is followed by every class1
     * entry of every s_classes object, flattened in order, each with its class2 children. For
     * example, classId 3 gives the first entry id 1003, while class1 entries keep the server's
     * ids.
     */
    private List<MasterCateVo> getMasterCateVos(int classId, String categoryName, JSONArray class_arr) throws JSONException {
        List<MasterCateVo> masterCategorys = new ArrayList<MasterCateVo>();

        MasterCateVo masterCategory = new MasterCateVo();
        masterCategory.setName(categoryName);
        masterCategory.setId(classId + MASTER_ID_OFFSET);
        masterCategory.setSlaveCategorys(null);
        masterCategorys.add(masterCategory);

        if (class_arr != null) {
            int class_length = class_arr.length();
            for (int i = 0; i < class_length; i++) {
                JSONObject class_obj = class_arr.getJSONObject(i);
                JSONArray class1_arr = class_obj.getJSONArray("class1");

                int c1_length = class1_arr.length();
                for (int j = 0; j < c1_length; j++) {
                    JSONObject masterCateObj = class1_arr.getJSONObject(j);
                    masterCategory = new MasterCateVo();

                    masterCategory.setName(masterCateObj.getString("name"));
                    masterCategory.setId(masterCateObj.getInt("class1"));
                    masterCategory.setSlaveCategorys(this.getSlaveCategory(masterCateObj.getJSONArray("class2")));

                    masterCategorys.add(masterCategory);
                }
            }
        }

        return masterCategorys;
    }

    /**
     * Maps each class2 object to a SlaveCateVo with its name and id; an empty array yields an
     * empty list.
     */
    private List<SlaveCateVo> getSlaveCategory(JSONArray class2_arr) throws JSONException {
        SlaveCateVo slaveCategory;

        List<SlaveCateVo> slaveCategorys = new ArrayList<SlaveCateVo>();
        int c2_length = class2_arr.length();

        for (int k = 0; k < c2_length; k++) {
            JSONObject slaveCateObj = class2_arr.getJSONObject(k);
            slaveCategory = new SlaveCateVo();

            slaveCategory.setName(slaveCateObj.getString("name"));
            slaveCategory.setId(slaveCateObj.getInt("class2"));

            slaveCategorys.add(slaveCategory);
        }

        return slaveCategorys;
    }
}
