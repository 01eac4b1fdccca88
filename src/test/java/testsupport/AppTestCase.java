package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;

import app.bus.BusProvider;
import backend.StandInServer;

import java.io.IOException;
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

    /** The bus outlives each test's application in the test JVM: take this one's producer off it. */
    @After
    public void tearDownApp() {
        BusProvider.getBus().unregister(app.getDataStore());
    }

    /** Registers an account on the server and stores its user as the login flow does. */
    protected User signUp(String email, String name) {
        final User[] user = new User[1];
        ApigeeClient.getInstance().registerWithEmail(email, name, "secret1", new Callback<BellyResponse<User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                user[0] = response.body().data;
            }

            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> user[0] != null);
        app.updateUser(user[0]);
        return user[0];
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
}
