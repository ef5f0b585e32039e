/*
 * Checks that a member's blog posts, stored under comments, show both on BlogListActivity opened
 * by link and on the 食記 tab of ReviewListActivity. The expected title is read from the server's
 * data for member 2. On the review list, the test walks up from the tab's label to its first
 * clickable ancestor before clicking.
 */
package tw.com.zaltalin.android.business.review.list;

import static org.junit.Assert.assertTrue;
import static tw.com.zaltalin.ServedPages.waitFor;
import static tw.com.zaltalin.ServedPages.withText;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** A member's blog list, opened by the app's own link, and the 食記 tab of the member's list show the member's posts. */
@RunWith(RobolectricTestRunner.class)
public class BlogListTest {
    @Rule
    public final ServedPages pages = new ServedPages();

    /**
     * True when withText finds a view under view that shows text.
     */
    static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    @Test
    public void membersBlogListShowsTheirPosts() throws Exception {
        ApiServer server = pages.start();
        String title = server.data.where("comments", "userId", 2).get(0).get("title").getAsString();
        BlogListActivity list = pages.open(BlogListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/blog/list?userid=2")));
        View root = list.getWindow().getDecorView();
        waitFor(() -> shows(root, title));
        assertTrue(shows(root, title));
        // the 食記 tab of the member's list shows them too
        View reviews = pages.open(ReviewListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/review/list?userid=2"))).getWindow().getDecorView();
        waitFor(() -> shows(reviews, "食記"));
        View tab = withText(reviews, "食記");
        // The label itself may have no click listener; the loop climbs to the nearest ancestor
        // that has one, which is the tab.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        waitFor(() -> shows(reviews, title));
        assertTrue(shows(reviews, title));
    }
}
