// Stand-in for the zxing client's ambient light manager; OrientationListener does the torch work here.
package com.google.zxing.client.android;

import android.content.Context;

final class AmbientLightManager {
    private Context context;

    AmbientLightManager(Context context) {
        this.context = context;
    }

    /**
     * Empty here; zxing's version unregisters its light sensor.
     */
    void stop() {
    }

    void destroy() {
        context = null;
    }
}
