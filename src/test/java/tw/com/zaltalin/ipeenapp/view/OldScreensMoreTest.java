/*
 * Runs older app screens against a local ApiServer and its seeded data, following them as the app
 * navigates. setUp starts the server, points InvokeAPIHelper.testHost at it and lets ActStartup
 * run until it starts its next screen. It then sets search area "3", stores a logged-in account
 * for user 1 with the server's token, and simulates a GPS fix in Taipei. Tests build a screen, use
 * waitFor until asynchronous loads show, and step on with next, which builds whatever activity the
 * previous one started. Bonus screens first go through afterPhoneCheck. tearDown finishes pending
 * commands while the server still runs, and only then stops it.
 */
package tw.com.zaltalin.ipeenapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ipeenapp.view.OldScreensTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.ZaltalinApplication;
import tw.com.zaltalin.ipeenapp.biz.EventMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.InvokeAPIHelper;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.view.bonus.member.ActMembershipCard;
import tw.com.zaltalin.ipeenapp.view.bonus.member.ActTerms;
import tw.com.zaltalin.ipeenapp.view.bonus.upload.ActUploadForm;
import tw.com.zaltalin.ipeenapp.view.coupon.list.ActListCoupon;
import tw.com.zaltalin.ipeenapp.view.event.ActEventView;
import tw.com.zaltalin.ipeenapp.view.favorites.ActListCollect;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActListMyOrder;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActListProduct;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActMySerialList;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActProductDetail;
import tw.com.zaltalin.ipeenapp.view.flashBuy.ActVchrDetail;
import tw.com.zaltalin.ipeenapp.view.koko.ActUsedKoko;
import tw.com.zaltalin.ipeenapp.view.member.ActAccountSetting;
import tw.com.zaltalin.ipeenapp.view.member.ActMyFeedback;
import tw.com.zaltalin.ipeenapp.view.member.ActProfileData;
import tw.com.zaltalin.ipeenapp.view.member.stamp.ActMyStampList;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.view.search.ActListNearby;
import tw.com.zaltalin.ipeenapp.view.search.ActListSearch;
import tw.com.zaltalin.ipeenapp.view.setting.ActSetting;
import tw.com.zaltalin.ipeenapp.view.shop.report.ActShopErrorMapReport;
import tw.com.zaltalin.ipeenapp.view.startup.ActStartup;
import tw.com.zaltalin.ipeenapp.view.startup.MainActivity;
import tw.com.zaltalin.ipeenapp.view.top.ActFocusList;
import tw.com.zaltalin.ipeenapp.vo.MasterCateVo;
import tw.com.zaltalin.stub.server.ApiServer;

/** More old screens (maps, coupons, member pages), opened as the app opens them, Amy logged in near 台北. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltalinApplication.class)
public class OldScreensMoreTest {

    /**
     * A fresh server for each test, started in setUp and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        // Must be set before any screen sends a request, including the startup screen built just
        // below.
        InvokeAPIHelper.testHost = "http://127.0.0.1:" + server.port();
        Context app = RuntimeEnvironment.getApplication();
        Activity startup = Robolectric.buildActivity(ActStartup.class).setup().get();
        // The account and search area are written only after startup has handed over to its next
        // screen.
        waitFor(() -> shadowOf(startup).peekNextStartedActivity() != null);
        new ZaltalinConfigDao(app).resetSearchArea("3");
        ZaltalinAccount account = new ZaltalinAccount();
        account.setuId(1);
        // The token is taken from the server's own data for user 1, so the server accepts this
        // account's requests.
        account.setToken(server.data.tokenFor(1));
        account.setNick("Amy");
        account.setHome("台北市");
        account.setLoginWay("2");
        new ZaltalinAccountDao(app).createNewAccount(account);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0418);
        here.setLongitude(121.5436);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on before the fix is simulated, so screens asking for a location
        // get these coordinates.
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).simulateLocation(here);
    }

    @After
    public void tearDown() throws Exception {
        // Pending commands are finished first, while the server is still up.
        OldScreensTest.finishCommands();
        server.stop();
    }

    /** Opens the screen that the activity started last, as the app hands it over. */
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so each started screen can be followed once.
        // If nothing was started it returns null and the next line throws. The class comes from
        // the intent's component, so only explicit intents can be followed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The condition holds at once, so waitFor does one pass and returns.
        waitFor(() -> true);
        return next;
    }

    @Test
    public void searchResultsShowOnTheMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActListSearch.class).putExtra("keyword", "咖啡");
        Activity list = Robolectric.buildActivity(ActListSearch.class, intent).setup().get();
        ListView shops = (ListView) list.findViewById(R.id.layPOIList_poiListView);
        // Waits for a non-empty result list; the loop then requires every row's name to contain
        // the keyword.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            assertTrue(((SearchPOIResult) shops.getAdapter().getItem(i)).getName().contains("咖啡"));
        }
        shadowOf(list).clickMenuItem(R.id.action_list_to_map);
        GoogleMap onMap = ((MapView) next(list).findViewById(R.id.map)).getMap();
        // Waits until there is one marker per listed shop.
        waitFor(() -> onMap.getMarkers().size() == shops.getAdapter().getCount());
        java.util.List<Marker> markers = onMap.getMarkers();
        assertEquals(shops.getAdapter().getCount(), markers.size());
        SearchPOIResult first = (SearchPOIResult) shops.getAdapter().getItem(0);
        // Matching the first row's latitude with the first marker (within 1e-6) requires the
        // markers to be added in list order.
        assertEquals(first.getLat(), markers.get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void nearbyListsTheShopsAroundThenMapsThem() throws Exception {
        Activity nearby = Robolectric.buildActivity(ActListNearby.class).setup().get();
        ListView shops = (ListView) nearby.findViewById(R.id.poi_list_of_map);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        // getChildAt(0) is the first row laid out, so this checks the nearest-listed shop's name.
        assertEquals("老四川麻辣鍋", ((TextView) shops.getChildAt(0).findViewById(R.id.shopName)).getText().toString());
        shadowOf(nearby).clickMenuItem(R.id.quickActionView);
        GoogleMap onMap = ((MapView) next(nearby).findViewById(R.id.map)).getMap();
        waitFor(() -> onMap.getMarkers().size() == shops.getAdapter().getCount());
        assertEquals(shops.getAdapter().getCount(), onMap.getMarkers().size());
    }

    @Test
    public void shopLocationShowsTheShopsAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOIInfo.class).putExtra("s_id", "1");
        Activity shop = Robolectric.buildActivity(ActPOIInfo.class, intent).setup().get();
        TextView title = (TextView) shop.findViewById(R.id.view_poi_title);
        // The title fills in once shop 1 has loaded, so the fields below are read only after that.
        waitFor(() -> title.getText().length() > 0);
        // its flash buy of face value 1300 sells at 999
        assertEquals("折抵 301", text(shop.findViewById(R.id.view_poi_bonus_flashbuy_discount)));
        // The map area opens the location screen, whose address line is checked next.
        shop.findViewById(R.id.poi_layout_map_view).performClick();
        Activity location = next(shop);
        assertEquals("台北市大安區忠孝東路四段100號", ((TextView) location.findViewById(R.id.addr)).getText().toString());
        // Choosing 已歇業 opens a form whose content field hints at closure details.
        reportError(shop, "已歇業");
        assertEquals("請描述歇業資訊", ((EditText) next(shop).findViewById(R.id.content)).getHint().toString());
        reportError(shop, "位置有誤");
        // 位置有誤 starts the map report screen; only its component is checked, it is not built.
        assertEquals(ActShopErrorMapReport.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void featuresShowTheManagersTalkOfAShopWithNoOtherFeature() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOIInfo.class).putExtra("s_id", "2");
        Activity shop = Robolectric.buildActivity(ActPOIInfo.class, intent).setup().get();
        // Shop 2 is a shop without other features, so its feature screen is expected to show
        // exactly one row.
        waitFor(() -> text(shop.findViewById(R.id.view_poi_title)).length() > 0);
        shop.findViewById(R.id.ll_ipn_feature).performClick();
        RecyclerView rows = (RecyclerView) next(shop).findViewById(R.id.list_poi_albums);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
    }

    /** Taps 回報錯誤 on the shop's page, then the report named label. */
    private static void reportError(Activity shop, String label) {
        shop.findViewById(R.id.err_report).performClick();
        ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // If the label is not among the dialog's items, indexOf gives -1 and that is what
        // clickOnItem receives.
        options.clickOnItem(java.util.Arrays.asList(options.getItems()).indexOf(label));
    }

    /** The bonus screens first send Amy through the phone check, which passes her verified phone on. */
    private static <T extends Activity> T afterPhoneCheck(Class<T> type) throws Exception {
        T screen = Robolectric.buildActivity(type).setup().get();
        // The intent is peeked, not consumed, so the same intent can be handed back with the
        // result below.
        Intent check = shadowOf(screen).peekNextStartedActivity();
        // next consumes that same intent and builds the phone check screen from it.
        Activity phone = next(screen);
        // The phone screen finishes by itself once it has checked; the test waits for that rather
        // than finishing it.
        waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // The phone screen's own result intent is passed back to the screen that asked.
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        return screen;
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void couponListChecksThePhoneThenListsAmysCoupons() throws Exception {
        ActListCoupon coupons = afterPhoneCheck(ActListCoupon.class);
        ListView list = (ListView) coupons.findViewById(R.id.listView);
        // Before any status is picked the list shows one coupon.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // The status menu's 全部 lists both of her coupons, its 可使用 the usable one.
        ListView statuses = (ListView) coupons.findViewById(R.id.coupon_status_list);
        // Positions come from the status array resource, so the clicks follow the labels wherever
        // they sit in it.
        java.util.List<String> labels = java.util.Arrays.asList(coupons.getResources().getStringArray(R.array.coupon_status));
        shadowOf(statuses).performItemClick(labels.indexOf("全部"));
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(statuses).performItemClick(labels.indexOf("可使用"));
        waitFor(() -> list.getAdapter().getCount() == 1);
        // After 可使用 the single remaining row must be the usable coupon.
        assertEquals(Coupon.Status.COUPON_STATUS_USABLE, ((Coupon) list.getAdapter().getItem(0)).getEstatus());
        shadowOf(list).performItemClick(0);
        Activity detail = next(coupons);
        TextView content = (TextView) detail.findViewById(R.id.discountContent);
        waitFor(() -> content.getText().length() > 0);
        // The detail screen, built from the row click, must show that same coupon's content.
        assertEquals(((Coupon) list.getAdapter().getItem(0)).getContent(), content.getText().toString());
    }

    @Test
    public void couponListChecksThePhoneWithNoLocationKnown() throws Exception {
        // Right after boot the device holds no last location: the list asks without one.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With no last known fix, the coupon list must still load.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActListCoupon coupons = afterPhoneCheck(ActListCoupon.class);
        ListView list = (ListView) coupons.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void kokoShowsTheShopHereAndAmysKoko() throws Exception {
        ActUsedKoko koko = afterPhoneCheck(ActUsedKoko.class);
        // availableKoko fills in last of the checked fields, so the shop name is read after
        // waiting on it.
        waitFor(() -> text(koko.findViewById(R.id.availableKoko)).length() > 0);
        assertEquals("老四川麻辣鍋", text(koko.findViewById(R.id.shopName)));
        assertEquals("50", text(koko.findViewById(R.id.availableKoko)));
        // The coupon row opens the list at status 5, which the list names 全部: the row says so.
        ViewGroup all = (ViewGroup) koko.findViewById(R.id.korunCouponAvaliableLayout);
        assertTrue(text(all.getChildAt(0)).startsWith(koko.getString(R.string.coupon_all)));
        all.performClick();
        assertEquals("5", shadowOf(koko).getNextStartedActivity().getStringExtra("couponStatus"));
    }

    @Test
    public void membershipCardHandsOutASerial() throws Exception {
        ActMembershipCard card = afterPhoneCheck(ActMembershipCard.class);
        View get = card.findViewById(R.id.card_get_code);
        // The click is made only once the button has a listener; clicking before that would not
        // start anything.
        waitFor(get::hasOnClickListeners);
        Intent before = shadowOf(card).peekNextStartedActivity();
        get.performClick();
        // The first ask carries no agreement: the card opens the terms, and agreeing asks again.
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != before);
        Intent asked = shadowOf(card).peekNextStartedActivity();
        assertEquals(ActTerms.class.getName(), asked.getComponent().getClassName());
        Activity terms = next(card);
        terms.findViewById(R.id.terms_yes).performClick();
        // The terms screen's result code goes back to the card with no data, after which the card
        // asks again.
        shadowOf(card).receiveResult(asked, shadowOf(terms).getResultCode(), null);
        TextView serial = (TextView) card.findViewById(R.id.card_serial);
        waitFor(() -> serial.getText().length() > 0);
        // The serial line starts with the label and a serial beginning FU.
        assertTrue(text(serial), text(serial).startsWith("序號：FU"));
    }

    @Test
    public void favouritesListAmysShopsAndOpenOne() throws Exception {
        // Back before the location client connects (no pages yet) leaves the screen.
        Activity early = Robolectric.buildActivity(ActListCollect.class).create().get();
        early.onBackPressed();
        assertTrue(early.isFinishing());
        Activity favourites = Robolectric.buildActivity(ActListCollect.class).setup().get();
        ViewPager pages = (ViewPager) favourites.findViewById(R.id.myCollectPager);
        // The pager's first child is the collected shops page; the second, read below, is the
        // reviewed shops page.
        ListView list = (ListView) pages.getChildAt(0).findViewById(R.id.list_result);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("阿明牛肉麵", ((SearchPOIResult) list.getAdapter().getItem(0)).getName());
        shadowOf(list).performItemClick(0);
        // String.valueOf makes the check hold whether s_id was put as a number or as text.
        assertEquals("3", String.valueOf(shadowOf(favourites).getNextStartedActivity().getExtras().get("s_id")));
        // The second page lists the shops she reviewed in the search area (台北市: not the one in 台中).
        ListView reviewed = (ListView) pages.getChildAt(1).findViewById(R.id.list_result);
        waitFor(() -> reviewed.getAdapter() != null && reviewed.getAdapter().getCount() > 0);
        assertEquals(2, reviewed.getAdapter().getCount());
    }

    @Test
    public void flashBuyListsProductsOpensOneAndMapsThem() throws Exception {
        Activity products = Robolectric.buildActivity(ActListProduct.class).setup().get();
        ListView list = (ListView) products.findViewById(R.id.lisProducts);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("麻辣鍋雙人套餐", text(list.getChildAt(0).findViewById(R.id.DsAdaFp_ProdName)));
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(products).getNextStartedActivity();
        assertEquals(ActProductDetail.class.getName(), detail.getComponent().getClassName());
        // The list hands the product page a url naming product 1.
        assertTrue(detail.getStringExtra("url").contains("prodId=1"));
        shadowOf(products).clickMenuItem(R.id.fbsSearchMap);
        Activity map = next(products);
        GoogleMap onMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        waitFor(() -> onMap.getMarkers().size() > 0);
        assertTrue(onMap.getMarkers().size() > 0);
        // the map hands the product page only the product: the page builds its url as the list does
        onMap.getOnInfoWindowClickListener().onInfoWindowClick(onMap.getMarkers().get(0));
        // From the map the url must also carry prodId=1 followed by the token.
        assertTrue(next(map).getIntent().getStringExtra("url").contains("prodId=1&token="));
        // 咖啡 has no product in 台北: the map asks again and finds none
        ListView cates = (ListView) map.findViewById(R.id.listview_submenu);
        // Every category named 咖啡 is clicked. If none is found, nothing is clicked and the wait
        // below never sees the empty-result view.
        for (int i = 0; i < cates.getAdapter().getCount(); i++) {
            if (((MasterCateVo) cates.getAdapter().getItem(i)).getName().equals("咖啡")) {
                shadowOf(cates).performItemClick(i);
            }
        }
        View none = map.findViewById(R.id.flashbuy_not_found);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void myOrdersOpenTheVoucher() throws Exception {
        Activity orders = Robolectric.buildActivity(ActListMyOrder.class).setup().get();
        ViewPager pages = (ViewPager) orders.findViewById(R.id.my_order_pager);
        ListView list = (ListView) pages.getChildAt(0).findViewById(R.id.act_flshbuy_my_sl_lis);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        Intent voucher = shadowOf(orders).getNextStartedActivity();
        assertEquals(ActVchrDetail.class.getName(), voucher.getComponent().getClassName());
        // The order id is compared as text, whatever type the extra holds.
        assertEquals("1", String.valueOf(voucher.getExtras().get("orderId")));
        // the member's page opens through the member login, with her token
        String url = Robolectric.buildActivity(ActVchrDetail.class, voucher).setup().get().getIntent().getStringExtra("url");
        // The url must carry the stored account's token followed by next=, and the order page for
        // order 1.
        assertTrue(url, url.contains("token=" + new ZaltalinAccountDao(orders).getAccount().getToken() + "&next=")
                && url.contains("fbs/order.php?id=1"));
    }

    @Test
    public void mySerialsShowTheInvitationSerial() throws Exception {
        Activity serials = Robolectric.buildActivity(ActMySerialList.class).setup().get();
        // Waits until the invitation row exists before reading its serial.
        waitFor(() -> serials.findViewById(R.id.ds_ada_invite_friend_serial) != null);
        assertEquals("ZL2026", text(serials.findViewById(R.id.ds_ada_invite_friend_serial)));
    }

    @Test
    public void memberPagesShowAmysData() throws Exception {
        Activity account = Robolectric.buildActivity(ActAccountSetting.class).setup().get();
        // The account screen fills in the profile name asynchronously.
        waitFor(() -> text(account.findViewById(R.id.ProfileNameStatus)).length() > 0);
        assertEquals("林愛美", text(account.findViewById(R.id.ProfileNameStatus)));
        // Amy's 3 reviews: level 2, and 1 written toward the next
        Activity profile = Robolectric.buildActivity(ActProfileData.class).setup().get();
        waitFor(() -> text(profile.findViewById(R.id.userdata_txt_prac)).length() > 0);
        // The level-2 count of reviews written toward the next level shows as 實習 1.
        assertEquals("實習 1", text(profile.findViewById(R.id.userdata_txt_prac)));
        Activity stamps = Robolectric.buildActivity(ActMyStampList.class).setup().get();
        ListView list = (ListView) stamps.findViewById(R.id.my_stamp_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        Activity card = next(stamps);
        waitFor(() -> text(card.findViewById(R.id.my_stamp_name)).length() > 0);
        // The stamp card opened from the first row shows its card name.
        assertEquals("火鍋集點卡", text(card.findViewById(R.id.my_stamp_name)));
        // Her feedback page lists the month she picks first: her granted feedback is of October 2026.
        Activity feedback = Robolectric.buildActivity(ActMyFeedback.class).setup().get();
        View picker = feedback.findViewById(R.id.datePicker);
        // The granted list is found through the picker's parent, beside the picker.
        ListView granted = (ListView) ((View) picker.getParent()).findViewById(android.R.id.list);
        waitFor(() -> granted.getAdapter() != null);
        picker.performClick();
        DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.OCTOBER is the month constant; the positive button applies the chosen month.
        month.updateDate(2026, java.util.Calendar.OCTOBER, 1);
        month.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> granted.getAdapter().getCount() > 0);
        // That month holds exactly one granted feedback.
        assertEquals(1, granted.getAdapter().getCount());
    }

    @Test
    public void accountChangesThePasswordOnceAllFieldsAreFilled() throws Exception {
        Activity account = Robolectric.buildActivity(ActAccountSetting.class).setup().get();
        waitFor(() -> text(account.findViewById(R.id.ProfileNameStatus)).length() > 0);
        // Drains every intent the screen started while loading, so next below follows the one the
        // click starts.
        while (shadowOf(account).getNextStartedActivity() != null) {
            // what the start asked for before
        }
        account.findViewById(R.id.ProfileChangePwdBlock).performClick();
        Activity change = next(account);
        change.findViewById(R.id.change_pwd_submit).performClick();
        // Submitting with all fields empty shows context_message_01 and sends nothing.
        assertEquals(change.getString(R.string.context_message_01), OldScreensTest.dialogMessage());
        ((EditText) change.findViewById(R.id.content_form_et_old_pwd)).setText("wrongPw9");
        ((EditText) change.findViewById(R.id.content_form_et_new_pwd)).setText("amyNew77");
        ((EditText) change.findViewById(R.id.content_form_et_confirm_pwd)).setText("amyNew77");
        change.findViewById(R.id.change_pwd_submit).performClick();
        // A wrong old password is rejected with 原密碼錯誤.
        waitFor(() -> "原密碼錯誤".equals(OldScreensTest.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> true);
        // Dismissing that message keeps the form open and starts nothing.
        assertTrue(!change.isFinishing() && shadowOf(change).getNextStartedActivity() == null);
        ((EditText) change.findViewById(R.id.content_form_et_old_pwd)).setText("amyPass1");
        // Only the old password is replaced; the new and confirm fields keep amyNew77.
        change.findViewById(R.id.change_pwd_submit).performClick();
        String done = change.getString(R.string.change_pwd_done);
        waitFor(() -> done.equals(OldScreensTest.dialogMessage()));
        // The server's stored password for user 1 is now the new one.
        assertEquals("amyNew77", server.data.find("members", "userId", 1).get("password").getAsString());
    }

    @Test
    public void focusTopicOpensFromTheList() throws Exception {
        // Back while the first page is still loading leaves the list.
        ActFocusList loading = Robolectric.buildActivity(ActFocusList.class).create().get();
        loading.onBackPressed();
        // Back during the first load finishes the list.
        assertTrue(loading.isFinishing());
        ActFocusList focus = Robolectric.buildActivity(ActFocusList.class).setup().get();
        ListView list = ((PullToRefreshListView) focus.findViewById(R.id.listview_act_focus_list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // ListView positions count header views, so the first data row sits at
        // getHeaderViewsCount.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity topic = next(focus);
        TextView title = (TextView) topic.findViewById(R.id.header_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("台北十大麻辣鍋", title.getText().toString());
        // Collecting a shop of the topic turns its button into the one that removes it.
        topic.findViewById(R.id.collect_menu_btn_collect_shop).performClick();
        // isShown requires the button and all of its parents to be visible.
        waitFor(() -> topic.findViewById(R.id.collect_menu_btn_uncollected_shop).isShown());
        assertTrue(topic.findViewById(R.id.collect_menu_btn_uncollected_shop).isShown());
    }

    @Test
    public void settingsOpenTheNewsAndANewsOpensItsPage() throws Exception {
        Activity settings = Robolectric.buildActivity(ActSetting.class).setup().get();
        settings.findViewById(R.id.news_layout).performClick();
        Activity news = next(settings);
        ListView list = (ListView) news.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Drains what the news screen started while loading, so the check below sees only the row
        // click's intent.
        while (shadowOf(news).getNextStartedActivity() != null) {
            // what the start asked for before
        }
        shadowOf(list).performItemClick(0);
        // The row click starts its page asynchronously; the intent is peeked during the wait and
        // consumed after.
        waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        assertTrue(shadowOf(news).getNextStartedActivity().getStringExtra("url").contains("ann.php?id=1"));
    }

    @Test
    public void aStartAfterTheServerToldOfAnEventShowsItsTile() throws Exception {
        Activity again = Robolectric.buildActivity(ActStartup.class).setup().get();
        // The tile is checked only after startup has stored the event entry.
        waitFor(() -> EventMgr.getEventEntra(again) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.main_gridView);
        waitFor(() -> grid.getAdapter() != null);
        // Nine tiles when an event is known.
        assertEquals(9, grid.getAdapter().getCount());
        // Drains intents from the main screen's start so next below follows the tile click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start asked for before
        }
        // Clicks the tile at position 7, passing 7 as its id too.
        grid.performItemClick(null, 7, 7);
        Activity events = next(main);
        ViewPager pager = (ViewPager) events.findViewById(R.id.actlist_event_pager);
        // The event screen's pager holds three banners, one for each type checked below.
        assertEquals(3, pager.getAdapter().getCount());
        // Each banner opens what its type names: a search, a shop, the event's own page.
        String[] opens = {ActListSearch.class.getName(), ActPOIInfo.class.getName(), ActEventView.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            pager.setCurrentItem(i, false);
            waitFor(() -> true);
            for (int c = 0; c < pager.getChildCount(); c++) {
                // ViewPager keeps neighbouring pages as children too; the one whose left edge
                // equals the scroll offset is the page in view.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(c).findViewById(R.id.imgView_event).performClick();
                }
            }
            // Each pass consumes the intent its click started, so the next pass reads its own.
            assertEquals(opens[i], shadowOf(events).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void uploadFormNeedsTheAmountThenSendsTheReceipt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActUploadForm.class).putExtra("barcode", "AB12345678");
        Activity form = Robolectric.buildActivity(ActUploadForm.class, intent).setup().get();
        form.findViewById(R.id.upload_submit).performClick();
        assertEquals(form.getString(R.string.upload_amount_empty), OldScreensTest.dialogMessage());
        ((EditText) form.findViewById(R.id.upload_amount)).setText("99999999999");
        form.findViewById(R.id.upload_submit).performClick();
        assertEquals(form.getString(R.string.upload_amount_empty), OldScreensTest.dialogMessage());
        ((EditText) form.findViewById(R.id.upload_amount)).setText("400");
        form.findViewById(R.id.upload_submit).performClick();
        waitFor(() -> receipts() == 1);
        assertEquals(1, receipts());
    }

    private int receipts() {
        // Counts the server's feedback records whose serial equals the barcode this form was
        // opened with, skipping records without a serial.
        return server.data.where("feedbacks", f -> f.has("serial") && f.get("serial").getAsString().equals("AB12345678")).size();
    }
}
