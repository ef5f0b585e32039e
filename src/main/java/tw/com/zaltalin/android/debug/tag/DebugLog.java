/*
 * Sends a labelled message to the logger, keyed by this class.
 */
package tw.com.zaltalin.android.debug.tag;

public class DebugLog {
   public static void log(String label, String message) {
      com.dianping.log.Logger.logClassWithMessage(DebugLog.class, label, message);
   }
}
