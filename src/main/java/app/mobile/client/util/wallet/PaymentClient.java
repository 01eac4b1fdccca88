package app.mobile.client.util.wallet;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.googlewallet.GoogleWalletService;

import retrofit2.Callback;

/**
 * Android Pay: the Play services client a screen connects while it shows, and saving the user's
 * wallet object through the wallet service.
 */
public final class PaymentClient {

    private PaymentClient() {
    }

    public static GoogleApiClient createClient(Activity activity,
                                               GoogleApiClient.ConnectionCallbacks callbacks,
                                               GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(failedListener)
                .build();
    }

    /**
     * Creates the wallet object for the signed-in user; the reply goes to callback.
     */
    public static void saveToAndroidPay(String walletObjectId, Callback<JsonObject> callback) {
        GoogleWalletService.getInstance().createWalletObject(UserUtils.getUserAccessToken(),
                UserUtils.getUserId(), walletObjectId, callback);
    }
}
