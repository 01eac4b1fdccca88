/*
 * Sends wallet requests through one shared Retrofit client. The private constructor builds an
 * OkHttp client whose interceptor passes wallet-host URLs through GsonProvider.rewriteUrl, and it
 * stores that client in the inherited client field. createWalletObject then wraps its three
 * arguments in a JSON body and enqueues the create call. Callbacks run on the main looper through
 * the Handler executor.
 */
package com.selraro.android.network.googlewallet;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import network.calls.CallCanceler;
import app.network.json.GsonProvider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleWalletService extends CallCanceler {

    private GoogleWalletAPI api;

    /**
     * Holder idiom: the JVM builds INSTANCE only when getInstance first touches this class, and
     * class initialization runs once, so every caller gets the same service.
     */
    private static class InstanceHolder {
        private static final GoogleWalletService INSTANCE = new GoogleWalletService();
    }

    public static GoogleWalletService getInstance() { return InstanceHolder.INSTANCE; }

    /**
     * Sends asynchronously and returns the Call so the caller can cancel it. The walletObjectId
     * argument goes out as "wallet_id".
     */
    public Call<JsonObject> createWalletObject(String accessToken, String userID, String walletObjectId, Callback<JsonObject> callback) {
        // Each argument becomes a string property of the JSON body; a null argument is written as
        // JSON null.
        JsonObject body = new JsonObject();
        body.addProperty("access_token",accessToken);
        body.addProperty("belly_user_id",userID);
        body.addProperty("wallet_id",walletObjectId);
        Call<JsonObject> call = api.createGoogleWalletObject(body);
        call.enqueue(callback);
        return call;
    }

    private GoogleWalletService() {
        // Requests to the wallet host get their URL rewritten before they are sent.
        Interceptor urlRewriter = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String url = chain.request().url().toString();
                final String rootUrl = "https://wallet.api.example/";
                // The base URL below is the same root, so every request made through
                // GoogleWalletAPI takes this branch; requests to other hosts go out unchanged.
                if (url.startsWith(rootUrl)) {
                    return chain.proceed(OkHttp3Instrumentation.build(chain.request()
                        .newBuilder()
                        .url(GsonProvider.rewriteUrl(chain.request().url().toString()))));
                }

                return chain.proceed(chain.request());
            }
        };


        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(urlRewriter);
        client = clientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://wallet.api.example/")
                .client(client)
                // replies reach the callbacks on the main thread, as Retrofit does on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .build();
        // Retrofit builds the interface implementation here, so api stays null until the
        // constructor finishes.
        api = retrofit.create(GoogleWalletAPI.class);
    }
}
