package com.sankuai.meituan.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tw.com.zaltalin.ipeenapp.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomToastLibsTest {
    @Test
    public void aNewBarReplacesTheShownOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomToast.make(activity, "saved", -1).show();
        CustomToast.make(activity, "queued", -1).show();
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = activity.findViewById(R.id.snackbar_text);
        assertNotNull(text);
        assertEquals("queued", text.getText().toString());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
