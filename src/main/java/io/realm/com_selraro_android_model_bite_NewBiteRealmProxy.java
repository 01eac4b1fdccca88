/*
 * Maps the NewBite model onto a Realm table: a proxy subclass whose accessors read and write
 * columns of a bound row instead of Java fields, plus static helpers that create, copy, insert,
 * update and detach NewBite objects. NewBiteColumnInfo resolves the fifteen column indexes once
 * from the schema, and each proxy keeps that info beside a ProxyState bound to one realm and one
 * row. A proxy takes its realm, row, column info and default-value settings from
 * BaseRealm.objectContext, so each creation site here sets that context, constructs the proxy and
 * clears the context. The copy and insert paths follow the three object links (reward, business,
 * userClaim) through the linked types' own proxies and share a cache keyed by source object, so an
 * object already handled is reused rather than written again. The id column is the primary key: a
 * lookup by id decides between reusing a row and creating one, and a finished proxy refuses any
 * new id.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import app.shared.proxy.support.TextBuilder;

import com.selraro.android.model.bite.BiteBusiness;
import com.selraro.android.model.bite.BiteReward;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.bite.UserClaim;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for a NewBite stored in a realm: every realmGet$ and realmSet$ override goes to the
 * bound row rather than to inherited fields, and the static methods work on the realm's tables
 * directly. A proxy instance can only be used after realm$injectObjectContext has filled
 * columnInfo and proxyState.
 */
public class com_selraro_android_model_bite_NewBiteRealmProxy extends NewBite
    implements RealmObjectProxy, com_selraro_android_model_bite_NewBiteRealmProxyInterface {

  /**
   * Caches the column index of every NewBite property for one schema so accessors can address
   * columns by number; instances are built from a schema or copied from another instance, and
   * copies carry all sixteen long fields.
   */
  static final class NewBiteColumnInfo extends ColumnInfo {
    /**
     * Each of these fifteen index fields holds what addColumnDetails returned for the property of
     * the same name, and is the column number that getters, setters, OsObjectBuilder calls and
     * native table writes pass.
     */
    long idIndex;
    long blurredImageUrlIndex;
    long businessLogoUrlIndex;
    long customFinePrintIndex;
    long finePrintIndex;
    long imageUrlIndex;
    long shareUrlIndex;
    long userScoreIndex;
    long userStateIndex;
    long waitListIndex;
    long waitListCountIndex;
    long expiresInDaysIndex;
    long rewardIndex;
    long businessIndex;
    long userClaimIndex;
    /**
     * Highest column index in the NewBite object schema; copy and update use it to size each
     * OsObjectBuilder without another schema lookup.
     */
    long maxColumnIndexValue;

    /**
     * Resolves the indexes from the live schema; each property name is passed twice, as the Java
     * field name and as the schema name, and for all fifteen properties the two are the same
     * string.
     */
    NewBiteColumnInfo(OsSchemaInfo schemaInfo) {
      // 15 matches the number of addColumnDetails calls that follow, one per persisted property.
      super(15);
      // The lookup uses the same class name that createExpectedObjectSchemaInfo registers, so both
      // describe one object schema.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NewBite");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.blurredImageUrlIndex = addColumnDetails("blurredImageUrl", "blurredImageUrl", objectSchemaInfo);
      this.businessLogoUrlIndex = addColumnDetails("businessLogoUrl", "businessLogoUrl", objectSchemaInfo);
      this.customFinePrintIndex = addColumnDetails("customFinePrint", "customFinePrint", objectSchemaInfo);
      this.finePrintIndex = addColumnDetails("finePrint", "finePrint", objectSchemaInfo);
      this.imageUrlIndex = addColumnDetails("imageUrl", "imageUrl", objectSchemaInfo);
      this.shareUrlIndex = addColumnDetails("shareUrl", "shareUrl", objectSchemaInfo);
      this.userScoreIndex = addColumnDetails("userScore", "userScore", objectSchemaInfo);
      this.userStateIndex = addColumnDetails("userState", "userState", objectSchemaInfo);
      this.waitListIndex = addColumnDetails("waitList", "waitList", objectSchemaInfo);
      this.waitListCountIndex = addColumnDetails("waitListCount", "waitListCount", objectSchemaInfo);
      this.expiresInDaysIndex = addColumnDetails("expiresInDays", "expiresInDays", objectSchemaInfo);
      this.rewardIndex = addColumnDetails("reward", "reward", objectSchemaInfo);
      this.businessIndex = addColumnDetails("business", "business", objectSchemaInfo);
      this.userClaimIndex = addColumnDetails("userClaim", "userClaim", objectSchemaInfo);
      // Taken from the same schema object as the indexes, after all of them have been resolved.
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Copy constructor: the base class copies its own state, then copy(src, this) moves the
     * sixteen fields declared here, so the copy addresses the same columns as its source.
     */
    NewBiteColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new NewBiteColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both arguments must really be NewBiteColumnInfo; any other ColumnInfo subclass makes these
      // casts throw ClassCastException before a single field is written.
      final NewBiteColumnInfo src = (NewBiteColumnInfo) rawSrc;
      final NewBiteColumnInfo dst = (NewBiteColumnInfo) rawDst;
      // Every field, maxColumnIndexValue included, is assigned here; a field added to the class
      // but left out of this list would stay at the long default of 0 in every copy.
      dst.idIndex = src.idIndex;
      dst.blurredImageUrlIndex = src.blurredImageUrlIndex;
      dst.businessLogoUrlIndex = src.businessLogoUrlIndex;
      dst.customFinePrintIndex = src.customFinePrintIndex;
      dst.finePrintIndex = src.finePrintIndex;
      dst.imageUrlIndex = src.imageUrlIndex;
      dst.shareUrlIndex = src.shareUrlIndex;
      dst.userScoreIndex = src.userScoreIndex;
      dst.userStateIndex = src.userStateIndex;
      dst.waitListIndex = src.waitListIndex;
      dst.waitListCountIndex = src.waitListCountIndex;
      dst.expiresInDaysIndex = src.expiresInDaysIndex;
      dst.rewardIndex = src.rewardIndex;
      dst.businessIndex = src.businessIndex;
      dst.userClaimIndex = src.userClaimIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }

  /**
   * Built once when the class initializes and shared afterwards; getExpectedObjectSchemaInfo hands
   * out this single instance.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only by realm$injectObjectContext; every accessor reads it, so it must be non-null before
   * any realmGet$ or realmSet$ call.
   */
  private NewBiteColumnInfo columnInfo;
  /**
   * Binds this proxy to a realm and a row; null until realm$injectObjectContext runs, and once set
   * it is never replaced.
   */
  private ProxyState<NewBite> proxyState;

  /**
   * proxyState is dereferenced here, so the object context must already have been injected when
   * this body runs; each creation site in this class sets BaseRealm.objectContext before calling
   * this constructor. Marking construction finished moves every setter from its default-value
   * branch to its normal write branch.
   */
  com_selraro_android_model_bite_NewBiteRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies realm, row, column info and the default-value and excluded-field settings out of
   * BaseRealm.objectContext into this proxy's own fields, so later accessors never consult the
   * shared context again.
   */
  @Override
  public void realm$injectObjectContext() {
    // A second call keeps the first binding; by then the context may have been cleared or set up
    // for another object.
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The context's column info has to be a NewBiteColumnInfo, which holds at each creation site
    // here because it comes from realm.getSchema().getColumnInfo(NewBite.class).
    this.columnInfo = (NewBiteColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<NewBite>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // Decides whether setters called while the proxy is still under construction store their
    // values or drop them.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    // Link names in this list are ignored by the link setters during construction;
    // createOrUpdateUsingJsonObject builds such a list from the links present in its JSON.
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Reads the primary key straight from the bound row after the validity check, never from a field
   * of the NewBite superclass.
   */
  @Override
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  /**
   * The primary key is fixed once the row exists: during construction the value is dropped, and on
   * a finished proxy the call checks the realm and then always throws RealmException, so a
   * different id means creating a different object.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * Like every getter here, first confirms the owning realm is still usable and then reads the
   * column by its cached index; an empty optional string column comes back as null.
   */
  @Override
  public String realmGet$blurredImageUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.blurredImageUrlIndex);
  }

  /**
   * Setters have two paths. While the proxy is under construction the value counts as a default:
   * it is dropped unless the context accepted defaults, and otherwise written through the table
   * with the default flag set. After construction the realm is checked and the value is written
   * through the row, with null stored as a real null because the column is optional.
   */
  @Override
  public void realmSet$blurredImageUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The construction path writes through the row's table using row.getIndex(); the trailing
      // true marks the value as a default.
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.blurredImageUrlIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.blurredImageUrlIndex, row.getIndex(), value, true);
      }
      return;
    }
    // Normal path for a finished proxy; the validity check always precedes any row access.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.blurredImageUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.blurredImageUrlIndex, value);
    }
  }

  @Override
  public String realmGet$businessLogoUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.businessLogoUrlIndex);
  }

  /**
   * Same construction and normal split as realmSet$blurredImageUrl, writing to
   * businessLogoUrlIndex; null clears the optional column.
   */
  @Override
  public void realmSet$businessLogoUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.businessLogoUrlIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.businessLogoUrlIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.businessLogoUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.businessLogoUrlIndex, value);
    }
  }

  @Override
  public String realmGet$customFinePrint() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.customFinePrintIndex);
  }

  /**
   * Same two-path write as the other optional strings, against customFinePrintIndex.
   */
  @Override
  public void realmSet$customFinePrint(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.customFinePrintIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.customFinePrintIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.customFinePrintIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.customFinePrintIndex, value);
    }
  }

  @Override
  public String realmGet$finePrint() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.finePrintIndex);
  }

  /**
   * Same two-path write, against finePrintIndex; an empty string and null stay distinct because
   * null goes through setNull.
   */
  @Override
  public void realmSet$finePrint(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.finePrintIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.finePrintIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.finePrintIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.finePrintIndex, value);
    }
  }

  @Override
  public String realmGet$imageUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.imageUrlIndex);
  }

  /**
   * Same two-path write, against imageUrlIndex.
   */
  @Override
  public void realmSet$imageUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.imageUrlIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.imageUrlIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.imageUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.imageUrlIndex, value);
    }
  }

  @Override
  public String realmGet$shareUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.shareUrlIndex);
  }

  /**
   * Same two-path write, against shareUrlIndex.
   */
  @Override
  public void realmSet$shareUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.shareUrlIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.shareUrlIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.shareUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.shareUrlIndex, value);
    }
  }

  /**
   * The column is read as a long and narrowed to int, keeping only its low 32 bits: a stored
   * 4294967297 would come back as 1. Values written through realmSet$userScore are ints, so those
   * round-trip exactly.
   */
  @Override
  public int realmGet$userScore() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.userScoreIndex);
  }

  /**
   * An int widens to long without loss; unlike the string setters there is no null branch, because
   * the column is required.
   */
  @Override
  public void realmSet$userScore(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.userScoreIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.userScoreIndex, value);
  }

  @Override
  public String realmGet$userState() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.userStateIndex);
  }

  /**
   * Same two-path write as the other optional strings, against userStateIndex.
   */
  @Override
  public void realmSet$userState(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.userStateIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.userStateIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.userStateIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.userStateIndex, value);
    }
  }

  /**
   * Required boolean column, read directly with no null handling.
   */
  @Override
  public boolean realmGet$waitList() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.waitListIndex);
  }

  /**
   * Same construction and normal paths as the int setters, storing a boolean instead.
   */
  @Override
  public void realmSet$waitList(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.waitListIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.waitListIndex, value);
  }

  /**
   * Same long-to-int narrowing as userScore applies to this column.
   */
  @Override
  public int realmGet$waitListCount() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.waitListCountIndex);
  }

  @Override
  public void realmSet$waitListCount(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.waitListCountIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.waitListCountIndex, value);
  }

  /**
   * Same long-to-int narrowing as userScore; a negative stored value comes back negative.
   */
  @Override
  public int realmGet$expiresInDays() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.expiresInDaysIndex);
  }

  @Override
  public void realmSet$expiresInDays(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.expiresInDaysIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.expiresInDaysIndex, value);
  }

  /**
   * Returns null for an empty link; otherwise asks the realm for a BiteReward at the linked row
   * index, passing false and an empty exclude list.
   */
  @Override
  public BiteReward realmGet$reward() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.rewardIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(BiteReward.class, proxyState.getRow$realm().getLink(columnInfo.rewardIndex), false, Collections.<String>emptyList());
  }

  /**
   * During construction the field is skipped when the context excluded 'reward', and an unmanaged
   * reward is first copied into this realm, so the stored link always targets a managed row. After
   * construction null clears the link, and any other value goes straight to checkValidObject and
   * has its row index written, with no copy step.
   */
  @Override
  public void realmSet$reward(BiteReward value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("reward")) {
        return;
      }
      if (value != null) {
        final boolean isManaged = RealmObject.isManaged(value);
        if (!isManaged) {
          // The cast means this path needs the proxy state to hold a typed Realm; copyToRealm
          // returns the managed copy, which replaces the argument.
          value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
        }
      }

      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.rewardIndex);
      } else {
        // The value must pass checkValidObject before the link is stored; the trailing true again
        // marks a default write.
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.rewardIndex, row.getIndex(), TextBuilder.getRowIndex((RealmObjectProxy) value), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      // Returning right after the clear keeps the null value away from the cast below.
      proxyState.getRow$realm().nullifyLink(columnInfo.rewardIndex);
      return;
    }
    proxyState.checkValidObject(value);
    // The linked row is taken from the value's own proxy state, so the value must be a proxy bound
    // to a row.
    proxyState.getRow$realm().setLink(columnInfo.rewardIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  /**
   * Same null-link handling as realmGet$reward, resolving the link to a BiteBusiness.
   */
  @Override
  public BiteBusiness realmGet$business() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.businessIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(BiteBusiness.class, proxyState.getRow$realm().getLink(columnInfo.businessIndex), false, Collections.<String>emptyList());
  }

  /**
   * Same rules as realmSet$reward for the business link, including the 'business' exclusion and
   * copying unmanaged values during construction.
   */
  @Override
  public void realmSet$business(BiteBusiness value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("business")) {
        return;
      }
      if (value != null) {
        final boolean isManaged = RealmObject.isManaged(value);
        if (!isManaged) {
          value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
        }
      }

      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.businessIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.businessIndex, row.getIndex(), TextBuilder.getRowIndex((RealmObjectProxy) value), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.businessIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.businessIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  /**
   * Same null-link handling as realmGet$reward, resolving the link to a UserClaim.
   */
  @Override
  public UserClaim realmGet$userClaim() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.userClaimIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(UserClaim.class, proxyState.getRow$realm().getLink(columnInfo.userClaimIndex), false, Collections.<String>emptyList());
  }

  /**
   * Same rules as realmSet$reward for the userClaim link, checked against the name 'userClaim' in
   * the exclude list.
   */
  @Override
  public void realmSet$userClaim(UserClaim value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("userClaim")) {
        return;
      }
      if (value != null) {
        final boolean isManaged = RealmObject.isManaged(value);
        if (!isManaged) {
          value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
        }
      }

      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.userClaimIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.userClaimIndex, row.getIndex(), TextBuilder.getRowIndex((RealmObjectProxy) value), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.userClaimIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.userClaimIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  /**
   * Describes the schema this proxy expects: fifteen persisted properties and no computed ones,
   * matching the fifteen indexes that NewBiteColumnInfo resolves.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("NewBite", 15, 0);
    // The three flags mark id as primary key, indexed and required.
    builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
    // Optional strings pass false for all three flags, which is why their setters and the JSON
    // readers accept null for them.
    builder.addPersistedProperty("blurredImageUrl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("businessLogoUrl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("customFinePrint", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("finePrint", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("imageUrl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("shareUrl", RealmFieldType.STRING, false, false, false);
    // Numeric and boolean properties are required, so both JSON readers throw on null for them
    // instead of storing anything.
    builder.addPersistedProperty("userScore", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("userState", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("waitList", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("waitListCount", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("expiresInDays", RealmFieldType.INTEGER, false, false, true);
    // Object links name their target class; each may be empty, as the null checks in the link
    // getters show.
    builder.addPersistedLinkProperty("reward", RealmFieldType.OBJECT, "BiteReward");
    builder.addPersistedLinkProperty("business", RealmFieldType.OBJECT, "BiteBusiness");
    builder.addPersistedLinkProperty("userClaim", RealmFieldType.OBJECT, "UserClaim");
    return builder.build();
  }

  /**
   * Returns the shared instance built at class initialization, not a fresh one.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds column info against the given schema, which has to contain the NewBite object schema.
   */
  public static NewBiteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new NewBiteColumnInfo(schemaInfo);
  }

  /**
   * The same name string that ClassNameHelper and createExpectedObjectSchemaInfo use for this
   * type.
   */
  public static String getSimpleClassName() {
    return "NewBite";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "NewBite";
  }

  /**
   * Applies a JSONObject to a managed NewBite. With update true an existing row with the same id
   * is reused; otherwise, or when no row matches, a new object is created with that id. After that
   * only keys present in the JSON are written, so absent keys leave stored values alone, and
   * nested objects are handled by their own proxies with the same update flag. Example: update
   * true, an existing row with id "a", and JSON {"id":"a","userScore":5} changes userScore to 5
   * and leaves every other column unchanged.
   */
  public static NewBite createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Sized for the three link fields, the only names ever added to it.
    final List<String> excludeFields = new ArrayList<String>(3);
    NewBite obj = null;
    // This branch only finds an existing row; when none matches, obj stays null and the creation
    // branch below takes over.
    if (update) {
      Table table = realm.getTable(NewBite.class);
      long pkColumnIndex = ((NewBiteColumnInfo) realm.getSchema().getColumnInfo(NewBite.class)).idIndex;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is also true when the key is absent, so a missing or null id skips the
      // lookup and leaves rowIndex at NO_MATCH.
      if (!json.isNull("id")) {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The context holds the found row just long enough for the constructor to bind to it;
          // the finally block clears it even if construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(NewBite.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_selraro_android_model_bite_NewBiteRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // Links present in the JSON are excluded from default handling at creation, since they are
      // set explicitly further down.
      if (json.has("reward")) {
        excludeFields.add("reward");
      }
      if (json.has("business")) {
        excludeFields.add("business");
      }
      if (json.has("userClaim")) {
        excludeFields.add("userClaim");
      }
      // A new object needs the key: an explicit null creates the object with a null id, and a
      // missing key throws. With update true and no id key the lookup above was skipped, so that
      // case also ends in this exception.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (io.realm.com_selraro_android_model_bite_NewBiteRealmProxy) realm.createObjectInternal(NewBite.class, null, true, excludeFields);
        } else {
          obj = (io.realm.com_selraro_android_model_bite_NewBiteRealmProxy) realm.createObjectInternal(NewBite.class, json.getString("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // From here on each setter runs on a finished proxy and takes the normal write path; JSON null
    // clears an optional string.
    if (json.has("blurredImageUrl")) {
      if (json.isNull("blurredImageUrl")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$blurredImageUrl(null);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$blurredImageUrl((String) json.getString("blurredImageUrl"));
      }
    }
    if (json.has("businessLogoUrl")) {
      if (json.isNull("businessLogoUrl")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$businessLogoUrl(null);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$businessLogoUrl((String) json.getString("businessLogoUrl"));
      }
    }
    if (json.has("customFinePrint")) {
      if (json.isNull("customFinePrint")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$customFinePrint(null);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$customFinePrint((String) json.getString("customFinePrint"));
      }
    }
    if (json.has("finePrint")) {
      if (json.isNull("finePrint")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$finePrint(null);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$finePrint((String) json.getString("finePrint"));
      }
    }
    if (json.has("imageUrl")) {
      if (json.isNull("imageUrl")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$imageUrl(null);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$imageUrl((String) json.getString("imageUrl"));
      }
    }
    if (json.has("shareUrl")) {
      if (json.isNull("shareUrl")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$shareUrl(null);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$shareUrl((String) json.getString("shareUrl"));
      }
    }
    if (json.has("userScore")) {
      if (json.isNull("userScore")) {
        // A required column: JSON null throws here rather than being stored, after the object
        // itself has already been found or created.
        throw new IllegalArgumentException("Trying to set non-nullable field 'userScore' to null.");
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userScore((int) json.getInt("userScore"));
      }
    }
    if (json.has("userState")) {
      if (json.isNull("userState")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userState(null);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userState((String) json.getString("userState"));
      }
    }
    if (json.has("waitList")) {
      if (json.isNull("waitList")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'waitList' to null.");
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$waitList((boolean) json.getBoolean("waitList"));
      }
    }
    if (json.has("waitListCount")) {
      if (json.isNull("waitListCount")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'waitListCount' to null.");
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$waitListCount((int) json.getInt("waitListCount"));
      }
    }
    if (json.has("expiresInDays")) {
      if (json.isNull("expiresInDays")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'expiresInDays' to null.");
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$expiresInDays((int) json.getInt("expiresInDays"));
      }
    }
    // JSON null clears the reward link; a nested object is created or updated through
    // BiteRewardRealmProxy and the result is linked.
    if (json.has("reward")) {
      if (json.isNull("reward")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$reward(null);
      } else {
        BiteReward rewardObj = com_selraro_android_model_bite_BiteRewardRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("reward"), update);
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$reward(rewardObj);
      }
    }
    // Same handling for business, through BiteBusinessRealmProxy with the same update flag.
    if (json.has("business")) {
      if (json.isNull("business")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$business(null);
      } else {
        BiteBusiness businessObj = com_selraro_android_model_bite_BiteBusinessRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("business"), update);
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$business(businessObj);
      }
    }
    // Same handling for userClaim, through UserClaimRealmProxy with the same update flag.
    if (json.has("userClaim")) {
      if (json.isNull("userClaim")) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userClaim(null);
      } else {
        UserClaim userClaimObj = com_selraro_android_model_bite_UserClaimRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("userClaim"), update);
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userClaim(userClaimObj);
      }
    }
    // Returns the proxy from whichever branch produced it, managed by the given realm.
    return obj;
  }

  /**
   * Streams one JSON object into an unmanaged NewBite and only then copies it into the realm, so
   * nothing is written until the whole object has been read. Unknown names are skipped, any id key
   * (even null) satisfies the primary-key check, and null for a required field throws through
   * TextBuilder.nullValueException.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static NewBite createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    boolean jsonHasPrimaryKey = false;
    // A plain NewBite, not a proxy, so the setters below store fields in memory and the proxy's
    // refusal to change id does not apply yet.
    final NewBite obj = new NewBite();
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        if (reader.peek() == JsonToken.NULL) {
          // The null token must be consumed before setting null; otherwise the reader would still
          // sit on it when the loop asks for the next name.
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$id(null);
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
        }
        // Set for null as well as string ids, so only a missing key triggers the exception after
        // the loop.
        jsonHasPrimaryKey = true;
      } else if (name.equals("blurredImageUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$blurredImageUrl(null);
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$blurredImageUrl((String) reader.nextString());
        }
      } else if (name.equals("businessLogoUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$businessLogoUrl(null);
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$businessLogoUrl((String) reader.nextString());
        }
      } else if (name.equals("customFinePrint")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$customFinePrint(null);
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$customFinePrint((String) reader.nextString());
        }
      } else if (name.equals("finePrint")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$finePrint(null);
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$finePrint((String) reader.nextString());
        }
      } else if (name.equals("imageUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$imageUrl(null);
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$imageUrl((String) reader.nextString());
        }
      } else if (name.equals("shareUrl")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$shareUrl(null);
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$shareUrl((String) reader.nextString());
        }
      } else if (name.equals("userScore")) {
        if (reader.peek() == JsonToken.NULL) {
          // Throws what nullValueException returns, with the reader still positioned on the null
          // token.
          throw TextBuilder.nullValueException(reader, "Trying to set non-nullable field 'userScore' to null.");
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userScore((int) reader.nextInt());
        }
      } else if (name.equals("userState")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userState(null);
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userState((String) reader.nextString());
        }
      } else if (name.equals("waitList")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nullValueException(reader, "Trying to set non-nullable field 'waitList' to null.");
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$waitList((boolean) reader.nextBoolean());
        }
      } else if (name.equals("waitListCount")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nullValueException(reader, "Trying to set non-nullable field 'waitListCount' to null.");
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$waitListCount((int) reader.nextInt());
        }
      } else if (name.equals("expiresInDays")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nullValueException(reader, "Trying to set non-nullable field 'expiresInDays' to null.");
        } else {
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$expiresInDays((int) reader.nextInt());
        }
      } else if (name.equals("reward")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$reward(null);
        } else {
          // The nested object is read from the same reader, which has to be left after that object
          // for the loop to read the next name.
          BiteReward rewardObj = com_selraro_android_model_bite_BiteRewardRealmProxy.createUsingJsonStream(realm, reader);
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$reward(rewardObj);
        }
      } else if (name.equals("business")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$business(null);
        } else {
          BiteBusiness businessObj = com_selraro_android_model_bite_BiteBusinessRealmProxy.createUsingJsonStream(realm, reader);
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$business(businessObj);
        }
      } else if (name.equals("userClaim")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userClaim(null);
        } else {
          UserClaim userClaimObj = com_selraro_android_model_bite_UserClaimRealmProxy.createUsingJsonStream(realm, reader);
          ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) obj).realmSet$userClaim(userClaimObj);
        }
      } else {
        // Unknown keys are skipped together with their whole value, nested or not.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after endObject, so a missing id is reported after the entire object has been
    // consumed.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // copyToRealm turns the in-memory object and the objects linked to it into managed rows and
    // returns the managed result.
    return realm.copyToRealm(obj);
  }

  /**
   * Wraps an existing row in a new proxy: the shared object context is set for that row, the proxy
   * is constructed while the context holds it, and the context is cleared so it cannot be picked
   * up by a later object.
   */
  private static com_selraro_android_model_bite_NewBiteRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(NewBite.class), false, Collections.<String>emptyList());
    com_selraro_android_model_bite_NewBiteRealmProxy proxyObject = new com_selraro_android_model_bite_NewBiteRealmProxy();
    objectContext.clear();
    return proxyObject;
  }

  /**
   * Returns a managed NewBite equivalent to object. An object already managed by a realm at the
   * same path is returned unchanged, one from another thread is rejected, and a source already in
   * cache returns its earlier copy. With update true a row with a matching id is reused and
   * overwritten through update; otherwise copy creates a new row.
   */
  public static NewBite copyOrUpdate(Realm realm, NewBiteColumnInfo columnInfo, NewBite object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
        // Managed objects cannot cross threads; comparing thread ids catches this before any row
        // is read.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object already lives in this realm, so nothing needs copying.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to managed proxies for the whole operation, so an object
    // reached twice through links is copied only once.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (NewBite) cachedRealmObject;
    }

    NewBite realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(NewBite.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = Table.NO_MATCH;
      String value = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) object).realmGet$id();
      // The source's id is searched as is; NO_MATCH falls through to copy, which creates a row
      // carrying this id.
      rowIndex = table.findFirstString(pkColumnIndex, value);
      if (rowIndex != Table.NO_MATCH) {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_selraro_android_model_bite_NewBiteRealmProxy();
          // Cached before update runs, so links that lead back to this object resolve to this same
          // proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        canUpdate = false;
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row from a source object: scalar columns, id included, go into one
   * OsObjectBuilder, the row is created, wrapped in a proxy and cached, and only then are the
   * three links set, each from the cache or by copying the linked object with the same update flag
   * and flags.
   */
  public static NewBite copy(Realm realm, NewBiteColumnInfo columnInfo, NewBite newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (NewBite) cachedRealmObject;
    }

    com_selraro_android_model_bite_NewBiteRealmProxyInterface realmObjectSource = (com_selraro_android_model_bite_NewBiteRealmProxyInterface) newObject;

    Table table = realm.getTable(NewBite.class);
    // flags are handed to this builder and to every nested copyOrUpdate below.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

    builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.blurredImageUrlIndex, realmObjectSource.realmGet$blurredImageUrl());
    builder.addString(columnInfo.businessLogoUrlIndex, realmObjectSource.realmGet$businessLogoUrl());
    builder.addString(columnInfo.customFinePrintIndex, realmObjectSource.realmGet$customFinePrint());
    builder.addString(columnInfo.finePrintIndex, realmObjectSource.realmGet$finePrint());
    builder.addString(columnInfo.imageUrlIndex, realmObjectSource.realmGet$imageUrl());
    builder.addString(columnInfo.shareUrlIndex, realmObjectSource.realmGet$shareUrl());
    builder.addInteger(columnInfo.userScoreIndex, realmObjectSource.realmGet$userScore());
    builder.addString(columnInfo.userStateIndex, realmObjectSource.realmGet$userState());
    builder.addBoolean(columnInfo.waitListIndex, realmObjectSource.realmGet$waitList());
    builder.addInteger(columnInfo.waitListCountIndex, realmObjectSource.realmGet$waitListCount());
    builder.addInteger(columnInfo.expiresInDaysIndex, realmObjectSource.realmGet$expiresInDays());

    // createNewObject writes all added columns at once and returns the new row for
    // newProxyInstance to bind.
    com_selraro_android_model_bite_NewBiteRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    // Registered before the links are followed, so a cycle back to newObject finds this copy in
    // the cache instead of copying it again.
    cache.put(newObject, realmObjectCopy);

    // realmSet$reward runs on a finished proxy here, so null clears the link and a non-null value
    // must already be managed, which the cache lookup or copyOrUpdate provides.
    BiteReward rewardObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) newObject).realmGet$reward();
    if (rewardObj == null) {
      ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$reward(null);
    } else {
      BiteReward cachedrewardObj = (BiteReward) cache.get(rewardObj);
      if (cachedrewardObj != null) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$reward(cachedrewardObj);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$reward(com_selraro_android_model_bite_BiteRewardRealmProxy.copyOrUpdate(realm, (com_selraro_android_model_bite_BiteRewardRealmProxy.BiteRewardColumnInfo) realm.getSchema().getColumnInfo(BiteReward.class), rewardObj, update, cache, flags));
      }
    }

    BiteBusiness businessObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) newObject).realmGet$business();
    if (businessObj == null) {
      ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$business(null);
    } else {
      BiteBusiness cachedbusinessObj = (BiteBusiness) cache.get(businessObj);
      if (cachedbusinessObj != null) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$business(cachedbusinessObj);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$business(com_selraro_android_model_bite_BiteBusinessRealmProxy.copyOrUpdate(realm, (com_selraro_android_model_bite_BiteBusinessRealmProxy.BiteBusinessColumnInfo) realm.getSchema().getColumnInfo(BiteBusiness.class), businessObj, update, cache, flags));
      }
    }

    UserClaim userClaimObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) newObject).realmGet$userClaim();
    if (userClaimObj == null) {
      ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$userClaim(null);
    } else {
      UserClaim cacheduserClaimObj = (UserClaim) cache.get(userClaimObj);
      if (cacheduserClaimObj != null) {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$userClaim(cacheduserClaimObj);
      } else {
        ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObjectCopy).realmSet$userClaim(com_selraro_android_model_bite_UserClaimRealmProxy.copyOrUpdate(realm, (com_selraro_android_model_bite_UserClaimRealmProxy.UserClaimColumnInfo) realm.getSchema().getColumnInfo(UserClaim.class), userClaimObj, update, cache, flags));
      }
    }
    // The returned proxy is the same instance stored in the cache for newObject.
    return realmObjectCopy;
  }

  /**
   * Writes object and its links with native table calls and returns the row index, without
   * building any proxy. An object already managed at this realm's path just yields its existing
   * row index. A new row is created for the id, and an existing row with that id makes
   * Table.throwDuplicatePrimaryKeyException throw; null strings and null links are not written at
   * all.
   */
  public static long insert(Realm realm, NewBite object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return TextBuilder.getRowIndex((RealmObjectProxy) object);
    }
    Table table = realm.getTable(NewBite.class);
    long tableNativePtr = table.getNativePtr();
    NewBiteColumnInfo columnInfo = (NewBiteColumnInfo) realm.getSchema().getColumnInfo(NewBite.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    // A null id skips the search, so createRowWithPrimaryKey is asked for a row whose key is null.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before links are written, so linked objects that point back here reuse this row
    // index.
    cache.put(object, rowIndex);
    String realmGet$blurredImageUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$blurredImageUrl();
    // Only non-null strings are written; a null leaves the new row's column as it was created.
    if (realmGet$blurredImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.blurredImageUrlIndex, rowIndex, realmGet$blurredImageUrl, false);
    }
    String realmGet$businessLogoUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$businessLogoUrl();
    if (realmGet$businessLogoUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.businessLogoUrlIndex, rowIndex, realmGet$businessLogoUrl, false);
    }
    String realmGet$customFinePrint = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$customFinePrint();
    if (realmGet$customFinePrint != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.customFinePrintIndex, rowIndex, realmGet$customFinePrint, false);
    }
    String realmGet$finePrint = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$finePrint();
    if (realmGet$finePrint != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.finePrintIndex, rowIndex, realmGet$finePrint, false);
    }
    String realmGet$imageUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$imageUrl();
    if (realmGet$imageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
    }
    String realmGet$shareUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$shareUrl();
    if (realmGet$shareUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.shareUrlIndex, rowIndex, realmGet$shareUrl, false);
    }
    // Required ints are always written; the trailing false marks them as ordinary values rather
    // than defaults.
    Table.nativeSetLong(tableNativePtr, columnInfo.userScoreIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userScore(), false);
    String realmGet$userState = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userState();
    if (realmGet$userState != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userStateIndex, rowIndex, realmGet$userState, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.waitListIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$waitList(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.waitListCountIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$waitListCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.expiresInDaysIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$expiresInDays(), false);

    BiteReward rewardObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$reward();
    // A linked reward is inserted through its own proxy unless the cache already holds its row; a
    // null reward leaves the link unset.
    if (rewardObj != null) {
      Long cacherewardObj = cache.get(rewardObj);
      if (cacherewardObj == null) {
        cacherewardObj = com_selraro_android_model_bite_BiteRewardRealmProxy.insert(realm, rewardObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.rewardIndex, rowIndex, cacherewardObj, false);
    }

    BiteBusiness businessObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$business();
    if (businessObj != null) {
      Long cachebusinessObj = cache.get(businessObj);
      if (cachebusinessObj == null) {
        cachebusinessObj = com_selraro_android_model_bite_BiteBusinessRealmProxy.insert(realm, businessObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.businessIndex, rowIndex, cachebusinessObj, false);
    }

    UserClaim userClaimObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userClaim();
    if (userClaimObj != null) {
      Long cacheuserClaimObj = cache.get(userClaimObj);
      if (cacheuserClaimObj == null) {
        cacheuserClaimObj = com_selraro_android_model_bite_UserClaimRealmProxy.insert(realm, userClaimObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.userClaimIndex, rowIndex, cacheuserClaimObj, false);
    }
    // The caller receives the row just created, the same index stored in cache for object.
    return rowIndex;
  }

  /**
   * Batch form of insert: each object not yet in cache is handled as in the single-object insert,
   * while managed objects from this realm are only recorded by their row index. Table, native
   * pointer and column info are fetched once for the whole iteration, and a duplicate id still
   * throws, which ends the loop at that object.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(NewBite.class);
    long tableNativePtr = table.getNativePtr();
    NewBiteColumnInfo columnInfo = (NewBiteColumnInfo) realm.getSchema().getColumnInfo(NewBite.class);
    long pkColumnIndex = columnInfo.idIndex;
    NewBite object = null;
    while (objects.hasNext()) {
      object = (NewBite) objects.next();
      // Objects already in cache, whether seen earlier in this iterator or through links, are
      // skipped.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // Stores the managed object's own row index so later links to it resolve without any
          // write.
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        String primaryKeyValue = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$blurredImageUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$blurredImageUrl();
        if (realmGet$blurredImageUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.blurredImageUrlIndex, rowIndex, realmGet$blurredImageUrl, false);
        }
        String realmGet$businessLogoUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$businessLogoUrl();
        if (realmGet$businessLogoUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.businessLogoUrlIndex, rowIndex, realmGet$businessLogoUrl, false);
        }
        String realmGet$customFinePrint = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$customFinePrint();
        if (realmGet$customFinePrint != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.customFinePrintIndex, rowIndex, realmGet$customFinePrint, false);
        }
        String realmGet$finePrint = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$finePrint();
        if (realmGet$finePrint != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.finePrintIndex, rowIndex, realmGet$finePrint, false);
        }
        String realmGet$imageUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$shareUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$shareUrl();
        if (realmGet$shareUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.shareUrlIndex, rowIndex, realmGet$shareUrl, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userScoreIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userScore(), false);
        String realmGet$userState = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userState();
        if (realmGet$userState != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userStateIndex, rowIndex, realmGet$userState, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.waitListIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$waitList(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.waitListCountIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$waitListCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.expiresInDaysIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$expiresInDays(), false);

        BiteReward rewardObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$reward();
        if (rewardObj != null) {
          Long cacherewardObj = cache.get(rewardObj);
          if (cacherewardObj == null) {
            cacherewardObj = com_selraro_android_model_bite_BiteRewardRealmProxy.insert(realm, rewardObj, cache);
          }
          // Links in this loop go through the Table wrapper's setLink, taking column, row, target
          // row and a false default flag like the native calls elsewhere.
          table.setLink(columnInfo.rewardIndex, rowIndex, cacherewardObj, false);
        }

        BiteBusiness businessObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$business();
        if (businessObj != null) {
          Long cachebusinessObj = cache.get(businessObj);
          if (cachebusinessObj == null) {
            cachebusinessObj = com_selraro_android_model_bite_BiteBusinessRealmProxy.insert(realm, businessObj, cache);
          }
          table.setLink(columnInfo.businessIndex, rowIndex, cachebusinessObj, false);
        }

        UserClaim userClaimObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userClaim();
        if (userClaimObj != null) {
          Long cacheuserClaimObj = cache.get(userClaimObj);
          if (cacheuserClaimObj == null) {
            cacheuserClaimObj = com_selraro_android_model_bite_UserClaimRealmProxy.insert(realm, userClaimObj, cache);
          }
          table.setLink(columnInfo.userClaimIndex, rowIndex, cacheuserClaimObj, false);
        }
      }
    }
  }

  /**
   * Like the batch insert, but a row whose id already exists is overwritten instead of rejected.
   * Every column is written, null strings and empty links included, so the row ends up matching
   * its source object; linked objects go through their own insertOrUpdate.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(NewBite.class);
    long tableNativePtr = table.getNativePtr();
    NewBiteColumnInfo columnInfo = (NewBiteColumnInfo) realm.getSchema().getColumnInfo(NewBite.class);
    long pkColumnIndex = columnInfo.idIndex;
    NewBite object = null;
    while (objects.hasNext()) {
      object = (NewBite) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        String primaryKeyValue = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No exception on a match: the found row is reused and each of its columns rewritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$blurredImageUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$blurredImageUrl();
        if (realmGet$blurredImageUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.blurredImageUrlIndex, rowIndex, realmGet$blurredImageUrl, false);
        } else {
          // Null is written explicitly so an older value in a reused row cannot survive.
          Table.nativeSetNull(tableNativePtr, columnInfo.blurredImageUrlIndex, rowIndex, false);
        }
        String realmGet$businessLogoUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$businessLogoUrl();
        if (realmGet$businessLogoUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.businessLogoUrlIndex, rowIndex, realmGet$businessLogoUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.businessLogoUrlIndex, rowIndex, false);
        }
        String realmGet$customFinePrint = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$customFinePrint();
        if (realmGet$customFinePrint != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.customFinePrintIndex, rowIndex, realmGet$customFinePrint, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.customFinePrintIndex, rowIndex, false);
        }
        String realmGet$finePrint = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$finePrint();
        if (realmGet$finePrint != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.finePrintIndex, rowIndex, realmGet$finePrint, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.finePrintIndex, rowIndex, false);
        }
        String realmGet$imageUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$shareUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$shareUrl();
        if (realmGet$shareUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.shareUrlIndex, rowIndex, realmGet$shareUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.shareUrlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userScoreIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userScore(), false);
        String realmGet$userState = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userState();
        if (realmGet$userState != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userStateIndex, rowIndex, realmGet$userState, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.userStateIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.waitListIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$waitList(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.waitListCountIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$waitListCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.expiresInDaysIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$expiresInDays(), false);

        BiteReward rewardObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$reward();
        if (rewardObj != null) {
          Long cacherewardObj = cache.get(rewardObj);
          if (cacherewardObj == null) {
            // Linked objects not yet in cache are inserted or updated by their own proxy, which
            // returns their row index.
            cacherewardObj = com_selraro_android_model_bite_BiteRewardRealmProxy.insertOrUpdate(realm, rewardObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.rewardIndex, rowIndex, cacherewardObj, false);
        } else {
          // Clearing matters for a reused row that had a reward linked before.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.rewardIndex, rowIndex);
        }

        BiteBusiness businessObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$business();
        if (businessObj != null) {
          Long cachebusinessObj = cache.get(businessObj);
          if (cachebusinessObj == null) {
            cachebusinessObj = com_selraro_android_model_bite_BiteBusinessRealmProxy.insertOrUpdate(realm, businessObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.businessIndex, rowIndex, cachebusinessObj, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.businessIndex, rowIndex);
        }

        UserClaim userClaimObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userClaim();
        if (userClaimObj != null) {
          Long cacheuserClaimObj = cache.get(userClaimObj);
          if (cacheuserClaimObj == null) {
            cacheuserClaimObj = com_selraro_android_model_bite_UserClaimRealmProxy.insertOrUpdate(realm, userClaimObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.userClaimIndex, rowIndex, cacheuserClaimObj, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.userClaimIndex, rowIndex);
        }
      }
    }
  }

  /**
   * Single-object form of insertOrUpdate, returning the row index written, or the existing index
   * of an object already managed in this realm. Example: a stored row with id "x" and imageUrl
   * "p", given an unmanaged object with id "x" and a null imageUrl, ends with imageUrl null.
   */
  public static long insertOrUpdate(Realm realm, NewBite object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return TextBuilder.getRowIndex((RealmObjectProxy) object);
    }
    Table table = realm.getTable(NewBite.class);
    long tableNativePtr = table.getNativePtr();
    NewBiteColumnInfo columnInfo = (NewBiteColumnInfo) realm.getSchema().getColumnInfo(NewBite.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$blurredImageUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$blurredImageUrl();
    if (realmGet$blurredImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.blurredImageUrlIndex, rowIndex, realmGet$blurredImageUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.blurredImageUrlIndex, rowIndex, false);
    }
    String realmGet$businessLogoUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$businessLogoUrl();
    if (realmGet$businessLogoUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.businessLogoUrlIndex, rowIndex, realmGet$businessLogoUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.businessLogoUrlIndex, rowIndex, false);
    }
    String realmGet$customFinePrint = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$customFinePrint();
    if (realmGet$customFinePrint != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.customFinePrintIndex, rowIndex, realmGet$customFinePrint, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.customFinePrintIndex, rowIndex, false);
    }
    String realmGet$finePrint = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$finePrint();
    if (realmGet$finePrint != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.finePrintIndex, rowIndex, realmGet$finePrint, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.finePrintIndex, rowIndex, false);
    }
    String realmGet$imageUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$imageUrl();
    if (realmGet$imageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
    }
    String realmGet$shareUrl = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$shareUrl();
    if (realmGet$shareUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.shareUrlIndex, rowIndex, realmGet$shareUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.shareUrlIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.userScoreIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userScore(), false);
    String realmGet$userState = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userState();
    if (realmGet$userState != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userStateIndex, rowIndex, realmGet$userState, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.userStateIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.waitListIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$waitList(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.waitListCountIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$waitListCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.expiresInDaysIndex, rowIndex, ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$expiresInDays(), false);

    BiteReward rewardObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$reward();
    if (rewardObj != null) {
      Long cacherewardObj = cache.get(rewardObj);
      if (cacherewardObj == null) {
        cacherewardObj = com_selraro_android_model_bite_BiteRewardRealmProxy.insertOrUpdate(realm, rewardObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.rewardIndex, rowIndex, cacherewardObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.rewardIndex, rowIndex);
    }

    BiteBusiness businessObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$business();
    if (businessObj != null) {
      Long cachebusinessObj = cache.get(businessObj);
      if (cachebusinessObj == null) {
        cachebusinessObj = com_selraro_android_model_bite_BiteBusinessRealmProxy.insertOrUpdate(realm, businessObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.businessIndex, rowIndex, cachebusinessObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.businessIndex, rowIndex);
    }

    UserClaim userClaimObj = ((com_selraro_android_model_bite_NewBiteRealmProxyInterface)object).realmGet$userClaim();
    if (userClaimObj != null) {
      Long cacheuserClaimObj = cache.get(userClaimObj);
      if (cacheuserClaimObj == null) {
        cacheuserClaimObj = com_selraro_android_model_bite_UserClaimRealmProxy.insertOrUpdate(realm, userClaimObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.userClaimIndex, rowIndex, cacheuserClaimObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.userClaimIndex, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Builds an unmanaged NewBite holding a managed one's values, following links up to maxDepth.
   * The cache is keyed by source object and remembers the shallowest depth at which each copy was
   * filled, so shared objects become shared copies and cycles end.
   */
  public static NewBite createDetachedCopy(NewBite realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past maxDepth, and for a null source such as an empty link, the result is null; the
    // top-level call's three linked copies are requested at currentDepth + 1.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    NewBite unmanagedObject;
    // First visit: the empty copy is cached with the current depth before its fields are filled,
    // so a cycle back to realmObject finds it.
    if (cachedObject == null) {
      unmanagedObject = new NewBite();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recursively copy.
      if (currentDepth >= cachedObject.minDepth) {
        // Already filled at this depth or a shallower one, so its links reach at least as far as
        // this call would take them; reuse it.
        return (NewBite)cachedObject.object;
      }
      // Seen before only at a deeper level, where its links may have been cut short; the same
      // instance is refilled from here and the shallower depth recorded. Example: cached at depth
      // 3 and now reached at depth 1, its links are copied again starting at depth 2.
      unmanagedObject = (NewBite) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_selraro_android_model_bite_NewBiteRealmProxyInterface unmanagedCopy = (com_selraro_android_model_bite_NewBiteRealmProxyInterface) unmanagedObject;
    com_selraro_android_model_bite_NewBiteRealmProxyInterface realmSource = (com_selraro_android_model_bite_NewBiteRealmProxyInterface) realmObject;
    // The copy is a plain NewBite, so these setters store fields directly, while the values are
    // read from the managed row through the proxy getters.
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$blurredImageUrl(realmSource.realmGet$blurredImageUrl());
    unmanagedCopy.realmSet$businessLogoUrl(realmSource.realmGet$businessLogoUrl());
    unmanagedCopy.realmSet$customFinePrint(realmSource.realmGet$customFinePrint());
    unmanagedCopy.realmSet$finePrint(realmSource.realmGet$finePrint());
    unmanagedCopy.realmSet$imageUrl(realmSource.realmGet$imageUrl());
    unmanagedCopy.realmSet$shareUrl(realmSource.realmGet$shareUrl());
    unmanagedCopy.realmSet$userScore(realmSource.realmGet$userScore());
    unmanagedCopy.realmSet$userState(realmSource.realmGet$userState());
    unmanagedCopy.realmSet$waitList(realmSource.realmGet$waitList());
    unmanagedCopy.realmSet$waitListCount(realmSource.realmGet$waitListCount());
    // Scalar fields are complete before links are followed, so a cycle that returns this cached
    // copy early still finds its values set.
    unmanagedCopy.realmSet$expiresInDays(realmSource.realmGet$expiresInDays());

    // Deep copy of reward
    unmanagedCopy.realmSet$reward(com_selraro_android_model_bite_BiteRewardRealmProxy.createDetachedCopy(realmSource.realmGet$reward(), currentDepth + 1, maxDepth, cache));

    // Deep copy of business
    unmanagedCopy.realmSet$business(com_selraro_android_model_bite_BiteBusinessRealmProxy.createDetachedCopy(realmSource.realmGet$business(), currentDepth + 1, maxDepth, cache));

    // Deep copy of userClaim
    unmanagedCopy.realmSet$userClaim(com_selraro_android_model_bite_UserClaimRealmProxy.createDetachedCopy(realmSource.realmGet$userClaim(), currentDepth + 1, maxDepth, cache));

    // The instance returned is the one held in the cache for realmObject.
    return unmanagedObject;
  }

  /**
   * Overwrites the row behind realmObject with newObject's values in one OsObjectBuilder write.
   * The id is added along with the other columns; links are resolved to managed objects through
   * the cache or by copyOrUpdate with update forced to true, and a null link is written as null.
   * Returns realmObject itself.
   */
  static NewBite update(Realm realm, NewBiteColumnInfo columnInfo, NewBite realmObject, NewBite newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    com_selraro_android_model_bite_NewBiteRealmProxyInterface realmObjectSource = (com_selraro_android_model_bite_NewBiteRealmProxyInterface) newObject;
    Table table = realm.getTable(NewBite.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
    builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.blurredImageUrlIndex, realmObjectSource.realmGet$blurredImageUrl());
    builder.addString(columnInfo.businessLogoUrlIndex, realmObjectSource.realmGet$businessLogoUrl());
    builder.addString(columnInfo.customFinePrintIndex, realmObjectSource.realmGet$customFinePrint());
    builder.addString(columnInfo.finePrintIndex, realmObjectSource.realmGet$finePrint());
    builder.addString(columnInfo.imageUrlIndex, realmObjectSource.realmGet$imageUrl());
    builder.addString(columnInfo.shareUrlIndex, realmObjectSource.realmGet$shareUrl());
    builder.addInteger(columnInfo.userScoreIndex, realmObjectSource.realmGet$userScore());
    builder.addString(columnInfo.userStateIndex, realmObjectSource.realmGet$userState());
    builder.addBoolean(columnInfo.waitListIndex, realmObjectSource.realmGet$waitList());
    builder.addInteger(columnInfo.waitListCountIndex, realmObjectSource.realmGet$waitListCount());
    builder.addInteger(columnInfo.expiresInDaysIndex, realmObjectSource.realmGet$expiresInDays());

    BiteReward rewardObj = realmObjectSource.realmGet$reward();
    if (rewardObj == null) {
      // addNull on a link column clears the stored link when the source has none.
      builder.addNull(columnInfo.rewardIndex);
    } else {
      BiteReward cacherewardObj = (BiteReward) cache.get(rewardObj);
      if (cacherewardObj != null) {
        builder.addObject(columnInfo.rewardIndex, cacherewardObj);
      } else {
        // Nested links are always updated here, whatever update flag the original caller passed.
        builder.addObject(columnInfo.rewardIndex, com_selraro_android_model_bite_BiteRewardRealmProxy.copyOrUpdate(realm, (com_selraro_android_model_bite_BiteRewardRealmProxy.BiteRewardColumnInfo) realm.getSchema().getColumnInfo(BiteReward.class), rewardObj, true, cache, flags));
      }
    }

    BiteBusiness businessObj = realmObjectSource.realmGet$business();
    if (businessObj == null) {
      builder.addNull(columnInfo.businessIndex);
    } else {
      BiteBusiness cachebusinessObj = (BiteBusiness) cache.get(businessObj);
      if (cachebusinessObj != null) {
        builder.addObject(columnInfo.businessIndex, cachebusinessObj);
      } else {
        builder.addObject(columnInfo.businessIndex, com_selraro_android_model_bite_BiteBusinessRealmProxy.copyOrUpdate(realm, (com_selraro_android_model_bite_BiteBusinessRealmProxy.BiteBusinessColumnInfo) realm.getSchema().getColumnInfo(BiteBusiness.class), businessObj, true, cache, flags));
      }
    }

    UserClaim userClaimObj = realmObjectSource.realmGet$userClaim();
    if (userClaimObj == null) {
      builder.addNull(columnInfo.userClaimIndex);
    } else {
      UserClaim cacheuserClaimObj = (UserClaim) cache.get(userClaimObj);
      if (cacheuserClaimObj != null) {
        builder.addObject(columnInfo.userClaimIndex, cacheuserClaimObj);
      } else {
        builder.addObject(columnInfo.userClaimIndex, com_selraro_android_model_bite_UserClaimRealmProxy.copyOrUpdate(realm, (com_selraro_android_model_bite_UserClaimRealmProxy.UserClaimColumnInfo) realm.getSchema().getColumnInfo(UserClaim.class), userClaimObj, true, cache, flags));
      }
    }

    // All columns added above are written to the existing object in this single step.
    builder.updateExistingObject();
    return realmObject;
  }

  /**
   * Describes a valid proxy as bracketed {name:value} pairs; links show only the linked type name
   * or null, never their contents, and an invalid object gives the fixed text.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // The builder starts with the type prefix and the label of the first field, id.
    StringBuilder stringBuilder = TextBuilder.startBuilder("NewBite = proxy[", "{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{blurredImageUrl:");
    // Null strings become the text "null" before being passed on; the three trailing arguments are
    // the closing brace, the comma and the next field's label, the same pieces appended by hand
    // for the numeric and boolean fields.
    TextBuilder.appendField(stringBuilder, realmGet$blurredImageUrl() != null ? realmGet$blurredImageUrl() : "null", "}", ",", "{businessLogoUrl:");
    TextBuilder.appendField(stringBuilder, realmGet$businessLogoUrl() != null ? realmGet$businessLogoUrl() : "null", "}", ",", "{customFinePrint:");
    TextBuilder.appendField(stringBuilder, realmGet$customFinePrint() != null ? realmGet$customFinePrint() : "null", "}", ",", "{finePrint:");
    TextBuilder.appendField(stringBuilder, realmGet$finePrint() != null ? realmGet$finePrint() : "null", "}", ",", "{imageUrl:");
    TextBuilder.appendField(stringBuilder, realmGet$imageUrl() != null ? realmGet$imageUrl() : "null", "}", ",", "{shareUrl:");
    TextBuilder.appendField(stringBuilder, realmGet$shareUrl() != null ? realmGet$shareUrl() : "null", "}", ",", "{userScore:");
    stringBuilder.append(realmGet$userScore());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userState:");
    TextBuilder.appendField(stringBuilder, realmGet$userState() != null ? realmGet$userState() : "null", "}", ",", "{waitList:");
    stringBuilder.append(realmGet$waitList());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{waitListCount:");
    stringBuilder.append(realmGet$waitListCount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{expiresInDays:");
    stringBuilder.append(realmGet$expiresInDays());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{reward:");
    // Links are shown as type names only, so the linked objects' columns are never read for the
    // text.
    TextBuilder.appendField(stringBuilder, realmGet$reward() != null ? "BiteReward" : "null", "}", ",", "{business:");
    TextBuilder.appendField(stringBuilder, realmGet$business() != null ? "BiteBusiness" : "null", "}", ",", "{userClaim:");
    return TextBuilder.appendEnd(stringBuilder, realmGet$userClaim() != null ? "UserClaim" : "null", "}", "]");
  }

  /**
   * Returns null until the object context has been injected.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hashes where the object is stored rather than its field values: realm path, the value
   * TextBuilder.getPrimaryKey returns for the proxy state, and row index, combined with 17 and 31.
   * Two proxies on the same row hash alike, and equals compares the same three inputs; it needs an
   * injected proxyState.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = TextBuilder.getPrimaryKey(proxyState);
    long rowIndex = proxyState.getRow$realm().getIndex();

    // Each input is folded in as 31 * result + part, with a null path or name contributing 0.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits by xoring its halves: 5 stays 5, while 4294967297
    // becomes 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Equality by location: same proxy class, same realm path, same TextBuilder.getPrimaryKey value
   * and same row index; column values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass() rather than instanceof, so only proxies of exactly this class can be equal.
    if (o == null || getClass() != o.getClass()) return false;

    com_selraro_android_model_bite_NewBiteRealmProxy aNewBite = (com_selraro_android_model_bite_NewBiteRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aNewBite.proxyState.getRealm$realm().getPath();
    // Null-safe comparison: two null paths count as equal, one null path does not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = TextBuilder.getPrimaryKey(proxyState);
    String otherTableName = TextBuilder.getPrimaryKey(aNewBite.proxyState);
    // Same null-safe comparison for the TextBuilder.getPrimaryKey values of both proxy states.
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row indexes must match as well; this is the last of the three checks that hashCode also
    // uses.
    if (proxyState.getRow$realm().getIndex() != aNewBite.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
