/*
 * A Robolectric test that opens PoiDetailActivity by its route for shop 1 against the ServedPages
 * server. It waits until the shop's info, photo counter, a review and the dish link are all shown.
 * It then checks the intents that a review row and the dish link start: which activity each
 * resolves to, and the query parameters each carries, against the server's data.
 */
package tw.com.zaltalin.android.business.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ServedPages.showing;
import static tw.com.zaltalin.ServedPages.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.android.business.poi.view.PoiReviewItemView;
import tw.com.zaltalin.android.business.review.detail.ReviewDetailActivity;
import tw.com.zaltalin.android.container.web.WebActivity;

/** The shop page opened by its route shows the shop's info, photos and reviews from the server. */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailTest {
    @Rule
    public final ServedPages pages = new ServedPages();

    /**
     * True when a shown text view in the tree contains part.
     */
    static boolean shows(View view, String part) {
        return showing(view, part) != null;
    }

    /**
     * The first PoiReviewItemView in pre-order, or null.
     */
    static View review(View view) {
        if (view instanceof PoiReviewItemView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = review(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void shopPageShowsInfoPhotosAndReviews() throws Exception {
        tw.com.zaltalin.stub.server.ApiServer server = pages.start();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/poi/detail?poiid=1"));
        PoiDetailActivity activity = pages.open(PoiDetailActivity.class, intent);
        // The page's content is looked up by the id 1001, and the loaded check lays this view out.
        View list = activity.findViewById(1001);
        // The whole page at once, so that every agent's rows are laid out.
        java.util.function.BooleanSupplier loaded = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 30000);
            return shows(list, "湯頭很香") && shows(list, "1 / 3") && shows(list, "老四川麻辣鍋 (大安店)")
                    && shows(list, "全部 2 道");
        };
        waitFor(loaded);
        // Its info, the first of its three photos and a review.
        assertTrue(loaded.getAsBoolean());
        // A review row opens the app's review page, which reads the link.
        review(list).performClick();
        // The intent is only resolved, never launched, to see which activity of the manifest it
        // names.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewDetailActivity.class.getName(),
                activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // parseInt throws NumberFormatException when the link has no reviewid parameter.
        int reviewId = Integer.parseInt(link.getData().getQueryParameter("reviewid"));
        // The server's data ties the linked review back to shop 1, the shop this page shows.
        assertEquals(1, server.data.find("reviews", "reviewId", reviewId).get("poiId").getAsInt());
        // The dish list's 全部 2 道 opens the shop's dishes in the app's web page.
        showing(list, "全部 2 道").performClick();
        Intent dishes = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(),
                activity.getPackageManager().resolveActivity(dishes, 0).activityInfo.name);
        // The url parameter must end with the dishes path of shop 1.
        assertTrue(dishes.getData().getQueryParameter("url").endsWith("/poi/1/dishes"));
    }
}
