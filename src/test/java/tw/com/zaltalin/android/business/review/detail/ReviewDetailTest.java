/*
 * Drives the review detail screen through app links against a local API server started by the
 * ServedPages rule, and checks both what it shows and what it writes back. Small helpers find
 * views by text or by class and poll the main looper until an expected text appears. The first
 * test checks that the link resolves to ReviewDetailActivity and that the review and its replies
 * render. The second logs member 2 in, then likes, follows, reopens and shares a review, checking
 * the server's data, the like text's colour and the share result's toast.
 */
package tw.com.zaltalin.android.business.review.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ServedPages.withText;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.share.IpShareActivity;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** The review detail route shows the stored review's author, score, text and replies; a member follows its author, and its footer likes and shares it. */
@RunWith(RobolectricTestRunner.class)
public class ReviewDetailTest {

    /**
     * True when withText finds a view under view showing text; a null from withText means no
     * match.
     */
    private static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /**
     * Polls up to 3000 times, sleeping 10 ms and draining the main looper each pass, so background
     * responses can post to the UI; that is about 30 seconds at most. It fails with text as the
     * assertion message if the text never appears.
     */
    private static void waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 3000 && !shows(root, text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text, shows(root, text));
    }

    /**
     * Depth-first, pre-order search: the view itself is tested before its children, and the first
     * match in child order wins; null when nothing under view is a type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check is in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Rule
    public final ServedPages pages = new ServedPages();

    @Test
    public void detailRouteShowsStoredReviewAndReplies() throws Exception {
        ApiServer server = pages.start();
        Application app = RuntimeEnvironment.getApplication();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review/detail?reviewid=1"));
        // Resolving the intent through the package manager checks that the manifest maps this link
        // to ReviewDetailActivity, not just that the activity can be started directly.
        assertEquals(ReviewDetailActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ReviewDetailActivity activity = pages.open(ReviewDetailActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        waitFor(root, "湯頭很香，鴨血軟嫩，服務親切。");
        assertTrue(shows(root, "5.0"));
        assertTrue(shows(root, "Amy 愛吃"));
        // The reply rows come after the photos, the shop and the counts.
        RecyclerView list = find(root, RecyclerView.class);
        // A RecyclerView binds only the rows in view, so each pass scrolls to the last adapter
        // item and drains the looper until the reply row is bound; the item count is read again
        // each pass because it grows as sections load.
        for (int i = 0; i < 3000 && !shows(root, "看起來好好吃！"); i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(root, "看起來好好吃！"));
        server.stop();
    }

    @Test
    public void memberLikesReviewFollowsItsAuthorAndSharesIt() throws Exception {
        ApiServer server = pages.start();
        // Logs in as member 2 with the token the server issues for that id, so the like and follow
        // requests below are sent as that member.
        LoginManager.INSTANCE.onLoginResult("success", "2", server.data.tokenFor(2), "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review/detail?reviewid=5"));
        ReviewDetailActivity activity = pages.open(ReviewDetailActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        waitFor(root, "台北最愛的牛肉麵。");
        ViewGroup footer = find(root, ReviewFooterView.class);
        footer.getChildAt(0).performClick();
        // The likes array is fetched once, so the loop below sees the new like only if the server
        // adds it to this same array object.
        JsonArray likes = server.data.find("reviews", "reviewId", 5).getAsJsonArray("likes");
        for (int i = 0; i < 3000 && !likes.contains(new JsonPrimitive(2)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(likes.contains(new JsonPrimitive(2)));
        // Child 1 of the footer's first item is the like label; its colour changes only after the
        // like response is handled, hence the separate poll.
        TextView likeText = (TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 3000 && likeText.getCurrentTextColor() != activity.getResources().getColor(R.color.grape_red); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getResources().getColor(R.color.grape_red), likeText.getCurrentTextColor());
        // the author followed here is still followed on the reopened page, whose header names the author's reviews
        withText(root, "追蹤").performClick();
        waitFor(root, "追蹤中");
        // A second activity for the same link must load the followed state from the server again,
        // so 追蹤中 here shows the follow was stored, not just drawn locally.
        View reopened = pages.open(ReviewDetailActivity.class, intent).getWindow().getDecorView();
        waitFor(reopened, "追蹤中");
        // The header count comes from the server's data, e.g. three reviews by member 1 must show
        // as 全部食記（3）.
        assertTrue(shows(reopened, "全部食記（" + server.data.where("reviews", "userId", 1).size() + "）"));
        footer.getChildAt(2).performClick();
        // Footer child 2 starts IpShareActivity; its intent is taken from the shadow and then used
        // to open that activity directly.
        Intent shareIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IpShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        IpShareActivity share = pages.open(IpShareActivity.class, shareIntent);
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "複製連結").getParent()).performClick();
        // Hands the share screen's result back to the detail activity under the same request
        // intent; the 已複製 toast is checked on the detail activity.
        shadowOf(activity).receiveResult(shareIntent, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        assertEquals("已複製", ShadowToast.getTextOfLatestToast());
    }
}
