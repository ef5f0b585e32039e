/*
 * Shows the same dev menu fragment as a dimmed panel at the bottom of the screen instead of full
 * screen, passing 1 to MRNDevFragment.newInstance.
 */
package com.meituan.android.mrn.debug;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.mrn.R2;

public class MRNDevDialogActivity extends AppCompatActivity {
    private void setupWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Size is a fraction of the screen: on a 1080x1920 display the panel is 864 by 576 pixels.
        // It is anchored to the bottom, and the content behind it is dimmed by half.
        attributes.width = (int) (metrics.widthPixels * 0.8);
        attributes.height = (int) (metrics.heightPixels * 0.3);
        attributes.gravity = Gravity.BOTTOM;
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowLayout();
        setContentView(R2.layout.mrn_common_dev_activity);

        MRNDevFragment devFragment = MRNDevFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction()
                .replace(R2.id.content, devFragment)
                .commit();
    }
}
