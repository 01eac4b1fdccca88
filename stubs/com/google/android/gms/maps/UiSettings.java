// Stand-in for Google Play services' com.google.android.gms.maps.UiSettings: keeps the map's control settings.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean myLocationButtonEnabled = true;
    boolean gesturesEnabled = true;
    boolean compassEnabled = true;
    boolean zoomControlsEnabled;
    boolean mapToolbarEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        // One flag here, where the real setAllGesturesEnabled sets the scroll, zoom, tilt and
        // rotate gesture settings each.
        gesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
