// Stand-in for Google Play services maps' UiSettings (not served from Maven Central): no map
// controls are drawn, so the settings the app turns on have nothing to change.
package com.google.android.gms.maps;

public class UiSettings {

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
