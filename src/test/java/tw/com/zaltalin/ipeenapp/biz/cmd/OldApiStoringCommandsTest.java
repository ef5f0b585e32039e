package tw.com.zaltalin.ipeenapp.biz.cmd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tw.com.zaltalin.ipeenapp.ZaltalinApplication;
import tw.com.zaltalin.ipeenapp.biz.cmd.coupon.GetMyCoupon;
import tw.com.zaltalin.ipeenapp.biz.cmd.favorites.GetMyFavorites;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.RegisterAccountByPhoneAndLogin;
import tw.com.zaltalin.ipeenapp.biz.cmd.search.GetSearchPOI;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.GetCampaigns;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.GetDefaultData;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.model.dao.AreaDao;
import tw.com.zaltalin.ipeenapp.model.dao.CouponDao;
import tw.com.zaltalin.ipeenapp.model.dao.EventDao;
import tw.com.zaltalin.ipeenapp.model.dao.HotSearchTypeDao;
import tw.com.zaltalin.ipeenapp.model.dao.SearchPOIResultDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinCategoryDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.vo.CollectCondiVo;
import tw.com.zaltalin.ipeenapp.vo.MyFavoritesResult;
import tw.com.zaltalin.ipeenapp.vo.SearchCondiVo;
import tw.com.zaltalin.stub.server.ApiServer;

/** The command families whose answers the DAOs store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltalinApplication.class)
public class OldApiStoringCommandsTest {

    private ApiServer server;
    private OldApiCommandsTest.Host host;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        InvokeAPIHelper.testHost = "http://127.0.0.1:" + server.port();
        host = Robolectric.buildActivity(OldApiCommandsTest.Host.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object run(ApiClient command) throws Exception {
        host.result = null;
        host.error = null;
        command.execute("");
        command.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return host.result;
    }

    @Test
    public void register() throws Exception {
        String token = (String) run(new RegisterAccountByPhoneAndLogin(host, "0955123123", CountryPhone.TWN, "123456", "pw-123456", "dora@example.com"));
        assertEquals(token, new ZaltalinAccountDao(host).getAccount().getToken());
        assertEquals("0955123123", server.data.member(token).get("mobileNo").getAsString());
    }

    @Test
    public void startup() throws Exception {
        run(new GetDefaultData(host));
        assertEquals("新北市", new AreaDao(host).queryArea("2").getName());
        assertEquals(2, new AreaDao(host).queryBizDistricts("2").size());
        assertEquals("美食", new ZaltalinCategoryDao(host).queryAllChannel().get(1).getName());
        assertEquals(4, new HotSearchTypeDao(host).queryByType("FOOD").size());
        run(new GetCampaigns(host, null, "d1"));
        assertEquals(3, new EventDao(host).queryEventByGroup("1").size());
    }

    @Test
    public void searchFavoritesAndCoupons() throws Exception {
        String token = server.data.tokenFor(1);
        SearchCondiVo condition = new SearchCondiVo();
        condition.setKeyword("咖啡");
        List<?> found = (List<?>) run(new GetSearchPOI(host, condition, 1, "d1", token));
        List<SearchPOIResult> stored = new SearchPOIResultDao(host).querySearchData();
        assertEquals(found.size(), stored.size());
        assertEquals(found.size(), new ZaltalinConfigDao(host).getSearchTotalCount());
        CollectCondiVo collected = new CollectCondiVo();
        collected.setCateId(0);
        MyFavoritesResult favorites = (MyFavoritesResult) run(new GetMyFavorites(host, token, "d1", collected, 1, host));
        assertEquals(1, favorites.getUserTotal());
        assertEquals(1, run(new GetMyCoupon(host, token, 0, null, null, "d1", 1)));
        assertEquals("平日午餐九折", new CouponDao(host).getCoupon("1").getContent());
    }
}
