/*
 * Runs the recommended-dish flow from the review page against the stub server: choosing a listed
 * dish, adding a new one with a photo, sending the review and reading it back on its detail page.
 * Each started activity is read from its starter's shadow and opened through the pages rule. It is
 * answered by feeding its result into the starter's receiveResult, from the photo picker up
 * through the add-dish page and the dish chooser to the review. Two shorter tests open the chooser
 * from a bare link and check that the add-dish price field keeps an eleven-digit price.
 */
package tw.com.zaltalin.android.business.review.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ServedPages.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.photo.SelectPhotoActivity;
import tw.com.zaltalin.android.business.review.detail.ReviewDetailActivity;
import tw.com.zaltalin.android.business.review.widget.CustomEditText;
import tw.com.zaltalin.android.business.review.write.AddDishActivity;
import tw.com.zaltalin.android.business.review.write.AddReviewActivity;
import tw.com.zaltalin.android.business.review.write.AddReviewTest;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/**
 * On the review screen a member picks recommended dishes from the shop's dish list and adds a new
 * dish with its photo; the review is sent with the photo uploaded and both dishes stored.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDishChooseTest {

    @Rule
    public final ServedPages pages = new ServedPages();
    private ApiServer server;

    @Test
    public void chosenDishIsRecommendedInTheReview() throws Exception {
        server = pages.start();
        // Logs in as user 1 with a token from the stub server's data.
        LoginManager.INSTANCE.onLoginResult("success", "1", server.data.tokenFor(1), "");

        AddReviewActivity review = pages.open(AddReviewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review?poiid=1&star=40")));
        waitFor(() -> review.findViewById(R.id.ll_add_recommend) != null);
        review.findViewById(R.id.ll_add_recommend).performClick();
        Intent choose = shadowOf(review).getNextStartedActivityForResult().intent;
        // The recommend row starts the chooser for a result at the path /choosedish.
        assertEquals("/choosedish", choose.getData().getPath());

        RecommendDishChooseActivity dishes = pages.open(RecommendDishChooseActivity.class, new Intent(choose));
        GridView grid = dishes.findViewById(R.id.grid);
        // Row 0 is the add-dish row, so more than one child means the shop's dishes have arrived.
        waitFor(() -> grid.getChildCount() > 1);
        // Row 0 adds a new dish; row 1 is the shop's first dish.
        String dish = server.data.where("dishes", "poiId", 1).get(0).get("dishName").getAsString();
        // Row 0 opens the add-dish page with its name and price fields.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        Intent add = shadowOf(dishes).getNextStartedActivityForResult().intent;
        // Row 0 starts the add-dish page for a result, at the path /recommend/add.
        assertEquals("/recommend/add", add.getData().getPath());
        AddDishActivity addDish = pages.open(AddDishActivity.class, new Intent(add));
        waitFor(() -> addDish.findViewById(R.id.cet_price) != null);
        // The name field's title view must show the dish-name label.
        assertEquals(addDish.getString(R.string.add_dish_item_dish_name),
                ((android.widget.TextView) addDish.findViewById(R.id.cet_name).findViewById(R.id.title)).getText().toString());
        // Row 1 of the chooser picks the shop's first dish, the one read into dish above.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        // The new dish: its name and a photo picked on the picker that its row opens.
        ((CustomEditText) addDish.findViewById(R.id.cet_name)).getMEdit().setText("酸菜白肉鍋");
        // Serves new-dish.jpg before the picker opens.
        AddReviewTest.Gallery.serve("new-dish.jpg");
        addDish.findViewById(R.id.ll_add_photo).performClick();
        Intent pick = shadowOf(addDish).getNextStartedActivityForResult().intent;
        SelectPhotoActivity picker = pages.open(SelectPhotoActivity.class, new Intent(pick));
        waitFor(() -> picker.findViewById(R.id.photo_select_layout) != null);
        // Picks the served photo and confirms. The picker's result then goes back to the add-dish
        // page.
        picker.findViewById(R.id.photo_select_layout).performClick();
        picker.findViewById(R.id.photo_next).performClick();
        shadowOf(addDish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        addDish.findViewById(R.id.photo_next).performClick();
        // The add-dish result answers the chooser's add request. The chooser's next button then
        // returns its choices, and the first entry under "dishes" is the listed dish.
        shadowOf(dishes).receiveResult(add, shadowOf(addDish).getResultCode(), shadowOf(addDish).getResultIntent());
        dishes.findViewById(R.id.photo_next).performClick();
        assertEquals(dish, shadowOf(dishes).getResultIntent().getStringArrayListExtra("dishes").get(0));

        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        review.getWindow().getDecorView().findViewsWithText(shown, dish, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Before the chooser's result arrives the review page shows no view with the dish name,
        // and afterwards it shows exactly one.
        assertEquals(0, shown.size());
        shadowOf(review).receiveResult(choose, shadowOf(dishes).getResultCode(), shadowOf(dishes).getResultIntent());
        waitFor(() -> {
            shown.clear();
            review.getWindow().getDecorView().findViewsWithText(shown, dish, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        assertEquals(1, shown.size());

        // Sent: the dish's photo is uploaded with the review, which keeps both dishes.
        int before = server.data.where("reviews", "poiId", 1).size();
        ((EditText) review.findViewById(R.id.review_content)).setText("湯頭清爽，配料新鮮，還會再來。");
        // Counting poi 1's reviews before the submit lets the wait detect the new one, which is
        // taken as the last in the list.
        review.findViewById(R.id.tv_ugc_submit).performClick();
        waitFor(() -> server.data.where("reviews", "poiId", 1).size() > before);
        List<JsonObject> reviews = server.data.where("reviews", "poiId", 1);
        JsonObject sent = reviews.get(reviews.size() - 1);
        // The dishes are sent as a JSON array in choice order: the listed dish first, then 酸菜白肉鍋.
        assertEquals("[\"" + dish + "\",\"酸菜白肉鍋\"]", sent.get("dishes").toString());
        // Exactly one upload, the new dish's photo.
        assertEquals(1, server.uploads.size());
        JsonObject photo = server.data.find("photos", "photoId", sent.getAsJsonArray("photoIds").get(0).getAsInt());
        // The review's first photo id leads to the stored photo, whose subTag is the new dish.
        assertEquals("酸菜白肉鍋", photo.get("subTag").getAsString());
        // The review's page names the added dish in its dish list and on its photo.
        ReviewDetailActivity detail = pages.open(ReviewDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zaltalin://www.zaltalin.com/review/detail?reviewid=" + sent.get("reviewId").getAsInt())));
        waitFor(() -> {
            shown.clear();
            detail.getWindow().getDecorView().findViewsWithText(shown, "酸菜白肉鍋", android.view.View.FIND_VIEWS_WITH_TEXT);
            return shown.size() > 1;
        });
        // The detail page names 酸菜白肉鍋 in two views, one in its dish list and one on the photo.
        assertEquals(2, shown.size());
    }

    @Test
    public void linkWithoutExtrasListsTheShopsDishes() throws Exception {
        server = pages.start();
        RecommendDishChooseActivity dishes = pages.open(RecommendDishChooseActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zaltalin://www.zaltalin.com/choosedish?shopid=1&referid=1")));
        GridView grid = dishes.findViewById(R.id.grid);
        waitFor(() -> grid.getChildCount() > 1);
        String dish = server.data.where("dishes", "poiId", 1).get(0).get("dishName").getAsString();
        ArrayList<android.view.View> shown = new ArrayList<>();
        grid.findViewsWithText(shown, dish, android.view.View.FIND_VIEWS_WITH_TEXT);
        // The shop's first dish shows exactly once in the grid.
        assertEquals(1, shown.size());
    }

    @Test
    public void priceLongerThanAnIntKeepsTheAddDishPageOpen() throws Exception {
        pages.start();
        // Opens the page with a null intent.
        AddDishActivity addDish = pages.open(AddDishActivity.class, null);
        waitFor(() -> addDish.findViewById(R.id.cet_price) != null);
        EditText price = ((CustomEditText) addDish.findViewById(R.id.cet_price)).getMEdit();
        // Eleven digits exceed Integer.MAX_VALUE, 2147483647, which has ten. The field must still
        // hold the whole text.
        price.setText("12345678901");
        assertEquals("12345678901", price.getText().toString());
    }
}
