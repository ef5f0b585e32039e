/*
 * Gives subclasses a drawer and its list to bind. updateSlidingMenu does nothing here, so any
 * refresh of the menu's member data must come from a subclass override.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

/**
 * Base of the screens reached from the main menu. The sliding menu fields stay null while the
 * screen's layout holds no drawer, and the callers check them before use.
 */
public class ZaltalinNavigationActivity extends BaseActivity {

	protected DrawerLayout mDrawerLayout;
	protected ListView mDrawerList;

	/** Refreshes the member data the sliding menu shows; nothing to refresh without one. */
	protected void updateSlidingMenu() {
	}
}
