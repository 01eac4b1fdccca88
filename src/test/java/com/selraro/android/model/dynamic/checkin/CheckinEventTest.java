/*
 * Checks how CheckinEvent.isExpired compares an expiry parsed from JSON with the current time.
 */
package com.selraro.android.model.dynamic.checkin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class CheckinEventTest {

    private static CheckinEvent expiringIn(long millis) {
        // The expiry is formatted in the default time zone with no offset, one minute after now or
        // one minute before it in the two calls below.
        String expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + millis));
        // points is sent as a string, and the business as a nested object holding only an id.
        return CheckinEvent.checkinEventFromJSON("{\"business\": {\"id\": \"301\"}, \"points\": \"10\", \"expires_at\": \"" + expires + "\"}");
    }

    @Test
    public void eventExpiresAtItsLocalExpiryTime() {
        assertFalse(expiringIn(60000).isExpired());
        assertTrue(expiringIn(-60000).isExpired());
        // an event without an expiry never counts as current
        assertTrue(CheckinEvent.checkinEventFromJSON("{\"business\": {\"id\": \"301\"}}").isExpired());
    }
}
