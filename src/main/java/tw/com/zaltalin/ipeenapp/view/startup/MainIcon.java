/*
 * Pairs a drawable resource id with the activity class its icon opens.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

/**
 * 存取主視窗Icon
 *
 */
public class MainIcon {
	int res;
	Class<?> activity;

	MainIcon(int res, Class<?> activity) {
		this.res = res;
		this.activity = activity;
	}
}
