/*
 * Builds its screen in code as a vertical list: a switch bound to the beta flag of DebugLocalRepo,
 * and one button per further debug screen. The switch reads the flag once when created and writes
 * it back on every toggle. Each button starts its own prepared Intent.
 */
package tw.com.zaltalin.android.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;


/**
 * The debug screen the debug button opens: the beta switch of DebugLocalRepo and the other debug
 * screens (QR scanner, test images).
 */
public final class DebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Switch beta = new Switch(this);
        beta.setText("Beta");
        // Setting the state before the listener is attached keeps this initial set from writing
        // the flag back.
        beta.setChecked(DebugLocalRepo.Companion.getInstance().isBeta());
        beta.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                DebugLocalRepo.Companion.getInstance().setBeta(checked);
            }
        });
        content.addView(beta);
        addEntry(content, "Scan", new Intent(this, ZaltalinCaptureActivity.class));
        addEntry(content, "Test", new Intent(this, TestActivity.class));
        setContentView(content);
    }

    private void addEntry(LinearLayout content, String name, final Intent intent) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same Intent object is started on every tap.
                startActivity(intent);
            }
        });
        content.addView(button);
    }
}
