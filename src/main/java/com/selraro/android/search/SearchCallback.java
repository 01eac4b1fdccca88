package com.selraro.android.search;

import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.core.BellyResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the search outcome to the activity's static display helpers.
 */
class SearchCallback implements Callback<BellyResponse<List<SearchBusiness>>> {
    final BellySearchActivity activity;
    SearchCallback(BellySearchActivity activity) {
        this.activity = activity;
    }
    /**
     * Callback to retrieve the search results for the user's query.
     *
     * @param listBellyResponse The response to the search from the user's query.
     */
    @Override
    public void onResponse(Call<BellyResponse<List<SearchBusiness>>> call, Response<BellyResponse<List<SearchBusiness>>> listBellyResponse) {

        // Only a 2xx status counts as success; any other status gets the error placeholder and
        // crouton.
        if (listBellyResponse.isSuccessful()) {
            BellySearchActivity.showSearchResults(activity, listBellyResponse.body().data);
        } else {
            BellySearchActivity.showSearchError(activity);
        }
    }

    /**
     * Callback to handle a failed attempt at receiving query results.
     *
     * @param throwable the error that occurred with the search query.
     */
    @Override
    public void onFailure(Call<BellyResponse<List<SearchBusiness>>> call, Throwable throwable) {

        // Network and conversion failures get the same error UI as non-2xx responses.
        BellySearchActivity.showSearchError(activity);
    }

}
