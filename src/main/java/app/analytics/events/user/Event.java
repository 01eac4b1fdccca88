/*
 * Holds one analytics event: a name, an optional property map and two flags. The public
 * constructor leaves both flags false, while create finishes an EventBuilder and copies its name
 * and its hasAction and trackable flags. toString renders the name and properties as a JSON
 * object.
 */
package app.analytics.events.user;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {

    String name;
    HashMap<String, Object> properties;
    boolean hasAction;
    boolean trackable;

    private Event() {

    }

    public Event(String name, HashMap<String, Object> properties) {
        this.name = name;
        this.properties = properties;
        hasAction = false;
        trackable = false;
    }

    public static Event create(EventBuilder builder, HashMap<String, Object> properties) {
        Event e = new Event();
        // Calling build here marks the builder finished, so any later append on that builder
        // throws EventException.
        e.name = builder.build();
        e.hasAction = builder.hasAction();
        e.trackable = builder.isTrackable();
        e.properties = properties;

        return e;
    }

    /**
     * Same as the two-argument form, with a null properties map.
     */
    public static Event create(EventBuilder builder) {
        return create(builder, null);
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public boolean hasAction() {
        return hasAction;
    }

    public boolean isTrackable() {
        return trackable;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("properties", properties);
        } catch(JSONException ex) {
        }

        return object.toString();
    }

}
