/*
 * Describes one HTTP request (method, URL, body, optional access token) that can be carried in an
 * Intent as a Parcelable. sendInBackground hands the call to MetricNetworkService, whose
 * onHandleWork calls sendOneWay, and sendOneWay stores a OneWayCall built from it in
 * OneWayCallDatabase. buildRequest turns the fields into an OkHttp request, and execute runs that
 * request synchronously and reduces the outcome to a CallResult.
 */
package com.selraro.android.networkutils.network;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import app.network.json.GsonProvider;
import metrics.db.OneWayCall;
import metrics.db.OneWayCallDatabase;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkCall implements Parcelable {

    private static final String TAG = NetworkCall.class.getName();
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    protected final HttpMethod httpMethod;
    protected final String url;
    protected final String body;
    protected final String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public String getBody() {
        return body;
    }

    public NetworkCall(HttpMethod httpMethod, String url, String body) {
        this.body = body;
        this.url = url;
        this.httpMethod = httpMethod;
        this.accessToken = null;
    }

    public NetworkCall(HttpMethod httpMethod, String url, String body, String accessToken) {
        this.body = body;
        this.url = url;
        this.httpMethod = httpMethod;
        this.accessToken = accessToken;
    }

    /**
     * Fields must be read in the order writeToParcel writes them (body, url, method as int,
     * token); changing one side alone shifts every later field.
     */
    public NetworkCall(Parcel in) {
        body = in.readString();
        url = in.readString();
        httpMethod = HttpMethod.fromValue(in.readInt());
        accessToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(url);
        dest.writeInt(httpMethod.getValue());
        dest.writeString(accessToken);
    }

    public static final Creator<NetworkCall> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new NetworkCall(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new NetworkCall[size];
        }
    };


    /**
     * Packs this call into an ACTION_SYNC intent under "network_call_payload" and enqueues it;
     * MetricNetworkService reads that same key, so the two strings must match.
     */
    public void sendInBackground(Context context) {
        Intent metricCallIntent = new Intent(Intent.ACTION_SYNC, null, context, MetricNetworkService.class);
        metricCallIntent.putExtra("network_call_payload", this);
        MetricNetworkService.startNetworkCall(context, metricCallIntent );
    }

    public Request buildRequest() {

        String urlString = GsonProvider.rewriteUrl(url);
        final Request.Builder builder = new Request.Builder();
        if (accessToken != null) {
            if (urlString == null) {
                urlString = null;
            } else {
                final StringBuffer sb = new StringBuffer(urlString);

                if (urlString.indexOf("?") != -1) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }

                sb.append("access_token=")
                        .append(accessToken);

                urlString = sb.toString();
            }

        }

        // This header is added for every method, not only POST.
        builder.addHeader("Content-Encoding", "gzip");
        builder.url(urlString);



        // GET and DELETE carry no body; PUT sends the JSON text as is, and only POST compresses
        // it, so body must be non-null for PUT and POST.
        switch (httpMethod) {
            case GET:
                builder.get();
                break;
            case PUT:
                builder.put(RequestBody.create(JSON_MEDIA_TYPE, body));
                break;
            case POST:
                MediaType mediaType = JSON_MEDIA_TYPE;
                String jsonString = this.body;

                // POST bodies are sent gzip-compressed.
                ByteArrayOutputStream os=new ByteArrayOutputStream(jsonString.length());
                try {
                    // Closing the gzip stream writes the gzip trailer; toByteArray below returns
                    // complete data only because close runs first.
                    GZIPOutputStream gos=new GZIPOutputStream(os);
                    gos.write(jsonString.getBytes());
                    gos.close();
                    os.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                builder.post(RequestBody.create(mediaType, os.toByteArray()));
                break;
            case DELETE:
                builder.delete();
                break;
        }

        return OkHttp3Instrumentation.build(builder);
    }

    /**
     * Blocks until the response arrives, so it must run off the main thread. Only an IOException
     * yields failure, carrying e.toString(); any response that arrives, whatever its status code,
     * yields success with the body text.
     */
    protected CallResult executeRequest() {
        OkHttpClient client = new OkHttpClient();

        Request metric = buildRequest();

        String error = null;
        String responseString = null;
        Call call = OkHttp3Instrumentation.newCall(client, metric);

        try {
            Response response = call.execute();

            ResponseBody responseBody = response.body();
            responseString = responseBody.string();
        } catch (IOException e) {
            error = e.toString();
        }

        CallResult result = null;
        if (error == null) {
            String tag_flushed = TAG + "_FLUSHED_METRIC";
            result = CallResult.success(responseString);
        } else {
            result = CallResult.failure(error);
        }

        return result;
    }


    public CallResult execute() {

        return executeRequest();
    }

    /**
     * Returns once OneWayCallDatabase.writeOneWayCall accepts the record; this method itself makes
     * no HTTP request.
     */
    public void sendOneWay() {
        OneWayCall oneWayCall = new OneWayCall(this);
        OneWayCallDatabase.getInstance().writeOneWayCall(oneWayCall, true);
    }
}
