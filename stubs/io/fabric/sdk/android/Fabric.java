// Stand-in for Fabric (crash reporting host): a plain stand-in that lets the app start; it reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * The kits are ignored here, whereas Fabric starts each kit and returns its instance.
     */
    public static void with(Context context, Kit... kits) {
    }
}
