package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;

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
     * Registers a new account and stores it as the login flow does; a card hash (seed cards
     * 100001-100003, one account each) verifies it first.
     */
    protected User signIn(String email, String cardHash) {
        AtomicReference<User> user = new AtomicReference<>();
        Callback<BellyResponse<User>> callback = new Callback<BellyResponse<User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                user.set(response.body().data);
            }

            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
        ApigeeClient.getInstance().registerWithEmail(email, "Pat", "secret1", callback);
        waitFor(() -> user.get() != null);
        if (cardHash != null) {
            String token = user.getAndSet(null).getAccessToken();
            ApigeeClient.getInstance().verifyWithCard(cardHash, token, callback);
            waitFor(() -> user.get() != null);
        }
        app.updateUser(user.get());
        return user.get();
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
