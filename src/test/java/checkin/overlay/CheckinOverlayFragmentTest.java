/*
 * Tests the checkin overlay that appears on the business page after a checkin. openWithEvent
 * builds a CheckinEvent for business 301 that expires an hour from now, optionally attaches
 * modules, and lets UiHelper.openCheckinBusiness start BusinessInfoActivity. It then builds that
 * activity from the started intent and waits for the fragment tagged "checkin_overlay". One test
 * covers the plain points overlay with its share buttons and close. The other covers a module
 * whose call to action opens a fallback web address or the installed Facebook app, then switches
 * to its after_click page.
 */
package checkin.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.selraro.android.R;
import com.selraro.android.model.dynamic.checkin.CheckinEvent;
import com.selraro.android.model.dynamic.checkin.CheckinModule;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.util.UiHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class CheckinOverlayFragmentTest extends AppTestCase {

    /**
     * The five %s slots are, in order, id, message_header, sub_message_one, the cta text and
     * fallback_uri; the Android uri and package are fixed, so both module pages target the same
     * app page.
     */
    private static final String PAGE = "{\"id\": \"%s\", \"message_header\": \"%s\", \"sub_message_one\": \"%s\","
            + " \"preloaded_image_name\": \"facebook_like_v1\", \"cta\": {\"text\": \"%s\", \"background_src_default\": \"fb_button_v1\","
            + " \"action\": {\"type\": \"external\", \"fallback_uri\": \"%s\", \"android\": {\"uri\": \"fb://page/3001\","
            + " \"intent_component_package\": \"com.facebook.katana\"}}}}";

    private BusinessInfoActivity openWithEvent(String modulesJson) {
        // The email depends on whether modules are given, so each test signs in its own user,
        // overlay1 or overlay2.
        signIn("overlay" + (modulesJson == null ? 1 : 2) + "@example.com");
        // The expiry is formatted 3,600,000 ms, one hour, ahead, in the pattern and US locale of
        // the event's expires_at, so the event is still live.
        String expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 3600000));
        CheckinEvent event = CheckinEvent.checkinEventFromJSON("{\"business\": {\"id\": \"301\"}, \"points\": \"10\","
                + " \"title\": \"Checked in\", \"expires_at\": \"" + expires + "\"}");
        if (modulesJson != null) {
            event.setCheckinModules(CheckinModule.modulesFromJsonArrayFromBellyAPI(modulesJson));
        }
        UiHelper.openCheckinBusiness(app, event, "checkin_push_active");
        Intent intent = shadowOf(app).getNextStartedActivity();
        BusinessInfoActivity activity = Robolectric.buildActivity(BusinessInfoActivity.class, intent).setup().get();
        waitFor(() -> overlay(activity) != null);
        return activity;
    }

    private static CheckinOverlayFragment overlay(BusinessInfoActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Pending transactions are run before the tag lookup, so an overlay that was just added or
        // dismissed is reflected; without this, a closed overlay could still be found.
        fm.executePendingTransactions();
        return (CheckinOverlayFragment) fm.findFragmentByTag("checkin_overlay");
    }

    @Test
    public void showsEventPointsAndSharesOrCloses() {
        BusinessInfoActivity activity = openWithEvent(null);
        View view = overlay(activity).requireView();
        assertTrue(texts(view).containsAll(List.of("10", "POINTS", "You just scored 10 Points at\nHudson Deli!")));

        view.findViewById(R.id.overlay_share_button_container).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share button opens a chooser whose wrapped EXTRA_INTENT holds the share text, so the
        // text is read from that inner intent.
        assertEquals("I just scored 10 Points at Hudson Deli! http://www.rewards.example/hudson-deli",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        view.findViewById(R.id.google_share_button).performClick();
        // The Google share text adds a second line with a further link.
        assertEquals("I just scored 10 Points at Hudson Deli! http://www.rewards.example/hudson-deli\nhttp://www.rewards-app.example/hudson-deli",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        view.findViewById(R.id.done_button).performClick();
        // Done removes the overlay, so the tag lookup returns null.
        assertNull(overlay(activity));
    }

    @Test
    public void showsModuleAndItsSecondPageAfterTheCallToAction() {
        String modules = "{\"data\": [{\"id\": \"m1\", \"checkin_header\": {\"checkin_text\": \"Thanks for visiting!\", \"hide_after_click\": true},"
                + " \"initial\": " + String.format(PAGE, "p1", "Like Hudson Deli", "on Facebook", "LIKE", "https://www.facebook.com/hudsondeli")
                + ", \"after_click\": " + String.format(PAGE, "p2", "Thanks for the like", "See you soon", "OPEN", "https://www.facebook.com/hudsondeli/posts")
                + "}]}";
        BusinessInfoActivity activity = openWithEvent(modules);
        View view = overlay(activity).requireView();
        assertTrue(texts(view).containsAll(List.of("Thanks for visiting!", "+10 points", "Like Hudson Deli", "on Facebook", "LIKE")));

        // no Facebook app here: the call to action opens the fallback address
        view.findViewById(R.id.responsive_checkin_module_cta).performClick();
        // No Facebook package is installed yet, so the call to action opens the fallback_uri of
        // the initial page.
        assertEquals("https://www.facebook.com/hudsondeli", shadowOf(activity).getNextStartedActivity().getDataString());

        // Four seconds of main looper time are run so the delayed switch to the after_click page
        // takes place; the header text goes with it because hide_after_click is true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // the header goes as the module asks
        assertEquals(List.of("Thanks for the like", "See you soon", "", "OPEN"), texts(view));
        // with the Facebook app installed the call to action opens it
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        view.findViewById(R.id.responsive_checkin_module_cta).performClick();
        // Once the package is installed, the after_click page's call to action opens the Android
        // uri instead of the web address.
        assertEquals("fb://page/3001", shadowOf(activity).getNextStartedActivity().getDataString());
        // After this second call to action the overlay has been removed.
        assertNull(overlay(activity));
    }
}
