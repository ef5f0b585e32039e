package tw.com.zaltalin.ipeenapp.biz.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.ipeenapp.biz.cmd.badge.MarkReadAnnouncement;
import tw.com.zaltalin.ipeenapp.biz.cmd.bonus.UploadCertificate;
import tw.com.zaltalin.ipeenapp.biz.cmd.coupon.GetCoupon;
import tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy.GetMySerialList;
import tw.com.zaltalin.ipeenapp.biz.cmd.koko.UserKokoShopStatus;
import tw.com.zaltalin.ipeenapp.biz.cmd.login.ResetPassword;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyProfile;
import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetPOI;
import tw.com.zaltalin.ipeenapp.biz.cmd.register.CheckValidNick;
import tw.com.zaltalin.ipeenapp.biz.cmd.search.AddShop;
import tw.com.zaltalin.ipeenapp.biz.cmd.setting.GetAnnouncement;
import tw.com.zaltalin.ipeenapp.biz.cmd.shop.AddToCollect;
import tw.com.zaltalin.ipeenapp.biz.cmd.startup.StartApp;
import tw.com.zaltalin.ipeenapp.biz.cmd.tip.GetMainPopupTip;
import tw.com.zaltalin.ipeenapp.biz.cmd.top.GetFocus;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.model.constants.CountryPhone;
import tw.com.zaltalin.ipeenapp.vo.FocusVo;
import tw.com.zaltalin.ipeenapp.vo.NewsVo;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo;
import tw.com.zaltalin.ipeenapp.vo.StartAppVo;
import tw.com.zaltalin.ipeenapp.vo.UserKokoShopStatusVo;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.MySerialResult;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiDisplay;
import tw.com.zaltalin.stub.server.ApiServer;

/** Each command family run as the app runs it: an AsyncTask whose context gets the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class OldApiCommandsTest {

    public static class Host extends Activity implements OnProcessCompletedListener {
        String api;
        Object result;
        String error;

        @Override
        public void onProcessCompleted(String api, Object rsp) {
            this.api = api;
            result = rsp;
        }

        @Override
        public void onProcessError(String api, int error, String message, JSONObject errors) {
            this.api = api;
            this.error = message;
        }
    }

    private ApiServer server;
    private Host host;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        InvokeAPIHelper.testHost = "http://127.0.0.1:" + server.port();
        host = Robolectric.buildActivity(Host.class).setup().get();
        token = server.data.tokenFor(1);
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

    private int count(String list) {
        return server.data.list(list).size();
    }

    @Test
    public void poi() throws Exception {
        PoiDisplay shop = (PoiDisplay) run(new GetPOI(host, "1", token));
        assertEquals("老四川麻辣鍋 (大安店)", shop.getPoi().getFormatedShopName());
        assertEquals(7, shop.getPoi().getTodayOpenInfo().getOpenTime().size());
        run(new GetPOI(host, "999", token));
        assertEquals("poi/get", host.api);
        assertEquals("查無此店家", host.error);
    }

    @Test
    public void shopAndSearch() throws Exception {
        assertEquals(true, run(new AddToCollect(host, "5", token)));
        assertEquals(1, server.data.where("collects", c -> c.get("poiId").getAsInt() == 5).size());
        int sId = (Integer) run(new AddShop(host, token, 25.04, 121.54, "巷口豆花", "", "台北市大安區", "02-1234", 13, 0, 25.04, 121.54));
        assertEquals("巷口豆花", server.data.find("shops", "poiId", sId).get("poiName").getAsString());
    }

    @Test
    public void loginAndRegister() throws Exception {
        run(new ResetPassword(host, "0912345678", "new-pass-9", "000000", CountryPhone.TWN));
        assertEquals("驗證碼錯誤", host.error);
        assertEquals(true, run(new ResetPassword(host, "0912345678", "new-pass-9", "123456", CountryPhone.TWN)));
        assertTrue(server.data.login("email", "amy@example.com", "new-pass-9") != null);
        run(new CheckValidNick(host, "Bob"));
        assertEquals("此暱稱已被使用", host.error);
        assertEquals(true, run(new CheckValidNick(host, "Dora")));
    }

    @Test
    public void member() throws Exception {
        ProfileVo profile = (ProfileVo) run(new GetMyProfile(host, token, "d1"));
        assertEquals("Amy 愛吃", profile.getName());
        assertEquals(true, profile.getTwCellphone());
        UserKokoShopStatusVo koko = (UserKokoShopStatusVo) run(new UserKokoShopStatus(host, token, "d1", 1));
        assertTrue(koko.isHasCoupon());
        run(new GetMyProfile(host, "bad-token", "d1"));
        assertEquals("請先登入", host.error);
    }

    @Test
    public void couponAndBonus() throws Exception {
        Coupon coupon = (Coupon) run(new GetCoupon(host, token, "d1", "1"));
        assertEquals(Coupon.Status.COUPON_STATUS_USABLE, coupon.getEstatus());
        assertEquals("老四川麻辣鍋", coupon.getShops().get(0).getName());
        MySerialResult serials = (MySerialResult) run(new GetMySerialList(host, token, 1));
        assertEquals("ZL2026", serials.getInvitation().getSerial());
        int before = count("feedbacks");
        run(new UploadCertificate(host, "AB12345678", 600, new Date(), token));
        assertEquals(before + 1, count("feedbacks"));
    }

    @Test
    public void startupSettingAndBadges() throws Exception {
        assertEquals("9.4.2", ((StartAppVo) run(new StartApp(host, "push1", token, "d1", "9.4.2"))).getLatestVersion());
        NewsVo[] news = (NewsVo[]) run(new GetAnnouncement(host, token, "push1", "d1"));
        assertEquals(1, news[0].getUnread());
        JSONObject read = (JSONObject) run(new MarkReadAnnouncement(host, news[0], token, "push1", "d1"));
        assertEquals("1", read.getString("unread"));
        assertEquals(0, ((NewsVo[]) run(new GetAnnouncement(host, token, "push1", "d1")))[0].getUnread());
    }

    @Test
    public void topAndTip() throws Exception {
        assertEquals("台北十大麻辣鍋", ((FocusVo) run(new GetFocus(host, token, "d1", "1"))).getTitle());
        assertEquals(1, ((List<?>) run(new GetMainPopupTip(host))).size());
    }
}
