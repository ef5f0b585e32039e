package tw.com.zaltalin.android.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.business.home.HomeActivity;
import tw.com.zaltalin.ipeenapp.R;

@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {
    private static final String MAIN_PAGE = "zaltalin://www.zaltalin.com/home";

    @Test
    public void launcherShowsIntroOnceAndSkipOpensMainPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());
        assertFalse(first.isFinishing());
        // The start set the install's union id that the requests and web pages read.
        assertFalse(AppInfo.INSTANCE.getUnionId().isEmpty());
        TextView skip = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        skip.performClick();
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MAIN_PAGE, main.getDataString());
        assertTrue(first.isFinishing());
        // The route opens the main page: the home, explore and profile pages over its tab bar.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, main).setup();
        assertEquals(3, ((ViewPager) home.get().findViewById(R.id.container_id)).getAdapter().getCount());
        home.pause().stop().destroy();

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(MAIN_PAGE, shadowOf(later).getNextStartedActivity().getDataString());
        assertTrue(later.isFinishing());
    }
}
