/*
 * Builds the area menu from stored areas. It starts with a Taiwan entry that holds only a
 * hot-spots district, follows with stored areas that each get an extra leading city-wide district,
 * and can end with a foreign entry that has its own hot-spots district. Sort values follow list
 * positions. The Area objects returned by AreaDao are changed in place.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.Area;
import tw.com.zaltalin.ipeenapp.model.dao.AreaDao;
import tw.com.zaltalin.ipeenapp.vo.BizDistrictVo;

public class MenuMgr
{
    /**
     * Country codes written onto the generated entries: the first marks Taiwan, the second other
     * countries.
     */
    public static final String TAIWAN_COUNTRY = "1";
    public static final String OTHER_COUNTRY  = "f";

    public static List<Area> getBizDistrictList(Context context, boolean containOthers)
    {
        AreaDao areaDao = new AreaDao(context);
        List<Area> areaNewList = null;
        List<Area> areaList = areaDao.queryAll();

        // A null or empty result from the DAO makes the method return null rather than an empty
        // list.
        if(areaList != null && areaList.size() != 0)
        {
            // 增加 第一層 "附近熱點" ,所以要多援size+1
            areaNewList = new ArrayList<Area>();
            Area areaVo;

            List<BizDistrictVo> districtList;
            BizDistrictVo districtVo;

            // 加入台灣 段的第一個 放置 "附近熱點"
            areaVo       = new Area();
            districtList = new ArrayList<BizDistrictVo>();

            areaVo.setCountry(TAIWAN_COUNTRY);
            areaVo.setName(context.getResources().getString(R.string.menu_arealist_taiwan));
            areaVo.setSort(0);

            districtVo = new BizDistrictVo();
            districtVo.setCountry(TAIWAN_COUNTRY);
            districtVo.setName(context.getResources().getString(R.string.menu_arealist_hot));
            districtVo.setSort(0);

            districtList.add(districtVo);
            areaVo.setBizDistricts(districtList);
            areaNewList.add(0,areaVo);

            int areaSize = areaList.size();
            // Stored area i-1 goes to position i, one place later, to follow the Taiwan entry.
            // With 4 stored areas, stored entries 0 to 2 land at positions 1 to 3 with sort values
            // 1 to 3.
            for(int i  = 1; i < areaSize; i++)
            {

                // 因為台灣附近熱點 需要創建 所有縣市的第一個資料放置, 所以這邊 從i(1) 才加入 count :0的縣市
                // 將台灣 的縣市資料 取得後塞到他的下個位置
                areaVo = areaList.get(i - 1);
                areaVo.setSort(i);
                districtVo = _createFirstVo(
                        context,
                        areaVo.getCountry(),
                        areaVo.getCities(),
                        areaVo.getName());
                // getBizDistricts must return a non-null list that accepts insertion, because the
                // new district is put at index 0.
                areaVo.getBizDistricts().add(0, districtVo); // insert 到 第一層的 台灣－附近熱點
                areaNewList.add(i,areaVo);
            }

            // 國外標篤
            if(containOthers) {
                //國外熱點
                areaVo = new Area();
                districtList = new ArrayList<BizDistrictVo>();
                //加入國外段 放置 "國外熱點"以及 旗下 樹狀結構
                areaVo.setCountry(OTHER_COUNTRY);
                areaVo.setName(context.getResources().getString(R.string.menu_arealist_otherCountry));
                areaVo.setSort(areaSize);

                districtVo = new BizDistrictVo();
                districtVo.setCountry(OTHER_COUNTRY);
                districtVo.setName(context.getResources().getString(R.string.menu_arealist_hot));
                districtVo.setSort(0);

                districtList.add(districtVo);
                areaVo.setBizDistricts(districtList);
                // At this point areaSize equals the list length, so the foreign entry is appended
                // last; with 4 stored areas it goes to position 4 with sort 4.
                areaNewList.add(areaSize,areaVo);
            }
        }


        return areaNewList;
    }

    /**
     * The district it creates has id 0 and takes the area's cities value as its city id; its name
     * is the area name followed by a string resource.
     */
    private static BizDistrictVo _createFirstVo(Context context, String country, String cityId, String cityName)
    {
        BizDistrictVo districtVo = new BizDistrictVo();
        districtVo.setCountry(country);
        districtVo.setDistrictId(0);
        districtVo.setName(cityName + context.getResources().getString(2131165704));
        districtVo.setCityId(cityId);

        return districtVo;
    }
}
