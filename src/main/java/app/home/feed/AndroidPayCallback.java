/*
 * Handles the server's reply to the wallet save request that HomeFeedFragment.handleWalletResult
 * starts through PaymentClient.saveToAndroidPay. A successful HTTP reply sends a "saved" event
 * tagged with the fragment's walletObjectId and shows a confirmation toast. An error status or a
 * network failure shows a failure toast instead.
 */
package app.home.feed;

import android.widget.Toast;

import com.selraro.android.app.BellyApplication;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    // Android Pay
    class AndroidPayCallback implements Callback<JsonObject> {

        final HomeFeedFragment fragment;

        AndroidPayCallback (HomeFeedFragment fragmentIn) {
            fragment = fragmentIn;
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // A reply that arrives after the fragment has detached is dropped, since getActivity()
            // would then be null.
            if (fragment.getActivity() == null) {
                return;
            }
            // isSuccessful checks only the HTTP status code; the JSON body is never read.
            if (!response.isSuccessful()) {
                Toast.makeText(fragment.getActivity(), "Unable to Save to Android Pay", Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("wallet_object_id", fragment.walletObjectId);
            ((BellyApplication) fragment.getActivity().getApplicationContext()).getEventTracker().sendAndroidEvent(
                    "home_feed",
                    "saved",
                    "android_pay",
                    eventData);

            Toast.makeText(fragment.getActivity(), "Saved Belly to Android Pay", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Failures also skip the toast once the fragment has no activity, as onResponse does.
            if (fragment.getActivity() == null) {
                return;
            }
            Toast.makeText(fragment.getActivity(), "Unable to Save to Android Pay", Toast.LENGTH_SHORT).show();
        }
    }
