/*
 * A Retrofit callback that ignores both response and failure, for calls whose result is not
 * needed.
 */
package network.calls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoOpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        //No Op
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        //No Op
    }

}
