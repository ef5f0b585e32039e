// Stand-in for Google Maps' UiSettings: the map's control switches.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * The flags are stored only, and this stub has no is…Enabled getters for them.
     */
    private boolean myLocationButtonEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
}
