package app.home.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selraro.android.R;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.Loyalty;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testsupport.AppTestCase;

/** A tall screen, so that the whole feed is laid out. */
@Config(qualifiers = "h3000dp")
public class HomeFeedFragmentTest extends AppTestCase {

    @Test
    public void feedShowsTheServersCardsForTheLocationAndRefreshFetchesItAgain() {
        HomeActivity home = launchHome("feed@example.com", "100001");
        View feed = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(feed).contains("Places nearby"));
        assertTrue(texts(feed).contains("Half-price cold brew"));
        // only Loop Coffee Roasters is within 100 m to check in at
        assertTrue(texts(feed).contains("1 business nearby"));
        assertFalse(texts(feed).contains("0 points to spend here"));

        // joined elsewhere: the next fetch shows the business's rewards card
        AtomicBoolean joined = new AtomicBoolean();
        ApigeeClient.getInstance().joinLoyaltyProgram(UserUtils.getUserAccessToken(), "312", new Callback<BellyResponse<Loyalty>>() {
            @Override
            public void onResponse(Call<BellyResponse<Loyalty>> call, Response<BellyResponse<Loyalty>> response) {
                joined.set(true);
            }

            @Override
            public void onFailure(Call<BellyResponse<Loyalty>> call, Throwable t) {
            }
        });
        waitFor(joined::get);
        ((SwipeRefreshLayout.OnRefreshListener) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        waitFor(() -> texts(feed).contains("0 points to spend here"));
    }

    @Test
    public void withoutLocationTheFeedAsksForThePermission() {
        locationAllowed = false;
        HomeActivity home = launchHome("nowhere@example.com", "100003");
        View feed = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(feed).contains("Allow location access to get cards for places near you."));
        assertFalse(texts(feed).contains("Places nearby"));

        home.findViewById(R.id.no_location_settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.selraro.android", settings.getDataString());
    }

    @Test
    public void cachedFeedShowsUntilTheNetworkAnswers() throws IOException {
        View cached = launchHome("cache@example.com", "100002").findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(cached).contains("Places nearby"));

        // a server that takes the request and never answers
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("belly.server", "http://127.0.0.1:" + silent.getLocalPort());
            LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
            assertTrue(texts(home.findViewById(R.id.home_recyclerview)).contains("Half-price cold brew"));
        } finally {
            System.setProperty("belly.server", server.url());
        }
        waitFor(() -> "Failed to fetch home feed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
