/*
 * Wraps one Retrofit service behind a lazily made singleton. The constructor wires an OkHttp
 * client whose interceptor rewrites every request URL at send time, a Gson converter from
 * GsonProvider, and two routes back to the main thread: a callback executor for Call results and a
 * Scheduler for Observable results. Callback methods build a JSON body or query arguments, enqueue
 * the call through send and return it so the caller can cancel it later. The two Observable
 * methods chain or combine requests on the io scheduler. Most request bodies start from tokenBody,
 * so the access token travels as a JSON property.
 */
package com.selraro.android.network.apigee;

import android.os.Handler;
import android.os.Looper;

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
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.network.json.GsonProvider;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import network.calls.CallCanceler;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide client for the REST back end. Each method builds the body or query of one
 * BellyApiGee endpoint and sends it; callbacks and Observable results arrive on the main thread.
 */
public class ApigeeClient extends CallCanceler {

    private static final String BASE_URL = "https://api.rewards-app.example/";
    /**
     * Page size sent with every paged list request here except searchBusinessesWithQuery, which
     * takes its own perPage.
     */
    private static final int PER_PAGE = 20;

    /**
     * Set only by getInstance and then shared by the whole process; nothing here clears it.
     */
    private static ApigeeClient instance;

    private final BellyApiGee api;
    /**
     * Scheduler over the same main-looper executor Retrofit uses for callbacks, so Observable
     * results and Callback results both reach the main thread.
     */
    private final Scheduler mainThread;

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * still get the same single client.
     */
    public static synchronized ApigeeClient getInstance() {
        if (instance == null) {
            instance = new ApigeeClient();
        }
        return instance;
    }

    private ApigeeClient() {
        // Every Runnable given to this executor is posted to the main looper and so runs on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        mainThread = Schedulers.from(mainExecutor);
        // Each request's URL goes through the server setting when it is sent, so the setting may
        // be changed after this client is made.
        client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // GsonProvider.rewriteUrl must return a valid http or https URL string, since
                // Request.Builder.url(String) throws IllegalArgumentException otherwise; the
                // rebuilt request keeps the original method, headers and body.
                return chain.proceed(request.newBuilder().url(GsonProvider.rewriteUrl(request.url().toString())).build());
            }
        }).build();
        // Retrofit delivers enqueue callbacks through mainExecutor, and the RxJava2 adapter
        // subscribes each Observable call on the io scheduler, so Observable endpoints do their
        // network work off the main thread.
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .callbackExecutor(mainExecutor)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(BellyApiGee.class);
    }

    /** The feed together with the nearby businesses that take a mobile check-in. */
    public static class HomeAndSearch {
        public final HomeFeed homeFeed;
        public final List<SearchBusiness> searchResults;

        HomeAndSearch(HomeFeed homeFeed, List<SearchBusiness> searchResults) {
            this.homeFeed = homeFeed;
            // A null search list becomes an empty list, so readers can iterate searchResults
            // without a null check; homeFeed gets no such default.
            this.searchResults = searchResults != null ? searchResults : new ArrayList<SearchBusiness>();
        }
    }

    /** A mobile check-in and the business it was made at. */
    public static class CheckinWithBusiness {
        public final MobileCheckin checkin;
        public final Business business;

        CheckinWithBusiness(MobileCheckin checkin, Business business) {
            this.checkin = checkin;
            this.business = business;
        }
    }

    /**
     * Enqueues rather than executes, so it returns at once, and it hands back the same Call so the
     * caller can later pass it to cancel.
     */
    private static <T> Call<T> send(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
        return call;
    }

    /**
     * Starts a JSON body holding only the access token; callers add their own properties to the
     * returned object before sending.
     */
    private static JsonObject tokenBody(String accessToken) {
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        return body;
    }

    /**
     * Takes the Call returned by any callback method here and passes it to the inherited
     * cancelCall.
     */
    public void cancel(Call<?> call) {
        cancelCall(call);
    }

    /// MARK - User

    public Call<BellyResponse<JsonArray>> checkEmailExists(String email, Callback<BellyResponse<JsonArray>> callback) {
        return send(api.checkIfEmailExists(email, null), callback);
    }

    public Call<BellyResponse<User>> registerWithEmail(String email, String name, String password, Callback<BellyResponse<User>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("name", name);
        body.addProperty("password", password);
        return send(api.registerUserWithEmail(body), callback);
    }

    public Call<BellyResponse<User>> loginWithEmail(String email, String password, Callback<BellyResponse<User>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        return send(api.loginWithEmail(body), callback);
    }

    public Call<BellyResponse<JsonObject>> sendForgotPasswordEmail(String email, Callback<BellyResponse<JsonObject>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        return send(api.sendForgotPasswordEmail(body), callback);
    }

    /**
     * The Facebook token goes under fb_access_token, while Google sign-in sends an auth code under
     * code rather than a token.
     */
    public Call<BellyResponse<User>> loginWithFacebook(String facebookToken, Callback<BellyResponse<User>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("fb_access_token", facebookToken);
        return send(api.loginUserWithFacebook(body), callback);
    }

    public Call<BellyResponse<User>> loginWithGoogle(String authCode, Callback<BellyResponse<User>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("code", authCode);
        return send(api.loginUserWithGoogle(body), callback);
    }

    public Call<BellyResponse<User>> refreshUser(String accessToken, Callback<BellyResponse<User>> callback) {
        // Unlike the login methods, this sends an existing access token instead of credentials.
        return send(api.refreshAccessToken(tokenBody(accessToken)), callback);
    }

    /**
     * Takes a LoginProvider and sends its getProviderName(), whereas removeExternalAuth takes the
     * name already as a String; the parameter order also differs, with accessToken first here and
     * userId first there.
     */
    public Call<BellyResponse<User>> addExternalAuth(String accessToken, String userId, BaseBellyActivity.LoginProvider provider,
                                                     String token, Callback<BellyResponse<User>> callback) {
        JsonObject body = tokenBody(accessToken);
        body.addProperty("provider", provider.getProviderName());
        body.addProperty("token", token);
        return send(api.addExternalAuthentication(userId, body), callback);
    }

    public Call<BellyResponse<User>> removeExternalAuth(String userId, String accessToken, String providerName,
                                                        Callback<BellyResponse<User>> callback) {
        JsonObject body = tokenBody(accessToken);
        body.addProperty("provider", providerName);
        return send(api.removeExternalAuthentication(userId, body), callback);
    }

    public Call<BellyResponse<User>> verifyWithCard(String cardHash, String accessToken, Callback<BellyResponse<User>> callback) {
        JsonObject body = tokenBody(accessToken);
        body.addProperty("card_hash", cardHash);
        return send(api.verifyUserWithCard(body), callback);
    }

    public Call<BellyResponse<JsonObject>> resendVerifyEmail(String userId, String accessToken, Callback<BellyResponse<JsonObject>> callback) {
        return send(api.resendVerifyDeviceEmail(userId, tokenBody(accessToken)), callback);
    }

    public Call<BellyResponse<Device>> registerDevice(String userId, String accessToken, String pushToken, Callback<BellyResponse<Device>> callback) {
        JsonObject body = tokenBody(accessToken);
        body.addProperty("push_token", pushToken);
        // The platform is fixed to android for every device registered through this client.
        body.addProperty("platform", "android");
        return send(api.registerForPushNotifications(userId, body), callback);
    }

    public Call<BellyResponse<Device>> unregisterDevice(String userId, String deviceId, String accessToken, Callback<BellyResponse<Device>> callback) {
        // Unlike registerDevice, the token goes as a separate argument to the service method
        // instead of in a JSON body.
        return send(api.unregisterForPushNotifications(userId, deviceId, accessToken), callback);
    }

    /// MARK - Bites

    public Call<BellyResponse<NewBite>> getBite(String biteId, String accessToken, Callback<BellyResponse<NewBite>> callback) {
        return send(api.getBite(biteId, accessToken), callback);
    }

    public Call<BellyResponse<NewBite>> claimBite(String biteId, String accessToken, Callback<BellyResponse<NewBite>> callback) {
        // Claiming maps to the reserveBite endpoint with a body that holds only the token.
        return send(api.reserveBite(biteId, tokenBody(accessToken)), callback);
    }

    public Call<BellyResponse<List<NewBite>>> getNearbyBites(String accessToken, double lat, double lon, int page,
                                                             Callback<BellyResponse<List<NewBite>>> callback) {
        // The page number is sent as given, with PER_PAGE (20) as the page size.
        return send(api.getNearbyBites(accessToken, lat, lon, page, PER_PAGE), callback);
    }

    public Call<BellyResponse<List<NewBite>>> getUserBites(String accessToken, int page, Callback<BellyResponse<List<NewBite>>> callback) {
        return send(api.getUserBites(accessToken, page, PER_PAGE), callback);
    }

    /**
     * Position and count are -1 where the bite is not shown in a list.
     */
    public Call<BellyResponse<JsonObject>> recordBiteImpression(String biteId, String accessToken, String source, int position,
                                                               int count, Callback<BellyResponse<JsonObject>> callback) {
        JsonObject body = tokenBody(accessToken);
        body.addProperty("source", source);
        // position and count are added as JSON numbers, so -1 is sent as the number -1, not left
        // out.
        body.addProperty("position", position);
        body.addProperty("count", count);
        return send(api.biteImpression(biteId, body), callback);
    }

    public Call<BellyResponse<JsonObject>> trackBiteView(String biteId, String accessToken, String source, int position,
                                                        int count, Callback<BellyResponse<JsonObject>> callback) {
        // Sends exactly the same request as recordBiteImpression; views and impressions are not
        // told apart in the request.
        return recordBiteImpression(biteId, accessToken, source, position, count, callback);
    }

    /// MARK - Businesses and loyalty

    public Call<BellyResponse<Business>> getBusiness(String businessId, String accessToken, Callback<BellyResponse<Business>> callback) {
        return send(api.getBusiness(businessId, accessToken), callback);
    }

    public Call<BellyResponse<Loyalty>> joinLoyaltyProgram(String accessToken, String businessId, Callback<BellyResponse<Loyalty>> callback) {
        return send(api.joinLoyaltyProgram(businessId, tokenBody(accessToken)), callback);
    }

    /**
     * The ids are chain ids.
     */
    public Call<Void> leaveLoyaltyProgram(String accessToken, List<String> chainIds, Callback<Void> callback) {
        JsonObject body = tokenBody(accessToken);
        // An empty chainIds list still sends chain_ids as an empty JSON array; a null list throws
        // NullPointerException in the loop.
        JsonArray ids = new JsonArray();
        for (String id : chainIds) {
            ids.add(id);
        }
        body.add("chain_ids", ids);
        // Typed as Call<Void>, so the callback sees only success or failure with no parsed body.
        return send(api.leaveLoyaltyProgram(body), callback);
    }

    public Call<BellyResponse<List<UserBusiness>>> getUserBusinesses(String accessToken, Callback<BellyResponse<List<UserBusiness>>> callback) {
        return send(api.getUserBusinesses(accessToken), callback);
    }

    /**
     * keys is a comma-separated list of "x_y_zoom" tile keys.
     */
    public Call<BellyResponse<JsonObject>> getMapTiles(String keys, String accessToken, Callback<BellyResponse<JsonObject>> callback) {
        // The key string goes through untouched, e.g. "3_5_4,3_6_4" for two tiles at zoom 4, and
        // the answer stays a raw JsonObject for the caller to pick apart.
        return send(api.getMapTiles(accessToken, keys), callback);
    }

    /**
     * The businesses nearest to lat/lon, nearest first.
     */
    public Call<BellyResponse<List<SearchBusiness>>> searchForBusinesses(String accessToken, double lat, double lon, int page,
                                                                      Callback<BellyResponse<List<SearchBusiness>>> callback) {
        return send(api.searchForBusinesses(accessToken, lat, lon, page, PER_PAGE), callback);
    }

    public Call<BellyResponse<List<SearchBusiness>>> searchBusinessesWithQuery(String accessToken, int page, double lat, double lon,
                                                                            String query, int perPage,
                                                                            Callback<BellyResponse<List<SearchBusiness>>> callback) {
        // Unlike searchForBusinesses, the caller chooses the page size, and page comes before lat
        // and lon in this method's parameters but after them in the service call.
        return send(api.searchForBusinessesWithQuery(accessToken, lat, lon, page, query, perPage), callback);
    }

    /// MARK - Feed and check-in

    public Observable<HomeAndSearch> getHomeAndSearch(String accessToken, double lat, double lon, String nonce) {
        // zip waits for both the feed request and page 1 of the search, then pairs their data into
        // one HomeAndSearch; if either request fails, the combined Observable ends with that error
        // and emits no pair.
        return Observable.zip(api.getHomeFeedObs(accessToken, lat, lon, null, nonce),
                api.searchForBusinessesObs(accessToken, lat, lon, 1, PER_PAGE),
                new io.reactivex.functions.BiFunction<BellyResponse<HomeFeed>, BellyResponse<List<SearchBusiness>>, HomeAndSearch>() {
                    @Override
                    public HomeAndSearch apply(BellyResponse<HomeFeed> feed, BellyResponse<List<SearchBusiness>> search) {
                        return new HomeAndSearch(feed.data, search.data);
                    }
                })
                .observeOn(mainThread);
    }

    /**
     * Checks in, then fetches the business the check-in was made at.
     */
    public Observable<CheckinWithBusiness> createCheckinWithBusiness(final String accessToken, String timestamp, final String businessId) {
        JsonObject body = tokenBody(accessToken);
        body.addProperty("business_id", businessId);
        body.addProperty("timestamp", timestamp);
        // The business request starts only after the check-in response arrives, so a failed
        // check-in never fetches the business; a failure in either step ends the Observable with
        // an error.
        return api.createMobileCheckin(body)
                .flatMap(new io.reactivex.functions.Function<BellyResponse<MobileCheckin>, Observable<CheckinWithBusiness>>() {
                    @Override
                    public Observable<CheckinWithBusiness> apply(final BellyResponse<MobileCheckin> checkin) {
                        // businessId and accessToken are final so this anonymous class can capture
                        // them for the second request.
                        return api.getBusinessObservable(businessId, accessToken)
                                .map(new io.reactivex.functions.Function<BellyResponse<Business>, CheckinWithBusiness>() {
                                    @Override
                                    public CheckinWithBusiness apply(BellyResponse<Business> business) {
                                        return new CheckinWithBusiness(checkin.data, business.data);
                                    }
                                });
                    }
                })
                .observeOn(mainThread);
    }

    /// MARK - Profile, location, merchant

    public Call<BellyResponse<List<Activity>>> fetchUserActivity(String accessToken, Callback<BellyResponse<List<Activity>>> callback) {
        return send(api.getUserActivity(accessToken), callback);
    }

    public Call<BellyResponse<List<PointOfInterest>>> getPointsOfInterest(String accessToken, String userId, double lat, double lon,
                                                                         Callback<BellyResponse<List<PointOfInterest>>> callback) {
        // The parameter order differs between this method (accessToken, userId) and the service
        // call (userId, accessToken); swapping them here would send the token as the user id.
        return send(api.getPointsOfInterest(userId, accessToken, lat, lon), callback);
    }

    public Call<BellyResponse<MerchantUser>> getMerchantUser(String accessToken, Callback<BellyResponse<MerchantUser>> callback) {
        // The merchant access is requested by sending the user's token in a JSON body, and the
        // result parses into a MerchantUser keyed by its access_token.
        return send(api.getMerchantUser(tokenBody(accessToken)), callback);
    }

    public Call<BellyResponse<List<MerchantBusiness>>> getMerchantBusinesses(String accessToken,
                                                                            Callback<BellyResponse<List<MerchantBusiness>>> callback) {
        return send(api.getMerchantBusinesses(accessToken), callback);
    }
}
