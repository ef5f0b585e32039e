/*
 * Drives the home page and its city list against the stub server that the pages rule starts,
 * checking that what the home shows follows the city set on CityManager. Each test starts the
 * rule, sets a city, then opens activities through the rule. Activities that the code under test
 * starts are read back from Robolectric's shadow and opened the same way. The helpers lay the
 * window out at a fixed 720 by 20000 pixels and then read texts: find polls for a text, tabPages
 * and pagesWith read the recommendations' pager page by page, and shops collects shop names from
 * any subtree.
 */
package tw.com.zaltalin.android.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ServedPages.showing;
import static tw.com.zaltalin.ServedPages.waitFor;
import static tw.com.zaltalin.ServedPages.withText;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;
import tw.com.zaltalin.android.business.list.ListActivity;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** The home page shows its modules for the chosen city; the city list switches the city. */
@RunWith(RobolectricTestRunner.class)
public class HomeCitySwitchTest {
    @Rule
    public final ServedPages pages = new ServedPages();

    /** The shown text view whose text contains part, once the page is laid out. */
    static TextView find(Activity activity, String part) throws InterruptedException {
        // Polls for up to 3000 rounds. Each round lays the window out, searches it, then sleeps 10
        // ms and idles the main looper, so it sleeps about 30 seconds in all before giving up and
        // returning null. A caller that chains getId() on a miss throws NullPointerException.
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 3000; i++) {
            // An exact width and a very tall exact height make rows far down a list get laid out,
            // so text below a phone-sized screen is still found.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 20000);
            TextView found = showing(root, part);
            if (found != null) {
                return found;
            }
            // The sleep gives other threads time to answer, and idling then runs whatever they
            // queued on the main looper, such as views built from a reply.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }


    @Test
    public void homeShowsTheCitysModulesAndTheCityListSwitchesIt() throws Exception {
        pages.start();
        // Taipei, the first of the bundled city list.
        CityManager.Companion.getInstance().setCity(HomeCityLocalRepo.Companion.getInstance().getAllCities().get(0));

        Intent main = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/home"));
        HomeActivity home = pages.open(HomeActivity.class, main);
        // Taipei's hot promotions and none of Taichung's.
        assertTrue(find(home, "平日午餐九折") != null);
        // The header shows country and city joined by a middle dot. The match must be the header's
        // own view, not some other text that holds the city.
        assertEquals(R.id.tv_home_head_city, find(home, "臺灣 · 台北市").getId());
        assertTrue(showing(home.getWindow().getDecorView(), "珍奶買五送一") == null);

        // Robolectric records the started activity instead of launching it, so the test takes the
        // intent from the shadow and opens the city list itself.
        home.findViewById(R.id.ll_home_head_city).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        HomeCityListActivity cities = pages.open(HomeCityListActivity.class, list);
        find(cities, "台中市").performClick();
        // Picking a city finishes the list, while the home activity stays open and must update in
        // place.
        waitFor(() -> cities.isFinishing());
        assertTrue(cities.isFinishing());

        assertTrue(find(home, "珍奶買五送一") != null);
        assertEquals(R.id.tv_home_head_city, find(home, "臺灣 · 台中市").getId());
        // The new city's promotion can appear before the old one is removed, so the old one's
        // absence is waited for on its own.
        waitFor(() -> showing(home.getWindow().getDecorView(), "平日午餐九折") == null);
        assertTrue(showing(home.getWindow().getDecorView(), "平日午餐九折") == null);
    }

    /** The shop names of each page of the recommendations' pager, the pages from left to right. */
    static List<String> tabPages(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 20000);
        ViewGroup pager = activity.findViewById(R.id.vp_home_recommends);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // Child index order need not match page position, so sorting by left edge gives the pages
        // from left to right. Each page becomes one comma-joined string such as "阿明牛肉麵,山丘咖啡,…".
        pages.sort(java.util.Comparator.comparingInt(View::getLeft));
        List<String> names = new ArrayList<>();
        for (View page : pages) {
            names.add(String.join(",", shops(page, new ArrayList<>())));
        }
        return names;
    }

    /**
     * Walks depth-first, parent before children, appending to and returning the list it was given,
     * so names come in layout-tree order.
     */
    static List<String> shops(View view, List<String> names) {
        if (view.getId() == R.id.tv_poi_name) {
            names.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a leaf view runs no rounds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shops(((ViewGroup) view).getChildAt(i), names);
        }
        return names;
    }

    @Test
    public void popularTabOrdersByViewsAndMoreOffersListsShopsWithOffers() throws Exception {
        pages.start();
        CityManager.Companion.getInstance().setCity(HomeCityLocalRepo.Companion.getInstance().getAllCities().get(0));
        HomeActivity home = pages.open(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/home")));
        // The tabs 猜你喜歡 (by stars) and 人氣 (by views, which puts 山丘咖啡 second).
        // The pager is the recommendations' row (HomeRecommendTabsAdapter): it is built once the home's list is.
        waitFor(() -> home.findViewById(R.id.vp_home_recommends) != null && tabPages(home).size() == 2 && !tabPages(home).get(1).isEmpty());
        // startsWith checks only the first four names, so shops further down a page don't matter.
        // Both tabs hold the same four shops, with 山丘咖啡 moved from fourth place to second.
        assertTrue(tabPages(home).get(0).startsWith("阿明牛肉麵,老四川麻辣鍋 (大安店),鮨一壽司 (信義店),山丘咖啡"));
        assertTrue(tabPages(home).get(1).startsWith("阿明牛肉麵,山丘咖啡,老四川麻辣鍋 (大安店),鮨一壽司 (信義店)"));

        find(home, "更多優惠").performClick();
        ListActivity offers = pages.open(ListActivity.class, shadowOf(home).getNextStartedActivity());
        // find matches on containment, so "老四川麻辣鍋" finds the row named "老四川麻辣鍋 (大安店)". The count
        // of tv_poi_name views then pins the list to exactly those two shops.
        assertTrue(find(offers, "阿明牛肉麵") != null && find(offers, "老四川麻辣鍋") != null);
        assertEquals(2, shops(offers.getWindow().getDecorView(), new ArrayList<>()).size());
    }

    @Test
    public void cityWithoutShopsShowsNoDataOnBothTabs() throws Exception {
        ApiServer server = pages.start();
        // 台中市 (id 1) with no shops: each tab's first page comes back empty and marked as the end.
        for (JsonObject shop : server.data.where("shops", "cityId", 1)) {
            // Moving every shop of city 1 to city 0 in the served data empties that city before
            // the home page asks for it.
            shop.addProperty("cityId", 0);
        }
        CityManager.Companion.getInstance().setCity(HomeCityLocalRepo.Companion.getInstance().getAllCities().get(2));
        HomeActivity home = pages.open(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/home")));
        String noData = home.getString(R.string.home_guess_like_no_data);
        waitFor(() -> home.findViewById(R.id.vp_home_recommends) != null && tabPages(home).size() == 2
                && pagesWith(home, noData) == 2);
        assertEquals(2, pagesWith(home, noData));
    }

    /** How many pages of the recommendations' pager hold the text. */
    static int pagesWith(Activity activity, String text) {
        // Does no layout of its own, so it relies on a caller having laid the window out first, as
        // tabPages does earlier in the same condition.
        ViewGroup pager = activity.findViewById(R.id.vp_home_recommends);
        int count = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            count += withText(pager.getChildAt(i), text) != null ? 1 : 0;
        }
        return count;
    }
}
