package com.selraro.android.ui.activity.scan.checkin;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BaseBellyContentActivity;
import com.selraro.android.util.FormatUtils;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.realm.Realm;

/**
 * Runs one check-in for the business passed in the intent. It shows a loading fragment, calls the
 * API, then swaps in the success or failure fragment no sooner than 2.5 s after the call started.
 */
public class ResponsiveCheckinActivity extends BaseBellyContentActivity {

    /*-----------------------------*
     | Static Constants            |
     *-----------------------------*/

    private static final String TAG = FormatUtils.getSimpleClassName(ResponsiveCheckinActivity.class);


    /*-----------------------------*
     | Member Variables            |
     *-----------------------------*/

    /** Stored observer */
    private DisposableObserver<ApigeeClient.CheckinWithBusiness> checkinObserver;

    /** Disposables to be disposed when the activity is destroyed */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set in onPause and reset in onResume. While it is set, a transition waits in
     * pausedTransition.
     */
    private boolean paused = false;

    /** The transition held back while paused; onResume runs it. */
    private Runnable pausedTransition;

    /** Posts the delayed transitions on the main thread */
    private final Handler handler = new Handler();

    private SearchBusiness business;
    private ApigeeClient.CheckinWithBusiness checkinResult;

    private long startTime;


    /*------------------------------*
     | [Override] AppCompatActivity |
     *------------------------------*/

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set view and view top toolbar
        setContentView(R.layout.activity_responsive_checkin);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.responsive_checkin_toolbar);
        this.setSupportActionBar(toolbar);

        // Set up the action bar
        this.getSupportActionBar().setTitle(R.string.check_in_title);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // Let the toolbar fit system windows on KitKat
            toolbar.setFitsSystemWindows(true);
        }

        // Grab search business
        this.business = (SearchBusiness) this.getIntent().getParcelableExtra("search_business");
        // With no business there is nothing to check into, so the screen closes. The return also
        // keeps performCheckin from running.
        if (this.business == null) {
            this.finish();
            return;
        }

        // Tracking
        final HashMap<String, Object> params = new HashMap<>();
        params.put("business_id", this.business.getId());

        BellyApplication.from(this)
                .getEventTracker()
                .trackEvent(
                        "mobile_checkin",
                        "viewed",
                        "screen",
                        params
                );

        this.performCheckin();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        this.paused = false;
        if (this.pausedTransition != null) {
            final Runnable transition = this.pausedTransition;
            this.pausedTransition = null;
            transition.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        this.paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.disposables.dispose();
        this.handler.removeCallbacksAndMessages(null);
    }

    /*--------------------------*
     | [Override] Activity      |
     *--------------------------*/

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // General Toolbar  behaviour
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                return true;

            default:
                return false;

        }
    }


    /*-----------------------*
     | Main Logic            |
     *-----------------------*/

    public ApigeeClient.CheckinWithBusiness getCheckinResult() {
        // Returns the stored result without changing it. CheckinSuccessFragment reads this in its
        // onCreate, so the result must be set before that fragment is added.
        return this.checkinResult;
    }

    /**
     * Shows the loading fragment, records the start time used for the 2.5 s minimum, and
     * subscribes to the check-in call. The subscription is tracked so onDestroy can dispose it.
     */
    public void performCheckin() {
        // Display the loading view
        final CheckinLoadingFragment loadingFragment = new CheckinLoadingFragment();
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, loadingFragment);
        transaction.commit();

        // Make a call to Apigee
        this.startTime = System.currentTimeMillis();
        // The access token, not a user id, is passed as the first argument.
        final Realm realm = RealmUtils.getNewInstance();
        final String accessToken = UserUtils.getRealmUser(realm).getAccessToken();
        realm.close();
        // The timestamp is sent in whole seconds as an int, for example 1500000000123 ms becomes
        // "1500000000".
        final Observable<ApigeeClient.CheckinWithBusiness> observable = ApigeeClient
                .getInstance()
                .createCheckinWithBusiness(
                        accessToken,
                        String.valueOf((int) (System.currentTimeMillis() / 1000)),
                        this.business.getId()
                );

        this.checkinObserver = new CheckinObserver(this);

        this.disposables.add(observable.subscribeWith(this.checkinObserver));
    }

    /**
     * Transfer user to next fragment after delay
     *
     * @param checkin The check in
     */
    void showCheckinSuccess(final ApigeeClient.CheckinWithBusiness checkin) {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                showCheckinSuccess(checkin);
            }
        };
        // No fragment transaction is attempted while paused, since state may have been saved and
        // commits after that throw.
        if (this.paused) {
            this.pausedTransition = r;
            return;
        }
        // Keeps the loading view up for at least 2.5 s. Example: a result after 900 ms is re-run
        // 1600 ms later. Because the test is <=, an elapsed time of exactly 2500 posts once more
        // with no delay.
        final long elapsed = System.currentTimeMillis() - this.startTime;

        if (elapsed <= 2500) {
            this.handler.postDelayed(r, 2500 - elapsed);

            return;
        }

        // Tracking
        final HashMap<String, Object> params = new HashMap<>();
        params.put("business_id", checkin.business.getId());
        params.put("points_earned", checkin.checkin.points);

        BellyApplication.from(this)
                .getEventTracker()
                .trackEvent(
                        "mobile_checkin",
                        "perform_checkin",
                        "success",
                        params
                );


        // Must be set before the success fragment is committed, because its onCreate reads this
        // through getCheckinResult.
        this.checkinResult = checkin;

        // Send the transaction
        final CheckinSuccessFragment succFragment = new CheckinSuccessFragment();

        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // The two zeros mean pop transitions play no animation.
        transaction.setCustomAnimations(
                R.anim.fade_in_slow,
                R.anim.fade_out_slow,
                0,
                0
        );
        transaction.replace(R.id.content_frame, succFragment);
        transaction.commit();
    }

    /**
     * Transfer user to next fragment
     */
    final void showCheckinFailure() {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                showCheckinFailure();
            }
        };
        if (this.paused) {
            this.pausedTransition = r;
            return;
        }
        // The same 2.5 s minimum as on success. The failure fragment receives the business id
        // under "bus_id".
        final long elapsed = System.currentTimeMillis() - this.startTime;

        if (elapsed <= 2500) {
            this.handler.postDelayed(r, 2500 - elapsed);

            return;
        }

        // Tracking
        final HashMap<String, Object> params = new HashMap<>();
        params.put("business_id", business.getId());

        BellyApplication.from(this)
                .getEventTracker()
                .trackEvent(
                        "mobile_checkin",
                        "perform_checkin",
                        "failure",
                        params
                );

        final String businessId = business.getId();

        // Display the failure view
        final CheckinFailureFragment failureFragment = new CheckinFailureFragment();

        // Set the arguments to pass to the fragment
        final Bundle args = new Bundle();
        args.putString("bus_id", businessId);
        failureFragment.setArguments(args);

        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.fade_in_slow,
                R.anim.fade_out_slow,
                0,
                0
        );
        transaction.replace(R.id.content_frame, failureFragment);
        transaction.commit();
    }
}
