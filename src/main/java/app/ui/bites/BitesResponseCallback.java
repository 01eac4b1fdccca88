/*
 * Receives one page of nearby bites for AvailableBitesFragment, writes it into the fragment's
 * Realm, prefetches the images and reports success or failure back to the fragment. It updates the
 * fragment's paging fields directly.
 */
package app.ui.bites;

import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.util.FormatUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BitesResponseCallback implements Callback<BellyResponse<List<NewBite>>> {
    final AvailableBitesFragment owner;

    BitesResponseCallback(AvailableBitesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<BellyResponse<List<NewBite>>> call, Response<BellyResponse<List<NewBite>>> response) {
        // Set before the closed-Realm check, so every reply or failure marks that a response has
        // arrived.
        owner.reachedEnd = true;
        // Once the fragment is destroyed its Realm is closed, and the reply is dropped here.
        if (owner.realm.isClosed()) {
            return;
        }
        if(response.isSuccessful()) {
            List<NewBite> bites = response.body().data;
            // The last argument is true only for page 1.
            owner.availableBites = RealmUtils.updateAvailableBites(owner.realm, bites, owner.page == 1);
            // Prefetch all bite images
            for(NewBite bite : bites) {
                String url = bite.getImageUrl();
                if(FormatUtils.isNotEmptyString(url)) {
                    Picasso.with(owner.getActivity()).load(url).fetch();
                }
            }
            // An empty page means there are no more bites, which turns pagination off until the
            // user scrolls away from the end.
            if(bites.size() == 0) {
                owner.noMoreBites = true;
            }
            owner.onFetchFinished();
        }
        else {
            // A reply with a non-success HTTP status takes the same path as a network error, which
            // rolls the page back.
            owner.onFetchFailed();
        }
    }

    @Override
    public void onFailure(Call<BellyResponse<List<NewBite>>> call, Throwable t) {
        owner.reachedEnd = true;
        owner.onFetchFailed();
    }
}
