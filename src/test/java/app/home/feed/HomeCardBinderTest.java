/*
 * Drives the home feed's card buttons end to end on a launched HomeActivity and checks what each
 * button starts or shows. Each test waits for its card to appear in the feed, clicks the card's
 * button, and then either answers the started activity's result through Robolectric or reads the
 * intent that was started.
 */
package app.home.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selraro.android.R;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestCase;

/** A tall screen, so that the whole feed is laid out. */
@Config(qualifiers = "h6000dp")
public class HomeCardBinderTest extends AppTestCase {

    @Test
    public void androidPayCardSavesTheCardToTheWallet() {
        // launchHome takes the account's email and a second code string; this account's feed
        // offers the Android Pay card.
        HomeActivity home = launchHome("pay@example.com", "100001");
        View feed = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(feed).contains("Save to Android Pay"));

        home.findViewById(R.id.add_android_pay).performClick();
        ShadowActivity.IntentForResult wallet = shadowOf(home).getNextStartedActivityForResult();
        // The wallet save must be started for a result with this request code, or the result below
        // would not reach the card's handler.
        assertEquals(5478, wallet.requestCode);
        shadowOf(home).receiveResult(wallet.intent, Activity.RESULT_OK, null);
        // A RESULT_OK from the wallet ends in a success toast; waitFor polls because the save is
        // finished asynchronously.
        waitFor(() -> "Saved Belly to Android Pay".equals(ShadowToast.getTextOfLatestToast()));

        ((SwipeRefreshLayout.OnRefreshListener) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        // A refresh, made by calling onRefresh as a swipe would, drops the card once the account
        // has saved it.
        waitFor(() -> !texts(feed).contains("Save to Android Pay"));
    }

    @Test
    public void walletErrorIsToldToTheUser() {
        HomeActivity home = launchHome("nopay@example.com", "100003");
        View feed = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(feed).contains("Save to Android Pay"));

        home.findViewById(R.id.add_android_pay).performClick();
        // The wallet reports its failure through this extra; code 402 is used here only as a
        // non-success value for the result below.
        Intent error = new Intent().putExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", 402);
        // RESULT_FIRST_USER is the wallet's error result; the failure toast is expected at once,
        // with no waitFor.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, error);
        assertEquals("Unable to Save to Android Pay", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbyBusinessJoinOpensItsPageToJoin() {
        HomeActivity home = launchHome("join@example.com", "100002");
        View feed = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(feed).contains("Places nearby"));

        // The second rewards button belongs to business 312 in this account's nearby card.
        home.findViewById(R.id.business_rewards_button_two).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessInfoActivity.class.getName(), page.getComponent().getClassName());
        // The business id and the auto-join flag travel as extras, so the business page joins on
        // open rather than only showing the business.
        assertEquals("312", page.getStringExtra("bus_id_arg"));
        assertTrue(page.getBooleanExtra("business_auto_join", false));
    }
}
