/*
 * A queued HTTP request stored as one row of the OneWayCall table through ORMLite, so it can be
 * sent later. The public constructor copies method code, URL, body and access token out of a
 * NetworkCall; generateNetworkCall rebuilds a single request from them, while
 * generateBatchNetworkCall merges many bodies into one POST. The attempt count and expiration date
 * decide through didExpire when a failing call should be dropped. The success flag is not a
 * column, so it only carries a send result in memory until the object is next written or deleted.
 */
package metrics.db;

import com.selraro.android.networkutils.network.HttpMethod;
import com.selraro.android.networkutils.network.NetworkCall;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "OneWayCall")
public class OneWayCall {
    /**
     * Not a database field, so objects read back from the table always start with false here.
     */
    private boolean mDidSuccede;

    /**
     * A call expires once its attempt count goes above this, so the eleventh failed attempt is the
     * one that expires it.
     */
    public static final int RETRY_MAX = 10;

    /**
     * Creation and added times start as the same instant, and the attempt count starts at zero.
     */
    private void init() {
        mDidSuccede = false;
        mCreatedAt = System.currentTimeMillis();
        mAddedAt = mCreatedAt;
        mAttemptCount = 0;
    }

    public OneWayCall(NetworkCall call) {
        init();
        // Zero means time never expires this call; only attempts do.
        mExpirationDate = 0;
        mHttpMethod = call.getHttpMethod()
                .getCode();
        mParams = call.getBody();
        mUrl = call.getUrl();
        mAccessToken = call.getAccessToken();
    }

    /**
     * Copies every column plus the success flag, keeping mID, so the copy refers to the same
     * stored row.
     */
    public OneWayCall(OneWayCall oldOne) {
        mAddedAt = oldOne.mAddedAt;
        mAttemptCount = oldOne.mAttemptCount;
        mCreatedAt = oldOne.mCreatedAt;
        mCurrentlyFlushing = oldOne.mCurrentlyFlushing;
        mDidSuccede = oldOne.mDidSuccede;
        mExpirationDate = oldOne.mExpirationDate;
        mHttpMethod = oldOne.mHttpMethod;
        mID = oldOne.mID;
        mParams = oldOne.mParams;
        mUrl = oldOne.mUrl;
        mAccessToken = oldOne.mAccessToken;
    }

    /**
     * ORMLite needs a no-argument constructor to build objects from rows; only the success flag is
     * set, and the columns are filled from the row.
     */
    OneWayCall() {
        mDidSuccede = false;
    }

    public void setSucceded() {
        mDidSuccede = true;
    }

    public boolean didSuccede() {
        return mDidSuccede;
    }

    /**
     * Only each call's body is used: it is parsed as JSON and appended to the "events" array, so
     * bodies {"a":1} and {"b":2} give {"events":[{"a":1},{"b":2}]}, and an empty list gives
     * {"events":[]}. The stored method, URL and token play no part.
     */
    public static NetworkCall generateBatchNetworkCall(List<OneWayCall> calls) {
        final JsonParser parser = new JsonParser();
        JsonObject batchObj = new JsonObject();
        JsonArray params = new JsonArray();
        batchObj.add("events", params);
        for (OneWayCall call : calls) {
            JsonElement element = parser.parse(call.mParams);
            params.add(element);
        }
        NetworkCall networkCall = new NetworkCall(HttpMethod.POST,
                "https://event-service.example/events/batch", batchObj.toString());
        return networkCall;
    }

    public NetworkCall generateNetworkCall() {
        // Turns the stored code back into the method that the public constructor saved with
        // getCode.
        HttpMethod httpMethod = HttpMethod.fromCode(mHttpMethod);
        return new NetworkCall(httpMethod, mUrl, mParams, mAccessToken);
    }

    public void incrementAttemptCount() {
        // Changes only the in-memory value; the column changes when the object is next written.
        ++mAttemptCount;
    }

    public boolean didExpire() {
        //If the expiration date is less than 1, then we will consider it as a non expiring entry
        // (within reason).
        if (mExpirationDate <= 0) {
            // With no expiration date, attempts alone decide: 10 keeps the call and 11 expires it.
            boolean expired = mAttemptCount > RETRY_MAX;
            return expired;
        } else {
            // Either a past expiration time or too many attempts expires it.
            boolean expired =
                    (mExpirationDate < System.currentTimeMillis()) || (mAttemptCount > RETRY_MAX);
            return expired;
        }
    }

    public boolean isCurrentlyFlushing() {
        return mCurrentlyFlushing;
    }

    public void setCurrentlyFlushing(boolean currentlyFlushing) {
        mCurrentlyFlushing = currentlyFlushing;
    }

    @DatabaseField(generatedId = true)
    protected long mID;

    @DatabaseField
    protected int mHttpMethod;

    @DatabaseField
    protected String mParams;

    @DatabaseField
    protected String mUrl;

    @DatabaseField
    protected long mAddedAt;

    @DatabaseField
    protected int mAttemptCount;

    @DatabaseField
    protected long mCreatedAt;

    //If this is set to less than 1, only the attempt count decides when the call expires
    @DatabaseField
    protected long mExpirationDate;

    @DatabaseField
    protected boolean mCurrentlyFlushing;

    @DatabaseField
    protected String mAccessToken;

    /**
     * Equal when the flushing and success flags, times, attempt count, method code, id, body and
     * URL all match; the access token is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OneWayCall)) {
            return false;
        }
        OneWayCall call = (OneWayCall) o;
        boolean isEqual = true;
        isEqual = isEqual && (call.mCurrentlyFlushing == mCurrentlyFlushing);
        isEqual = isEqual && (call.mDidSuccede == mDidSuccede);
        isEqual = isEqual && (call.mAddedAt == mAddedAt);
        isEqual = isEqual && (call.mAttemptCount == mAttemptCount);
        isEqual = isEqual && (call.mCreatedAt == mCreatedAt);
        isEqual = isEqual && (call.mExpirationDate == mExpirationDate);
        isEqual = isEqual && (call.mHttpMethod == mHttpMethod);
        isEqual = isEqual && (call.mID == mID);
        isEqual = isEqual && (call.mParams.equals(mParams));
        isEqual = isEqual && (call.mUrl.equals(mUrl));
        return isEqual;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
