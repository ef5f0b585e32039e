/*
 * Robolectric test for CustomToast.make. A bar built from a label nested inside the activity's own
 * layout must be added to the window's content frame as a second child after the page, not inside
 * the page's FrameLayout.
 */
package com.sankuai.meituan.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tw.com.zaltalin.ipeenapp.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomToastTest {
    /** A bar made from a view deep in a screen goes to the screen's content, over the page. */
    @Test
    public void aBarFromAViewShowsInTheScreensContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        TextView label = new TextView(activity);
        page.addView(label);
        activity.setContentView(page);
        CustomToast.make(label, "saved", -1).show();
        // Idling the main looper runs the queued show, so the bar is attached before the children
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the page set by setContentView, and child 1 is the bar.
        assertEquals(2, content.getChildCount());
        assertEquals("saved", ((TextView) content.getChildAt(1).findViewById(R.id.snackbar_text)).getText().toString());
        // The page still holds only the label, so nothing was added inside it.
        assertEquals(1, page.getChildCount());
    }
}
