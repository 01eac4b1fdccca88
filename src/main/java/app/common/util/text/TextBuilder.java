package app.common.util.text;

import app.analytics.events.user.EventBuilder;
import app.analytics.events.user.Screen;

import java.util.HashMap;

/**
 * Small text helpers: a string builder started from a text, event-name segments, and the
 * screen-plus-one-property start of an event's parameters.
 */
public class TextBuilder {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends separator and item to builder and returns the whole text.
     */
    public static String appendSegment(StringBuilder builder, String separator, String item) {
        return builder.append(separator).append(item).toString();
    }

    /**
     * Places the event on the screen and returns a new, modifiable map holding key and value.
     */
    public static HashMap<String, Object> createParams(EventBuilder builder, Screen screen, String key, String value) {
        builder.onScreen(screen);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(key, value);
        return params;
    }
}
