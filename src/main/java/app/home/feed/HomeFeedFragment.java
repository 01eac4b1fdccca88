/*
 * Shows the home feed as a swipe-to-refresh list of cards with nearby businesses, and lets the
 * user save a loyalty card to the wallet. On view creation it first shows the feed cached in
 * shared preferences, then requests fresh data if the location is valid. Pull-to-refresh and
 * LocationEvents from the Otto bus also call requestFeed, whose reply reaches handleFeedResponse
 * and is kept only if it carries the latest nonce. An accepted reply replaces the feed, filters
 * its cards, keeps businesses within 100 metres, rewrites the cache, updates the adapter and posts
 * the business list on the bus. The wallet flow runs saveCardToWallet, then handleWalletResult,
 * then AndroidPayCallback, with walletObjectId shared across them.
 */
package app.home.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.events.EventTracker;
import app.bus.BusProvider;
import app.bus.event.BusinessListEvent;
import app.bus.event.LocationEvent;
import app.network.json.GsonProvider;
import app.location.LocationTracker;
import app.nearby.map.BaseFeedFragment;
import app.mobile.client.util.TitleProvider;
import app.mobile.client.util.wallet.PaymentClient;

import com.squareup.otto.Subscribe;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.home.HomeCard;
import com.selraro.android.model.home.HomeFeed;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.activity.loginV2.LoginFlowListener;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.CreateWalletObjectsRequest;
import com.google.android.gms.wallet.LoyaltyWalletObject;
import com.google.android.gms.wallet.Wallet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class HomeFeedFragment extends BaseFeedFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        TitleProvider,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener ,
        LoginFlowListener{

    private static final String TAG = FormatUtils.getSimpleClassName(HomeFeedFragment.class);

    private Realm realm;
    private User user;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private HomeFeedAdapter adapter;

    /**
     * Null until onCreateView loads the cache, so the adapter is first built with a null feed and
     * filled by the updateFeed call that follows.
     */
    private HomeFeed feed;
    /**
     * Businesses from the last accepted reply that lie within 100 metres of location; null before
     * the first reply, which launchScanOverlay allows for.
     */
    private List<SearchBusiness> businesses;

    /**
     * Set in onCreate (tracker value or a 360/360 placeholder), in requestFeed and in
     * onLocationChanged; filterCards and the distance check read it.
     */
    private Location location;
    /**
     * Written only by onLocationChanged, so pull-to-refresh does not restart its 30-second window.
     */
    private long lastRefreshTime;

    private Call<BellyResponse<HomeFeed>> feedCall;
    private String nonce;
    /**
     * Replaced in onSubscribe, and disposed before the next request and in onDestroy so callbacks
     * stop reaching this fragment.
     */
    private Disposable feedDisposable;

    private FloatingActionButton fab;
    private GoogleApiClient apiClient;
    /**
     * Package-private so AndroidPayCallback can read it; set to the user ID by saveCardToWallet
     * and cleared after a cancelled or OK result.
     */
    String walletObjectId;
    /**
     * Header height in pixels; ScrollHeaderListener divides the scroll offset by it to fade the
     * toolbar.
     */
    int headerHeight;


    /**
     * Each call makes any earlier in-flight response stale through the nonce below. It also
     * overwrites location with the location tracker's last known value, which may be null.
     */
    private void requestFeed () {
        if (feedCall != null) {
            ApigeeClient.getInstance().cancel(feedCall);
            feedCall = null;
        }
        // Disposing the previous subscription stops its onNext, so an older reply cannot reach
        // handleFeedResponse at all.
        if (feedDisposable != null) {
            feedDisposable.dispose();
            feedDisposable = null;
        }
        /*
            The nonce marks the latest request. Responses carrying
            another nonce are ignored without changing the feed.
         */

        nonce = String.valueOf(System.currentTimeMillis());

        location = BellyApplication.from(getActivity()).getLocationTracker().getLastKnownLocation();
        double lat = location != null ? location.getLatitude() : 360d; // invalid coordinate when no location is known
        double lon = location != null ? location.getLongitude() : 360d; // invalid coordinate when no location is known

        // The access token comes from the Realm user loaded in onCreate; the feed and the search
        // results arrive together in one HomeAndSearch object.
        ApigeeClient.getInstance().getHomeAndSearch(user.getAccessToken(), lat, lon, nonce)
                .subscribe(new Observer<ApigeeClient.HomeAndSearch>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        feedDisposable = d;
                    }

                    @Override
                    public void onNext(ApigeeClient.HomeAndSearch homeAndSearch) {
                        handleFeedResponse(homeAndSearch);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no activity the error is dropped; otherwise the cached feed stays
                        // on screen and only the spinner is stopped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Failed to fetch home feed", Toast.LENGTH_SHORT).show();
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reads the JSON that handleFeedResponse stores under the same file and key; with no activity,
     * no saved string, or a null parse it falls back to HomeFeed.generateEmptyFeed().
     */
    private HomeFeed loadCachedFeed() {
        HomeFeed cachedFeed = null;
        Context context = getActivity();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);

            String savedFeed = prefs.getString("cached_home_feed", null);

            if (savedFeed != null) {
                Gson gson = GsonProvider.getGson();
                cachedFeed = GsonInstrumentation.fromJson(gson, savedFeed, HomeFeed.class);
            }
        }

        return cachedFeed != null ? cachedFeed : HomeFeed.generateEmptyFeed();
    }

    /**
     * Asks the wallet to save the user's card; its answer reaches handleWalletResult through
     * HomeActivity (request 5478).
     */
    void saveCardToWallet() {
        // The user's ID doubles as the wallet object ID and stays in walletObjectId until
        // handleWalletResult runs.
        walletObjectId = user.getId();
        Wallet.WalletObjects.createWalletObjects(apiClient,
                new CreateWalletObjectsRequest(LoyaltyWalletObject.newBuilder().setId(walletObjectId).build()), 5478);
    }

    // drops dismissed message cards and cards that must not be shown
    private void filterCards () {
        // Removals are collected first and applied after the loop, so the card list is not changed
        // during the for-each iteration.
        List<HomeCard> toRemove = new ArrayList<>();
        Set<String> dismissedMessages = PreferenceStore.getDismissedMessageCardIds(getActivity());
        for (HomeCard card : feed.getCards()) {
            int viewType = HomeFeedAdapter.cardTypeToViewType(card.getCardType());
            // The adapter's view type picks the rule: -100 always drops the card, 0 and 14 drop it
            // when its message ID is in the dismissed set, 16 drops it when location is valid, and
            // other types are kept; e.g. a type-14 card with message ID "m1" and dismissed set
            // {"m1"} is removed.
            switch (viewType) {
                case -100:
                    toRemove.add(card);
                    break;
                case 0:
                case 14:
                    if (dismissedMessages.contains(card.getMessageId())) {
                        toRemove.add(card);
                    }
                    break;
                case 16:
                    if (LocationTracker.isValidLocation(location)) {
                        toRemove.add(card);
                    }
                    break;
            }
        }

        // This changes the feed's own card list, so the copy cached later in handleFeedResponse is
        // already filtered.
        feed.getCards().removeAll(toRemove);
    }

    /**
     * Each login-flow callback only asks the adapter to refresh its login-dependent state.
     */
    @Override
    public void onLoginFailed(BaseBellyActivity.LoginProvider provider) {
        adapter.refreshLoginState();
    }

    /**
     * CANCELED sends a "cancelled" event, OK starts the server save with AndroidPayCallback
     * reporting the outcome, and any other code shows a failure toast and reads the wallet error
     * code.
     */
    public void handleWalletResult (int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("wallet_object_id", walletObjectId);
                getAnalytics(getActivity()).sendAndroidEvent("home_feed",
                        "cancelled", "android_pay", eventData);
                walletObjectId = null;
                break;
            case Activity.RESULT_OK:
                PaymentClient.saveToAndroidPay(walletObjectId, new AndroidPayCallback(this));
                walletObjectId = null;
                break;
            default:
                Toast.makeText(getActivity(), "Unable to Save to Android Pay", Toast.LENGTH_SHORT).show();
                // getIntExtra returns -1 when the intent has no error-code extra.
                int errorCode = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);
                String errorMessage = "GWallet Create WOB Failed With Error Code: " + errorCode;
                break;
        }
    }
    /**
     * Rebuilds the list from the cache rather than the in-memory feed, refiltering with the
     * current dismissed IDs and location while keeping the current businesses.
     */
    public void refreshFeedView() {
        feed = loadCachedFeed();
        filterCards();
        adapter.updateFeed(feed, businesses, getActivity());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Realm instance lives until onDestroy closes it; the user read from it supplies the
        // access token and the wallet ID.
        realm = RealmUtils.getNewInstance();
        user = UserUtils.getRealmUser(realm);
        location = application.getLocationTracker().getLastKnownLocation();
        headerHeight =  (int) getResources().getDimension(R.dimen.home_header_background);
        // Without a known location a placeholder at latitude and longitude 360, the same invalid
        // value requestFeed sends, keeps location non-null.
        if (location == null) {
            location = new Location("home");
            location.setLatitude(360d);
            location.setLongitude(360d);
        }

        apiClient = PaymentClient.createClient(getActivity(), this, this);
        // Registered from creation until onDestroy, so LocationEvents can arrive before the view
        // exists.
        BusProvider.getBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_home_feed, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.home_recyclerview);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeResources(UiHelper.getSwipeRefreshColors());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, (int)getResources().getDimension(R.dimen.launcher_actionbar_height));

        // feed is still null here; the cached feed is handed over a few lines below through
        // updateFeed.
        adapter = new HomeFeedAdapter(feed, null, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        fab = (FloatingActionButton) root.findViewById(R.id.home_feed_fab);
        // Without scan overlay support the button is hidden instead of getting a listener.
        if (UiHelper.isScanOverlaySupported()) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchScanOverlay(true);
                }
            });
        } else {
            fab.setVisibility(View.GONE);
        }

        feed = loadCachedFeed();
        filterCards();
        adapter.updateFeed(feed, businesses, getActivity());

        // Only a valid location triggers a request here; otherwise the cached feed stays until a
        // LocationEvent or pull-to-refresh.
        if (LocationTracker.isValidLocation(location)) {
            requestFeed();
        }

        //  attach the header scroll listener
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.addOnScrollListener(new ScrollHeaderListener(HomeFeedFragment.this));
                recyclerView.scrollToPosition(0);
            }
        }, 0);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup releases what onCreate and onCreateView set up: the pending request, the bus
        // registration, the Realm and the adapter.
        if (feedDisposable != null) {
            feedDisposable.dispose();
            feedDisposable = null;
        }
        BusProvider.getBus().unregister(this);
        realm.close();
        adapter.detach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onLocationChanged(LocationEvent event) {
        // The event's location is stored even when throttled, though requestFeed then replaces it
        // with the tracker's last known location.
        location = event.location;
        long now = System.currentTimeMillis();
        // At most one request per 30 seconds: with lastRefreshTime still 0 the first event always
        // requests, while an event 10 s after a refresh only updates location.
        if (now - lastRefreshTime > TimeUnit.SECONDS.toMillis(30)) {
            lastRefreshTime = now;
            requestFeed();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAnalytics(getActivity()).sendAndroidEvent("home_feed",
                "viewed", "screen", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GoogleApiClient that saveCardToWallet uses is connected only between onStart and
        // onStop, and the login listener follows the same span.
        apiClient.connect();
        ((BaseBellyActivity) getActivity()).addLoginListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        apiClient.disconnect();
        ((BaseBellyActivity) getActivity()).removeLoginListener(this);
    }

    public void launchScanOverlay(boolean forceLaunch) {
        // Copying into a new list means the overlay gets an empty list rather than null before the
        // first reply.
        ArrayList<SearchBusiness> nearbyBusinesses = new ArrayList<SearchBusiness>();
        if (businesses != null) {
            nearbyBusinesses.addAll(businesses);
        }
        UiHelper.launchScanOverlay(nearbyBusinesses, getActivity(), fab, R.color.belly_accent_color, forceLaunch);
    }

    @Override
    public void onStepFailed(BaseBellyActivity.LoginProvider provider) {
        adapter.refreshLoginState();
    }

    @Override
    public void onLoggedOut(BaseBellyActivity.LoginProvider provider) {
        adapter.refreshLoginState();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Calls context.getApplicationContext(), so callers must pass a non-null activity.
     */
    private static EventTracker getAnalytics(Context context) {
        return ((BellyApplication) context.getApplicationContext()).getEventTracker();

    }

    @Override
    public void onStepCompleted(BaseBellyActivity.LoginProvider provider) {
        adapter.refreshLoginState();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.belly_feed_title);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls requestFeed directly, bypassing the 30-second throttle in
        // onLocationChanged.
        requestFeed();
    }

    private void handleFeedResponse (ApigeeClient.HomeAndSearch response) {
        // A null homeFeed or a nonce from an older request drops the reply without touching the
        // feed or the spinner.
        if (response.homeFeed != null && response.homeFeed.getNonce().equalsIgnoreCase(nonce)) {
            feedCall = null;

            feed = response.homeFeed;

            ArrayList<SearchBusiness> newBusinesses = new ArrayList<>();
            // Location.distanceBetween writes metres into data[0], so a business 80 m away is kept
            // and one 150 m away is dropped; with a null location none are kept.
            for (SearchBusiness business : response.searchResults) {
                float[] data = new float[3];
                if (location != null) {
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(), business.getLatitude(), business.getLongitude(), data);
                    if (data[0] < 100) {
                        newBusinesses.add(business);
                    }
                }
            }
            businesses = newBusinesses;

            filterCards();

            Context context = getActivity();
            if (context != null) {
                SharedPreferences storage = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
                Gson gson = GsonProvider.getGson();
                // commit() writes the preferences synchronously, so the cache is on disk before
                // the adapter is updated.
                String json = GsonInstrumentation.toJson(gson, feed);
                storage.edit()
                        .putString("cached_home_feed", json)
                        .commit();
            }

            adapter.updateFeed(feed, businesses, getActivity());

            // Bus subscribers get the same filtered business list the adapter shows.
            BusProvider.getBus().post(new BusinessListEvent(businesses));
            refreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void onSocialAccountUnlinked(BaseBellyActivity.LoginProvider provider) {
        adapter.refreshLoginState();
    }

    /*
        GoogleApiClient Connection Callbacks
     */

    @Override
    public void onConnected(Bundle connectionHint) {}

    /**
     * These GoogleApiClient callbacks are needed for registration in onCreate and do nothing here.
     */
    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

}
