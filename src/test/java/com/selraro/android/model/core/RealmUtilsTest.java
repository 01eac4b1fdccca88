package com.selraro.android.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testsupport.AppTestCase;

public class RealmUtilsTest extends AppTestCase {

    @Test
    public void signedInUserAndBusinessesAreReadBack() {
        signInMemberOfLoopCoffee("reader@example.com");

        assertTrue(app.isLoggedIn());
        assertTrue(RealmUtils.isBusinessJoined("b-chi-1"));
        Realm realm = RealmUtils.getNewInstance();
        assertEquals("reader@example.com", UserUtils.getUserEmail(realm));
        assertEquals("Loop Coffee Roasters", RealmUtils.getUserBusinessWithId(realm, "b-chi-1").getName());
        realm.close();
    }

    @Test
    public void logoutEmptiesTheStore() {
        signInMemberOfLoopCoffee("leaver@example.com");

        app.logout();

        assertFalse(app.isLoggedIn());
        assertFalse(RealmUtils.isBusinessJoined("b-chi-1"));
        assertNull(UserUtils.getUserEmail());
    }

    /** Signs up and joins Loop Coffee's program; signing in again brings the business along. */
    private void signInMemberOfLoopCoffee(String email) {
        ApigeeClient client = ApigeeClient.getInstance();
        RealmUtilsTest.<Loyalty>call(cb -> client.joinLoyaltyProgram(signIn(email).getAccessToken(), "b-chi-1", cb));
        app.updateUser(call(cb -> client.loginWithEmail(email, "secret123", cb)));
    }

    private static <T> T call(Consumer<Callback<BellyResponse<T>>> request) {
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
}
