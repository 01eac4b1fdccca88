/*
 * Maps the BusinessReward model onto a Realm table of seven columns keyed by the string id, and
 * supplies the proxy class that managed BusinessReward objects use. Static entry points move data
 * into the table: copyOrUpdate chooses between copy (new row) and update (existing row), the JSON
 * methods build rows from a JSONObject or a JsonReader, and insert/insertOrUpdate write columns
 * straight through native Table calls without creating proxies. A proxy is bound to a row through
 * the thread-local object context: the caller sets the context, constructs the proxy so that
 * realm$injectObjectContext reads it, and then clears it. Once built, each accessor reads or
 * writes its row through the column indices held in BusinessRewardColumnInfo, and
 * createDetachedCopy turns a managed object back into a plain BusinessReward.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import common.shared.util.text.TextBuilder;

import com.selraro.android.model.business.BusinessReward;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of BusinessReward whose getters and setters go to a database row instead of Java
 * fields; columnInfo and proxyState are filled in by realm$injectObjectContext and stay fixed
 * afterwards.
 */
public class com_selraro_android_model_business_BusinessRewardRealmProxy extends BusinessReward
        implements RealmObjectProxy, com_selraro_android_model_business_BusinessRewardRealmProxyInterface {

    /**
     * Holds the column index of each BusinessReward property, resolved by name against the live
     * schema, so accessors never depend on column order.
     */
    static final class BusinessRewardColumnInfo extends ColumnInfo {
        long descriptionIndex;
        long idIndex;
        long imageUrlIndex;
        /**
         * Highest column index in the table schema; OsObjectBuilder receives it as a size bound
         * when building or updating a row.
         */
        long maxColumnIndexValue;
        long pointsIndex;
        long preRedeemedIdIndex;
        long preRedeemedIndex;
        long targetedIndex;

        /**
         * Resolves every index from the "BusinessReward" object schema. The 7 passed to super
         * matches the seven addColumnDetails calls below, so adding a property means changing
         * both.
         */
        BusinessRewardColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BusinessReward");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.pointsIndex = addColumnDetails("points", "points", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.targetedIndex = addColumnDetails("targeted", "targeted", objectSchemaInfo);
            this.preRedeemedIndex = addColumnDetails("preRedeemed", "preRedeemed", objectSchemaInfo);
            this.preRedeemedIdIndex = addColumnDetails("preRedeemedId", "preRedeemedId", objectSchemaInfo);
            this.imageUrlIndex = addColumnDetails("imageUrl", "imageUrl", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean); the base constructor takes the mutability flag
         * and copy(src, this) then fills in the typed index fields.
         */
        BusinessRewardColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BusinessRewardColumnInfo((ColumnInfo) this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            BusinessRewardColumnInfo src = (BusinessRewardColumnInfo) rawSrc;
            BusinessRewardColumnInfo dst = (BusinessRewardColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.pointsIndex = src.pointsIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.targetedIndex = src.targetedIndex;
            dst.preRedeemedIndex = src.preRedeemedIndex;
            dst.preRedeemedIdIndex = src.preRedeemedIdIndex;
            dst.imageUrlIndex = src.imageUrlIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    public static final class ClassNameHelper {
        /**
         * Same name used for every schema lookup and table creation in this class, and also
         * returned by getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "BusinessReward";
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this single instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only in realm$injectObjectContext from the object context's column info; accessors index
     * every row access through it.
     */
    private BusinessRewardColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this proxy; it must be
     * non-null before the constructor body runs, because that body calls setConstructionFinished
     * on it.
     */
    private ProxyState<BusinessReward> proxyState;

    /**
     * Marks construction as finished, after which setters write to the row directly instead of
     * going through the under-construction path.
     */
    com_selraro_android_model_business_BusinessRewardRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row holding the seven values of businessReward and returns a proxy bound to
     * it. The map is checked first so that an object already copied during the same operation
     * yields the same proxy instead of a second row.
     */
    public static BusinessReward copy(Realm realm, BusinessRewardColumnInfo businessRewardColumnInfo, BusinessReward businessReward, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) map.get(businessReward);
        if (cachedRealmObject != null) {
            return (BusinessReward) cachedRealmObject;
        }
        // The builder gathers all column values and writes them together when createNewObject
        // runs; the flag set is passed through unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(BusinessReward.class), businessRewardColumnInfo.maxColumnIndexValue, set);
        builder.addString(businessRewardColumnInfo.idIndex, businessReward.realmGet$id());
        builder.addInteger(businessRewardColumnInfo.pointsIndex, Integer.valueOf(businessReward.realmGet$points()));
        builder.addString(businessRewardColumnInfo.descriptionIndex, businessReward.realmGet$description());
        builder.addBoolean(businessRewardColumnInfo.targetedIndex, businessReward.realmGet$targeted());
        builder.addBoolean(businessRewardColumnInfo.preRedeemedIndex, businessReward.realmGet$preRedeemed());
        builder.addString(businessRewardColumnInfo.preRedeemedIdIndex, businessReward.realmGet$preRedeemedId());
        builder.addString(businessRewardColumnInfo.imageUrlIndex, businessReward.realmGet$imageUrl());
        // newProxyInstance binds a fresh proxy to the row that createNewObject just returned.
        com_selraro_android_model_business_BusinessRewardRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source object so later references to it within this operation resolve
        // to this copy.
        map.put(businessReward, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Returns a managed BusinessReward for businessReward in this Realm. Example: a proxy from a
     * Realm on another thread throws; a proxy from the same file on the same thread is returned
     * unchanged; anything else is first looked up in the map, then, if update is true and a row
     * with the same id exists, updated in place, and otherwise copied into a new row.
     */
    public static BusinessReward copyOrUpdate(Realm realm, BusinessRewardColumnInfo businessRewardColumnInfo, BusinessReward businessReward, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        if ((businessReward instanceof RealmObjectProxy) && ((RealmObjectProxy) businessReward).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) businessReward).realmGet$proxyState().getRealm$realm();
            // Checked before the path comparison, so an object from another thread is rejected
            // even when it belongs to the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.getPath().equals(realm.getPath())) {
                return businessReward;
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) map.get(businessReward);
        if (cachedRealmObject != null) {
            return (BusinessReward) cachedRealmObject;
        }
        com_selraro_android_model_business_BusinessRewardRealmProxy realmObject = null;
        // Only the update path searches by primary key; with update false a new row is always
        // created.
        if (update) {
            Table table = realm.getTable(BusinessReward.class);
            long pkColumnIndex = businessRewardColumnInfo.idIndex;
            long rowIndex = table.findFirstString(pkColumnIndex, businessReward.realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context must hold the matched row and column info before the proxy is
                    // constructed, because construction reads them from the context.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), businessRewardColumnInfo, false, Collections.emptyList());
                    realmObject = new com_selraro_android_model_business_BusinessRewardRealmProxy();
                    // Recorded before the fields are written, so repeated references to
                    // businessReward in the same call reuse this proxy.
                    map.put(businessReward, realmObject);
                } finally {
                    // Cleared in finally so that a failure during construction does not leave a
                    // stale row in the thread-local context for the next proxy built on this
                    // thread.
                    objectContext.clear();
                }
            } else {
                // No row has this id, so the code falls back to copy and a new row is created.
                update = false;
            }
        }
        if (update) {
            // realmObject is non-null here, because update is only still true when a matching row
            // was found and wrapped.
            return update(realm, businessRewardColumnInfo, realmObject, businessReward, map, set);
        }
        return copy(realm, businessRewardColumnInfo, businessReward, update, map, set);
    }

    public static BusinessRewardColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new BusinessRewardColumnInfo(osSchemaInfo);
    }

    /**
     * Copies a managed object into a new plain BusinessReward, with a map that tracks the depth at
     * which each source object was copied. Example: with maxDepth 1, a call at depth 2 returns
     * null. An object first cached at depth 1 and reached again at depth 1 or deeper returns the
     * cached copy; one cached at depth 2 and reached again at depth 1 reuses that copy, lowers
     * minDepth to 1 and copies the fields again.
     */
    public static BusinessReward createDetachedCopy(BusinessReward businessReward, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        BusinessReward unmanagedObject;
        if (currentDepth > maxDepth || businessReward == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = map.get(businessReward);
        if (cachedObject == null) {
            unmanagedObject = new BusinessReward();
            // Cached before the fields are copied, so a later lookup of the same source during
            // this detach finds this copy.
            map.put(businessReward, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (BusinessReward) cachedObject.object;
        } else {
            unmanagedObject = (BusinessReward) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // All seven values are read through the source's accessors, so a managed source must still
        // be valid here.
        unmanagedObject.realmSet$id(businessReward.realmGet$id());
        unmanagedObject.realmSet$points(businessReward.realmGet$points());
        unmanagedObject.realmSet$description(businessReward.realmGet$description());
        unmanagedObject.realmSet$targeted(businessReward.realmGet$targeted());
        unmanagedObject.realmSet$preRedeemed(businessReward.realmGet$preRedeemed());
        unmanagedObject.realmSet$preRedeemedId(businessReward.realmGet$preRedeemedId());
        unmanagedObject.realmSet$imageUrl(businessReward.realmGet$imageUrl());
        return unmanagedObject;
    }

    /**
     * Describes the table this class expects: seven persisted properties and no computed ones. In
     * each call the three flags mark primary key, indexed and required. This makes id the indexed
     * primary key, makes points, targeted and preRedeemed required, and leaves the three other
     * strings nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BusinessReward", 7, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("points", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("targeted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("preRedeemed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("preRedeemedId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imageUrl", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Applies a JSONObject to a managed BusinessReward. With update true and a non-null id
     * matching an existing row, that row is changed; otherwise a new object is created with the
     * JSON id. Keys that are absent leave their column untouched. Example: {"id":"a","points":5}
     * with an existing row "a" changes only points.
     */
    public static BusinessReward createOrUpdateUsingJsonObject(Realm realm, JSONObject jsonObject, boolean update) throws JSONException {
        com_selraro_android_model_business_BusinessRewardRealmProxy realmObject = null;
        List emptyList = Collections.emptyList();
        if (update) {
            Table table = realm.getTable(BusinessReward.class);
            long pkColumnIndex = ((BusinessRewardColumnInfo) realm.getSchema().getColumnInfo(BusinessReward.class)).idIndex;
            // A null or missing id is never looked up and counts as no match, which sends control
            // to the creation branch below.
            long rowIndex = !jsonObject.isNull("id") ? table.findFirstString(pkColumnIndex, jsonObject.getString("id")) : Table.NO_MATCH;
            if (rowIndex != Table.NO_MATCH) {
                // The context is set and cleared around construction, as in copyOrUpdate, so the
                // proxy binds to the matched row.
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BusinessReward.class), false, Collections.emptyList());
                    realmObject = new com_selraro_android_model_business_BusinessRewardRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (realmObject == null) {
            // Reached with no match or with update false; a missing id key throws here even when
            // update was requested.
            if (!jsonObject.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            } else if (jsonObject.isNull("id")) {
                // A JSON null id creates the object with a null primary key value instead of
                // rejecting the input.
                realmObject = (com_selraro_android_model_business_BusinessRewardRealmProxy) realm.createObjectInternal(BusinessReward.class, null, true, emptyList);
            } else {
                realmObject = (com_selraro_android_model_business_BusinessRewardRealmProxy) realm.createObjectInternal(BusinessReward.class, jsonObject.getString("id"), true, emptyList);
            }
        }
        // For the three non-nullable fields, an explicit JSON null throws
        // IllegalArgumentException; getInt and getBoolean throw JSONException when the value
        // cannot be converted.
        if (jsonObject.has("points")) {
            if (jsonObject.isNull("points")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'points' to null.");
            }
            realmObject.realmSet$points(jsonObject.getInt("points"));
        }
        if (jsonObject.has("description")) {
            // For the nullable string fields, an explicit JSON null clears the column, while an
            // absent key leaves it unchanged.
            if (jsonObject.isNull("description")) {
                realmObject.realmSet$description(null);
            } else {
                realmObject.realmSet$description(jsonObject.getString("description"));
            }
        }
        if (jsonObject.has("targeted")) {
            if (jsonObject.isNull("targeted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'targeted' to null.");
            }
            realmObject.realmSet$targeted(jsonObject.getBoolean("targeted"));
        }
        if (jsonObject.has("preRedeemed")) {
            if (jsonObject.isNull("preRedeemed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'preRedeemed' to null.");
            }
            realmObject.realmSet$preRedeemed(jsonObject.getBoolean("preRedeemed"));
        }
        if (jsonObject.has("preRedeemedId")) {
            if (jsonObject.isNull("preRedeemedId")) {
                realmObject.realmSet$preRedeemedId(null);
            } else {
                realmObject.realmSet$preRedeemedId(jsonObject.getString("preRedeemedId"));
            }
        }
        if (jsonObject.has("imageUrl")) {
            if (jsonObject.isNull("imageUrl")) {
                realmObject.realmSet$imageUrl(null);
            } else {
                realmObject.realmSet$imageUrl(jsonObject.getString("imageUrl"));
            }
        }
        return realmObject;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged BusinessReward and then copies it
     * into the Realm with copyToRealm. Example: {"id":"a","extra":1} stores id "a", skips "extra"
     * and leaves the other fields at their BusinessReward defaults; {"points":3} is read
     * completely and then rejected because no id key appeared.
     */
    @TargetApi(11)
    public static BusinessReward createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        BusinessReward obj = new BusinessReward();
        jsonReader.beginObject();
        // Set when an id key appears even if its value is null, so an explicit null id still
        // counts as present.
        boolean jsonHasPrimaryKey = false;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("id")) {
                // The null token is consumed with skipValue before the field is set to null, so
                // the reader moves on to the next name.
                if (jsonReader.peek() != JsonToken.NULL) {
                    obj.realmSet$id(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    obj.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (nextName.equals("points")) {
                // A null value for a non-nullable field throws the exception built by
                // TextBuilder.createNullFieldException, which stops reading partway through the
                // object.
                if (jsonReader.peek() == JsonToken.NULL) {
                    throw TextBuilder.createNullFieldException(jsonReader, "Trying to set non-nullable field 'points' to null.");
                }
                obj.realmSet$points(jsonReader.nextInt());
            } else if (nextName.equals("description")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    obj.realmSet$description(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    obj.realmSet$description(null);
                }
            } else if (nextName.equals("targeted")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    throw TextBuilder.createNullFieldException(jsonReader, "Trying to set non-nullable field 'targeted' to null.");
                }
                obj.realmSet$targeted(jsonReader.nextBoolean());
            } else if (nextName.equals("preRedeemed")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    throw TextBuilder.createNullFieldException(jsonReader, "Trying to set non-nullable field 'preRedeemed' to null.");
                }
                obj.realmSet$preRedeemed(jsonReader.nextBoolean());
            } else if (nextName.equals("preRedeemedId")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    obj.realmSet$preRedeemedId(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    obj.realmSet$preRedeemedId(null);
                }
            } else if (!nextName.equals("imageUrl")) {
                jsonReader.skipValue();
            } else if (jsonReader.peek() != JsonToken.NULL) {
                obj.realmSet$imageUrl(jsonReader.nextString());
            } else {
                jsonReader.skipValue();
                obj.realmSet$imageUrl(null);
            }
        }
        // The closing brace is consumed before the id check, so the reader is already past the
        // object when the missing-id exception is thrown.
        jsonReader.endObject();
        if (jsonHasPrimaryKey) {
            return realm.copyToRealm(obj);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Writes businessReward as a new row through native Table calls and returns the row index
     * without creating a proxy. An object already managed by a Realm with the same path only
     * yields its existing row index. A null id skips the lookup and always creates a row; an id
     * that already exists raises the duplicate-primary-key exception instead of overwriting.
     */
    public static long insert(Realm realm, BusinessReward businessReward, Map<RealmModel, Long> map) {
        if ((businessReward instanceof RealmObjectProxy) && ((RealmObjectProxy) businessReward).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) businessReward).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return TextBuilder.getRowIndex((RealmObjectProxy) businessReward);
        }
        Table table = realm.getTable(BusinessReward.class);
        long nativePtr = table.getNativePtr();
        BusinessRewardColumnInfo columnInfo = (BusinessRewardColumnInfo) realm.getSchema().getColumnInfo(BusinessReward.class);
        long pkColumnIndex = columnInfo.idIndex;
        String id = businessReward.realmGet$id();
        // -1 here means that no row was found, either because the search missed or because id was
        // null.
        long rowIndex = id == null ? -1L : Table.nativeFindFirstString(nativePtr, pkColumnIndex, id);
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, id);
        } else {
            Table.throwDuplicatePrimaryKeyException(id);
        }
        // Recorded before the column writes, mapping the source object to its new row index.
        map.put(businessReward, Long.valueOf(rowIndex));
        // points is widened from int to long for the integer column.
        Table.nativeSetLong(nativePtr, columnInfo.pointsIndex, rowIndex, (long) businessReward.realmGet$points(), false);
        String description = businessReward.realmGet$description();
        // Null strings are not written because the row is new, so the column keeps whatever value
        // row creation gave it.
        if (description != null) {
            Table.nativeSetString(nativePtr, columnInfo.descriptionIndex, rowIndex, description, false);
        }
        Table.nativeSetBoolean(nativePtr, columnInfo.targetedIndex, rowIndex, businessReward.realmGet$targeted(), false);
        Table.nativeSetBoolean(nativePtr, columnInfo.preRedeemedIndex, rowIndex, businessReward.realmGet$preRedeemed(), false);
        String preRedeemedId = businessReward.realmGet$preRedeemedId();
        if (preRedeemedId != null) {
            Table.nativeSetString(nativePtr, columnInfo.preRedeemedIdIndex, rowIndex, preRedeemedId, false);
        }
        String imageUrl = businessReward.realmGet$imageUrl();
        if (imageUrl != null) {
            Table.nativeSetString(nativePtr, columnInfo.imageUrlIndex, rowIndex, imageUrl, false);
        }
        return rowIndex;
    }

    /**
     * Same as insert, except that a row found by id is reused and overwritten instead of raising
     * an error. Every column is written, and null strings are set to null explicitly, so an
     * existing row with description "x" and an object with a null description ends up with a null
     * description.
     */
    public static long insertOrUpdate(Realm realm, BusinessReward businessReward, Map<RealmModel, Long> map) {
        if ((businessReward instanceof RealmObjectProxy) && ((RealmObjectProxy) businessReward).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) businessReward).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return TextBuilder.getRowIndex((RealmObjectProxy) businessReward);
        }
        Table table = realm.getTable(BusinessReward.class);
        long nativePtr = table.getNativePtr();
        BusinessRewardColumnInfo columnInfo = (BusinessRewardColumnInfo) realm.getSchema().getColumnInfo(BusinessReward.class);
        long pkColumnIndex = columnInfo.idIndex;
        String id = businessReward.realmGet$id();
        long rowIndex = id == null ? -1L : Table.nativeFindFirstString(nativePtr, pkColumnIndex, id);
        // A lookup result of -1 creates a row; any other index is reused as the row to overwrite.
        rowIndex = rowIndex == -1 ? OsObject.createRowWithPrimaryKey(table, pkColumnIndex, id) : rowIndex;
        map.put(businessReward, Long.valueOf(rowIndex));
        Table.nativeSetLong(nativePtr, columnInfo.pointsIndex, rowIndex, (long) businessReward.realmGet$points(), false);
        String description = businessReward.realmGet$description();
        if (description != null) {
            Table.nativeSetString(nativePtr, columnInfo.descriptionIndex, rowIndex, description, false);
        } else {
            // Explicit null is needed here, unlike in insert, because a reused row may still hold
            // a value from before.
            Table.nativeSetNull(nativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(nativePtr, columnInfo.targetedIndex, rowIndex, businessReward.realmGet$targeted(), false);
        Table.nativeSetBoolean(nativePtr, columnInfo.preRedeemedIndex, rowIndex, businessReward.realmGet$preRedeemed(), false);
        String preRedeemedId = businessReward.realmGet$preRedeemedId();
        if (preRedeemedId != null) {
            Table.nativeSetString(nativePtr, columnInfo.preRedeemedIdIndex, rowIndex, preRedeemedId, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.preRedeemedIdIndex, rowIndex, false);
        }
        String imageUrl = businessReward.realmGet$imageUrl();
        if (imageUrl != null) {
            Table.nativeSetString(nativePtr, columnInfo.imageUrlIndex, rowIndex, imageUrl, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Sets the thread-local context to the given row and this class's column info, constructs the
     * proxy so that it reads that context, then clears the context so the next construction on
     * this thread starts fresh.
     */
    private static com_selraro_android_model_business_BusinessRewardRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BusinessReward.class), false, Collections.emptyList());
        com_selraro_android_model_business_BusinessRewardRealmProxy obj = new com_selraro_android_model_business_BusinessRewardRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes all seven values of newObject onto an existing row and returns businessReward, the
     * proxy already bound to that row, not newObject.
     */
    static BusinessReward update(Realm realm, BusinessRewardColumnInfo businessRewardColumnInfo, BusinessReward businessReward, BusinessReward newObject, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(BusinessReward.class), businessRewardColumnInfo.maxColumnIndexValue, set);
        builder.addString(businessRewardColumnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(businessRewardColumnInfo.pointsIndex, Integer.valueOf(newObject.realmGet$points()));
        builder.addString(businessRewardColumnInfo.descriptionIndex, newObject.realmGet$description());
        builder.addBoolean(businessRewardColumnInfo.targetedIndex, newObject.realmGet$targeted());
        builder.addBoolean(businessRewardColumnInfo.preRedeemedIndex, newObject.realmGet$preRedeemed());
        builder.addString(businessRewardColumnInfo.preRedeemedIdIndex, newObject.realmGet$preRedeemedId());
        builder.addString(businessRewardColumnInfo.imageUrlIndex, newObject.realmGet$imageUrl());
        // Unlike createNewObject in copy, this applies the collected values to an existing object
        // instead of adding a row.
        builder.updateExistingObject();
        return businessReward;
    }

    /**
     * Two proxies are equal when they share the Realm path, table name and row index; field values
     * are not compared, so two proxies over the same row are equal and two rows with identical
     * values are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_selraro_android_model_business_BusinessRewardRealmProxy aBusinessReward = (com_selraro_android_model_business_BusinessRewardRealmProxy) o;
        // Both proxies must have a Realm set in their proxy state, since getPath is called on it
        // without a null check.
        String path = this.proxyState.getRealm$realm().getPath();
        String path2 = aBusinessReward.proxyState.getRealm$realm().getPath();
        if (path == null ? path2 != null : !path.equals(path2)) {
            return false;
        }
        String tableName = TextBuilder.getTableName(this.proxyState);
        String tableName2 = TextBuilder.getTableName(aBusinessReward.proxyState);
        return (tableName == null ? tableName2 == null : tableName.equals(tableName2)) && this.proxyState.getRow$realm().getIndex() == aBusinessReward.proxyState.getRow$realm().getIndex();
    }

    /**
     * Mixes the same three values that equals compares, so proxies that are equal give equal
     * hashes. Example: with path hash p, table hash t and row index 5, the result is ((p + 527) *
     * 31 + t) * 31 + 5; the long index is folded to int by XOR of its high and low halves.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.getRealm$realm().getPath();
        String tableName = TextBuilder.getTableName(this.proxyState);
        long index = this.proxyState.getRow$realm().getIndex();
        return (((((path != null ? path.hashCode() : 0) + 527) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) (index ^ (index >>> 32)));
    }

    /**
     * Runs its body only while proxyState is null, so later calls cannot rebind the proxy. It
     * copies the Realm, row, column info, default-value flag and excluded fields from the
     * thread-local context, which the caller must have set before construction.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (BusinessRewardColumnInfo) objectContext.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(objectContext.getRealm());
            this.proxyState.setRow$realm(objectContext.getRow());
            this.proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
        }
    }

    @Override
    public String realmGet$description() {
        // Each getter checks the Realm's validity before reading the row, so a getter on an
        // unusable Realm fails there instead of reading the row.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.descriptionIndex);
    }

    @Override
    public String realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.idIndex);
    }

    @Override
    public String realmGet$imageUrl() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.imageUrlIndex);
    }

    @Override
    public int realmGet$points() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The column holds a long; the cast to int matches the setter, which only ever stores int
        // values widened to long.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.pointsIndex);
    }

    @Override
    public boolean realmGet$preRedeemed() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.preRedeemedIndex);
    }

    @Override
    public String realmGet$preRedeemedId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.preRedeemedIdIndex);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public boolean realmGet$targeted() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.targetedIndex);
    }

    /**
     * While the proxy is under construction, the value is written with the default flag set (the
     * trailing true) only if default values are accepted, and is dropped otherwise. After
     * construction the Realm is validated and the row is written directly, with null mapped to
     * setNull.
     */
    @Override
    public void realmSet$description(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.descriptionIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.columnInfo.descriptionIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.descriptionIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.descriptionIndex, value);
        }
    }

    @Override
    public void realmSet$id(String value) {
        // Calls during construction are ignored because the id is fixed when the row is created;
        // any later call throws RealmException after the validity check, so the primary key cannot
        // change.
        if (this.proxyState.isUnderConstruction()) {
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public void realmSet$imageUrl(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.imageUrlIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.columnInfo.imageUrlIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.imageUrlIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.imageUrlIndex, value);
        }
    }

    /**
     * Same construction rule as the string setters; the int is widened to long for the integer
     * column.
     */
    @Override
    public void realmSet$points(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setLong(this.columnInfo.pointsIndex, row.getIndex(), (long) value, true);
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.pointsIndex, (long) value);
    }

    /**
     * Non-nullable boolean, so there is no null branch; under construction it is written only when
     * default values are accepted.
     */
    @Override
    public void realmSet$preRedeemed(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setBoolean(this.columnInfo.preRedeemedIndex, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.preRedeemedIndex, value);
    }

    @Override
    public void realmSet$preRedeemedId(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.preRedeemedIdIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.columnInfo.preRedeemedIdIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.preRedeemedIdIndex);
        } else {
            this.proxyState.getRow$realm().setString(this.columnInfo.preRedeemedIdIndex, value);
        }
    }

    @Override
    public void realmSet$targeted(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                row.getTable().setBoolean(this.columnInfo.targetedIndex, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.targetedIndex, value);
    }

    /**
     * An invalid proxy prints "Invalid object" instead of reading its row; otherwise every field
     * is read through its getter, and null strings are printed as the text "null".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = TextBuilder.newBuilder("BusinessReward = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{points:");
        stringBuilder.append(realmGet$points());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        TextBuilder.appendAll(stringBuilder, realmGet$description() != null ? realmGet$description() : "null", "}", ",", "{targeted:");
        stringBuilder.append(realmGet$targeted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{preRedeemed:");
        stringBuilder.append(realmGet$preRedeemed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{preRedeemedId:");
        TextBuilder.appendAll(stringBuilder, realmGet$preRedeemedId() != null ? realmGet$preRedeemedId() : "null", "}", ",", "{imageUrl:");
        return TextBuilder.appendAndBuild(stringBuilder, realmGet$imageUrl() != null ? realmGet$imageUrl() : "null", "}", "]");
    }

    /**
     * Batch form of insert. Table, native pointer and column info are fetched once for the whole
     * batch. Objects already in the map are skipped, so an object that appears twice is written
     * once; managed objects from the same path only record their row index, and every other object
     * gets a new row, with an existing id raising the duplicate-primary-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(BusinessReward.class);
        long nativePtr = table.getNativePtr();
        BusinessRewardColumnInfo columnInfo = (BusinessRewardColumnInfo) realm.getSchema().getColumnInfo(BusinessReward.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (it.hasNext()) {
            // Each element is cast to BusinessReward, so the iterator must yield only
            // BusinessReward instances.
            com_selraro_android_model_business_BusinessRewardRealmProxyInterface businessRewardRealmProxyInterface = (BusinessReward) it.next();
            if (!map.containsKey(businessRewardRealmProxyInterface)) {
                if ((businessRewardRealmProxyInterface instanceof RealmObjectProxy) && ((RealmObjectProxy) businessRewardRealmProxyInterface).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) businessRewardRealmProxyInterface).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    ((Map) map).put(businessRewardRealmProxyInterface, Long.valueOf(((RealmObjectProxy) businessRewardRealmProxyInterface).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    // Per-object logic matches the single insert: a null id always creates a row,
                    // and null strings are left unwritten on the new row.
                    String id = businessRewardRealmProxyInterface.realmGet$id();
                    long rowIndex = id == null ? -1L : Table.nativeFindFirstString(nativePtr, pkColumnIndex, id);
                    if (rowIndex == -1) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, id);
                    } else {
                        Table.throwDuplicatePrimaryKeyException(id);
                    }
                    ((Map) map).put(businessRewardRealmProxyInterface, Long.valueOf(rowIndex));
                    Table.nativeSetLong(nativePtr, columnInfo.pointsIndex, rowIndex, (long) businessRewardRealmProxyInterface.realmGet$points(), false);
                    String description = businessRewardRealmProxyInterface.realmGet$description();
                    if (description != null) {
                        Table.nativeSetString(nativePtr, columnInfo.descriptionIndex, rowIndex, description, false);
                    }
                    Table.nativeSetBoolean(nativePtr, columnInfo.targetedIndex, rowIndex, businessRewardRealmProxyInterface.realmGet$targeted(), false);
                    Table.nativeSetBoolean(nativePtr, columnInfo.preRedeemedIndex, rowIndex, businessRewardRealmProxyInterface.realmGet$preRedeemed(), false);
                    String preRedeemedId = businessRewardRealmProxyInterface.realmGet$preRedeemedId();
                    if (preRedeemedId != null) {
                        Table.nativeSetString(nativePtr, columnInfo.preRedeemedIdIndex, rowIndex, preRedeemedId, false);
                    }
                    String imageUrl = businessRewardRealmProxyInterface.realmGet$imageUrl();
                    if (imageUrl != null) {
                        Table.nativeSetString(nativePtr, columnInfo.imageUrlIndex, rowIndex, imageUrl, false);
                    }
                }
            }
        }
    }

    /**
     * Batch form of insertOrUpdate, with the same skipping of mapped objects and the same-path
     * shortcut as the batch insert. A row found by id is overwritten, and nullable strings are
     * explicitly set to null when absent, so no value remains from the row's previous contents.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(BusinessReward.class);
        long nativePtr = table.getNativePtr();
        BusinessRewardColumnInfo columnInfo = (BusinessRewardColumnInfo) realm.getSchema().getColumnInfo(BusinessReward.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (it.hasNext()) {
            com_selraro_android_model_business_BusinessRewardRealmProxyInterface businessRewardRealmProxyInterface = (BusinessReward) it.next();
            if (!map.containsKey(businessRewardRealmProxyInterface)) {
                if ((businessRewardRealmProxyInterface instanceof RealmObjectProxy) && ((RealmObjectProxy) businessRewardRealmProxyInterface).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) businessRewardRealmProxyInterface).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    ((Map) map).put(businessRewardRealmProxyInterface, Long.valueOf(((RealmObjectProxy) businessRewardRealmProxyInterface).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    String id = businessRewardRealmProxyInterface.realmGet$id();
                    long rowIndex = id == null ? -1L : Table.nativeFindFirstString(nativePtr, pkColumnIndex, id);
                    // -1 creates a new row with the id as primary key; any other index is the
                    // existing row to overwrite.
                    rowIndex = rowIndex == -1 ? OsObject.createRowWithPrimaryKey(table, pkColumnIndex, id) : rowIndex;
                    ((Map) map).put(businessRewardRealmProxyInterface, Long.valueOf(rowIndex));
                    Table.nativeSetLong(nativePtr, columnInfo.pointsIndex, rowIndex, (long) businessRewardRealmProxyInterface.realmGet$points(), false);
                    String description = businessRewardRealmProxyInterface.realmGet$description();
                    if (description != null) {
                        Table.nativeSetString(nativePtr, columnInfo.descriptionIndex, rowIndex, description, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.descriptionIndex, rowIndex, false);
                    }
                    Table.nativeSetBoolean(nativePtr, columnInfo.targetedIndex, rowIndex, businessRewardRealmProxyInterface.realmGet$targeted(), false);
                    Table.nativeSetBoolean(nativePtr, columnInfo.preRedeemedIndex, rowIndex, businessRewardRealmProxyInterface.realmGet$preRedeemed(), false);
                    String preRedeemedId = businessRewardRealmProxyInterface.realmGet$preRedeemedId();
                    if (preRedeemedId != null) {
                        Table.nativeSetString(nativePtr, columnInfo.preRedeemedIdIndex, rowIndex, preRedeemedId, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.preRedeemedIdIndex, rowIndex, false);
                    }
                    String imageUrl = businessRewardRealmProxyInterface.realmGet$imageUrl();
                    if (imageUrl != null) {
                        Table.nativeSetString(nativePtr, columnInfo.imageUrlIndex, rowIndex, imageUrl, false);
                    } else {
                        Table.nativeSetNull(nativePtr, columnInfo.imageUrlIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Returns the same name as ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "BusinessReward";
    }
}
