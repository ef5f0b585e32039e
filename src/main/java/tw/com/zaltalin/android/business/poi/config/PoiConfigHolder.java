/*
 * Holds a shared Instance with a private constructor, so DEFAULT is the only one, and a
 * three-value ScrollState enum.
 */
package tw.com.zaltalin.android.business.poi.config;

public final class PoiConfigHolder {
	public static final Instance DEFAULT = new Instance();

	public enum ScrollState {
		NORMAL, MOVE, STOP;
	}


	public static final class Instance
	{
		private Instance() {
		}
	}

}
