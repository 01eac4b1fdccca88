/*
 * Refreshes the signed-in merchant through two chained asynchronous requests: it fetches the
 * merchant user with the stored access token, and when that succeeds it fetches the businesses,
 * whose callback MerchantBusinessCallback saves both together. Nothing is sent without a non-empty
 * token, and failures end the chain quietly.
 */
package app.merchant.sync;

import com.selraro.android.merchant.model.user.MerchantUser;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.util.FormatUtils;
import com.newrelic.agent.android.instrumentation.SkipTrace;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantSync {
    @SkipTrace
    public static void refreshUser() {
        String token = UserUtils.getUserAccessToken();
        if (FormatUtils.isNotEmptyString(token)) {
            ApigeeClient.getInstance().getMerchantUser(token, new Callback<BellyResponse<MerchantUser>>() {
                    @Override
                    public void onResponse(Call<BellyResponse<MerchantUser>> call,
                        Response<BellyResponse<MerchantUser>> response) {
                        if (response.isSuccessful()) {
                            MerchantUser user = response.body().data;
                            // Read again instead of reusing the outer token because the callback
                            // runs later; if the stored token has become empty meanwhile, the
                            // business request is skipped and nothing is saved.
                            String token = UserUtils.getUserAccessToken();
                            if (FormatUtils.isNotEmptyString(token)) {
                                ApigeeClient.getInstance()
                                    .getMerchantBusinesses(token, new MerchantBusinessCallback(user));
                            }
                        }
                    }

                    // A failed user request ends the refresh without retry or update.
                    @Override public void onFailure(Call<BellyResponse<MerchantUser>> call, Throwable throwable) {
                    }
                }
            );
        }
    }
}
