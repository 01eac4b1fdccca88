package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;

import app.bus.BusProvider;
import com.squareup.otto.Bus;
import com.google.android.gms.location.LocationServices;
import backend.StandInServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
     * The bus and the geofencing stand-in outlive each test's application in the test JVM: the next
     * test gets a new bus, with none of this test's activities and trackers on it, and no fences.
     */
    @After
    public void tearDownApp() throws ReflectiveOperationException {
        Field holder = Class.forName("app.bus.BusProvider$InstanceHolder").getDeclaredField("INSTANCE");
        holder.setAccessible(true);
        Field bus = BusProvider.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(holder.get(null), new Bus());
        LocationServices.GeofencingApi.removeGeofences(null, LocationServices.GeofencingApi.getRegisteredIds());
    }

    /** Registers an account on the server and stores it as the sign-in screens do. */
    protected User signIn(String email) {
        AtomicReference<Response<BellyResponse<User>>> answer = new AtomicReference<>();
        ApigeeClient.getInstance().registerWithEmail(email, "Test User", "secret123", new Callback<BellyResponse<User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> answer.get() != null);
        app.updateUser(answer.get().body().data);
        return answer.get().body().data;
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
