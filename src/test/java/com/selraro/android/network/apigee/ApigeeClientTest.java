/*
 * Drives the API client against the server through its Retrofit callbacks. await polls with
 * waitFor until a response arrives, so each step can use the previous one's body. One test
 * registers, logs in and searches. The other registers, then enters a wrong password in
 * LoginActivity's sign-in form and checks the error text and that no one is logged in.
 */
package com.selraro.android.network.apigee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.selraro.android.R;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testsupport.AppTestCase;

public class ApigeeClientTest extends AppTestCase {
    private final ApigeeClient client = ApigeeClient.getInstance();

    /**
     * Any HTTP response lands in onResponse, error statuses included, so callers read body()
     * themselves; only a transport failure reaches onFailure.
     */
    private static <T> Response<T> await(Consumer<Callback<T>> send) {
        AtomicReference<Response<T>> result = new AtomicReference<>();
        send.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void registeredUserLogsInAndFindsBusinessesNearestFirst() {
        // Registration only has to finish, since its response is not read; login then needs the
        // same email and password.
        await((Callback<BellyResponse<User>> c) -> client.registerWithEmail("ada@example.com", null, "secret1", c));
        User user = await((Callback<BellyResponse<User>> c) -> client.loginWithEmail("ada@example.com", "secret1", c)).body().data;
        assertEquals("ada@example.com", user.getEmail());

        // From Lakeview: "co" matches Lakeview Tacos and Loop Coffee Roasters; Mission Coffee Co is too far away.
        List<SearchBusiness> found = await((Callback<BellyResponse<List<SearchBusiness>>> c) ->
                client.searchBusinessesWithQuery(user.getAccessToken(), 1, 41.94, -87.65, "co", 50, c)).body().data;
        // Names are copied out in the server's order, so the assertion below checks order as well
        // as membership.
        List<String> names = new ArrayList<>();
        for (SearchBusiness b : found) {
            names.add(b.getName());
        }
        assertEquals(List.of("Lakeview Tacos", "Loop Coffee Roasters"), names);
    }

    /** SignInFragment's callback shows its error when the server refuses the password. */
    @Test
    public void wrongPasswordShowsSignInError() {
        await((Callback<BellyResponse<User>> c) -> client.registerWithEmail("bob@example.com", null, "secret2", c));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.showSignIn("bob@example.com");
        // The password field exists only once the sign-in screen is shown, so the test waits for
        // it before typing.
        waitFor(() -> activity.findViewById(R.id.sign_in_password_field) != null);
        ((EditText) activity.findViewById(R.id.sign_in_password_field)).setText("wrong");
        activity.findViewById(R.id.sign_in_submit_button).performClick();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Wrong email or password\nPlease try again."));
        assertFalse(app.isLoggedIn());
    }
}
