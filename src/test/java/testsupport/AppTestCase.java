package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import app.bus.BusProvider;
import com.squareup.otto.Bus;
import com.facebook.AccessToken;
import com.google.android.gms.location.LocationServices;
import backend.StandInServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a test class against its own stand-in back end: the `belly.server` setting points the app's
 * URLs at it before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StandInServer server;
    protected BellyApplication app;
    protected boolean locationAllowed = true;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0);
        System.setProperty("belly.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpApp() {
        app = (BellyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The bus and the geofencing and Facebook stand-ins outlive each test's application in the test
     * JVM: the next test gets a new bus, with none of this test's activities and trackers on it, no
     * fences and no Facebook token.
     */
    @After
    public void tearDownApp() throws ReflectiveOperationException {
        drainCalls();
        Field holder = Class.forName("app.bus.BusProvider$InstanceHolder").getDeclaredField("INSTANCE");
        holder.setAccessible(true);
        Field bus = BusProvider.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(holder.get(null), new Bus());
        LocationServices.GeofencingApi.removeGeofences(null, LocationServices.GeofencingApi.getRegisteredIds());
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Answers to this test's calls that are still on their way would land in the next test's
     * application: let them arrive until the server has been quiet for a moment.
     */
    private static void drainCalls() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        int seen = server.requests();
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() - start < 5000) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (server.requests() != seen) {
                seen = server.requests();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Makes one call through ApigeeClient and waits for its answer's data. */
    protected static <T> T call(Consumer<Callback<BellyResponse<T>>> request) {
        AtomicReference<Response<BellyResponse<T>>> answer = new AtomicReference<>();
        request.accept(new Callback<BellyResponse<T>>() {
            @Override
            public void onResponse(Call<BellyResponse<T>> call, Response<BellyResponse<T>> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<BellyResponse<T>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get().body().data;
    }

    /** Registers an account on the server and stores it as the sign-in screens do. */
    protected User signIn(String email) {
        User user = call(cb -> ApigeeClient.getInstance().registerWithEmail(email, "Test User", "secret123", cb));
        app.updateUser(user);
        return user;
    }

    /** The device's GPS reports a fix here. */
    protected void moveTo(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The texts of the views on the activity's screen (snackbars included), one a line. */
    protected static String screenText(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectText(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Signs a user in (verified with the seed card unless it is null), puts the device in Chicago's
     * Loop with the location permission held (or, unless locationAllowed, denied at the launcher's
     * prompt), opens the launcher and starts the HomeActivity it hands on to.
     */
    protected HomeActivity launchHome(String email, String cardHash) {
        if (cardHash != null) {
            signIn(email, cardHash);
        } else {
            signIn(email);
        }
        moveTo(41.8840, -87.6280);
        if (locationAllowed) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (!locationAllowed) {
            shadowOf(login).getNextStartedActivity(); // the system's permission screen
            login.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Taps a row of the navigation drawer's menu and lets the drawer close. */
    protected static void tap(ListView menu, int position) {
        menu.performItemClick(menu.getChildAt(position), position, 0);
        ShadowLooper.idleMainLooper(320, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As signIn(email), then verified with one of the seed's card hashes (100001-100003, one account each). */
    protected User signIn(String email, String cardHash) {
        String token = signIn(email).getAccessToken();
        AtomicReference<User> verified = new AtomicReference<>();
        ApigeeClient.getInstance().verifyWithCard(cardHash, token, new Callback<BellyResponse<User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                verified.set(response.body().data);
            }

            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> verified.get() != null);
        app.updateUser(verified.get());
        return verified.get();
    }

    /** The texts of the visible text views under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
