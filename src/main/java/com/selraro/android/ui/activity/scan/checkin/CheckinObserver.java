/*
 * RxJava observer that reports a check-in to ResponsiveCheckinActivity: each item goes to
 * showCheckinSuccess, and an error goes to showCheckinFailure.
 */
package com.selraro.android.ui.activity.scan.checkin;

import com.selraro.android.network.apigee.ApigeeClient;

import io.reactivex.observers.DisposableObserver;

/**
 * Hands the check-in result, or its failure, to the activity.
 */
class CheckinObserver extends DisposableObserver<ApigeeClient.CheckinWithBusiness> {

    final ResponsiveCheckinActivity activity;

    CheckinObserver(final ResponsiveCheckinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final ApigeeClient.CheckinWithBusiness checkin) {
        this.activity.showCheckinSuccess(checkin);
    }

    @Override
    public void onError(final Throwable throwable) {
        this.activity.showCheckinFailure();
    }

    /**
     * Completion needs nothing, since onNext or onError has already updated the activity.
     */
    @Override
    public void onComplete() {
    }
}
