/*
 * A base class that holds an OkHttp client and cancels Retrofit calls by running cancel on that
 * client's dispatcher executor; subclasses must set the client first.
 */
package network.calls;

import com.selraro.android.util.FormatUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;

public abstract class CallCanceler {
    private final static String logTag = FormatUtils.getSimpleClassName(CallCanceler.class);

    protected OkHttpClient client;

    public void cancelCall(final Call<?> call) {
        client.dispatcher().executorService().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        call.cancel();
                    }
                }
        );
    }
}
