package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import app.bus.BusProvider;
import backend.StandInServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
    private final List<ActivityController<?>> launched = new ArrayList<>();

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

    /** The bus outlives each test's application in the test JVM: take this one's producer off it. */
    @After
    public void tearDownApp() {
        // destroyed activities take their fragments off the bus too
        for (ActivityController<?> controller : launched) {
            controller.pause().stop().destroy();
        }
        BusProvider.getBus().unregister(app.getDataStore());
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

    /**
     * Registers a user (verified with the seed card, one of 100001-100003, unless null) and stores it as the login flow does,
     * then opens the launcher with the device in Chicago's Loop, grants its location prompt and
     * starts the HomeActivity it hands on to.
     */
    protected HomeActivity launchHome(String email, String card) {
        User user = await(callback -> ApigeeClient.getInstance().registerWithEmail(email, null, "secret12", callback));
        if (card != null) {
            String token = user.getAccessToken();
            user = await(callback -> ApigeeClient.getInstance().verifyWithCard(card, token, callback));
        }
        app.updateUser(user);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.8840);
        here.setLongitude(-87.6280);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LoginActivity login = launch(LoginActivity.class, null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        return launch(HomeActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /** Starts the activity; it is destroyed after the test. */
    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** The texts of the shown TextViews under view, one a line. */
    protected static String shownText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static User await(java.util.function.Consumer<Callback<BellyResponse<User>>> call) {
        AtomicReference<User> user = new AtomicReference<>();
        call.accept(new Callback<BellyResponse<User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> c, Response<BellyResponse<User>> response) {
                user.set(response.body().data);
            }

            @Override
            public void onFailure(Call<BellyResponse<User>> c, Throwable t) {
            }
        });
        waitFor(() -> user.get() != null);
        return user.get();
    }
}
