/*
 * Activity that sets no layout and only shows a short toast with a fixed message when created.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class Test extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toast.makeText(this, "CCCCXXXXXXDDDDD", Toast.LENGTH_SHORT).show();
    }
}
