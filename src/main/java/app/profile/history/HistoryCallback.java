/*
 * Handles the result of the network fetch for the user's activity history and applies it to the
 * owning HistoryFragment by writing its package-private fields directly. On a 2xx response it
 * stores the returned list through RealmUtils, assigns the result to the fragment's activities
 * list and refreshes the adapter. On a transport failure or an HTTP error it shows an error
 * crouton, and it turns the placeholder into a retry card only when no rows are listed. Each
 * callback first checks that the fragment is still attached to an activity.
 */
package app.profile.history;

import com.selraro.android.R;
import com.selraro.android.model.Activity;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.ui.util.UiHelper.CroutonType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HistoryCallback implements Callback<BellyResponse<List<Activity>>> {
    /**
     * The fragment whose activities, adapter, realm and statusView this callback updates;
     * HistoryFragment creates a new callback for each fetch.
     */
    final HistoryFragment fragment;

    HistoryCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<BellyResponse<List<Activity>>> call, Throwable t) {
        // A detached fragment has no activity and getString would throw, so the whole error
        // display is skipped.
        if (fragment.getActivity() != null) {
            UiHelper.showCrouton(CroutonType.CroutonError, fragment.getActivity(), fragment.getString(R.string.something_wrong_cant_refresh_your_history), fragment.getString(R.string.check_internet_connection));

            // Stored activities that are already listed stay visible, and only an empty list is
            // replaced by the retry card.
            if (fragment.isEmpty()) {
                fragment.statusView.showErrorResWithRetry(R.string.could_not_get_history_objects, R.string.try_again);
            }
        }
    }

    @Override
    public void onResponse(Call<BellyResponse<List<Activity>>> call, Response<BellyResponse<List<Activity>>> response) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccessful()) {
            // The fragment's list reference is replaced, and the adapter reads this field on every
            // call, so the notify below shows the new rows.
            fragment.activities = RealmUtils.updateUserActivity(fragment.realm, response.body().data);

            // update the listView
            fragment.adapter.notifyDataSetChanged();

            // An empty but successful result gets a "no history" message with a refresh action
            // instead of the error text.
            if (fragment.isEmpty()) {
                fragment.statusView.showErrorResWithRetry(R.string.no_history, R.string.refresh);
            }
        } else {
            // HTTP error statuses get the same crouton and empty-list retry card as a transport
            // failure in onFailure.
            if (fragment.getActivity() != null) {
                UiHelper.showCrouton(CroutonType.CroutonError, fragment.getActivity(), fragment.getString(R.string.something_wrong_cant_refresh_your_history), fragment.getString(R.string.check_internet_connection));

                if (fragment.isEmpty()) {
                    fragment.statusView.showErrorResWithRetry(R.string.could_not_get_history_objects, R.string.try_again);
                }
            }
        }
    }
}
