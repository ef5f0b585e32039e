/*
 * Agent subclass of y whose b callback ignores the given bundle.
 */
package tw.com.zaltalin.android.base;

import android.os.Bundle;

import com.dianping.agentsdk.framework.y;

public final class DefaultAgent extends y {

   @Override
   public void b(Bundle bundle) {
   }
}
