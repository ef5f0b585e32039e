package tw.com.zaltalin.android.business.review.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.share.IpShareActivity;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** The review detail route shows the stored review's author, score, text and replies; its footer likes and shares it. */
@RunWith(RobolectricTestRunner.class)
public class ReviewDetailReview2Test {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 3000 && !shows(root, text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text, shows(root, text));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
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
        assertEquals(ReviewDetailActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ReviewDetailActivity activity = pages.open(ReviewDetailActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        waitFor(root, "湯頭很香，鴨血軟嫩，服務親切。");
        assertTrue(shows(root, "5.0"));
        assertTrue(shows(root, "Amy 愛吃"));
        // The reply rows come after the photos, the shop and the counts.
        RecyclerView list = find(root, RecyclerView.class);
        for (int i = 0; i < 3000 && !shows(root, "看起來好好吃！"); i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(root, "看起來好好吃！"));
        server.stop();
    }

    @Test
    public void memberLikesReviewFromFooterAndSharesIt() throws Exception {
        ApiServer server = pages.start();
        LoginManager.INSTANCE.onLoginResult("success", "3", server.data.tokenFor(3), "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review/detail?reviewid=1"));
        ReviewDetailActivity activity = pages.open(ReviewDetailActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        waitFor(root, "湯頭很香，鴨血軟嫩，服務親切。");
        ViewGroup footer = find(root, ReviewFooterView.class);
        footer.getChildAt(0).performClick();
        JsonArray likes = server.data.find("reviews", "reviewId", 1).getAsJsonArray("likes");
        for (int i = 0; i < 3000 && !likes.contains(new JsonPrimitive(3)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(likes.contains(new JsonPrimitive(3)));
        TextView likeText = (TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 3000 && likeText.getCurrentTextColor() != activity.getResources().getColor(R.color.grape_red); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getResources().getColor(R.color.grape_red), likeText.getCurrentTextColor());
        footer.getChildAt(2).performClick();
        assertEquals(IpShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
