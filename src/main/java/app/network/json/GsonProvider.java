package app.network.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;

/**
 * The one Gson the app parses and writes server JSON with, and the URL setting that points the
 * app's servers elsewhere.
 */
public final class GsonProvider {

    /** Dates travel in the API's date-time format (FormatUtils' apiDateTimeFormat). */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private GsonProvider() {}

    public static Gson getGson() {
        return gson;
    }

    /**
     * When the system property "belly.server" is set (e.g. http://127.0.0.1:8085), the URL's
     * scheme, host and port are replaced with it; path and query stay. Otherwise the URL is
     * returned as it is.
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty("belly.server");
        HttpUrl target = server == null || url == null ? null : HttpUrl.parse(server);
        HttpUrl source = target == null ? null : HttpUrl.parse(url);
        if (source == null) {
            return url;
        }
        return source.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
