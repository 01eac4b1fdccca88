/*
 * Handles the second of the two chained requests that MerchantSync starts: on a successful
 * response it passes the merchant user from the first request, together with the returned business
 * list, to UserUtils.updateMerchantUser.
 */
package app.merchant.sync;

import com.selraro.android.merchant.model.business.MerchantBusiness;
import com.selraro.android.merchant.model.user.MerchantUser;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.UserUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class MerchantBusinessCallback
    implements Callback<BellyResponse<List<MerchantBusiness>>> {
    /**
     * Fetched by the first request and kept until this response arrives.
     */
    final MerchantUser user;

    MerchantBusinessCallback(MerchantUser user) {
        this.user = user;
    }

    @Override
    public void onResponse(Call<BellyResponse<List<MerchantBusiness>>> call,
                           Response<BellyResponse<List<MerchantBusiness>>> response) {
        if (response.isSuccessful()) {
            List<MerchantBusiness> businesses = response.body().data;
            UserUtils.updateMerchantUser(user, businesses);
        }
    }

    /**
     * Transport failures, like unsuccessful responses above, are ignored and no update is made.
     */
    @Override
    public void onFailure(Call<BellyResponse<List<MerchantBusiness>>> call,
                          Throwable throwable) {
    }

}
