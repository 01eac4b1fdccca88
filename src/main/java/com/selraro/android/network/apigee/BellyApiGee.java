/*
 * Retrofit service interface that declares the app's HTTP endpoints for login, devices, feed,
 * business search, bites, merchant, loyalty and event calls. Each method only describes a request;
 * Retrofit builds the implementation at runtime and resolves each relative path against the base
 * URL given to the Retrofit builder. Most methods return a Call that sends nothing until execute
 * or enqueue is invoked, while the Observable methods need an RxJava 2 call adapter factory
 * registered on the same Retrofit instance. Except for leaveLoyaltyProgram, every response is
 * decoded into a BellyResponse wrapper around the typed payload by the configured converter.
 */
package com.selraro.android.network.apigee;

import com.selraro.android.merchant.model.business.MerchantBusiness;
import com.selraro.android.merchant.model.user.MerchantUser;
import com.selraro.android.model.Activity;
import com.selraro.android.model.Device;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.Loyalty;
import com.selraro.android.model.dynamic.PointOfInterest;
import com.selraro.android.model.dynamic.checkin.MobileCheckin;
import com.selraro.android.model.home.HomeFeed;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserBusiness;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path, which Retrofit
 * requires to end in a slash; a leading slash would resolve from the host root instead.
 */
public interface BellyApiGee {

    /// MARK - User Requests

    @Headers("Content-Type: application/json")
    @POST("oauth/login")
    Call<BellyResponse<User>> loginWithEmail(@Body JsonObject object);

    /**
     * Like the other login calls, the credentials travel in the JSON body rather than as query
     * parameters, and the result is the same User wrapper.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth/unverified_login")
    Call<BellyResponse<User>> loginUnverifiedUser(@Body JsonObject object);

    /**
     * The static Content-Type header is added by the annotation; the JsonObject body is serialized
     * by the converter the Retrofit instance was built with.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth/soft_login_with_email_auth")
    Call<BellyResponse<User>> loginWithEmailAuthToken(@Body JsonObject jsonObject);

    /**
     * A single JSON body carries all request fields, so the caller assembles the keys; nothing
     * here checks them.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth/login_with_google_plus")
    Call<BellyResponse<User>> loginUserWithGoogle(@Body JsonObject object);

    /**
     * This request uses the same path and body type as registerUserWithEmail, so the two requests
     * differ only in the JSON the caller builds.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth/register")
    Call<BellyResponse<User>> loginUserWithFacebook(@Body JsonObject object);

    /**
     * Returns the created User wrapped in BellyResponse, on the same contract as the login calls.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth/register")
    Call<BellyResponse<User>> registerUserWithEmail(@Body JsonObject jsonObject);

    /**
     * Sends a JSON body and expects the User wrapper back, like the other oauth requests.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth/verify_access_token_with_card")
    Call<BellyResponse<User>> verifyUserWithCard(@Body JsonObject jsonObject);

    /**
     * The refresh request posts its data as a JSON body and gets a full User back in the wrapper.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth/refresh_access_token")
    Call<BellyResponse<User>> refreshAccessToken(@Body JsonObject jsonObject);

    /**
     * The payload is left as a raw JsonObject because no model class is bound to this response.
     */
    @Headers("Content-Type: application/json")
    @POST("users/forgot_password")
    Call<BellyResponse<JsonObject>> sendForgotPasswordEmail(@Body JsonObject jsonObject);

    /**
     * Posts a JSON body and decodes a User, the same shape as the other oauth requests.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth/login_with_qr_code_user")
    Call<BellyResponse<User>> loginWithQRCode(@Body JsonObject object);

    /**
     * Like sendForgotPasswordEmail, the reply is kept as an untyped JsonObject.
     */
    @Headers("Content-Type: application/json")
    @POST("users/send_soft_login_email")
    Call<BellyResponse<JsonObject>> sendLoginEmail(@Body JsonObject object);

    /**
     * The user value is substituted into the {user} segment and URL-encoded by Retrofit; a null
     * path value makes Retrofit throw when the request is created.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{user}/verify_device")
    Call<BellyResponse<JsonObject>> resendVerifyDeviceEmail(@Path("user") String user,
                                                            @Body JsonObject object);

    /// MARK - Push Notification Requests

    @Headers("Content-Type: application/json")
    @POST("users/{user_id}/devices")
    Call<BellyResponse<Device>> registerForPushNotifications(@Path("user_id") String userId,
                                                             @Body JsonObject body);

    /**
     * DELETE carries no body here, so the access token travels as a query parameter; both ids fill
     * path segments.
     */
    @DELETE("users/{user_id}/devices/{device_id}")
    Call<BellyResponse<Device>> unregisterForPushNotifications(@Path("user_id") String userId,
                                                               @Path("device_id") String deviceId,
                                                               @Query("access_token") String accessToken);

    /// MARK - Dynamic Points Requests

    @GET("users/{user_id}/points_of_interest")
    Call<BellyResponse<List<PointOfInterest>>> getPointsOfInterest(@Path("user_id") String userId,
                                                                  @Query("access_token") String accessToken,
                                                                  @Query("lat") double lat,
                                                                  @Query("lon") double lon);

    /**
     * Returns an Observable rather than a Call, so the request runs on subscription through the
     * RxJava call adapter; no access_token query is declared, so any credentials must be in the
     * body.
     */
    @POST("checkins/mobile_checkins")
    Observable<BellyResponse<MobileCheckin>> createMobileCheckin(@Body JsonObject body);

    /**
     * Query parameters that are null are omitted by Retrofit, so a null token sends only the email
     * parameter.
     */
    @GET("users/search")
    Call<BellyResponse<JsonArray>> checkIfEmailExists(@Query("email") String emailAddress,
                                                      @Query("access_token") String accessToken);

    /// MARK - Feed Requests

    @GET("feed")
    Observable<BellyResponse<HomeFeed>> getHomeFeedObs(@Query("access_token") String accessToken,
                                                       @Query("lat") double lat,
                                                       @Query("lon") double lon,
                                                       @Query("test_user_id") String testUserId,
                                                       @Query("nonce") String nonce);

    /**
     * Same endpoint and parameters as getHomeFeedObs, differing only in returning a Call; lat and
     * lon are primitives and so are always sent, while a null test_user_id or nonce is dropped
     * from the URL.
     */
    @GET("feed")
    Call<BellyResponse<HomeFeed>> getHomeFeed(@Query("access_token") String accessToken,
                                              @Query("lat") double lat,
                                              @Query("lon") double lon,
                                              @Query("test_user_id") String testUserId,
                                              @Query("nonce") String nonce);

    /// MARK - Location requests

    @GET("businesses")
    Call<BellyResponse<Business>> getBusinessFromClient(@Query("client_id") String clientId,
                                                        @Query("access_token") String accessToken);

    /**
     * Observable twin of getBusiness below; both fetch one business by id through the same path.
     */
    @GET("businesses/{business}")
    Observable<BellyResponse<Business>> getBusinessObservable(@Path("business") String id,
                                                              @Query("access_token") String accessToken);

    /**
     * Blocking or callback use goes through the returned Call, which Retrofit allows to execute
     * only once; clone it to repeat.
     */
    @GET("businesses/{business}")
    Call<BellyResponse<Business>> getBusiness(@Path("business") String id,
                                              @Query("access_token") String accessToken);

    /**
     * Shares businesses/search with searchForBusinesses but adds chain_id and distance; as an int,
     * distance is always sent, so callers cannot omit it.
     */
    @GET("businesses/search")
    Call<BellyResponse<List<SearchBusiness>>> getBusinessesInChain(@Query("access_token") String accessToken,
                                                             @Query("lat") double lat,
                                                             @Query("lon") double lon,
                                                             @Query("page") int page,
                                                             @Query("per_page") int perPage,
                                                             @Query("chain_id") String chainId,
                                                             @Query("distance") int distance);

    /**
     * Paging is caller-driven: page and per_page are passed straight through on each call, with no
     * cursor kept here.
     */
    @GET("businesses/search")
    Call<BellyResponse<List<SearchBusiness>>> searchForBusinesses(@Query("access_token") String accessToken,
                                                                  @Query("lat") double lat,
                                                                  @Query("lon") double lon,
                                                                  @Query("page") int page,
                                                                  @Query("per_page") int perPage);

    /**
     * Although named as the Observable form of searchForBusinesses, it requests a different path,
     * search_mobile_checkin_chain.
     */
    @GET("businesses/search_mobile_checkin_chain")
    Observable<BellyResponse<List<SearchBusiness>>> searchForBusinessesObs(@Query("access_token") String accessToken,
                                                                           @Query("lat") double lat,
                                                                           @Query("lon") double lon,
                                                                           @Query("page") int page,
                                                                           @Query("per_page") int perPage);

    /**
     * The tile coordinates go as one string in the tiles parameter, so the caller must encode
     * several tiles into that string; the response is left as raw JSON.
     */
    @GET("businesses/summarize")
    Call<BellyResponse<JsonObject>> getMapTiles(@Query("access_token") String accessToken,
                                                @Query("tiles") String tileCoordinates);

    /**
     * Free-text query goes in q; a null searchQuery is omitted from the URL by Retrofit.
     */
    @GET("businesses/search_by_chain")
    Call<BellyResponse<List<SearchBusiness>>> searchForBusinessesWithQuery(@Query("access_token") String accessToken,
                                                                           @Query("lat") double lat,
                                                                           @Query("lon") double lon,
                                                                           @Query("page") int page,
                                                                           @Query("q") String searchQuery,
                                                                           @Query("per_page") int perPage);

    /**
     * Same parameter set as searchForBusinesses but against the onboarding_search path.
     */
    @GET("businesses/onboarding_search")
    Call<BellyResponse<List<SearchBusiness>>> onboardingSearchForBusinesses(@Query("access_token") String accessToken,
                                                                  @Query("lat") double lat,
                                                                  @Query("lon") double lon,
                                                                  @Query("page") int page,
                                                                  @Query("per_page") int perPage);

    /// MARK - Bite Requests

    @GET("bites/{bite_id}")
    Call<BellyResponse<NewBite>> getBite(@Path("bite_id") String biteId,
                                         @Query("access_token") String accessToken);

    /**
     * Coordinates and paging are all primitives, so every parameter is always present in the query
     * string.
     */
    @GET("bites")
    Call<BellyResponse<List<NewBite>>> getNearbyBites(@Query("access_token") String accessToken,
                                                      @Query("lat") double latitude,
                                                      @Query("lon") double longitude,
                                                      @Query("page") int page,
                                                      @Query("per_page") int per_page);

    /**
     * Fetches the caller's own bites via the me path, so the user is identified only by the access
     * token.
     */
    @GET("me/bites")
    Call<BellyResponse<List<NewBite>>> getUserBites(@Query("access_token") String accessToken,
                                                    @Query("page") int page,
                                                    @Query("per_page") int per_page);

    /**
     * Claims a bite by posting to its claims collection and returns the updated NewBite.
     */
    @Headers("Content-Type: application/json")
    @POST("bites/{bite_id}/claims")
    Call<BellyResponse<NewBite>> reserveBite(@Path("bite_id") String biteId,
                                             @Body JsonObject object);

    /**
     * Records an impression for one bite; the reply is kept as raw JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("bites/{bite_id}/mobile_impressions")
    Call<BellyResponse<JsonObject>> biteImpression(@Path("bite_id") String biteId,
                                                  @Body JsonObject object);

    /// MARK - Merchant Requests

    @Headers("Content-Type: application/json")
    @POST("merchant/generate_merchant_access_token")
    Call<BellyResponse<MerchantUser>> getMerchantUser(@Body JsonObject object);

    /**
     * Uses the token from getMerchantUser's response flow; returns a list of the merchant's
     * businesses.
     */
    @GET("merchant/subscribed_businesses")
    Call<BellyResponse<List<MerchantBusiness>>> getMerchantBusinesses(@Query("access_token") String accessToken);

    /// MARK - Activity Requests
    @GET("me/activity")
    Call<BellyResponse<List<Activity>>> getUserActivity(@Query("access_token") String accessToken);

    /// MARK - Loyalty Requests
    @GET("me/businesses")
    Call<BellyResponse<List<UserBusiness>>> getUserBusinesses(@Query("access_token") String accessToken);

    /**
     * The parameter is named loyaltyProgramId but fills the {business_id} segment, so the value
     * passed is placed where the path expects a business id.
     */
    @Headers("Content-Type: application/json")
    @POST("businesses/{business_id}/loyalty_program")
    Call<BellyResponse<Loyalty>> joinLoyaltyProgram(@Path("business_id") String loyaltyProgramId,
                                                    @Body JsonObject object);

    /**
     * Redeems one reward by id; the result is not mapped to a model and stays a JsonObject.
     */
    @Headers("Content-Type: application/json")
    @POST("rewards/{reward_id}/redeem")
    Call<BellyResponse<JsonObject>> redeemReward(@Path("reward_id") String rewardId,
                                                      @Body JsonObject object);

    /**
     * Adds an authentication for the user given in the path and returns the updated User.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{user}/authentications")
    Call<BellyResponse<User>> addExternalAuthentication(@Path("user") String user,
                                                        @Body JsonObject object);

    /**
     * Removal is a POST to a delete sub-path rather than an HTTP DELETE, so it can carry a JSON
     * body.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{user}/authentications/delete")
    Call<BellyResponse<User>> removeExternalAuthentication(@Path("user") String user,
                                                        @Body JsonObject object);

    /**
     * Posts an interaction payload for one rendered template; the response stays untyped.
     */
    @Headers("Content-Type: application/json")
    @POST("rendered_templates/{rendered_template_id}/interaction")
    Call<BellyResponse<JsonObject>> addonInteraction(@Path("rendered_template_id") String renderedTemplateId,
                                                     @Body JsonObject interaction);

    /**
     * Generic event posting; the event content is entirely defined by the caller's JsonObject.
     */
    @Headers("Content-Type: application/json")
    @POST("events")
    Call<BellyResponse<JsonObject>> sendUserEvent(@Body JsonObject object);

    /**
     * Call<Void> tells Retrofit to discard the response body, so callers can read only the status
     * code and headers.
     */
    @Headers("Content-Type: application/json")
    @POST("businesses/loyalty_programs/leave")
    Call<Void> leaveLoyaltyProgram(@Body JsonObject object);
}
