package tw.com.zaltalin.android.business.poi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.stub.server.ApiServer;

/** The shop page opened by its route shows the shop's info, photos and reviews from the server. */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailCurrent1Test {
    private ApiServer server;
    private ActivityController<PoiDetailActivity> page;

    /** Left open, the page's later requests would reach the next test's network client. */
    @After
    public void closePage() {
        page.pause().stop().destroy();
        server.stop();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean shows(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shopPageShowsInfoPhotosAndReviews() throws Exception {
        server = ApiServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        server.pointApp(app);
        AppStartKt.initAppState(app);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/poi/detail?poiid=1"));
        page = Robolectric.buildActivity(PoiDetailActivity.class, intent).setup();
        PoiDetailActivity activity = page.get();
        View list = activity.findViewById(1001);
        // The whole page at once, so that every agent's rows are laid out.
        java.util.function.BooleanSupplier loaded = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 30000);
            return shows(list, "湯頭很香") && shows(list, "1 / 3") && shows(list, "老四川麻辣鍋 (大安店)");
        };
        waitFor(loaded);
        // Its info, the first of its three photos and a review.
        assertTrue(loaded.getAsBoolean());
    }
}
