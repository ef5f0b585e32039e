/*
 * Exercises the DAOs over the app's SQLite schema the way the manager classes call them, with
 * records parsed from JSON by JsonConvertHelper. The tests cover view history keeping one row per
 * shop, and a guest's cached search hit whose star falls between half-star steps. They also cover
 * a search keyword stored once, a coupon read back by id with its restrictions and shops, and a
 * config value written and read.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.ShopMgr;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.constants.ShopCollectStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinStar;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.SearchKeywordVo;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

/** The DAOs on the app's SQLite schema, as the managers use them. */
@RunWith(RobolectricTestRunner.class)
public class OldCoreDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void historyKeepsOneRowAShop() {
        ShopVo shop = JsonConvertHelper.convertVO("{\"s_id\":\"7\",\"name\":\"咖啡\",\"lat\":\"25.0\",\"lng\":\"121.5\","
                + "\"zaltalin_star\":4.5,\"bonus\":[{\"type\":\"flashbuys\"}]}", ShopVo.class);
        ShopMgr.createHistory(context, shop);
        // Adding the same shop twice must still leave a single history row.
        ShopMgr.createHistory(context, shop);
        List<SearchPOIResult> history = ShopMgr.queryViewHistory(context);
        assertEquals(1, history.size());
        // The bonus list and the 4.5 star both survive the round trip through the history table.
        assertTrue(history.get(0).isBonusContainFlashbuy());
        assertEquals(ZaltalinStar.SHOP_STAR_45, history.get(0).getZaltalinStarObj());
    }

    @Test
    public void shopsOffTheHalfStarStepsAreCachedForAGuest() {
        // a guest's search hit carries no collected/reviewed flags
        SearchPOIResult hit = JsonConvertHelper.convertVO("{\"s_id\":3,\"name\":\"麵\",\"zaltalin_star\":3.7}", SearchPOIResult.class);
        hit.convertEnum();
        new SearchPOIResultDao(context).createSearchData(Collections.singletonList(hit));
        List<SearchPOIResult> cached = new SearchPOIResultDao(context).querySearchData();
        // The JSON has no collected flag, so the cached hit reads back as UNCOLLECT.
        assertEquals(ShopCollectStatus.UNCOLLECT, cached.get(0).getIsCollectedObj());
        ShopMgr.createHistory(context, JsonConvertHelper.convertVO("{\"s_id\":\"3\",\"name\":\"麵\",\"lat\":\"25.0\","
                + "\"lng\":\"121.5\",\"zaltalin_star\":3.7}", ShopVo.class));
        assertEquals(1, ShopMgr.queryViewHistory(context).size());
    }

    @Test
    public void keywordsCouponsAndConfig() throws Exception {
        SearchShopMgr.createSearchKeyword(context, "牛肉麵", false);
        SearchShopMgr.createSearchKeyword(context, "牛肉麵", false);
        List<SearchKeywordVo> keywords = new SearchKeywordDao(context).queryByType("SEARCH");
        // The second add of the same keyword does not add a row under type SEARCH.
        assertEquals(1, keywords.size());
        Coupon coupon = JsonConvertHelper.convertVO("{\"cp_id\":\"9\",\"content\":\"九折\",\"thumb\":\"t\",\"status\":0,\"type\":2,"
                + "\"restrictions\":[{\"condition\":\"平日\"},{\"condition\":\"內用\"}],\"shops\":[{\"s_id\":\"1\",\"name\":\"鍋\","
                + "\"branch\":\"\",\"lat\":\"25\",\"lng\":\"121\",\"average_price\":\"600\",\"master\":\"火鍋\"}]}", Coupon.class);
        coupon.convertEnum();
        new CouponDao(context).createCoupon(coupon);
        Coupon stored = new CouponDao(context).getCoupon("9");
        // The restrictions keep their order, so index 1 is the second condition.
        assertEquals("內用", stored.getRestrictions().get(1).getCondition());
        // Status 0 in the JSON reads back as COUPON_STATUS_USABLE.
        assertEquals(Coupon.Status.COUPON_STATUS_USABLE, stored.getEstatus());
        assertEquals("鍋", stored.getShops().get(0).getName());
        ZaltalinConfigDao config = new ZaltalinConfigDao(context);
        config.insertOrUpdate("setting_area", "2");
        // A value written under setting_area is what getSearchArea returns.
        assertEquals("2", config.getSearchArea());
    }
}
