/*
 * Signs in a merchant owner and checks that the app fetches a merchant token and the owner's
 * businesses into Realm, and that the home menu then offers a merchant portal entry that opens the
 * portal with that token. Sign-in runs through the API client callbacks, and the verified user is
 * handed to the app, which starts the merchant sync.
 */
package app.merchant.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.merchant.model.business.MerchantBusiness;
import com.selraro.android.merchant.model.user.MerchantUser;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.HomeActivity;

import io.realm.Realm;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testsupport.AppTestCase;

public class MerchantSyncTest extends AppTestCase {

    /** Signs in with the seed merchant's password and verifies the account with a seed card. */
    private void signInOwner() {
        // One reference and one callback serve both calls; getAndSet(null) clears the first answer
        // so the second wait sees only the verified user.
        AtomicReference<User> user = new AtomicReference<>();
        Callback<BellyResponse<User>> callback = new Callback<BellyResponse<User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                // data is the user inside the response envelope; an error body leaves the
                // reference null and the wait never ends.
                user.set(response.body().data);
            }

            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
            }
        };
        ApigeeClient.getInstance().loginWithEmail("owner@loopcoffee.example", "beans1234", callback);
        waitFor(() -> user.get() != null);
        ApigeeClient.getInstance().verifyWithCard("100001", user.getAndSet(null).getAccessToken(), callback);
        waitFor(() -> user.get() != null);
        // Handing the user to the app is what triggers the merchant sync waited on below.
        app.updateUser(user.get());
    }

    @Test
    public void merchantGetsTokenAndBusinessesAndOpensThePortal() {
        signInOwner();
        waitFor(UserUtils::hasMerchantCapabilities);
        Realm realm = Realm.getDefaultInstance();
        String token = realm.where(MerchantUser.class).findFirst().getAccessToken();
        // The merchant token has its own prefix, which tells it apart from the user token.
        assertTrue(token.startsWith("mtok-"));
        assertEquals("Loop Coffee Roasters", realm.where(MerchantBusiness.class).findFirst().getName());
        realm.close();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.nav_listview);
        // Row 8 of the navigation list is the merchant entry once merchant capabilities are
        // stored.
        TextView row = menu.getAdapter().getView(8, null, menu).findViewById(R.id.row_title);
        assertEquals(home.getString(R.string.home_menu_item_merchant), row.getText().toString());
        menu.performItemClick(null, 8, 0);
        // The portal is started after a delay on the main looper; the looper is run for 320 ms so
        // that it has started before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(320));
        Intent portal = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        // The merchant token travels in the portal URL's fragment as access_token.
        assertEquals("https://command.merchant-portal.example/#/login?access_token=" + token, portal.getDataString());
    }
}
