/*
 * Robolectric tests of ResponsiveCheckinActivity's screen states against the class's server. One
 * test checks in through ApigeeClient first, so that the activity's own check-in is refused and
 * the failure screen with its retry shows. The other stops the activity before the answer arrives
 * and expects the result once it resumes. waitForText moves the looper's clock forward so the
 * screen's minimum loading time can pass.
 */
package com.selraro.android.ui.activity.scan.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selraro.android.R;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestCase;

public class ResponsiveCheckinActivityTest extends AppTestCase {

    @Test
    public void checkinRefusedByTheServerShowsTheFailureScreen() {
        User user = signIn("again@example.com");
        // a check-in here a moment ago: the server takes the next one after an hour
        AtomicReference<Object> first = new AtomicReference<>();
        // Waiting for a non-null answer ensures the server has recorded this check-in before the
        // activity tries the same business.
        ApigeeClient.getInstance().createCheckinWithBusiness(user.getAccessToken(), "0", "301").subscribe(first::set);
        waitFor(() -> first.get() != null);

        SearchBusiness business = new SearchBusiness();
        business.setId("301");
        ResponsiveCheckinActivity checkin = Robolectric.buildActivity(ResponsiveCheckinActivity.class,
                new Intent(app, ResponsiveCheckinActivity.class).putExtra("search_business", business)).setup().get();
        View screen = checkin.findViewById(R.id.content_frame);
        waitForText(screen, "The check-in failed.");
        // Retry switches straight back to the loading view; idle() runs the tasks due now without
        // moving the clock.
        checkin.findViewById(R.id.responsive_checkin_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Checking in…"), texts(screen));
    }

    @Test
    public void checkinAnsweredWhileTheScreenIsAwayShowsOnReturn() {
        signIn("away@example.com");
        SearchBusiness business = new SearchBusiness();
        business.setId("311");
        ActivityController<ResponsiveCheckinActivity> checkin = Robolectric.buildActivity(ResponsiveCheckinActivity.class,
                new Intent(app, ResponsiveCheckinActivity.class).putExtra("search_business", business)).setup();
        // the user leaves at once; the server's answer lands while the screen is stopped
        checkin.pause().stop();
        long back = System.currentTimeMillis() + 2000;
        // waitFor idles the looper without moving its clock, so two real seconds give the answer
        // time to arrive while the activity is stopped.
        waitFor(() -> System.currentTimeMillis() > back);
        checkin.start().resume();
        // Business 311 appears by name only once the result screen is shown after resume.
        waitForText(checkin.get().findViewById(R.id.content_frame), "Loop Coffee Roasters");
    }

    /** Runs the main looper, clock included (the screens keep the loading view up for 2.5 s), until the text shows. */
    private static void waitForText(View screen, String text) {
        // Bounded at 10 s of wall time; with 100 ms of looper clock per pass, a 2.5 s loading hold
        // takes about 25 passes.
        long start = System.currentTimeMillis();
        while (!texts(screen).contains(text)) {
            assertTrue(System.currentTimeMillis() - start < 10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
