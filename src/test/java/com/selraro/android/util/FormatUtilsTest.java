package com.selraro.android.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestCase;

public class FormatUtilsTest extends AppTestCase {

    private static final long DAY = 86400000L;

    @Test
    public void expirationTextCountsWholeDaysLeft() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        long now = System.currentTimeMillis();
        assertEquals("Expired", FormatUtils.getExpirationText(now - 1000, res, true));
        // under a day left still reads as one day, in the singular
        assertEquals("Expires in 1 day", FormatUtils.getExpirationText(now + DAY / 2, res, true));
        assertEquals("3 days", FormatUtils.getExpirationText(now + 3 * DAY + DAY / 2, res, false));
    }
}
