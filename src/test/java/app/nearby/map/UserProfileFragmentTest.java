/*
 * Exercises the profile tab of HomeActivity in Robolectric against the test server that
 * AppTestCase provides. Each test signs a user in, and openProfile verifies that user with a card
 * hash through ApigeeClient, stores the verified user on the app, builds HomeActivity, selects tab
 * 4 and waits until the profile views exist. The tests then check the header and toggles, drive
 * the Facebook and Google link flows by answering the activity's started-for-result intents while
 * polling the server's authentications, and check the history page and a tap on its list.
 * Server-side setup such as a checkin is done before openProfile is called.
 */
package app.nearby.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import com.nispok.snackbar.SnackbarManager;
import com.selraro.android.R;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testsupport.AppTestCase;

public class UserProfileFragmentTest extends AppTestCase {

    /** A verified user (the nav opens the profile tab only for them) on HomeActivity's tab 4. */
    private HomeActivity openProfile(User user, String cardHash) {
        // The one-element array lets the anonymous callback hand the verified user back to this
        // method, and waitFor holds until it is set; onFailure leaves it null, so on a failed
        // verification that wait condition never becomes true.
        final User[] verified = new User[1];
        ApigeeClient.getInstance().verifyWithCard(cardHash, user.getAccessToken(), new Callback<BellyResponse<User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                // Only the data payload is kept, which is the user as the server returns it after
                // verification.
                verified[0] = response.body().data;
            }

            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
            }
        });
        waitFor(() -> verified[0] != null);
        // The verified user is stored on the app before HomeActivity is built, so the activity
        // starts with the verified user, for whom the profile tab opens.
        app.updateUser(verified[0]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(4);
        // The Facebook checkbox is used as proof that the profile view is inflated, instead of
        // assuming it exists as soon as selectTab returns.
        waitFor(() -> home.findViewById(R.id.user_profile_facebook_check) != null);
        return home;
    }

    /**
     * A service counts as connected only when its checkbox is checked and its connected label is
     * visible, so a checkbox that flipped without its label, or the reverse, reads as not
     * connected.
     */
    private static boolean connected(HomeActivity home, int check, int connectedText) {
        return ((CheckBox) home.findViewById(check)).isChecked()
                && home.findViewById(connectedText).getVisibility() == View.VISIBLE;
    }

    @Test
    public void profileTabShowsTheUserAndTheLinkedAccountToggles() {
        HomeActivity home = openProfile(signIn("pat@example.com"), "100001");
        assertEquals("Test User", ((TextView) home.findViewById(R.id.user_profile_name)).getText().toString());
        assertEquals("pat@example.com", ((TextView) home.findViewById(R.id.user_profile_email)).getText().toString());
        // The text must end with the current year, so a user created during a run in year Y needs
        // "Member since ... Y".
        assertTrue(((TextView) home.findViewById(R.id.user_profile_member_since)).getText().toString()
                .matches("Member since .*" + Calendar.getInstance().get(Calendar.YEAR)));
        // no Facebook id and no Google photo: the header shows the placeholder photo
        LinearLayout header = home.findViewById(R.id.carousel_header);
        // The photo is found as the first child of the header's first child, so a change to the
        // header's nesting breaks this lookup.
        ImageView photo = (ImageView) ((LinearLayout) header.getChildAt(0)).getChildAt(0);
        // getCreatedFromResId reports which drawable resource the image was built from, so
        // resource ids are compared rather than pixels.
        assertEquals(R.drawable.profile_nophoto, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertFalse(connected(home, R.id.user_profile_facebook_check, R.id.user_profile_facebook_connected));
        assertFalse(connected(home, R.id.user_profile_google_plus_check, R.id.user_profile_google_plus_connected));
        // with no visits yet the history page beside it says so
        waitFor(() -> home.findViewById(R.id.error_card_text) != null
                && "No history yet".contentEquals(((TextView) home.findViewById(R.id.error_card_text)).getText()));
    }

    @Test
    public void linkingAndUnlinkingFacebookAndGoogleChangesTheServerAndTheToggles() {
        HomeActivity home = openProfile(signIn("lin@example.com"), "100002");
        // The id is read once the user is signed in, so server.authentications can be queried for
        // this user in every later step.
        String id = UserUtils.getUserId();

        // a cancelled Google sign-in leaves Google unlinked and says so
        home.findViewById(R.id.user_profile_social_google_plus_container).performClick();
        // The cancelled result carries no data intent, and the failure shows up as a snackbar
        // rather than an exception.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> SnackbarManager.getCurrentSnackbar() != null);
        assertEquals("We could not add your authentication at this time\nPlease try again later", SnackbarManager.getCurrentSnackbar().getText().toString());
        assertFalse(connected(home, R.id.user_profile_google_plus_check, R.id.user_profile_google_plus_connected));

        home.findViewById(R.id.user_profile_social_facebook_container).performClick();
        // getNextStartedActivityForResult consumes the launched intent, so each later container
        // click is checked against a fresh launch.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        // The Facebook result hands back a token in the "access_token" extra; the test waits first
        // for the server to list "facebook" and then for the toggle, which covers both the server
        // call and the UI update.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        waitFor(() -> server.authentications(id).contains("facebook"));
        waitFor(() -> connected(home, R.id.user_profile_facebook_check, R.id.user_profile_facebook_connected));

        home.findViewById(R.id.user_profile_social_google_plus_container).performClick();
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        // The Google result carries both an "email" and a "server_auth_code" extra.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("email", "lin@gmail.example")
                .putExtra("server_auth_code", "g-code-1"));
        waitFor(() -> server.authentications(id).contains("google_plus"));
        waitFor(() -> connected(home, R.id.user_profile_google_plus_check, R.id.user_profile_google_plus_connected));

        // A click on a container whose service is already linked unlinks it, and only the server's
        // list is awaited here, with no activity answered.
        home.findViewById(R.id.user_profile_social_facebook_container).performClick();
        waitFor(() -> !server.authentications(id).contains("facebook"));
        home.findViewById(R.id.user_profile_social_google_plus_container).performClick();
        // After both unlinks the user's authentications list is empty, and only then are both
        // toggles expected to read as not connected.
        waitFor(() -> server.authentications(id).isEmpty());
        waitFor(() -> !connected(home, R.id.user_profile_facebook_check, R.id.user_profile_facebook_connected)
                && !connected(home, R.id.user_profile_google_plus_check, R.id.user_profile_google_plus_connected));
    }

    @Test
    public void historyPageListsTheCheckinsAndATapOpensTheBusiness() {
        User user = signIn("his@example.com");
        // The done flag is set by the subscriber once the checkin exists, and the wait on it makes
        // sure the history page can list the checkin when the profile opens.
        final boolean[] done = new boolean[1];
        ApigeeClient.getInstance().createCheckinWithBusiness(user.getAccessToken(), "2024-01-01T10:00:00", "312")
                .subscribe(result -> done[0] = true);
        waitFor(() -> done[0]);
        HomeActivity home = openProfile(user, "100003");
        LinearLayout header = home.findViewById(R.id.carousel_header);
        // The header's second child switches to the history page; its first child holds the
        // profile photo.
        header.getChildAt(1).performClick();
        waitFor(() -> home.findViewById(R.id.my_history_business_name) != null);
        assertEquals("Wacker Bagels", ((TextView) home.findViewById(R.id.my_history_business_name)).getText().toString());
        assertEquals("5 points earned", ((TextView) home.findViewById(R.id.my_history_action_details_text)).getText().toString());
        ListView list = home.findViewById(R.id.my_history_fragment_listview);
        // The click passes child view 1 together with list position 1, and the business that opens
        // is expected to be "312", the one checked in above.
        list.performItemClick(list.getChildAt(1), 1, 0);
        // getNextStartedActivity is used here, not the for-result variant, because the business
        // page is expected to open through a plain start.
        Intent business = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessInfoActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("312", business.getStringExtra("bus_id_arg"));
    }
}
