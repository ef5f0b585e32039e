package tw.com.zaltalin.android.business.review.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ServedPages.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.review.write.AddDishActivity;
import tw.com.zaltalin.android.business.review.write.AddReviewActivity;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** On the review screen a member picks recommended dishes from the shop's dish list. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDishChooseReviewTest {

    @Rule
    public final ServedPages pages = new ServedPages();
    private ApiServer server;

    @Test
    public void chosenDishIsRecommendedInTheReview() throws Exception {
        server = pages.start();
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");

        AddReviewActivity review = pages.open(AddReviewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review?poiid=1")));
        waitFor(() -> review.findViewById(R.id.ll_add_recommend) != null);
        review.findViewById(R.id.ll_add_recommend).performClick();
        Intent choose = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals("/choosedish", choose.getData().getPath());

        RecommendDishChooseActivity dishes = pages.open(RecommendDishChooseActivity.class, new Intent(choose));
        GridView grid = dishes.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() > 1);
        // Row 0 adds a new dish; row 1 is the shop's first dish.
        String dish = server.data.where("dishes", "poiId", 1).get(0).get("dishName").getAsString();
        // Row 0 opens the add-dish page with its name and price fields.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        Intent add = shadowOf(dishes).getNextStartedActivityForResult().intent;
        assertEquals("/recommend/add", add.getData().getPath());
        AddDishActivity addDish = pages.open(AddDishActivity.class, new Intent(add));
        waitFor(() -> addDish.findViewById(R.id.cet_price) != null);
        assertEquals(addDish.getString(R.string.add_dish_item_dish_name),
                ((android.widget.TextView) addDish.findViewById(R.id.cet_name).findViewById(R.id.title)).getText().toString());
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
