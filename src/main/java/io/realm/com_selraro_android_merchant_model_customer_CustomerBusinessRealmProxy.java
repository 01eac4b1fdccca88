/*
 * Maps CustomerBusiness objects onto rows of the Realm table "CustomerBusiness", keyed by a string
 * id column. A proxy instance is bound to one row through the thread-local
 * BaseRealm.objectContext. Creation sites fill that context just before calling new and clear it
 * right after. The realmGet$ and realmSet$ methods then read and write that row using the column
 * indexes held in CustomerBusinessColumnInfo. The static methods bring data in from a JSONObject,
 * a JsonReader stream or unmanaged objects (copy, update, insert, insertOrUpdate), and take it
 * back out as detached copies. The identity maps passed as cache make each source object map to a
 * single row within one operation.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import generated.support.outline.helpers.TextBuilder;

import com.selraro.android.merchant.model.customer.CustomerBusiness;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model class so a proxy can stand wherever a CustomerBusiness is expected. Every
 * overridden accessor goes to the bound row rather than to Java fields, so the values of a proxy
 * live only in the Realm.
 */
@SuppressWarnings("all")
public class com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy extends CustomerBusiness
    implements RealmObjectProxy, com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface {

    /**
     * Holds the position of each of the eleven persisted columns, looked up by name in the live
     * schema, so accessors never depend on the order in which fields are declared. The schema
     * constructor, the copying constructor and copy(ColumnInfo, ColumnInfo) must all cover the
     * same set of fields.
     */
    static final class CustomerBusinessColumnInfo extends ColumnInfo {
        /**
         * Primary key column. findFirstString searches this column to match JSON or unmanaged
         * objects to existing rows.
         */
        long idIndex;
        long latLonIndex;
        long pointsIndex;
        long checkinsCountIndex;
        long purchasesCountIndex;
        long firstCheckinAtIndex;
        long mostRecentCheckinAtIndex;
        long subscribedToMerchantEmailsIndex;
        long emailOptInIndex;
        long emailIndex;
        long emailUserIndex;
        /**
         * Largest column index in the object schema. It is handed to each OsObjectBuilder in copy
         * and update together with the per-column indexes above.
         */
        long maxColumnIndexValue;

        /**
         * Each addColumnDetails call resolves one column by name in the "CustomerBusiness" object
         * schema and returns its index. The Java-side name and the stored name are the same for
         * every column here. super(11) matches the eleven columns registered below.
         */
        CustomerBusinessColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CustomerBusiness");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.latLonIndex = addColumnDetails("latLon", "latLon", objectSchemaInfo);
            this.pointsIndex = addColumnDetails("points", "points", objectSchemaInfo);
            this.checkinsCountIndex = addColumnDetails("checkinsCount", "checkinsCount", objectSchemaInfo);
            this.purchasesCountIndex = addColumnDetails("purchasesCount", "purchasesCount", objectSchemaInfo);
            this.firstCheckinAtIndex = addColumnDetails("firstCheckinAt", "firstCheckinAt", objectSchemaInfo);
            this.mostRecentCheckinAtIndex = addColumnDetails("mostRecentCheckinAt", "mostRecentCheckinAt", objectSchemaInfo);
            this.subscribedToMerchantEmailsIndex = addColumnDetails("subscribedToMerchantEmails", "subscribedToMerchantEmails", objectSchemaInfo);
            this.emailOptInIndex = addColumnDetails("emailOptIn", "emailOptIn", objectSchemaInfo);
            this.emailIndex = addColumnDetails("email", "email", objectSchemaInfo);
            this.emailUserIndex = addColumnDetails("emailUser", "emailUser", objectSchemaInfo);
            // Read after the eleven lookups, straight from the object schema, so it reflects the
            // table as opened and not the order of the calls above.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Fills this instance from src through copy(ColumnInfo, ColumnInfo). An index added to the
         * class but not copied there would stay at the Java default of zero in every copy.
         */
        CustomerBusinessColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CustomerBusinessColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CustomerBusinessColumnInfo src = (CustomerBusinessColumnInfo) rawSrc;
            final CustomerBusinessColumnInfo dst = (CustomerBusinessColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.latLonIndex = src.latLonIndex;
            dst.pointsIndex = src.pointsIndex;
            dst.checkinsCountIndex = src.checkinsCountIndex;
            dst.purchasesCountIndex = src.purchasesCountIndex;
            dst.firstCheckinAtIndex = src.firstCheckinAtIndex;
            dst.mostRecentCheckinAtIndex = src.mostRecentCheckinAtIndex;
            dst.subscribedToMerchantEmailsIndex = src.subscribedToMerchantEmailsIndex;
            dst.emailOptInIndex = src.emailOptInIndex;
            dst.emailIndex = src.emailIndex;
            dst.emailUserIndex = src.emailUserIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo. It describes
     * the eleven columns the accessors and column info of this proxy expect to find.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set in realm$injectObjectContext from the object context and null before that. Every
     * accessor dereferences it, so a proxy is usable only after injection.
     */
    private CustomerBusinessColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row. A non-null value also marks the proxy as already
     * injected, which realm$injectObjectContext checks so that it binds only once.
     */
    private ProxyState<CustomerBusiness> proxyState;

    /**
     * Dereferences proxyState, so the state must already exist when this body runs. Each creation
     * site in this class sets BaseRealm.objectContext before new and clears it afterwards, and
     * realm$injectObjectContext reads that context. Marking construction as finished switches
     * every setter from the default-value branch to the normal write path.
     */
    com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, the row, the column info, the default-value flag and the excluded fields
     * out of the current thread's object context into a fresh ProxyState. The early return keeps a
     * second call from replacing the state of a proxy that is already bound.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so it must be filled on this same thread before the proxy
        // is constructed. An empty context would leave the proxy without a row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CustomerBusinessColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CustomerBusiness>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        // checkIfValid runs before each read, so a proxy whose Realm is no longer usable fails
        // there instead of reading the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Runs checkIfValid first, so an unusable Realm reports that error ahead of the key error.
        // After construction, every call throws, even one that passes the id already stored.
        proxyState.getRealm$realm().checkIfValid();
        // This is the primary key of this object so we skip setter here
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$latLon() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.latLonIndex);
    }

    /**
     * Uses two write paths. Under construction, values come from the model's field initializers
     * and are written through the table with the default flag set to true. After construction,
     * checkIfValid is followed by a direct write to the row. A null value becomes setNull because
     * latLon is an optional column.
     */
    @Override
    public void realmSet$latLon(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as in each objectContext.set call in this class, the
            // constructor's value is discarded and the row keeps what it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latLonIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.latLonIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Reached only after construction has finished; every later assignment from application
        // code takes this path.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latLonIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.latLonIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$points() {
        // The column holds a long, and the cast keeps its low 32 bits. Values written through
        // realmSet$points always fit, since that setter takes an int.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pointsIndex);
    }

    @Override
    public void realmSet$points(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pointsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pointsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$checkinsCount() {
        // Read as a long and narrowed to int, like points.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.checkinsCountIndex);
    }

    @Override
    public void realmSet$checkinsCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.checkinsCountIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.checkinsCountIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$purchasesCount() {
        // Read as a long and narrowed to int, like points.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.purchasesCountIndex);
    }

    @Override
    public void realmSet$purchasesCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.purchasesCountIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.purchasesCountIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$firstCheckinAt() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is optional. An empty cell is reported as null before getDate is asked for a
        // value.
        if (proxyState.getRow$realm().isNull(columnInfo.firstCheckinAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.firstCheckinAtIndex);
    }

    @Override
    public void realmSet$firstCheckinAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.firstCheckinAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.firstCheckinAtIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.firstCheckinAtIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.firstCheckinAtIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$mostRecentCheckinAt() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling as realmGet$firstCheckinAt: an empty cell returns null without
        // calling getDate.
        if (proxyState.getRow$realm().isNull(columnInfo.mostRecentCheckinAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mostRecentCheckinAtIndex);
    }

    @Override
    public void realmSet$mostRecentCheckinAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mostRecentCheckinAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.mostRecentCheckinAtIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mostRecentCheckinAtIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.mostRecentCheckinAtIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$subscribedToMerchantEmails() {
        // The column is required, so there is no null check, and the cast to boolean changes
        // nothing.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.subscribedToMerchantEmailsIndex);
    }

    @Override
    public void realmSet$subscribedToMerchantEmails(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.subscribedToMerchantEmailsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.subscribedToMerchantEmailsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$emailOptIn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.emailOptInIndex);
    }

    @Override
    public void realmSet$emailOptIn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.emailOptInIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.emailOptInIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$email() {
        // The column is optional. The value read from the row is returned without a null check of
        // its own.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailIndex);
    }

    @Override
    public void realmSet$email(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.emailIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.emailIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.emailIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$emailUser() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailUserIndex);
    }

    @Override
    public void realmSet$emailUser(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.emailUserIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.emailUserIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailUserIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.emailUserIndex, value);
        }
    }

    /**
     * The capacity of 11 matches the eleven addPersistedProperty calls, and 0 is given for any
     * other kind of property. Only id is both primary key and indexed. The int and boolean columns
     * are required. latLon, the two dates, email and emailUser are optional, which is why their
     * setters and insert paths have null branches.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CustomerBusiness", 11, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("latLon", RealmFieldType.STRING, false, false, false);
        // A required int column: a JSON null for it is rejected with IllegalArgumentException
        // instead of being written.
        builder.addPersistedProperty("points", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("checkinsCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("purchasesCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("firstCheckinAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("mostRecentCheckinAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("subscribedToMerchantEmails", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("emailOptIn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("email", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("emailUser", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load, not a fresh one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indexes against the given schema. The constructor looks up the
     * "CustomerBusiness" object schema by name in schemaInfo.
     */
    public static CustomerBusinessColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CustomerBusinessColumnInfo(schemaInfo);
    }

    /**
     * The name "CustomerBusiness" is repeated in ClassNameHelper, the column-info lookup and the
     * schema builder. All of them must agree for the table lookups to match.
     */
    public static String getSimpleClassName() {
        return "CustomerBusiness";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CustomerBusiness";
    }

    /**
     * With update true, an existing row whose id equals the JSON "id" is wrapped in a proxy and
     * overwritten. Otherwise, or when no row matches, a new object is created with that id. Only
     * keys present in json are written, so absent keys leave an updated row unchanged. Example:
     * update=true with {"id":"a7","points":3} and a stored row "a7" changes points to 3 and keeps
     * every other column.
     */
    @SuppressWarnings("cast")
    public static CustomerBusiness createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        CustomerBusiness obj = null;
        if (update) {
            Table table = realm.getTable(CustomerBusiness.class);
            // Column info is fetched from realm's schema here, because this entry point receives
            // none as a parameter.
            long pkColumnIndex = ((CustomerBusinessColumnInfo) realm.getSchema().getColumnInfo(CustomerBusiness.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup. rowIndex stays at NO_MATCH, so the code below
            // creates a new row with a null key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The try/finally clears the thread-local context even if construction throws.
                // This keeps the next proxy built on this thread from picking up this row.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CustomerBusiness.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A missing "id" key is an error, but an
        // explicit JSON null is passed on as a null primary key.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy) realm.createObjectInternal(CustomerBusiness.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy) realm.createObjectInternal(CustomerBusiness.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Optional string: a JSON null clears the column, and any other value is read with
        // getString.
        if (json.has("latLon")) {
            if (json.isNull("latLon")) {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$latLon(null);
            } else {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$latLon((String) json.getString("latLon"));
            }
        }
        // Required column: a JSON null throws. The object above already exists in the Realm by
        // then, so columns set before this point stay written.
        if (json.has("points")) {
            if (json.isNull("points")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'points' to null.");
            } else {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$points((int) json.getInt("points"));
            }
        }
        if (json.has("checkinsCount")) {
            if (json.isNull("checkinsCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'checkinsCount' to null.");
            } else {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$checkinsCount((int) json.getInt("checkinsCount"));
            }
        }
        if (json.has("purchasesCount")) {
            if (json.isNull("purchasesCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'purchasesCount' to null.");
            } else {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$purchasesCount((int) json.getInt("purchasesCount"));
            }
        }
        // Accepts two encodings. A string is parsed by JsonUtils.stringToDate. Anything else is
        // read with getLong as milliseconds since the epoch; for example, 1000 gives a Date one
        // second after it.
        if (json.has("firstCheckinAt")) {
            if (json.isNull("firstCheckinAt")) {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$firstCheckinAt(null);
            } else {
                Object timestamp = json.get("firstCheckinAt");
                if (timestamp instanceof String) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$firstCheckinAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$firstCheckinAt(new Date(json.getLong("firstCheckinAt")));
                }
            }
        }
        // Same two encodings as firstCheckinAt: a string is parsed, and a number is taken as epoch
        // milliseconds.
        if (json.has("mostRecentCheckinAt")) {
            if (json.isNull("mostRecentCheckinAt")) {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$mostRecentCheckinAt(null);
            } else {
                Object timestamp = json.get("mostRecentCheckinAt");
                if (timestamp instanceof String) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$mostRecentCheckinAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$mostRecentCheckinAt(new Date(json.getLong("mostRecentCheckinAt")));
                }
            }
        }
        // Required boolean: a JSON null throws, and any other value is read with getBoolean.
        if (json.has("subscribedToMerchantEmails")) {
            if (json.isNull("subscribedToMerchantEmails")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subscribedToMerchantEmails' to null.");
            } else {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$subscribedToMerchantEmails((boolean) json.getBoolean("subscribedToMerchantEmails"));
            }
        }
        if (json.has("emailOptIn")) {
            if (json.isNull("emailOptIn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'emailOptIn' to null.");
            } else {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$emailOptIn((boolean) json.getBoolean("emailOptIn"));
            }
        }
        // Optional strings email and emailUser follow the same null-clears rule as latLon.
        if (json.has("email")) {
            if (json.isNull("email")) {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$email(null);
            } else {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$email((String) json.getString("email"));
            }
        }
        if (json.has("emailUser")) {
            if (json.isNull("emailUser")) {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$emailUser(null);
            } else {
                ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$emailUser((String) json.getString("emailUser"));
            }
        }
        // Returns either the proxy wrapping the matched row or the newly created object. In both
        // cases realm manages it.
        return obj;
    }

    /**
     * Reads one whole JSON object from reader into an unmanaged CustomerBusiness, then copies it
     * into realm in a single copyToRealm call. A failure while reading therefore leaves nothing in
     * the Realm. Unlike createOrUpdateUsingJsonObject, there is no update path and no lookup of an
     * existing row.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CustomerBusiness createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain CustomerBusiness, so the setters called below are the model's own and not
        // the row-writing setters of this proxy.
        CustomerBusiness obj = new CustomerBusiness();
        // Set for any "id" key, even one whose value is a JSON null, so only a missing key fails
        // the check after the loop.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Each value is consumed exactly once: peek chooses the branch, and the null
                // branch calls skipValue so the reader moves past the null before the next
                // nextName.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("latLon")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$latLon((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$latLon(null);
                }
            } else if (name.equals("points")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$points((int) reader.nextInt());
                } else {
                    // TextBuilder.nullFieldException supplies the exception thrown for a null in a
                    // required column. Nothing has been copied to the Realm yet, so the partly
                    // filled obj is simply dropped.
                    throw TextBuilder.nullFieldException(reader, "Trying to set non-nullable field 'points' to null.");
                }
            } else if (name.equals("checkinsCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$checkinsCount((int) reader.nextInt());
                } else {
                    throw TextBuilder.nullFieldException(reader, "Trying to set non-nullable field 'checkinsCount' to null.");
                }
            } else if (name.equals("purchasesCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$purchasesCount((int) reader.nextInt());
                } else {
                    throw TextBuilder.nullFieldException(reader, "Trying to set non-nullable field 'purchasesCount' to null.");
                }
            } else if (name.equals("firstCheckinAt")) {
                // Handles three token kinds: NULL clears the field, NUMBER is taken as epoch
                // milliseconds, and anything else is read as a string and parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$firstCheckinAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only values above -1 are applied, so -1 or any other negative number leaves
                    // the field as the model's constructor set it. Example: 0 gives the epoch
                    // instant, while -1 is ignored.
                    if (timestamp > -1) {
                        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$firstCheckinAt(new Date(timestamp));
                    }
                } else {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$firstCheckinAt((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mostRecentCheckinAt")) {
                // Same three cases and the same rule on negative numbers as firstCheckinAt.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$mostRecentCheckinAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$mostRecentCheckinAt(new Date(timestamp));
                    }
                } else {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$mostRecentCheckinAt((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("subscribedToMerchantEmails")) {
                // Required boolean: a JSON null throws through TextBuilder.nullFieldException, as
                // for the int fields.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$subscribedToMerchantEmails((boolean) reader.nextBoolean());
                } else {
                    throw TextBuilder.nullFieldException(reader, "Trying to set non-nullable field 'subscribedToMerchantEmails' to null.");
                }
            } else if (name.equals("emailOptIn")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$emailOptIn((boolean) reader.nextBoolean());
                } else {
                    throw TextBuilder.nullFieldException(reader, "Trying to set non-nullable field 'emailOptIn' to null.");
                }
            } else if (name.equals("email")) {
                // Optional strings email and emailUser accept a JSON null, which skipValue
                // consumes before the field is set to null.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$email((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$email(null);
                }
            } else if (name.equals("emailUser")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$emailUser((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) obj).realmSet$emailUser(null);
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects
                // included, so extra fields in the input are tolerated.
                reader.skipValue();
            }
        }
        // The key check runs only after endObject, so the whole object is consumed from the stream
        // even when id is missing.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm copies the unmanaged obj and returns the managed result. The local obj
        // itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed CustomerBusiness for object. That is object itself if it already belongs
     * to a Realm at the same path, or a copy already recorded in cache during this operation. If
     * update finds a row with the same id, that row is overwritten by update. Otherwise copy
     * creates a new row. Example: update=true with an unmanaged object whose id is already stored
     * returns the proxy of that row after every column has been overwritten.
     */
    public static CustomerBusiness copyOrUpdate(Realm realm, CustomerBusinessColumnInfo columnInfo, CustomerBusiness object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // A proxy with no Realm falls through to the copy path. The thread check comes before
            // the path check, so a proxy from another thread fails even when the path is the same.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)cachedRealmObject).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this source object was already handled earlier in the same operation.
        // Returning that result keeps one managed object per source object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CustomerBusiness) cachedRealmObject;
        }

        CustomerBusiness realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CustomerBusiness.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks up the object's current id. The result decides between update and copy below.
            long rowIndex = table.findFirstString(pkColumnIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy();
                    // Cached before update runs, so later references to the same source object in
                    // this operation resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is true only when update was requested and a row matched, so a failed lookup
        // falls back to creating a row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Collects all eleven values from newObject into an OsObjectBuilder and creates the row with
     * one createNewObject call. The primary key and every other column are therefore set together.
     */
    public static CustomerBusiness copy(Realm realm, CustomerBusinessColumnInfo columnInfo, CustomerBusiness newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the copy made earlier in the same operation instead of creating a second row for
        // the same source object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CustomerBusiness) cachedRealmObject;
        }

        Table table = realm.getTable(CustomerBusiness.class);
        // The builder receives the flags passed in by the caller, and maxColumnIndexValue from the
        // column info.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.idIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.latLonIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$latLon());
        builder.addInteger(columnInfo.pointsIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$points());
        builder.addInteger(columnInfo.checkinsCountIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$checkinsCount());
        builder.addInteger(columnInfo.purchasesCountIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$purchasesCount());
        builder.addDate(columnInfo.firstCheckinAtIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$firstCheckinAt());
        builder.addDate(columnInfo.mostRecentCheckinAtIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$mostRecentCheckinAt());
        builder.addBoolean(columnInfo.subscribedToMerchantEmailsIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$subscribedToMerchantEmails());
        builder.addBoolean(columnInfo.emailOptInIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$emailOptIn());
        builder.addString(columnInfo.emailIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$email());
        builder.addString(columnInfo.emailUserIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$emailUser());

        com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Maps the source object to its new managed copy, so any later encounter in the same
        // operation returns this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Binds a new proxy to row through the thread-local context, using column info from realm's
     * schema and rejecting default values. The context is cleared right after new so it does not
     * leak into the next proxy built on this thread.
     */
    private static com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CustomerBusiness.class), false, Collections.<String> emptyList());
        io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy obj = new io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes object straight into table cells without creating a proxy, and returns the row index.
     * For a managed object of the same Realm path, nothing is written; the index
     * TextBuilder.rowIndexOf gives for it is returned. An id already present throws a
     * duplicate-key exception, so this method never overwrites. A null id skips the lookup and
     * creates a row with a null key.
     */
    public static long insert(Realm realm, CustomerBusiness object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return TextBuilder.rowIndexOf(proxy);
            }
        }
        // The native table pointer and column indexes are fetched once here, and every cell below
        // is written through them.
        Table table = realm.getTable(CustomerBusiness.class);
        long tableNativePtr = table.getNativePtr();
        CustomerBusinessColumnInfo columnInfo = (CustomerBusinessColumnInfo) realm.getSchema().getColumnInfo(CustomerBusiness.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // NO_MATCH means no row holds this id, or the id is null. Only in that case is a row
        // created.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded with the row index before the columns are filled, so callers sharing the map
        // see this object as already inserted.
        cache.put(object, rowIndex);
        // Null optional values are skipped, not written as null, which leaves that cell as the new
        // row was created.
        String latLonValue = object.realmGet$latLon();
        if (latLonValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.latLonIndex, rowIndex, latLonValue, false);
        }
        // Required columns are always written. The final false marks each write as an ordinary
        // value rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.pointsIndex, rowIndex, object.realmGet$points(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.checkinsCountIndex, rowIndex, object.realmGet$checkinsCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.purchasesCountIndex, rowIndex, object.realmGet$purchasesCount(), false);
        Date firstCheckinAtValue = object.realmGet$firstCheckinAt();
        if (firstCheckinAtValue != null) {
            // Dates are stored as getTime() milliseconds; for example, new Date(1000) is stored as
            // 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.firstCheckinAtIndex, rowIndex, firstCheckinAtValue.getTime(), false);
        }
        Date mostRecentCheckinAtValue = object.realmGet$mostRecentCheckinAt();
        if (mostRecentCheckinAtValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, mostRecentCheckinAtValue.getTime(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.subscribedToMerchantEmailsIndex, rowIndex, object.realmGet$subscribedToMerchantEmails(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOptInIndex, rowIndex, object.realmGet$emailOptIn(), false);
        String emailValue = object.realmGet$email();
        if (emailValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, emailValue, false);
        }
        String emailUserValue = object.realmGet$emailUser();
        if (emailUserValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailUserIndex, rowIndex, emailUserValue, false);
        }
        return rowIndex;
    }

    /**
     * Runs the same per-object steps as the single insert, but fetches the table pointer and
     * column info once for the whole batch. Objects already in cache are skipped. Objects already
     * managed by a Realm at this path are also skipped, but are recorded with their row index so
     * later cache lookups find them.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CustomerBusiness.class);
        long tableNativePtr = table.getNativePtr();
        CustomerBusinessColumnInfo columnInfo = (CustomerBusinessColumnInfo) realm.getSchema().getColumnInfo(CustomerBusiness.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            CustomerBusiness object = (CustomerBusiness) objects.next();
            // A repeat of an object earlier in the same batch or in an earlier call sharing the
            // map is written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null
                        && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // A duplicate id throws at this object. Rows written for earlier objects in the
                // batch are not removed by this method.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String latLonValue = object.realmGet$latLon();
            if (latLonValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.latLonIndex, rowIndex, latLonValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.pointsIndex, rowIndex, object.realmGet$points(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.checkinsCountIndex, rowIndex, object.realmGet$checkinsCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.purchasesCountIndex, rowIndex, object.realmGet$purchasesCount(), false);
            Date firstCheckinAtValue = object.realmGet$firstCheckinAt();
            if (firstCheckinAtValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.firstCheckinAtIndex, rowIndex, firstCheckinAtValue.getTime(), false);
            }
            Date mostRecentCheckinAtValue = object.realmGet$mostRecentCheckinAt();
            if (mostRecentCheckinAtValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, mostRecentCheckinAtValue.getTime(), false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.subscribedToMerchantEmailsIndex, rowIndex, object.realmGet$subscribedToMerchantEmails(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOptInIndex, rowIndex, object.realmGet$emailOptIn(), false);
            String emailValue = object.realmGet$email();
            if (emailValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, emailValue, false);
            }
            String emailUserValue = object.realmGet$emailUser();
            if (emailUserValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailUserIndex, rowIndex, emailUserValue, false);
            }
        }
    }

    /**
     * Works like insert, except that a matching id reuses the existing row instead of throwing,
     * and every column is written, optional ones included. Example: a stored row "a7" with email
     * "x", inserted again from an object "a7" whose email is null, ends with email null.
     */
    public static long insertOrUpdate(Realm realm, CustomerBusiness object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return TextBuilder.rowIndexOf(proxy);
            }
        }
        Table table = realm.getTable(CustomerBusiness.class);
        long tableNativePtr = table.getNativePtr();
        CustomerBusinessColumnInfo columnInfo = (CustomerBusinessColumnInfo) realm.getSchema().getColumnInfo(CustomerBusiness.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No else branch: an existing row is simply reused and overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String latLonValue = object.realmGet$latLon();
        if (latLonValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.latLonIndex, rowIndex, latLonValue, false);
        } else {
            // Writing null explicitly matters here, because a reused row may hold an older value
            // that would otherwise survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.latLonIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.pointsIndex, rowIndex, object.realmGet$points(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.checkinsCountIndex, rowIndex, object.realmGet$checkinsCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.purchasesCountIndex, rowIndex, object.realmGet$purchasesCount(), false);
        Date firstCheckinAtValue = object.realmGet$firstCheckinAt();
        if (firstCheckinAtValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.firstCheckinAtIndex, rowIndex, firstCheckinAtValue.getTime(), false);
        } else {
            // Same explicit clearing for optional dates, so a stored timestamp does not outlive a
            // null in the source object.
            Table.nativeSetNull(tableNativePtr, columnInfo.firstCheckinAtIndex, rowIndex, false);
        }
        Date mostRecentCheckinAtValue = object.realmGet$mostRecentCheckinAt();
        if (mostRecentCheckinAtValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, mostRecentCheckinAtValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.subscribedToMerchantEmailsIndex, rowIndex, object.realmGet$subscribedToMerchantEmails(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOptInIndex, rowIndex, object.realmGet$emailOptIn(), false);
        String emailValue = object.realmGet$email();
        if (emailValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, emailValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
        }
        String emailUserValue = object.realmGet$emailUser();
        if (emailUserValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailUserIndex, rowIndex, emailUserValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailUserIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the same cache and same-path skips as the batch insert, with
     * the overwrite rules of the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CustomerBusiness.class);
        long tableNativePtr = table.getNativePtr();
        CustomerBusinessColumnInfo columnInfo = (CustomerBusinessColumnInfo) realm.getSchema().getColumnInfo(CustomerBusiness.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            CustomerBusiness object = (CustomerBusiness) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null
                        && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // Cached before the columns are written, so later objects in the batch that repeat
            // this one are skipped.
            cache.put(object, rowIndex);
            String latLonValue = object.realmGet$latLon();
            if (latLonValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.latLonIndex, rowIndex, latLonValue, false);
            } else {
                // Explicit null for an empty optional value, as in the single-object
                // insertOrUpdate.
                Table.nativeSetNull(tableNativePtr, columnInfo.latLonIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.pointsIndex, rowIndex, object.realmGet$points(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.checkinsCountIndex, rowIndex, object.realmGet$checkinsCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.purchasesCountIndex, rowIndex, object.realmGet$purchasesCount(), false);
            Date firstCheckinAtValue = object.realmGet$firstCheckinAt();
            if (firstCheckinAtValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.firstCheckinAtIndex, rowIndex, firstCheckinAtValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.firstCheckinAtIndex, rowIndex, false);
            }
            Date mostRecentCheckinAtValue = object.realmGet$mostRecentCheckinAt();
            if (mostRecentCheckinAtValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, mostRecentCheckinAtValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.subscribedToMerchantEmailsIndex, rowIndex, object.realmGet$subscribedToMerchantEmails(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.emailOptInIndex, rowIndex, object.realmGet$emailOptIn(), false);
            String emailValue = object.realmGet$email();
            if (emailValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, emailValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
            }
            String emailUserValue = object.realmGet$emailUser();
            if (emailUserValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailUserIndex, rowIndex, emailUserValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.emailUserIndex, rowIndex, false);
            }
        }
    }

    /**
     * Makes an unmanaged CustomerBusiness holding the current values of realmObject. cache maps
     * each managed object to its copy and to the smallest depth at which it was seen. This model
     * has no link columns, so depth only decides whether a copy is made at all.
     */
    public static CustomerBusiness createDetachedCopy(CustomerBusiness realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, a call at currentDepth 0 makes a copy, and one at currentDepth
        // 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CustomerBusiness unmanagedObject;
        // First encounter: the new copy is cached with the current depth before its fields are
        // filled.
        if (cachedObject == null) {
            unmanagedObject = new CustomerBusiness();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 2 and met again at depth 3 returns the
                // cached copy as is. Met again at depth 1, it falls through, is refilled and gets
                // its minDepth lowered to 1.
                return (CustomerBusiness)cachedObject.object;
            }
            unmanagedObject = (CustomerBusiness)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$id(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$id());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$latLon(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$latLon());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$points(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$points());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$checkinsCount(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$checkinsCount());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$purchasesCount(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$purchasesCount());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$firstCheckinAt(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$firstCheckinAt());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$mostRecentCheckinAt(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$mostRecentCheckinAt());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$subscribedToMerchantEmails(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$subscribedToMerchantEmails());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$emailOptIn(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$emailOptIn());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$email(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$email());
        ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) unmanagedObject).realmSet$emailUser(((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) realmObject).realmGet$emailUser());
        // The copy is detached: later changes to the row do not reach it, and changes to it do not
        // reach the row.
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row behind realmObject with newObject's values in one
     * updateExistingObject call, id included, and returns realmObject. copyOrUpdate calls it only
     * after a row with newObject's id was found, so the id written equals the stored one.
     */
    static CustomerBusiness update(Realm realm, CustomerBusinessColumnInfo columnInfo, CustomerBusiness realmObject, CustomerBusiness newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(CustomerBusiness.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.idIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.latLonIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$latLon());
        builder.addInteger(columnInfo.pointsIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$points());
        builder.addInteger(columnInfo.checkinsCountIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$checkinsCount());
        builder.addInteger(columnInfo.purchasesCountIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$purchasesCount());
        builder.addDate(columnInfo.firstCheckinAtIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$firstCheckinAt());
        builder.addDate(columnInfo.mostRecentCheckinAtIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$mostRecentCheckinAt());
        builder.addBoolean(columnInfo.subscribedToMerchantEmailsIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$subscribedToMerchantEmails());
        builder.addBoolean(columnInfo.emailOptInIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$emailOptIn());
        builder.addString(columnInfo.emailIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$email());
        builder.addString(columnInfo.emailUserIndex, ((com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxyInterface) newObject).realmGet$emailUser());
        // Applies all collected values to the row with the same primary key, instead of creating a
        // new row as createNewObject does.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Builds one {name:value} group per column in declaration order, separated by commas, and
     * prints "null" for empty optional strings and dates. An object that RealmObject.isValid
     * rejects prints "Invalid object" instead, so no column is read from an unusable row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // TextBuilder.newBuilder supplies the starting text, including the "{id:" prefix. The id
        // is appended directly; StringBuilder.append prints a null String as "null".
        StringBuilder stringBuilder = TextBuilder.newBuilder("CustomerBusiness = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latLon:");
        stringBuilder.append(realmGet$latLon() != null ? realmGet$latLon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{points:");
        stringBuilder.append(realmGet$points());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkinsCount:");
        stringBuilder.append(realmGet$checkinsCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchasesCount:");
        stringBuilder.append(realmGet$purchasesCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firstCheckinAt:");
        stringBuilder.append(realmGet$firstCheckinAt() != null ? realmGet$firstCheckinAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mostRecentCheckinAt:");
        stringBuilder.append(realmGet$mostRecentCheckinAt() != null ? realmGet$mostRecentCheckinAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subscribedToMerchantEmails:");
        stringBuilder.append(realmGet$subscribedToMerchantEmails());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailOptIn:");
        stringBuilder.append(realmGet$emailOptIn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailUser:");
        // The last value and the closing "}" and "]" are passed to TextBuilder.closeBuilder, whose
        // result is returned.
        return TextBuilder.closeBuilder(stringBuilder, realmGet$emailUser() != null ? realmGet$emailUser() : "null", "}", "]");
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the TextBuilder.primaryKeyOf string and the row index, the same
     * three values equals compares, so equal proxies get equal hashes. rowIndex ^ (rowIndex >>>
     * 32) folds the high half of the long into the low half before the int cast. Example with both
     * strings null and row 5: 17, then 527, then 16337, then 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = TextBuilder.primaryKeyOf(proxyState);
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy.class != obj.getClass()) return false;
        io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy aCustomerBusiness = (io.realm.com_selraro_android_merchant_model_customer_CustomerBusinessRealmProxy)obj;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCustomerBusiness.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, and a null path against a non-null
        // one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = TextBuilder.primaryKeyOf(proxyState);
        String otherTableName = TextBuilder.primaryKeyOf(aCustomerBusiness.proxyState);
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared only after path and name match, so equal indexes in different
        // Realms or tables are not enough.
        return proxyState.getRow$realm().getIndex() == aCustomerBusiness.proxyState.getRow$realm().getIndex();
    }

}
