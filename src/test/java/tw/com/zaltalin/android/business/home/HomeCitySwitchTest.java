package tw.com.zaltalin.android.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.stub.server.ApiServer;

/** The home page shows its modules for the chosen city; the city list switches the city. */
@RunWith(RobolectricTestRunner.class)
public class HomeCitySwitchTest {

    /** The shown text view whose text contains part, once the page is laid out. */
    static TextView find(Activity activity, String part) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 3000; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 20000);
            TextView found = find(root, part);
            if (found != null) {
                return found;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    static TextView find(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheCitysModulesAndTheCityListSwitchesIt() throws Exception {
        ApiServer server = ApiServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        server.pointApp(app);
        AppStartKt.initAppState(app);
        // Taipei, the first of the bundled city list.
        CityManager.Companion.getInstance().setCity(HomeCityLocalRepo.Companion.getInstance().getAllCities().get(0));

        Intent main = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/home"));
        ActivityController<HomeActivity> page = Robolectric.buildActivity(HomeActivity.class, main).setup();
        HomeActivity home = page.get();
        // Taipei's hot promotions and none of Taichung's.
        assertTrue(find(home, "平日午餐九折") != null);
        assertEquals(R.id.tv_home_head_city, find(home, "臺灣 · 台北市").getId());
        assertTrue(find(home.getWindow().getDecorView(), "珍奶買五送一") == null);

        home.findViewById(R.id.ll_home_head_city).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        ActivityController<HomeCityListActivity> citiesPage = Robolectric.buildActivity(HomeCityListActivity.class, list).setup();
        HomeCityListActivity cities = citiesPage.get();
        find(cities, "台中市").performClick();
        for (int i = 0; i < 3000 && !cities.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cities.isFinishing());

        assertTrue(find(home, "珍奶買五送一") != null);
        assertEquals(R.id.tv_home_head_city, find(home, "臺灣 · 台中市").getId());
        for (int i = 0; i < 3000 && find(home.getWindow().getDecorView(), "平日午餐九折") != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(find(home.getWindow().getDecorView(), "平日午餐九折") == null);
        // Its pages stop listening to the app's login and city changes.
        citiesPage.pause().stop().destroy();
        page.pause().stop().destroy();
        server.stop();
    }
}
