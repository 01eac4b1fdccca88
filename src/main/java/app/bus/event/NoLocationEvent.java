/*
 * Empty bus event that LocationTracker posts whenever a location or geofence sequence ends.
 */
package app.bus.event;

public class NoLocationEvent {
}
