/*
 * Retrofit callback for the tile request issued by NearbyMapFragment.loadMarkers. Either outcome
 * first clears the fragment's pendingRequest, so the next load does not try to cancel a call that
 * has already finished. On success it reads every stored NewBite from the fragment's realm and
 * parses the response data into markers, passing along the fragment's marker cache. It then
 * appends those markers to the shown list and redraws. A transport failure or a non-success status
 * goes to onLoadFailed.
 */
package app.nearby.map;

import com.selraro.android.mapV2.BellyMapMarker;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.BellyResponse;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MapTilesCallback
        implements Callback<BellyResponse<JsonObject>> {
    final NearbyMapFragment fragment;

    MapTilesCallback( NearbyMapFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure( Call<BellyResponse<JsonObject>> call, Throwable t ) {
        fragment.pendingRequest = null;

        fragment.onLoadFailed();
    }

    @Override
    public void onResponse( Call<BellyResponse<JsonObject>> call, Response<BellyResponse<JsonObject>> response ) {
        fragment.pendingRequest = null;

        if ( response.isSuccessful() ) {
            JsonObject object = response.body().data;
            Realm realm = fragment.realm;
            if ( realm.isClosed() ) {
                return;
            }
            RealmResults<NewBite> bites = realm.where( NewBite.class ).findAll();
            // The JSON is re-serialised to a string because the parser takes text, not a
            // JsonObject.
            ArrayList<BellyMapMarker> parsedMarkers = BellyMapMarker.parseMarkers( object.toString(), fragment.markerCache, bites );
            fragment.markers.addAll( parsedMarkers );
            fragment.refreshMarkers();
        } else {
            fragment.onLoadFailed();
        }
    }
}
