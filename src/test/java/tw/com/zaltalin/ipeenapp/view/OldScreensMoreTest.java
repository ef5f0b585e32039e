package tw.com.zaltalin.ipeenapp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ipeenapp.view.OldScreensTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.ZaltalinApplication;
import tw.com.zaltalin.ipeenapp.biz.cmd.InvokeAPIHelper;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.view.coupon.list.ActListCoupon;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.view.search.ActListNearby;
import tw.com.zaltalin.ipeenapp.view.search.ActListSearch;
import tw.com.zaltalin.ipeenapp.view.startup.ActStartup;
import tw.com.zaltalin.stub.server.ApiServer;

/** More old screens (maps, coupons, member pages), opened as the app opens them, Amy logged in near 台北. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltalinApplication.class)
public class OldScreensMoreTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        InvokeAPIHelper.testHost = "http://127.0.0.1:" + server.port();
        Context app = RuntimeEnvironment.getApplication();
        Activity startup = Robolectric.buildActivity(ActStartup.class).setup().get();
        waitFor(() -> shadowOf(startup).peekNextStartedActivity() != null);
        new ZaltalinConfigDao(app).resetSearchArea("1");
        ZaltalinAccount account = new ZaltalinAccount();
        account.setuId(1);
        account.setToken(server.data.tokenFor(1));
        account.setNick("Amy");
        account.setHome("台北市");
        account.setLoginWay("2");
        new ZaltalinAccountDao(app).createNewAccount(account);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0418);
        here.setLongitude(121.5436);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).simulateLocation(here);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen that the activity started last, as the app hands it over. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            Thread.sleep(25);
        }
        return next;
    }

    @Test
    public void searchResultsShowOnTheMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActListSearch.class).putExtra("keyword", "咖啡");
        Activity list = Robolectric.buildActivity(ActListSearch.class, intent).setup().get();
        ListView shops = (ListView) list.findViewById(R.id.layPOIList_poiListView);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        shadowOf(list).clickMenuItem(R.id.action_list_to_map);
        Activity map = next(list);
        java.util.List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMarkers();
        assertEquals(shops.getAdapter().getCount(), markers.size());
        SearchPOIResult first = (SearchPOIResult) shops.getAdapter().getItem(0);
        assertEquals(first.getLat(), markers.get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void nearbyListsTheShopsAroundThenMapsThem() throws Exception {
        Activity nearby = Robolectric.buildActivity(ActListNearby.class).setup().get();
        ListView shops = (ListView) nearby.findViewById(R.id.poi_list_of_map);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        assertEquals("老四川麻辣鍋", ((TextView) shops.getChildAt(0).findViewById(R.id.shopName)).getText().toString());
        shadowOf(nearby).clickMenuItem(R.id.quickActionView);
        Activity map = next(nearby);
        assertEquals(shops.getAdapter().getCount(),
                ((MapView) map.findViewById(R.id.map)).getMap().getMarkers().size());
    }

    @Test
    public void shopLocationShowsTheShopsAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOIInfo.class).putExtra("s_id", "1");
        Activity shop = Robolectric.buildActivity(ActPOIInfo.class, intent).setup().get();
        TextView title = (TextView) shop.findViewById(R.id.view_poi_title);
        waitFor(() -> title.getText().length() > 0);
        shop.findViewById(R.id.poi_layout_map_view).performClick();
        Activity location = next(shop);
        assertEquals("台北市大安區忠孝東路四段100號", ((TextView) location.findViewById(R.id.addr)).getText().toString());
    }

    @Test
    public void couponListChecksThePhoneThenListsAmysCoupons() throws Exception {
        ActListCoupon coupons = Robolectric.buildActivity(ActListCoupon.class).setup().get();
        Intent check = shadowOf(coupons).peekNextStartedActivity();
        Activity phone = next(coupons);
        waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        shadowOf(coupons).receiveResult(check, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        ListView list = (ListView) coupons.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }
}
