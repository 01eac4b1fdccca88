/*
 * Covers the bite details screen opened from a web link or from a payload extra. It checks showing
 * a bite, rejecting a malformed link, closing on an unknown bite, the claim error for an already
 * claimed bite, joining a waitlist, and sharing. open sets the activity class on the intent and
 * builds the screen with Robolectric. Users come from signIn or straight from API calls.
 */
package com.selraro.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.selraro.android.R;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestCase;

public class BiteDetailsActivityTest extends AppTestCase {

    @Test
    public void linkOpensTheBite() {
        signIn("link@example.com");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example/bites/101-half-price-cold-brew"));
        // The package manager resolves the https link through the app's manifest, so the test also
        // proves that BiteDetailsActivity is the handler for such links.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(BiteDetailsActivity.class.getName(), handler.activityInfo.name);

        BiteDetailsActivity details = Robolectric.buildActivity(BiteDetailsActivity.class,
                link.setClassName(app, handler.activityInfo.name)).setup().get();
        waitFor(() -> texts(details.findViewById(R.id.bite_details_scrollview)).contains("Half-price cold brew"));
        List<String> shown = texts(details.findViewById(R.id.bite_details_scrollview));
        assertTrue(shown.contains("Loop Coffee Roasters") && shown.contains("Reserve this bite"));
    }

    @Test
    public void linkOfAnotherShapeSaysItIsNotValidAndCloses() {
        signIn("badlink@example.com");
        // The extra path segment after the id makes the link invalid; the toast and the finish
        // happen at once, with no wait.
        BiteDetailsActivity details = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example/bites/102/extra")));
        assertEquals(details.getString(R.string.not_valid_belly_link), ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void unknownBiteSaysItCouldNotBeLoadedAndCloses() {
        signIn("unknown@example.com");
        BiteDetailsActivity details = open(new Intent().putExtra("payload", "999"));
        // Closing for the unknown id 999 comes after creation, so the test waits for it before
        // reading the toast.
        waitFor(details::isFinishing);
        assertEquals(details.getString(R.string.could_not_load_bite), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimingABiteAlreadyClaimedShowsTheError() {
        User user = signIn("twice@example.com");
        // Claiming 101 through the API first leaves it reserved for this user, so the screen's
        // automatic claim is the second one.
        NewBite claimed = call(cb -> ApigeeClient.getInstance().claimBite("101", user.getAccessToken(), cb));
        assertEquals("ClaimReserved", claimed.getUserState());
        // The overflow menu's Reserve opens the details to claim at once.
        BiteDetailsActivity details = open(new Intent().putExtra("payload", "101").putExtra("auto_claim_bite", true));
        waitFor(() -> texts(details.getWindow().getDecorView()).contains(
                details.getString(R.string.something_wrong_cant_add_belly_bite) + "\nPlease Try Again Later"));
    }

    @Test
    public void fullBiteJoinsTheWaitlistAndTheReceiptSaysSo() {
        User first = call(cb -> ApigeeClient.getInstance().registerWithEmail("first@example.com", "First", "secret12", cb));
        // The first user's claim of 102 fills it, so the second user sees Join waitlist.
        AppTestCase.<NewBite>call(cb -> ApigeeClient.getInstance().claimBite("102", first.getAccessToken(), cb));
        signIn("second@example.com");
        BiteDetailsActivity details = open(new Intent().putExtra("payload", "102"));
        waitFor(() -> texts(details.findViewById(R.id.bite_details_scrollview)).contains("Join waitlist"));
        details.findViewById(R.id.bite_details_claim_bite_button).performClick();
        AtomicReference<IntentForResult> receipt = new AtomicReference<>();
        // updateAndGet keeps the first non-null result, because getNextStartedActivityForResult
        // removes what it returns and a later poll would give null.
        waitFor(() -> receipt.updateAndGet(found -> found != null ? found : shadowOf(details).getNextStartedActivityForResult()) != null);
        BiteReceiptActivity shown = Robolectric.buildActivity(BiteReceiptActivity.class, receipt.get().intent).setup().get();
        List<String> texts = texts(shown.findViewById(R.id.bite_receipt_card));
        assertTrue(texts.contains("You joined the waitlist") && texts.contains("You're next"));
    }

    @Test
    public void shareOffersTheShareIntent() {
        signIn("share@example.com");
        BiteDetailsActivity details = open(new Intent().putExtra("payload", "101"));
        View share = details.findViewById(R.id.bite_details_share_bite_button);
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the bite's URL by id only, without the name part that the
        // opening link had.
        assertEquals("Get Half-price cold brew!  https://www.rewards.example/bites/101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private BiteDetailsActivity open(Intent intent) {
        // setClass replaces any component already on the intent with BiteDetailsActivity.
        return Robolectric.buildActivity(BiteDetailsActivity.class, intent.setClass(app, BiteDetailsActivity.class)).setup().get();
    }
}
