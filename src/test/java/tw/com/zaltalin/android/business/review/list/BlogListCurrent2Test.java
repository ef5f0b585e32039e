package tw.com.zaltalin.android.business.review.list;

import static org.junit.Assert.assertTrue;
import static tw.com.zaltalin.ServedPages.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** A member's blog list, opened by the app's own link, shows the member's posts. */
@RunWith(RobolectricTestRunner.class)
public class BlogListCurrent2Test {
    @Rule
    public final ServedPages pages = new ServedPages();

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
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
    }
}
