package tw.com.zaltalin.android.business.review.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.review.write.AddReviewActivity;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.stub.server.ApiServer;

/** On the review screen a member picks recommended dishes from the shop's dish list. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDishChooseReviewTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ApiServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        opened.add(page);
        return page.get();
    }

    /** Left open, a page's later requests would reach the next test's network client. */
    @After
    public void closePages() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void chosenDishIsRecommendedInTheReview() throws Exception {
        server = ApiServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        server.pointApp(app);
        AppStartKt.initAppState(app);
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");

        AddReviewActivity review = open(AddReviewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review?poiid=1")));
        waitFor(() -> review.findViewById(R.id.ll_add_recommend) != null);
        review.findViewById(R.id.ll_add_recommend).performClick();
        Intent choose = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals("/choosedish", choose.getData().getPath());

        RecommendDishChooseActivity dishes = open(RecommendDishChooseActivity.class, new Intent(choose));
        GridView grid = dishes.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() > 1);
        // Row 0 adds a new dish; row 1 is the shop's first dish.
        String dish = server.data.where("dishes", "poiId", 1).get(0).get("dishName").getAsString();
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        dishes.findViewById(R.id.photo_next).performClick();
        assertEquals(dish, shadowOf(dishes).getResultIntent().getStringArrayListExtra("dishes").get(0));

        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        review.getWindow().getDecorView().findViewsWithText(shown, dish, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, shown.size());
        shadowOf(review).receiveResult(choose, shadowOf(dishes).getResultCode(), shadowOf(dishes).getResultIntent());
        waitFor(() -> {
            shown.clear();
            review.getWindow().getDecorView().findViewsWithText(shown, dish, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        assertEquals(1, shown.size());
    }
}
