/*
 * Declares the two Retrofit endpoints of the wallet host: one posts a JSON body to create a wallet
 * object, the other reads a user's wallet count.
 */
package com.selraro.android.network.googlewallet;

import com.selraro.android.model.core.BellyResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GoogleWalletAPI {


    @Headers({ "Content-Type: application/json" })
    @POST("wallet")
    Call<JsonObject> createGoogleWalletObject(
        @Body JsonObject body
    );

    /**
     * The user id fills the path segment and the access token goes out as a query parameter.
     */
    @GET("users/{user_id}/wallet_count")
    Call<BellyResponse<JsonObject>> getGoogleWalletObjectCount(
        @Path("user_id") String userId,
        @Query("access_token") String accessToken
    );


}
