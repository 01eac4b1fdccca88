/*
 * Bus event carrying a location, which may be null.
 */
package app.bus.event;

import android.location.Location;

public class LocationEvent {

    public Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }
}
