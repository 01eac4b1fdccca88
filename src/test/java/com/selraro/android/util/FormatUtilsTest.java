/*
 * Robolectric tests of FormatUtils. They check expiration texts at offsets from now, with and
 * without the "Expires in" prefix, and ordinal day suffixes in full dates.
 */
package com.selraro.android.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestCase;

public class FormatUtilsTest extends AppTestCase {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    @Test
    public void expirationTextCountsWholeDaysLeft() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        long now = System.currentTimeMillis();
        // A time one second past already reads as expired.
        assertEquals("Expired", FormatUtils.getExpirationText(now - 1000, res, true));
        // under a day left still reads as one day, in the singular
        assertEquals("Expires in 1 day", FormatUtils.getExpirationText(now + DAY / 2, res, true));
        // 3.5 days left counts as 3 whole days, and false drops the "Expires in" wording.
        assertEquals("3 days", FormatUtils.getExpirationText(now + 3 * DAY + DAY / 2, res, false));
    }

    @Test
    public void firstVisitDateTakesTheDaysOrdinal() {
        // Noon local time keeps the date on the same day; Calendar months are zero-based
        // constants.
        Calendar day = new GregorianCalendar(2024, Calendar.MARCH, 1, 12, 0);
        assertEquals("Friday March 1st, 2024", FormatUtils.getOrdinalDate(day.getTimeInMillis()));
        day.set(Calendar.DAY_OF_MONTH, 22);
        assertEquals("Friday March 22nd, 2024", FormatUtils.getOrdinalDate(day.getTimeInMillis()));
        day.set(Calendar.DAY_OF_MONTH, 13);
        // 13 takes "th", unlike the "rd" its last digit would suggest.
        assertEquals("Wednesday March 13th, 2024", FormatUtils.getOrdinalDate(day.getTimeInMillis()));
    }
}
