// Stands in for the app's REST back end (the API behind BellyApiGee, the wallet service and the
// analytics/metrics batch endpoints): an HTTP server on 127.0.0.1 with in-memory state seeded from
// backend/seed.json, answering in BellyResponse's shape ({"data": ...}); errors are non-2xx
// statuses with {"error": message}. Start (port 8085 unless given): mvn -q -B compile
// org.codehaus.mojo:exec-maven-plugin:3.1.0:java -Dexec.mainClass=backend.StandInServer -Dexec.args=8085
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

public class StandInServer {

    /** Radii in metres. */
    static final double FEED_RADIUS = 25000, SEARCH_RADIUS = 50000, CHECKIN_RADIUS = 5000, POI_RADIUS = 5000;
    static final long CHECKIN_COOLDOWN_MS = 3600 * 1000L;
    static final int CLUSTER_LIMIT = 10;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private final Map<String, JsonObject> businesses = new LinkedHashMap<>();
    private final Map<String, JsonObject> bites = new LinkedHashMap<>();
    private final Map<String, List<String>> waitlists = new HashMap<>();
    private final Map<String, String> cards = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> impressions = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private int requests;
    private final List<JsonObject> wallets = new ArrayList<>();
    private final List<String> emailsSent = new ArrayList<>();
    private int nextId = 1;
    private HttpServer server;

    static class Account {
        String id, email, name, password, createdAt, fbUid;
        boolean verified;
        int checkins;
        final Map<String, String> auths = new HashMap<>();
        final Map<String, Integer> points = new HashMap<>();
        final Map<String, Integer> visits = new HashMap<>();
        final Map<String, Long> lastCheckin = new HashMap<>();
        final Map<String, JsonObject> loyalty = new LinkedHashMap<>();
        final Map<String, JsonObject> claims = new LinkedHashMap<>();
        final Set<String> preRedeemed = new LinkedHashSet<>();
        final List<JsonObject> activity = new ArrayList<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final List<String> merchantBusinessIds = new ArrayList<>();
    }

    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class Req {
        String method, path;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();

        String q(String key) {
            return query.get(key);
        }

        String b(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        double d(String key) {
            return Double.parseDouble(q(key));
        }

        int i(String key, int fallback) {
            return q(key) == null ? fallback : Integer.parseInt(q(key));
        }

        String token() {
            return q("access_token") != null ? q("access_token") : b("access_token");
        }
    }

    public StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("businesses")) {
                JsonObject b = e.getAsJsonObject();
                b.addProperty("full_address", str(b, "address1") + ", " + str(b, "city") + ", " + str(b, "state") + " " + str(b, "zipcode"));
                b.addProperty("checkins_count", 0);
                businesses.put(str(b, "id"), b);
            }
            for (JsonElement e : seed.getAsJsonArray("bites")) {
                JsonObject bite = e.getAsJsonObject();
                bite.addProperty("reserved", 0);
                bites.put(str(bite, "id"), bite);
                waitlists.put(str(bite, "id"), new ArrayList<String>());
            }
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                messages.add(e.getAsJsonObject());
            }
            for (JsonElement e : seed.getAsJsonArray("cards")) {
                cards.put(e.getAsString(), null);
            }
            for (JsonElement e : seed.getAsJsonArray("accounts")) {
                JsonObject o = e.getAsJsonObject();
                Account a = newAccount(str(o, "email"), str(o, "name"), str(o, "password"));
                for (JsonElement id : o.getAsJsonArray("merchant_business_ids")) {
                    a.merchantBusinessIds.add(id.getAsString());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend/seed.json", e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("belly.port", "8085"));
        StandInServer s = start(port);
        System.out.println("stand-in back end listening on " + s.url());
    }

    /** Port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests it has answered. */
    public synchronized int requests() {
        return requests;
    }

    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<String> emailsSent() {
        return new ArrayList<>(emailsSent);
    }

    /** The providers whose authentications the account with this id holds. */
    public synchronized List<String> authentications(String userId) {
        return new ArrayList<>(accounts.get(userId).auths.keySet());
    }

    public synchronized List<JsonObject> impressions() {
        return new ArrayList<>(impressions);
    }

    /** The push tokens of the devices registered to the account with this id. */
    public synchronized List<String> devices(String userId) {
        List<String> list = new ArrayList<>();
        for (JsonObject d : accounts.get(userId).devices.values()) {
            list.add(str(d, "push_token"));
        }
        return list;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        r.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            String text = bytes.toString(StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                r.body = JsonParser.parseString(text).getAsJsonObject();
            }
            out = route(r);
        } catch (ApiError e) {
            status = e.status;
            out = obj("error", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = obj("error", String.valueOf(e));
        }
        requests++;
        System.out.println(r.method + " /" + r.path + " -> " + status);
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement route(Req r) {
        String[] s = r.path.split("/");
        switch (r.method + " " + r.path) {
            case "POST oauth/login": {
                Account a = byEmail(r.b("email"));
                if (a == null || a.password == null || !a.password.equals(r.b("password"))) {
                    throw new ApiError(401, "invalid email or password");
                }
                return data(userJson(a, issueToken(a)));
            }
            case "POST oauth/register": {
                if (r.b("fb_access_token") != null) {
                    return data(external(r.b("fb_access_token"), "facebook"));
                }
                String email = r.b("email"), password = r.b("password");
                if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
                    throw new ApiError(422, "email and password are required");
                }
                if (byEmail(email) != null) {
                    throw new ApiError(422, "email is already registered");
                }
                Account a = newAccount(email, r.b("name"), password);
                return data(userJson(a, issueToken(a)));
            }
            case "POST oauth/login_with_google_plus":
                return data(external(r.b("code"), "google_plus"));
            case "POST oauth/refresh_access_token":
                return data(userJson(auth(r), r.token()));
            case "POST oauth/verify_access_token_with_card": {
                Account a = auth(r);
                String hash = r.b("card_hash");
                if (hash == null || !cards.containsKey(hash) || (cards.get(hash) != null && !cards.get(hash).equals(a.id))) {
                    throw new ApiError(422, "card cannot be verified");
                }
                cards.put(hash, a.id);
                a.verified = true;
                return data(userJson(a, r.token()));
            }
            case "POST users/forgot_password": {
                Account a = byEmail(r.b("email"));
                if (a == null) {
                    throw new ApiError(404, "no account with that email");
                }
                emailsSent.add("reset_password:" + a.email);
                return data(obj("email", a.email));
            }
            case "GET users/search": {
                JsonArray found = new JsonArray();
                Account a = byEmail(r.q("email"));
                if (a != null) {
                    JsonObject o = obj("id", a.id);
                    o.addProperty("email", a.email);
                    o.addProperty("password_set", a.password != null);
                    found.add(o);
                }
                return data(found);
            }
            case "GET feed":
                return data(feed(auth(r), r.d("lat"), r.d("lon"), r.q("nonce")));
            case "GET businesses/search": {
                Account a = auth(r);
                return page(nearby(r.d("lat"), r.d("lon"), SEARCH_RADIUS), r, b -> businessJson(b, a));
            }
            case "GET businesses/search_mobile_checkin_chain": {
                Account a = auth(r);
                List<JsonObject> found = nearby(r.d("lat"), r.d("lon"), CHECKIN_RADIUS);
                found.removeIf(b -> !b.get("passive_checkin_enabled").getAsBoolean());
                return page(found, r, b -> businessJson(b, a));
            }
            case "GET businesses/search_by_chain": {
                Account a = auth(r);
                String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.US);
                List<JsonObject> found = nearby(r.d("lat"), r.d("lon"), SEARCH_RADIUS);
                found.removeIf(b -> !str(b, "name").toLowerCase(Locale.US).contains(q));
                return page(found, r, b -> businessJson(b, a));
            }
            case "GET businesses/summarize":
                auth(r);
                return data(obj("data", tiles(r.q("tiles"))));
            case "POST businesses/loyalty_programs/leave": {
                Account a = auth(r);
                int left = 0;
                for (JsonElement id : r.body.getAsJsonArray("chain_ids")) {
                    JsonObject l = a.loyalty.get(id.getAsString());
                    if (l != null && "active".equals(str(l, "state"))) {
                        l.addProperty("state", "left");
                        l.add("joined_at", null);
                        l.addProperty("left_at", now());
                        l.addProperty("updated_at", now());
                        left++;
                    }
                }
                if (left == 0) {
                    throw new ApiError(404, "not a member of these loyalty programs");
                }
                return new JsonObject();
            }
            case "GET bites": {
                Account a = auth(r);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject b : nearby(r.d("lat"), r.d("lon"), FEED_RADIUS)) {
                    found.addAll(bitesOf(str(b, "id")));
                }
                return page(found, r, bite -> biteJson(bite, a));
            }
            case "GET me/bites": {
                Account a = auth(r);
                List<JsonObject> found = new ArrayList<>();
                for (String id : a.claims.keySet()) {
                    found.add(bites.get(id));
                }
                return page(found, r, bite -> biteJson(bite, a));
            }
            case "GET me/activity": {
                List<JsonObject> list = new ArrayList<>(auth(r).activity);
                Collections.reverse(list);
                return data(gson.toJsonTree(list));
            }
            case "GET me/businesses":
                return data(userBusinesses(auth(r)));
            case "POST checkins/mobile_checkins":
                return data(checkin(auth(r), r.b("business_id")));
            case "POST merchant/generate_merchant_access_token": {
                Account a = auth(r);
                merchant(a);
                JsonObject o = obj("id", a.id);
                o.addProperty("email", a.email);
                o.addProperty("name", a.name);
                o.addProperty("access_token", "mtok-" + UUID.randomUUID());
                return data(o);
            }
            case "GET merchant/subscribed_businesses": {
                Account a = auth(r);
                JsonArray list = new JsonArray();
                for (String id : merchant(a)) {
                    JsonObject b = businessJson(businesses.get(id), null);
                    b.addProperty("card_count", cards.size() - Collections.frequency(cards.values(), null));
                    list.add(b);
                }
                return data(list);
            }
            case "POST events/batch": {
                JsonArray batch = r.body.getAsJsonArray("events");
                if (batch == null) {
                    events.add(r.body);
                } else {
                    for (JsonElement e : batch) {
                        events.add(e.getAsJsonObject());
                    }
                }
                return data(obj("count", events.size()));
            }
            case "POST wallet": {
                Account a = auth(r);
                if (!a.id.equals(r.b("belly_user_id"))) {
                    throw new ApiError(403, "wallet object for another user");
                }
                JsonObject o = obj("id", "wob-" + nextId++);
                o.addProperty("wallet_id", r.b("wallet_id"));
                o.addProperty("belly_user_id", a.id);
                o.addProperty("created_at", now());
                wallets.add(o);
                return o;
            }
        }
        if (s.length == 2 && s[0].equals("businesses") && r.method.equals("GET")) {
            return data(businessJson(business(s[1]), auth(r)));
        }
        if (s.length == 3 && s[0].equals("businesses") && s[2].equals("loyalty_program") && r.method.equals("POST")) {
            return data(join(auth(r), business(s[1])));
        }
        if (s.length == 3 && s[0].equals("rewards") && s[2].equals("redeem") && r.method.equals("POST")) {
            // BellyApiGee.redeemReward: the reward is taken at the next check-in that affords it
            auth(r).preRedeemed.add(s[1]);
            return data(obj("reward_id", s[1]));
        }
        if (s[0].equals("bites") && s.length >= 2) {
            Account a = auth(r);
            JsonObject bite = bites.get(s[1]);
            if (bite == null) {
                throw new ApiError(404, "no such bite");
            }
            if (s.length == 2 && r.method.equals("GET")) {
                return data(biteJson(bite, a));
            }
            if (s.length == 3 && s[2].equals("claims") && r.method.equals("POST")) {
                return data(claim(a, bite));
            }
            if (s.length == 3 && s[2].equals("mobile_impressions") && r.method.equals("POST")) {
                JsonObject o = r.body.deepCopy();
                o.remove("access_token");
                o.addProperty("bite_id", s[1]);
                o.addProperty("user_id", a.id);
                impressions.add(o);
                return data(o);
            }
        }
        if (s.length >= 3 && s[0].equals("users")) {
            Account a = auth(r);
            if (!a.id.equals(s[1])) {
                throw new ApiError(403, "access token belongs to another user");
            }
            String rest = r.method + " " + String.join("/", java.util.Arrays.copyOfRange(s, 2, s.length));
            switch (rest) {
                case "POST verify_device":
                    emailsSent.add("verify:" + a.email);
                    return data(obj("email", a.email));
                case "POST devices": {
                    JsonObject d = obj("id", "d-" + nextId++);
                    d.addProperty("user_id", a.id);
                    d.addProperty("push_token", r.b("push_token"));
                    d.addProperty("platform", r.b("platform"));
                    d.addProperty("created_at", now());
                    a.devices.put(str(d, "id"), d);
                    return data(d);
                }
                case "GET points_of_interest":
                    return data(pointsOfInterest(r.d("lat"), r.d("lon")));
                case "POST authentications": {
                    if (r.b("provider") == null || r.b("token") == null) {
                        throw new ApiError(422, "provider and token are required");
                    }
                    a.auths.put(r.b("provider"), r.b("token"));
                    if (r.b("provider").equals("facebook")) {
                        a.fbUid = "fb" + nextId++;
                    }
                    return data(userJson(a, r.token()));
                }
                case "POST authentications/delete":
                    if (a.auths.remove(r.b("provider")) == null) {
                        throw new ApiError(404, "no such authentication");
                    }
                    if ("facebook".equals(r.b("provider"))) {
                        a.fbUid = null;
                    }
                    return data(userJson(a, r.token()));
            }
            if (s.length == 4 && s[2].equals("devices") && r.method.equals("DELETE")) {
                JsonObject d = a.devices.remove(s[3]);
                if (d == null) {
                    throw new ApiError(404, "no such device");
                }
                return data(d);
            }
        }
        throw new ApiError(404, "no route for " + r.method + " /" + r.path);
    }

    /// Accounts

    private Account newAccount(String email, String name, String password) {
        Account a = new Account();
        a.id = "u" + nextId++;
        a.email = email;
        a.name = name;
        a.password = password;
        a.createdAt = now().replace('T', ' '); // the app reads a user's created_at with a space
        accounts.put(a.id, a);
        return a;
    }

    private String issueToken(Account a) {
        String token = "tok-" + UUID.randomUUID();
        tokens.put(token, a);
        return token;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private Account auth(Req r) {
        Account a = tokens.get(r.token());
        if (a == null) {
            throw new ApiError(401, "invalid access token");
        }
        return a;
    }

    /** Signs in the account linked to this provider token, or makes one. */
    private JsonObject external(String token, String provider) {
        if (token == null || token.isEmpty()) {
            throw new ApiError(422, "token is required");
        }
        for (Account a : accounts.values()) {
            if (token.equals(a.auths.get(provider))) {
                return userJson(a, issueToken(a));
            }
        }
        Account a = newAccount(null, null, null);
        a.auths.put(provider, token);
        if (provider.equals("facebook")) {
            a.fbUid = "fb" + nextId++;
        }
        return userJson(a, issueToken(a));
    }

    private List<String> merchant(Account a) {
        if (a.merchantBusinessIds.isEmpty()) {
            throw new ApiError(403, "not a merchant");
        }
        return a.merchantBusinessIds;
    }

    private JsonObject userJson(Account a, String token) {
        JsonObject o = obj("id", a.id);
        o.addProperty("access_token", token);
        o.addProperty("email", a.email);
        o.addProperty("name", a.name);
        o.addProperty("created_at", a.createdAt);
        o.addProperty("fb_uid", a.fbUid);
        o.addProperty("password_set", a.password != null);
        o.addProperty("verified_authentication", a.verified);
        o.addProperty("checkins_count", a.checkins);
        JsonArray list = userBusinesses(a);
        o.addProperty("businesses_count", list.size());
        o.add("businesses", list);
        return o;
    }

    private JsonArray userBusinesses(Account a) {
        JsonArray list = new JsonArray();
        for (JsonObject b : businesses.values()) {
            JsonObject l = a.loyalty.get(str(b, "chain_id"));
            if (l != null && "active".equals(str(l, "state"))) {
                JsonObject o = businessJson(b, a);
                o.addProperty("subcategory", str(b, "category"));
                list.add(o);
            }
        }
        return list;
    }

    /// Businesses

    private JsonObject business(String id) {
        JsonObject b = businesses.get(id);
        if (b == null) {
            throw new ApiError(404, "no such business");
        }
        return b;
    }

    /** The businesses within radius metres, nearest first. */
    private List<JsonObject> nearby(double lat, double lon, double radius) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : businesses.values()) {
            double d = distance(lat, lon, b.get("lat").getAsDouble(), b.get("lon").getAsDouble());
            if (d <= radius) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparingDouble(b -> distance(lat, lon, b.get("lat").getAsDouble(), b.get("lon").getAsDouble())));
        return found;
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject businessJson(JsonObject b, Account a) {
        JsonObject o = b.deepCopy();
        o.remove("poi");
        String id = str(b, "id");
        if (a != null) {
            o.addProperty("user_points", a.points.getOrDefault(id, 0));
            JsonObject l = a.loyalty.get(str(b, "chain_id"));
            o.add("loyalty", l);
            o.add("joined_at", l == null ? null : l.get("joined_at"));
            Long last = a.lastCheckin.get(id);
            o.addProperty("most_recent_checkin_at", last == null ? null : dateFormat.format(new Date(last)));
            o.addProperty("last_activity_at", last == null ? null : dateFormat.format(new Date(last)));
            List<JsonObject> own = bitesOf(id);
            o.add("bite", own.isEmpty() ? null : biteJson(own.get(0), a));
        }
        return o;
    }

    /** The asked-for page of found, each item in the answer's form. */
    private JsonElement page(List<JsonObject> found, Req r, Function<JsonObject, JsonObject> json) {
        int page = r.i("page", 1), perPage = r.i("per_page", 20);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < found.size() && i < page * perPage; i++) {
            list.add(json.apply(found.get(i)));
        }
        return data(list);
    }

    private JsonObject join(Account a, JsonObject b) {
        String chain = str(b, "chain_id");
        JsonObject l = a.loyalty.get(chain);
        if (l == null) {
            l = obj("loyalty_user_id", "l" + nextId++);
            l.addProperty("chain_id", chain);
            l.addProperty("created_at", now());
            a.loyalty.put(chain, l);
        }
        l.addProperty("joined_at_business_id", str(b, "id"));
        l.addProperty("state", "active");
        l.addProperty("joined_at", now());
        l.add("left_at", null);
        l.addProperty("updated_at", now());
        return l;
    }

    /** Adds the business's check-in points and joins its program. */
    private JsonObject checkin(Account a, String businessId) {
        JsonObject b = business(businessId);
        long time = System.currentTimeMillis();
        Long last = a.lastCheckin.get(businessId);
        if (last != null && time - last < CHECKIN_COOLDOWN_MS) {
            throw new ApiError(422, "already checked in here within the last hour");
        }
        JsonObject l = a.loyalty.get(str(b, "chain_id"));
        if (l == null || !"active".equals(str(l, "state"))) {
            join(a, b);
        }
        int earned = b.get("checkin_points").getAsInt();
        int balance = a.points.getOrDefault(businessId, 0) + earned;
        a.lastCheckin.put(businessId, time);
        a.visits.merge(businessId, 1, Integer::sum);
        a.checkins++;
        b.addProperty("checkins_count", b.get("checkins_count").getAsInt() + 1);
        JsonArray redeemed = new JsonArray();
        for (JsonElement reward : b.getAsJsonArray("rewards")) {
            String id = str(reward.getAsJsonObject(), "id");
            int cost = reward.getAsJsonObject().get("points").getAsInt();
            if (a.preRedeemed.contains(id) && balance >= cost) {
                a.preRedeemed.remove(id);
                balance -= cost;
                redeemed.add(reward);
            }
        }
        a.points.put(businessId, balance);
        JsonObject activity = obj("id", "a" + nextId++);
        activity.addProperty("type", "checkin");
        activity.addProperty("business_id", businessId);
        activity.addProperty("business_name", str(b, "name"));
        activity.addProperty("business_logo_url", str(b, "logo_url"));
        activity.addProperty("points", earned);
        activity.addProperty("created_at", now());
        a.activity.add(activity);
        JsonObject summary = obj("id", businessId);
        summary.addProperty("name", str(b, "name"));
        summary.addProperty("points", balance);
        summary.addProperty("checkin_points", earned);
        summary.addProperty("visits", a.visits.get(businessId));
        JsonObject o = obj("checkin_id", "ci" + nextId++);
        o.addProperty("business_id", businessId);
        o.add("business", summary);
        o.addProperty("points", earned);
        o.add("redeemed_rewards", redeemed);
        return o;
    }

    /** Map tiles "x_y_zoom" (rows counted from the top): one marker per business, or a cluster. */
    private JsonArray tiles(String keys) {
        JsonArray out = new JsonArray();
        for (String key : (keys == null ? "" : keys).split(",")) {
            if (key.isEmpty()) {
                continue;
            }
            String[] p = key.split("_");
            int x = Integer.parseInt(p[0]), y = Integer.parseInt(p[1]);
            double n = Math.pow(2, Integer.parseInt(p[2]));
            double west = x / n * 360 - 180, east = (x + 1) / n * 360 - 180;
            double north = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n))));
            double south = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + 1) / n))));
            List<JsonObject> inside = new ArrayList<>();
            for (JsonObject b : businesses.values()) {
                double lat = b.get("lat").getAsDouble(), lon = b.get("lon").getAsDouble();
                if (lat <= north && lat > south && lon >= west && lon < east) {
                    inside.add(b);
                }
            }
            JsonArray markers = new JsonArray();
            if (inside.size() > CLUSTER_LIMIT) {
                double lat = 0, lon = 0;
                for (JsonObject b : inside) {
                    lat += b.get("lat").getAsDouble() / inside.size();
                    lon += b.get("lon").getAsDouble() / inside.size();
                }
                markers.add(marker(inside.size(), null, lat, lon));
            } else {
                for (JsonObject b : inside) {
                    JsonObject m = obj("id", str(b, "id"));
                    for (String k : new String[]{"name", "address1", "address2"}) {
                        m.add(k, b.get(k));
                    }
                    m.add("logo", b.get("logo_url"));
                    m.add("lat", b.get("lat"));
                    m.add("lon", b.get("lon"));
                    JsonArray one = new JsonArray();
                    one.add(m);
                    markers.add(marker(1, one, b.get("lat").getAsDouble(), b.get("lon").getAsDouble()));
                }
            }
            JsonObject tile = obj("id", key);
            tile.add("markers", markers);
            out.add(tile);
        }
        return out;
    }

    private static JsonObject marker(int count, JsonArray list, double lat, double lon) {
        JsonObject m = obj("business_count", count);
        m.add("businesses", list);
        m.addProperty("lat", lat);
        m.addProperty("lon", lon);
        return m;
    }

    private JsonArray pointsOfInterest(double lat, double lon) {
        JsonArray list = new JsonArray();
        for (JsonObject b : nearby(lat, lon, POI_RADIUS)) {
            JsonObject poi = b.getAsJsonObject("poi");
            if (poi != null) {
                JsonObject o = poi.deepCopy();
                o.addProperty("id", "poi-" + str(b, "id"));
                o.add("lat", b.get("lat"));
                o.add("lon", b.get("lon"));
                o.add("business_id", b.get("id"));
                o.add("business_name", b.get("name"));
                o.add("image_url", b.get("logo_url"));
                o.addProperty("viewCount", 0);
                o.addProperty("expiration_timestamp", dateFormat.format(new Date(System.currentTimeMillis() + 86400000L)));
                list.add(o);
            }
        }
        return list;
    }

    /// Bites

    private List<JsonObject> bitesOf(String businessId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bite : bites.values()) {
            if (businessId.equals(str(bite, "business_id"))) {
                list.add(bite);
            }
        }
        return list;
    }

    private JsonObject claim(Account a, JsonObject bite) {
        String id = str(bite, "id");
        if (a.claims.containsKey(id)) {
            throw new ApiError(422, "bite already claimed");
        }
        JsonObject c = obj("id", "cl" + nextId++);
        int reserved = bite.get("reserved").getAsInt();
        if (reserved < bite.get("quantity").getAsInt()) {
            bite.addProperty("reserved", reserved + 1);
            c.addProperty("state", "reserved");
            c.addProperty("expires_at", dateFormat.format(new Date(System.currentTimeMillis() + bite.get("expires_in_days").getAsLong() * 86400000L)));
        } else {
            waitlists.get(id).add(a.id);
            c.addProperty("state", "waitlisted");
        }
        a.claims.put(id, c);
        return biteJson(bite, a);
    }

    private JsonObject biteJson(JsonObject bite, Account a) {
        String id = str(bite, "id");
        JsonObject b = businesses.get(str(bite, "business_id"));
        JsonObject o = obj("id", id);
        for (String k : new String[]{"image_url", "fine_print", "expires_in_days", "reward"}) {
            o.add(k, bite.get(k));
        }
        o.add("blurred_image_url", bite.get("image_url"));
        o.addProperty("share_url", "https://www.rewards.example/bites/" + id);
        o.add("business_logo_url", b.get("logo_url"));
        JsonObject biz = obj("id", str(b, "id"));
        for (String k : new String[]{"name", "lat", "lon", "address1", "address2", "city", "state", "zipcode"}) {
            biz.add(k, b.get(k));
        }
        o.add("business", biz);
        int left = bite.get("quantity").getAsInt() - bite.get("reserved").getAsInt();
        List<String> waitlist = waitlists.get(id);
        o.addProperty("waitlist", left <= 0);
        o.addProperty("waitlist_count", waitlist.size());
        JsonObject c = a == null ? null : a.claims.get(id);
        String state;
        if (c == null) {
            state = left > 1 ? "Available" : left == 1 ? "AvailableRunningOut" : waitlist.isEmpty() ? "WaitlistingNext" : "Waitlisting";
        } else if ("reserved".equals(str(c, "state"))) {
            state = "ClaimReserved";
        } else {
            int position = waitlist.indexOf(a.id);
            c.addProperty("position_in_waitlist", position);
            state = position == 0 ? "ClaimWaitlistedNext" : "ClaimWaitlisted";
        }
        o.addProperty("user_state", state);
        o.add("user_claim", c);
        return o;
    }

    /// Feed

    private JsonObject feed(Account a, double lat, double lon, String nonce) {
        JsonArray cards = new JsonArray();
        JsonObject bizMap = new JsonObject(), rewardMap = new JsonObject(), biteMap = new JsonObject(), messageMap = new JsonObject();
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            cards.add(obj("type", "no_location"));
        } else {
            JsonArray redeemable = new JsonArray(), others = new JsonArray();
            for (JsonObject b : nearby(lat, lon, FEED_RADIUS)) {
                String id = str(b, "id");
                JsonObject user = businessJson(b, a);
                bizMap.add(id, user);
                JsonArray rewards = b.getAsJsonArray("rewards");
                for (JsonElement reward : user.getAsJsonArray("rewards")) {
                    rewardMap.add(str(reward.getAsJsonObject(), "id"), reward);
                }
                for (JsonObject bite : bitesOf(id)) {
                    JsonObject bj = biteJson(bite, a);
                    JsonObject reward = bite.getAsJsonObject("reward").deepCopy();
                    reward.addProperty("points", 0);
                    rewardMap.add(str(reward, "id"), reward);
                    biteMap.add(str(bite, "id"), bj);
                    JsonObject card = obj("type", "ClaimReserved".equals(str(bj, "user_state")) ? "active_bite" : "nearby_bite");
                    card.addProperty("bite_id", str(bite, "id"));
                    card.addProperty("business_id", id);
                    card.addProperty("reward_id", str(reward, "id"));
                    cards.add(card);
                }
                if (user.get("joined_at").isJsonNull()) {
                    others.add(holder(id, rewards.get(0)));
                    continue;
                }
                JsonObject card = obj("type", "business_rewards");
                card.addProperty("business_id", id);
                JsonArray ids = new JsonArray();
                for (JsonElement reward : rewards) {
                    ids.add(reward.getAsJsonObject().get("id"));
                    if (reward.getAsJsonObject().get("points").getAsInt() <= user.get("user_points").getAsInt()) {
                        redeemable.add(holder(id, reward));
                    }
                }
                card.add("reward_ids", ids);
                cards.add(card);
            }
            if (redeemable.size() > 0) {
                JsonObject card = obj("type", "redeemable_rewards");
                card.add("business_reward_holders", redeemable);
                cards.add(card);
            }
            if (others.size() > 0) {
                JsonObject card = obj("type", "nearby_businesses");
                card.add("business_reward_holders", others);
                cards.add(card);
            }
            if (cards.size() == 0) {
                cards.add(obj("type", "nothing_here"));
            }
            // a message goes to a fix near the business it names, or to every fix when it names none
            for (JsonObject m : messages) {
                String businessId = str(m, "business_id");
                if (businessId == null || bizMap.has(businessId)) {
                    JsonObject card = obj("type", str(m, "type"));
                    card.addProperty("message_id", str(m, "id"));
                    cards.add(card);
                    messageMap.add(str(m, "id"), m);
                }
            }
        }
        if (!a.auths.containsKey("facebook")) {
            cards.add(obj("type", "facebook_auth"));
        }
        if (a.auths.containsKey("google_plus")) {
            cards.add(obj("type", "google_now_intro"));
        }
        if (a.checkins == 0) {
            cards.add(obj("type", "belly_faq"));
        }
        boolean savedToWallet = false;
        for (JsonObject w : wallets) {
            savedToWallet |= a.id.equals(str(w, "belly_user_id"));
        }
        if (!savedToWallet) {
            cards.add(obj("type", "add_android_pay"));
        }
        JsonObject o = obj("nonce", nonce);
        o.addProperty("created_at", now());
        o.add("cards", cards);
        o.add("businesses", bizMap);
        o.add("rewards", rewardMap);
        o.add("bites", biteMap);
        o.add("messages", messageMap);
        o.add("campaigns", new JsonObject());
        return o;
    }

    private static JsonObject holder(String businessId, JsonElement reward) {
        JsonObject h = obj("business_id", businessId);
        h.add("reward_id", reward.getAsJsonObject().get("id"));
        return h;
    }

    /// JSON helpers

    private String now() {
        return dateFormat.format(new Date());
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else {
            o.addProperty(key, (String) value);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
