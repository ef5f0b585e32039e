/*
 * Drives the launcher entry through the splash screen with Robolectric. The first test starts the
 * activity from the launch intent and checks the three-page intro pager and the union id set at
 * start. It then taps skip and follows the started intent to the home activity and its three tab
 * pages. A second splash launch in the same run goes straight to the main page, because the intro
 * has already been shown. The second test resets the first-start flag in SplashPrefs and checks
 * that a left swipe on the last intro page starts the main page exactly once.
 */
package tw.com.zaltalin.android.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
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
    /**
     * Every way out of the splash must start this route, and both tests compare the started
     * intent's data string with it.
     */
    private static final String MAIN_PAGE = "zaltalin://www.zaltalin.com/home";

    @Test
    public void launcherShowsIntroOnceAndSkipOpensMainPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The first child of the content frame is the splash layout root; child 0 of it is the
        // intro pager and child 1 the group whose first child is the skip text, and the lookups
        // below rely on that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());
        assertFalse(first.isFinishing());
        // The start set the install's union id that the requests and web pages read.
        assertFalse(AppInfo.INSTANCE.getUnionId().isEmpty());
        TextView skip = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        skip.performClick();
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MAIN_PAGE, main.getDataString());
        // Skipping both starts the main page and finishes the splash activity.
        assertTrue(first.isFinishing());
        // The route opens the main page: the home, explore and profile pages over its tab bar.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, main).setup();
        assertEquals(3, ((ViewPager) home.get().findViewById(R.id.container_id)).getAdapter().getCount());
        // The home activity's lifecycle is run to destroy before the second splash launch.
        home.pause().stop().destroy();

        // This launch finds the first-start flag already cleared by the first one, so it starts
        // the main page at once and finishes without waiting on the intro.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(MAIN_PAGE, shadowOf(later).getNextStartedActivity().getDataString());
        assertTrue(later.isFinishing());
    }

    @Test
    public void swipeOnLastIntroPageOpensMainPageOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A first start, whichever test ran before: the store outlives a test.
        SplashPrefs.Companion.getInstance().setFirstStart(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) root.getChildAt(0);
        // Index 2 is the last of the three intro pages, so a further left swipe has no page to
        // move to.
        pager.setCurrentItem(2);
        // One left swipe whose finger keeps moving past the threshold.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        // The moves go to x = 450, 350, 250, 150 and 50, each 100 px further left, timed 150 to
        // 550 ms after the down at x = 600, so the finger travels 550 px to the left in all.
        for (int x = 450; x > 0; x -= 100) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 - x, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        assertEquals(MAIN_PAGE, shadowOf(splash).getNextStartedActivity().getDataString());
        // The second poll finds nothing, which shows that the many moves past the threshold
        // started the main page only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
