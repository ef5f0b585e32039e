/*
 * Opens StyleSampleActivity and reads two of its sample buttons. For each it checks the text
 * colour and the fill colour of the drawable that the background selector currently shows. The
 * enabled and disabled buttons must pick different colours from their selectors.
 */
package tw.com.zaltalin.android.debug;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.zaltalin.ipeenapp.R;

@RunWith(RobolectricTestRunner.class)
public class StyleSampleTest {
    @Test
    public void styleSamplesSelectorsFollowTheState() {
        StyleSampleActivity samples = Robolectric.buildActivity(StyleSampleActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) samples.findViewById(R.id.fl_custom_base_container)).getChildAt(0);
        // Child 1 of the sample root holds the buttons; index 0 is the enabled sample and index 2
        // the disabled one.
        ViewGroup buttons = (ViewGroup) root.getChildAt(1);
        Button normal = (Button) buttons.getChildAt(0);
        Button disabled = (Button) buttons.getChildAt(2);
        assertEquals(ContextCompat.getColor(samples, R.color.black), normal.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(samples, R.color.blue), disabled.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(samples, R.color.blue),
                ((GradientDrawable) normal.getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(ContextCompat.getColor(samples, R.color.grape_red),
                ((GradientDrawable) disabled.getBackground().getCurrent()).getColor().getDefaultColor());
    }
}
