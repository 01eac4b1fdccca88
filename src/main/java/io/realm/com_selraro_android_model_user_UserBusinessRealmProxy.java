/*
 * Backs the UserBusiness model with a Realm table row. Each realmGet$/realmSet$ accessor reads or
 * writes one column of the row held in proxyState, using column indices resolved once into
 * UserBusinessColumnInfo from the open schema. The static side declares the expected 41-column
 * schema and moves data in from several sources: org.json objects, streamed JSON, unmanaged
 * objects copied or updated through OsObjectBuilder, and direct native-table inserts. Every import
 * path keys rows by the string id primary key and follows the single loyalty link into the Loyalty
 * proxy, passing a cache map along so that one source object maps to one row. createDetachedCopy
 * moves data back out into plain objects down to a chosen link depth, and proxies get their realm,
 * row and column info only through BaseRealm's thread-local object context, which callers fill
 * just before construction and clear afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import common.support.text.helper.TextBuilder;

import com.selraro.android.model.core.Loyalty;
import com.selraro.android.model.user.UserBusiness;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of UserBusiness whose overridden accessors all go to the Realm row rather than to
 * inherited fields. An instance is only usable once realm$injectObjectContext has set proxyState
 * and columnInfo from the thread-local context.
 */
public class com_selraro_android_model_user_UserBusinessRealmProxy extends UserBusiness
    implements RealmObjectProxy, com_selraro_android_model_user_UserBusinessRealmProxyInterface {

  /**
   * Holds the schema column index of every persisted property, so accessors never look a column up
   * by name. The values come from the OsSchemaInfo given to the constructor, so code must read
   * them through this object and never assume they follow the field order.
   */
  static final class UserBusinessColumnInfo extends ColumnInfo {
    long idIndex;
    long nameIndex;
    long addressOneIndex;
    long addressTwoIndex;
    long cityIndex;
    long stateIndex;
    long zipCodeIndex;
    long fullAddressIndex;
    long phoneIndex;
    long emailIndex;
    long countryIndex;
    long websiteIndex;
    long chainIdIndex;
    long facebookPageIdIndex;
    long twitterIndex;
    long lonIndex;
    long latIndex;
    long yelpIdIndex;
    long yelpURLIndex;
    long facebookURLIndex;
    long twitterURLIndex;
    long logoIndex;
    long bellyPermalinkPathIndex;
    long checkinCountIndex;
    long redemptionCountIndex;
    long userPointsIndex;
    long mostRecentCheckinAtIndex;
    long subscribedToMerchantEmailsIndex;
    long joinedAtIndex;
    long lastActivityAtIndex;
    long merchantMessageIndex;
    long checkinTweetIndex;
    long rewardTweetIndex;
    long pointsPerCheckinIndex;
    long categoryIndex;
    long customImageOneIndex;
    long customImageTwoIndex;
    long customImageThreeIndex;
    long customImagesCountIndex;
    long loyaltyIndex;
    long passiveCheckinsEnabledIndex;
    /**
     * Highest column index the object schema reports, which is not a column count. copy and update
     * hand it to OsObjectBuilder as the bound for the values they stage.
     */
    long maxColumnIndexValue;

    /**
     * The 41 passed to super matches the addColumnDetails calls below, one per persisted property
     * including the loyalty link. Adding a property means raising this count and adding a field, a
     * line here and a line in copy(ColumnInfo, ColumnInfo).
     */
    UserBusinessColumnInfo(OsSchemaInfo schemaInfo) {
      super(41);
      // Looks the schema up by the same literal as ClassNameHelper.INTERNAL_CLASS_NAME and
      // getSimpleClassName, so those three strings must stay identical.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserBusiness");
      // Each call passes the Java field name and the column name, which are the same for every
      // property here, and keeps the returned column index in the matching field.
      idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
      addressOneIndex = addColumnDetails("addressOne", "addressOne", objectSchemaInfo);
      addressTwoIndex = addColumnDetails("addressTwo", "addressTwo", objectSchemaInfo);
      cityIndex = addColumnDetails("city", "city", objectSchemaInfo);
      stateIndex = addColumnDetails("state", "state", objectSchemaInfo);
      zipCodeIndex = addColumnDetails("zipCode", "zipCode", objectSchemaInfo);
      fullAddressIndex = addColumnDetails("fullAddress", "fullAddress", objectSchemaInfo);
      phoneIndex = addColumnDetails("phone", "phone", objectSchemaInfo);
      emailIndex = addColumnDetails("email", "email", objectSchemaInfo);
      countryIndex = addColumnDetails("country", "country", objectSchemaInfo);
      websiteIndex = addColumnDetails("website", "website", objectSchemaInfo);
      chainIdIndex = addColumnDetails("chainId", "chainId", objectSchemaInfo);
      facebookPageIdIndex = addColumnDetails("facebookPageId", "facebookPageId", objectSchemaInfo);
      twitterIndex = addColumnDetails("twitter", "twitter", objectSchemaInfo);
      lonIndex = addColumnDetails("lon", "lon", objectSchemaInfo);
      latIndex = addColumnDetails("lat", "lat", objectSchemaInfo);
      yelpIdIndex = addColumnDetails("yelpId", "yelpId", objectSchemaInfo);
      yelpURLIndex = addColumnDetails("yelpURL", "yelpURL", objectSchemaInfo);
      facebookURLIndex = addColumnDetails("facebookURL", "facebookURL", objectSchemaInfo);
      twitterURLIndex = addColumnDetails("twitterURL", "twitterURL", objectSchemaInfo);
      logoIndex = addColumnDetails("logo", "logo", objectSchemaInfo);
      bellyPermalinkPathIndex = addColumnDetails("bellyPermalinkPath", "bellyPermalinkPath", objectSchemaInfo);
      checkinCountIndex = addColumnDetails("checkinCount", "checkinCount", objectSchemaInfo);
      redemptionCountIndex = addColumnDetails("redemptionCount", "redemptionCount", objectSchemaInfo);
      userPointsIndex = addColumnDetails("userPoints", "userPoints", objectSchemaInfo);
      mostRecentCheckinAtIndex = addColumnDetails("mostRecentCheckinAt", "mostRecentCheckinAt", objectSchemaInfo);
      subscribedToMerchantEmailsIndex = addColumnDetails("subscribedToMerchantEmails", "subscribedToMerchantEmails", objectSchemaInfo);
      joinedAtIndex = addColumnDetails("joinedAt", "joinedAt", objectSchemaInfo);
      lastActivityAtIndex = addColumnDetails("lastActivityAt", "lastActivityAt", objectSchemaInfo);
      merchantMessageIndex = addColumnDetails("merchantMessage", "merchantMessage", objectSchemaInfo);
      checkinTweetIndex = addColumnDetails("checkinTweet", "checkinTweet", objectSchemaInfo);
      rewardTweetIndex = addColumnDetails("rewardTweet", "rewardTweet", objectSchemaInfo);
      pointsPerCheckinIndex = addColumnDetails("pointsPerCheckin", "pointsPerCheckin", objectSchemaInfo);
      categoryIndex = addColumnDetails("category", "category", objectSchemaInfo);
      customImageOneIndex = addColumnDetails("customImageOne", "customImageOne", objectSchemaInfo);
      customImageTwoIndex = addColumnDetails("customImageTwo", "customImageTwo", objectSchemaInfo);
      customImageThreeIndex = addColumnDetails("customImageThree", "customImageThree", objectSchemaInfo);
      customImagesCountIndex = addColumnDetails("customImagesCount", "customImagesCount", objectSchemaInfo);
      loyaltyIndex = addColumnDetails("loyalty", "loyalty", objectSchemaInfo);
      passiveCheckinsEnabledIndex = addColumnDetails("passiveCheckinsEnabled", "passiveCheckinsEnabled", objectSchemaInfo);
      // Taken from the schema itself rather than derived from the 41 columns registered above.
      maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Used by copy(boolean). The base class receives src and the mutable flag, and copy(src, this)
     * then fills the subclass index fields, which the base constructor does not touch.
     */
    UserBusinessColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Returns a new instance holding the same indices, with mutable passed straight to the base
     * constructor.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new UserBusinessColumnInfo(this, mutable);
    }

    /**
     * Both arguments are cast without a check, so any other ColumnInfo subclass throws
     * ClassCastException. Every index field and maxColumnIndexValue must appear in this method,
     * because a field left out keeps Java's default of 0 in the copy and would address the first
     * column.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final UserBusinessColumnInfo src = (UserBusinessColumnInfo) rawSrc;
      final UserBusinessColumnInfo dst = (UserBusinessColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.nameIndex = src.nameIndex;
      dst.addressOneIndex = src.addressOneIndex;
      dst.addressTwoIndex = src.addressTwoIndex;
      dst.cityIndex = src.cityIndex;
      dst.stateIndex = src.stateIndex;
      dst.zipCodeIndex = src.zipCodeIndex;
      dst.fullAddressIndex = src.fullAddressIndex;
      dst.phoneIndex = src.phoneIndex;
      dst.emailIndex = src.emailIndex;
      dst.countryIndex = src.countryIndex;
      dst.websiteIndex = src.websiteIndex;
      dst.chainIdIndex = src.chainIdIndex;
      dst.facebookPageIdIndex = src.facebookPageIdIndex;
      dst.twitterIndex = src.twitterIndex;
      dst.lonIndex = src.lonIndex;
      dst.latIndex = src.latIndex;
      dst.yelpIdIndex = src.yelpIdIndex;
      dst.yelpURLIndex = src.yelpURLIndex;
      dst.facebookURLIndex = src.facebookURLIndex;
      dst.twitterURLIndex = src.twitterURLIndex;
      dst.logoIndex = src.logoIndex;
      dst.bellyPermalinkPathIndex = src.bellyPermalinkPathIndex;
      dst.checkinCountIndex = src.checkinCountIndex;
      dst.redemptionCountIndex = src.redemptionCountIndex;
      dst.userPointsIndex = src.userPointsIndex;
      dst.mostRecentCheckinAtIndex = src.mostRecentCheckinAtIndex;
      dst.subscribedToMerchantEmailsIndex = src.subscribedToMerchantEmailsIndex;
      dst.joinedAtIndex = src.joinedAtIndex;
      dst.lastActivityAtIndex = src.lastActivityAtIndex;
      dst.merchantMessageIndex = src.merchantMessageIndex;
      dst.checkinTweetIndex = src.checkinTweetIndex;
      dst.rewardTweetIndex = src.rewardTweetIndex;
      dst.pointsPerCheckinIndex = src.pointsPerCheckinIndex;
      dst.categoryIndex = src.categoryIndex;
      dst.customImageOneIndex = src.customImageOneIndex;
      dst.customImageTwoIndex = src.customImageTwoIndex;
      dst.customImageThreeIndex = src.customImageThreeIndex;
      dst.customImagesCountIndex = src.customImagesCountIndex;
      dst.loyaltyIndex = src.loyaltyIndex;
      dst.passiveCheckinsEnabledIndex = src.passiveCheckinsEnabledIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }

  /**
   * Exposes the internal class name as a constant; getSimpleClassName and the schema lookups in
   * this class use the same literal.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "UserBusiness";
  }

  /**
   * Built once at class initialisation by createExpectedObjectSchemaInfo and handed out unchanged
   * by getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column indices of the Realm this proxy belongs to. It is set together with proxyState by
   * realm$injectObjectContext and is null before that.
   */
  private UserBusinessColumnInfo columnInfo;
  /**
   * Carries the realm, the row, the default-value flag and the excluded field names for this
   * proxy. It stays null until realm$injectObjectContext runs, and every accessor dereferences it.
   */
  private ProxyState<UserBusiness> proxyState;

  /**
   * Only invoked by code in this class that has just filled BaseRealm.objectContext, so proxyState
   * must already be non-null when this body runs.
   */
  com_selraro_android_model_user_UserBusinessRealmProxy() {
    // After this call isUnderConstruction is false, so later setter calls take the normal branch
    // and realmSet$id starts throwing.
    proxyState.setConstructionFinished();
  }

  /**
   * Pulls the realm, row, column info, default-value flag and excluded fields from the
   * thread-local context. The early return makes repeated calls harmless and keeps the first
   * binding. The method yields a usable proxy only when it runs between objectContext.set and
   * objectContext.clear on the same thread.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    // The context is thread-local, so it has to be filled on the thread that constructs the proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // This cast holds only if the context was filled with UserBusiness column info, which every
    // caller in this class guarantees through getColumnInfo(UserBusiness.class).
    this.columnInfo = (UserBusinessColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<UserBusiness>(this);
    // The row and flags are copied out of the context now because every caller clears the context
    // right after construction.
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Reads the primary-key string. checkIfValid runs first, so a closed Realm or a call from the
   * wrong thread fails before the row is touched.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  /**
   * Once the row exists its key never changes: any call after construction, even with the current
   * value, throws RealmException after the validity check. The JSON and copy paths therefore never
   * call this on a managed proxy and pass the key to row creation instead.
   */
  @Override
  public void realmSet$id(String value) {
    // Primary Key
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * Returns the stored text or null, since name is an optional string column in the schema.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
  }

  /**
   * Pattern shared by every nullable string setter here. Under construction, a value is written
   * only when the context accepts default values, through the Table at the row's index with the
   * trailing flag true. After construction it needs a valid Realm and writes through the Row. Null
   * maps to setNull in both branches, so a null argument clears the column rather than being
   * ignored.
   */
  @Override
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      // When defaults are not accepted, values assigned while the proxy is being built are dropped
      // so they cannot overwrite stored data. createOrUpdateUsingJsonObject and newProxyInstance
      // both set this flag to false when they wrap an existing row.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The Row comes from proxyState; its getIndex supplies the row position that the Table-level
      // call needs.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
      return;
    }
    // Past construction, the write goes through the Row and needs an open Realm used on its owning
    // thread.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.nameIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
  }

  /**
   * Plain read of the first address line. Like every string getter here it does no null check of
   * its own and passes on whatever the Row returns.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$addressOne() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.addressOneIndex);
  }

  /**
   * Same rules as realmSet$name with only the column index changed, so a change to the shared
   * rules has to be made in every string setter.
   */
  @Override
  public void realmSet$addressOne(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.addressOneIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.addressOneIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.addressOneIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.addressOneIndex, value);
  }

  /**
   * Reads the second address line; on a closed Realm it throws rather than returning stale data.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$addressTwo() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.addressTwoIndex);
  }

  /**
   * Example of the early return: if a value is assigned while the proxy is under construction and
   * the context does not accept defaults, the setter returns and the stored addressTwo stays as it
   * was.
   */
  @Override
  public void realmSet$addressTwo(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.addressTwoIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.addressTwoIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.addressTwoIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.addressTwoIndex, value);
  }

  /**
   * Returns null once the city column has been cleared.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$city() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cityIndex);
  }

  /**
   * After construction, realmSet$city(null) calls Row.setNull, so the next realmGet$city returns
   * null instead of an empty string.
   */
  @Override
  public void realmSet$city(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.cityIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.cityIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.cityIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.cityIndex, value);
  }

  /**
   * Reads the state column, which is optional and unindexed in the schema.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$state() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stateIndex);
  }

  /**
   * Under construction with defaults accepted, a null goes through Table.setNull at the row's
   * index with the trailing flag true, mirroring the non-null Table.setString call.
   */
  @Override
  public void realmSet$state(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.stateIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.stateIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.stateIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.stateIndex, value);
  }

  /**
   * The zip code is kept as text, so a value such as "007" keeps its leading zeros.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$zipCode() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.zipCodeIndex);
  }

  /**
   * Nothing here checks the format; any string, including an empty one, is stored as given.
   */
  @Override
  public void realmSet$zipCode(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.zipCodeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.zipCodeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.zipCodeIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.zipCodeIndex, value);
  }

  /**
   * Stored on its own: nothing in this class derives fullAddress from addressOne, city, state or
   * zipCode, so callers must keep them consistent.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$fullAddress() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullAddressIndex);
  }

  /**
   * Writing the component address columns never changes this column, and writing this column never
   * changes them.
   */
  @Override
  public void realmSet$fullAddress(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.fullAddressIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.fullAddressIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.fullAddressIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.fullAddressIndex, value);
  }

  /**
   * Read as a string column, so no numeric parsing happens on the way out.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$phone() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.phoneIndex);
  }

  /**
   * createOrUpdateUsingJsonObject fills this through getString, which in Android's org.json turns
   * a JSON number into its text form instead of rejecting it.
   */
  @Override
  public void realmSet$phone(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.phoneIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.phoneIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.phoneIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.phoneIndex, value);
  }

  /**
   * Returns the stored text unchanged; no validation happens on read or write.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$email() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailIndex);
  }

  /**
   * createUsingJsonStream reads this key with nextString, which accepts a number token as well as
   * a string, but a nested object or array makes it throw.
   */
  @Override
  public void realmSet$email(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.emailIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.emailIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.emailIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.emailIndex, value);
  }

  /**
   * Optional string column, printed as the text null by toString when empty.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$country() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countryIndex);
  }

  /**
   * A null clears the column in both branches, as with the other optional strings.
   */
  @Override
  public void realmSet$country(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.countryIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.countryIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.countryIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.countryIndex, value);
  }

  /**
   * Reads the stored text as given; no URL checking happens here or in the setter.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$website() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.websiteIndex);
  }

  /**
   * Any string is accepted, including text that is not a web address.
   */
  @Override
  public void realmSet$website(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.websiteIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.websiteIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.websiteIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.websiteIndex, value);
  }

  /**
   * chainId is the one column besides id that the schema builder marks as indexed, which makes
   * equality lookups on it faster without making it unique.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$chainId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.chainIdIndex);
  }

  /**
   * Writes to this indexed column follow the same null rules as the unindexed strings; the index
   * is kept by the storage layer, not by this setter.
   */
  @Override
  public void realmSet$chainId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.chainIdIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.chainIdIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.chainIdIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.chainIdIndex, value);
  }

  /**
   * Read the same way as the other optional link and handle strings.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$facebookPageId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.facebookPageIdIndex);
  }

  /**
   * Null clears the column; a non-null value is stored verbatim.
   */
  @Override
  public void realmSet$facebookPageId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.facebookPageIdIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.facebookPageIdIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.facebookPageIdIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.facebookPageIdIndex, value);
  }

  /**
   * Returns the stored handle text or null.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$twitter() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.twitterIndex);
  }

  /**
   * Same three-case rule as the other string setters: dropped under construction without defaults,
   * cleared on null, written otherwise.
   */
  @Override
  public void realmSet$twitter(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.twitterIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.twitterIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.twitterIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.twitterIndex, value);
  }

  /**
   * The schema marks lon as a required double, so there is no null check and the value is returned
   * as stored.
   */
  @Override
  @SuppressWarnings("cast")
  public double realmGet$lon() {
    proxyState.getRealm$realm().checkIfValid();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.lonIndex);
  }

  /**
   * No null branch is needed because the parameter is a primitive double; under construction the
   * Table.setDouble call carries the same trailing flag as the string setters.
   */
  @Override
  public void realmSet$lon(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.lonIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.lonIndex, value);
  }

  /**
   * Required double like lon; the two coordinates are stored and read independently.
   */
  @Override
  @SuppressWarnings("cast")
  public double realmGet$lat() {
    proxyState.getRealm$realm().checkIfValid();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.latIndex);
  }

  /**
   * Nothing here checks the range, so values outside -90 to 90 are stored unchanged.
   */
  @Override
  public void realmSet$lat(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.latIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.latIndex, value);
  }

  /**
   * Optional identifier string; null when unset.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$yelpId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.yelpIdIndex);
  }

  /**
   * Follows the optional-string setter rules unchanged.
   */
  @Override
  public void realmSet$yelpId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.yelpIdIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.yelpIdIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.yelpIdIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.yelpIdIndex, value);
  }

  /**
   * Returns the stored link text or null.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$yelpURL() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.yelpURLIndex);
  }

  /**
   * A null clears the stored link in both branches.
   */
  @Override
  public void realmSet$yelpURL(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.yelpURLIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.yelpURLIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.yelpURLIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.yelpURLIndex, value);
  }

  /**
   * Another optional link string read through the Row.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$facebookURL() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.facebookURLIndex);
  }

  /**
   * Same rules as the other link setters, with a different column index.
   */
  @Override
  public void realmSet$facebookURL(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.facebookURLIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.facebookURLIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.facebookURLIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.facebookURLIndex, value);
  }

  /**
   * Returns the stored link text or null.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$twitterURL() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.twitterURLIndex);
  }

  /**
   * Writes or clears the link column under the shared setter rules.
   */
  @Override
  public void realmSet$twitterURL(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.twitterURLIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.twitterURLIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.twitterURLIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.twitterURLIndex, value);
  }

  /**
   * Reads the logo column as plain text.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$logo() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.logoIndex);
  }

  /**
   * The value is stored as text only; nothing here fetches or checks what it names.
   */
  @Override
  public void realmSet$logo(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.logoIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.logoIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.logoIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.logoIndex, value);
  }

  /**
   * Optional path string, read like the other strings.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$bellyPermalinkPath() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bellyPermalinkPathIndex);
  }

  /**
   * Stored verbatim; a null clears it.
   */
  @Override
  public void realmSet$bellyPermalinkPath(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.bellyPermalinkPathIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.bellyPermalinkPathIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.bellyPermalinkPathIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.bellyPermalinkPathIndex, value);
  }

  /**
   * The column is stored as a long and cast down to int here, so a stored value of 2^32 + 7 would
   * come back as 7. The setters here only ever write int values.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$checkinCount() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.checkinCountIndex);
  }

  /**
   * An int widens to long without loss, so every int value, negatives included, is stored exactly.
   */
  @Override
  public void realmSet$checkinCount(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.checkinCountIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.checkinCountIndex, value);
  }

  /**
   * Same long-to-int read as checkinCount.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$redemptionCount() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.redemptionCountIndex);
  }

  /**
   * Nothing limits the range; a negative count is stored as given.
   */
  @Override
  public void realmSet$redemptionCount(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.redemptionCountIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.redemptionCountIndex, value);
  }

  /**
   * Required integer column read through getLong and narrowed to int.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$userPoints() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.userPointsIndex);
  }

  /**
   * No arithmetic happens here: the value replaces the stored one rather than being added to it.
   */
  @Override
  public void realmSet$userPoints(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.userPointsIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.userPointsIndex, value);
  }

  /**
   * Date columns are optional, so isNull is checked first and null is returned for an empty column
   * instead of calling getDate.
   */
  @Override
  @SuppressWarnings("cast")
  public java.util.Date realmGet$mostRecentCheckinAt() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.mostRecentCheckinAtIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mostRecentCheckinAtIndex);
  }

  /**
   * Date setter with the same null handling as the strings; the Table.setDate and Row.setDate
   * calls receive the Date object itself.
   */
  @Override
  public void realmSet$mostRecentCheckinAt(java.util.Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.mostRecentCheckinAtIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.mostRecentCheckinAtIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.mostRecentCheckinAtIndex);
      return;
    }
    proxyState.getRow$realm().setDate(columnInfo.mostRecentCheckinAtIndex, value);
  }

  /**
   * Required boolean, returned as stored.
   */
  @Override
  @SuppressWarnings("cast")
  public boolean realmGet$subscribedToMerchantEmails() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.subscribedToMerchantEmailsIndex);
  }

  /**
   * No null branch because the parameter is a primitive boolean.
   */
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

  /**
   * Same null-first read as mostRecentCheckinAt.
   */
  @Override
  @SuppressWarnings("cast")
  public java.util.Date realmGet$joinedAt() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.joinedAtIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.joinedAtIndex);
  }

  /**
   * Clears the column on null and otherwise stores the given Date.
   */
  @Override
  public void realmSet$joinedAt(java.util.Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.joinedAtIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.joinedAtIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.joinedAtIndex);
      return;
    }
    proxyState.getRow$realm().setDate(columnInfo.joinedAtIndex, value);
  }

  /**
   * Returns null when the column is empty, otherwise the stored date.
   */
  @Override
  @SuppressWarnings("cast")
  public java.util.Date realmGet$lastActivityAt() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.lastActivityAtIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastActivityAtIndex);
  }

  /**
   * Same date setter rules as joinedAt.
   */
  @Override
  public void realmSet$lastActivityAt(java.util.Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.lastActivityAtIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setDate(columnInfo.lastActivityAtIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.lastActivityAtIndex);
      return;
    }
    proxyState.getRow$realm().setDate(columnInfo.lastActivityAtIndex, value);
  }

  /**
   * Optional message text, returned unchanged.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$merchantMessage() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.merchantMessageIndex);
  }

  /**
   * The shared string setter rules apply; long text is stored as given with no truncation here.
   */
  @Override
  public void realmSet$merchantMessage(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.merchantMessageIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.merchantMessageIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.merchantMessageIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.merchantMessageIndex, value);
  }

  /**
   * Returns the stored template text or null.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$checkinTweet() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkinTweetIndex);
  }

  /**
   * Any text is stored as given; nothing here checks its length.
   */
  @Override
  public void realmSet$checkinTweet(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.checkinTweetIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.checkinTweetIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.checkinTweetIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.checkinTweetIndex, value);
  }

  /**
   * Optional text column read through the Row.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$rewardTweet() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rewardTweetIndex);
  }

  /**
   * Follows the shared string setter rules.
   */
  @Override
  public void realmSet$rewardTweet(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rewardTweetIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rewardTweetIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rewardTweetIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rewardTweetIndex, value);
  }

  /**
   * Required integer column, narrowed from long like the other counts.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$pointsPerCheckin() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.pointsPerCheckinIndex);
  }

  /**
   * The given value replaces the stored rate; nothing here recomputes other columns from it.
   */
  @Override
  public void realmSet$pointsPerCheckin(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.pointsPerCheckinIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.pointsPerCheckinIndex, value);
  }

  /**
   * Returns the category text or null; no enumeration is enforced.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$category() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoryIndex);
  }

  /**
   * Any string is accepted as a category.
   */
  @Override
  public void realmSet$category(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.categoryIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.categoryIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.categoryIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.categoryIndex, value);
  }

  /**
   * First of three optional image strings, each in its own column.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$customImageOne() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customImageOneIndex);
  }

  /**
   * Writing an image column does not touch customImagesCount.
   */
  @Override
  public void realmSet$customImageOne(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.customImageOneIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.customImageOneIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.customImageOneIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.customImageOneIndex, value);
  }

  /**
   * Second image string, read independently of the others.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$customImageTwo() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customImageTwoIndex);
  }

  /**
   * Same rules as realmSet$customImageOne.
   */
  @Override
  public void realmSet$customImageTwo(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.customImageTwoIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.customImageTwoIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.customImageTwoIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.customImageTwoIndex, value);
  }

  /**
   * Third image string.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$customImageThree() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customImageThreeIndex);
  }

  /**
   * Clearing this column with null leaves customImagesCount as it was.
   */
  @Override
  public void realmSet$customImageThree(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.customImageThreeIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.customImageThreeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.customImageThreeIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.customImageThreeIndex, value);
  }

  /**
   * Stored separately from the three image columns; nothing here recomputes it from them, so
   * callers must keep it in step.
   */
  @Override
  @SuppressWarnings("cast")
  public int realmGet$customImagesCount() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.customImagesCountIndex);
  }

  /**
   * Accepts any int, including values above 3 or below 0.
   */
  @Override
  public void realmSet$customImagesCount(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.customImagesCountIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.customImagesCountIndex, value);
  }

  /**
   * Follows the link column: an empty link yields null, and otherwise a new Loyalty proxy is built
   * for the linked row on every call, so two calls give distinct instances for the same row.
   */
  @Override
  public Loyalty realmGet$loyalty() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.loyaltyIndex)) {
      return null;
    }
    // The false and the empty list mean the returned proxy rejects constructor defaults and
    // excludes no fields, the same settings newProxyInstance uses.
    return (Loyalty) proxyState.getRealm$realm().get(Loyalty.class, proxyState.getRow$realm().getLink(columnInfo.loyaltyIndex), false, Collections.<String>emptyList());
  }

  /**
   * Link setter with two modes. During construction an unmanaged Loyalty is first copied into this
   * Realm and then linked. After construction the value must already be a managed object that
   * checkValidObject accepts, because no copy is made.
   */
  @Override
  public void realmSet$loyalty(Loyalty value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Names in the context's exclude list are not written during construction.
      // createOrUpdateUsingJsonObject puts loyalty there, so the JSON value applied later is the
      // only one stored.
      if (proxyState.getExcludeFields$realm().contains("loyalty")) {
        return;
      }
      if (value != null && !(RealmObject.isManaged(value))) {
        // copyToRealm runs on the proxy's own Realm, cast to Realm, and the managed copy it
        // returns replaces value for the steps below.
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // In this branch the link is cleared through the Row, while the other columns use
        // Table-level calls.
        row.nullifyLink(columnInfo.loyaltyIndex);
        return;
      }
      proxyState.checkValidObject(value);
      // The link target is the value TextBuilder.rowIndexOf gives for the managed Loyalty proxy,
      // written with the trailing flag true like the other construction-time writes.
      row.getTable().setLink(columnInfo.loyaltyIndex, row.getIndex(), TextBuilder.rowIndexOf((RealmObjectProxy) value), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.loyaltyIndex);
      return;
    }
    proxyState.checkValidObject(value);
    // The target row index is read straight from the value's own proxy state.
    proxyState.getRow$realm().setLink(columnInfo.loyaltyIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  /**
   * Required boolean read as stored.
   */
  @Override
  @SuppressWarnings("cast")
  public boolean realmGet$passiveCheckinsEnabled() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.passiveCheckinsEnabledIndex);
  }

  /**
   * Primitive parameter, so there is no null branch; the same construction and validity rules
   * apply as for the other setters.
   */
  @Override
  public void realmSet$passiveCheckinsEnabled(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.passiveCheckinsEnabledIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.passiveCheckinsEnabledIndex, value);
  }

  /**
   * Declares the schema this proxy expects: 41 persisted properties and no computed ones, in the
   * same order as the column info fields. For Realm's builder, the three flags after the type are
   * primary key, indexed and required.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UserBusiness", 41, 0);
    // id is the only property flagged as the primary key, and every lookup by id in this class
    // depends on that.
    builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
    builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("addressOne", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("addressTwo", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("city", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("state", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("zipCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("fullAddress", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("phone", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("email", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("country", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("website", RealmFieldType.STRING, false, false, false);
    // Indexed but neither primary nor required.
    builder.addPersistedProperty("chainId", RealmFieldType.STRING, false, true, false);
    builder.addPersistedProperty("facebookPageId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("twitter", RealmFieldType.STRING, false, false, false);
    // Doubles, integers and booleans are required, which matches their primitive Java types and
    // the null rejection in both JSON readers; strings and dates are optional.
    builder.addPersistedProperty("lon", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("lat", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("yelpId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("yelpURL", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("facebookURL", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("twitterURL", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("logo", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("bellyPermalinkPath", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("checkinCount", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("redemptionCount", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("userPoints", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("mostRecentCheckinAt", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("subscribedToMerchantEmails", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("joinedAt", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("lastActivityAt", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("merchantMessage", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("checkinTweet", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rewardTweet", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("pointsPerCheckin", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("category", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("customImageOne", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("customImageTwo", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("customImageThree", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("customImagesCount", RealmFieldType.INTEGER, false, false, true);
    // The link property names Loyalty as its target class and takes no flags; realmSet$loyalty
    // relies on the link being nullable.
    builder.addPersistedLinkProperty("loyalty", RealmFieldType.OBJECT, "Loyalty");
    builder.addPersistedProperty("passiveCheckinsEnabled", RealmFieldType.BOOLEAN, false, false, true);
    return builder.build();
  }

  /**
   * Returns the shared instance built at class initialisation, not a new one.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Called with the schema of an opened Realm; the indices it returns belong to that file.
   */
  public static UserBusinessColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new UserBusinessColumnInfo(schemaInfo);
  }

  /**
   * Must match INTERNAL_CLASS_NAME and the name used in the schema builder.
   */
  public static String getSimpleClassName() {
    return "UserBusiness";
  }

  /**
   * Applies a JSON object to a managed UserBusiness. With update set it first looks for a row with
   * the same id; otherwise, or when nothing matches, it creates a row keyed by id. Only keys
   * present in the JSON are written, so absent keys keep existing or default values, explicit
   * nulls clear optional columns, and explicit nulls on primitive columns throw.
   */
  public static UserBusiness createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
    // Capacity one fits the single name, loyalty, that can be added below; the list is handed to
    // createObjectInternal.
    final List<String> excludeFields = new ArrayList<String>(1);
    com_selraro_android_model_user_UserBusinessRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(UserBusiness.class);
      // The key column index comes from the schema's column info, so it matches the file that is
      // actually open.
      long pkColumnIndex = ((UserBusinessColumnInfo) realm.getSchema().getColumnInfo(UserBusiness.class)).idIndex;
      long rowIndex = Table.NO_MATCH;
      // Android's org.json isNull is true both for an explicit null and for a missing key. A JSON
      // object without id therefore leaves rowIndex at NO_MATCH and reaches the creation branch,
      // which then throws for the missing key.
      if (!json.isNull("id")) {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The context is filled only for the constructor call, and the finally clears it even if
        // construction throws, so a later proxy on this thread cannot pick up this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // acceptDefaultValue is false here, so values assigned while the proxy is under
          // construction are dropped instead of overwriting the stored row.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(UserBusiness.class), false, Collections.<String>emptyList());
          obj = new com_selraro_android_model_user_UserBusinessRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false, when the id is null or missing, or when no row carries this
    // id.
    if (obj == null) {
      // Loyalty is excluded only when the JSON carries it, so a value assigned during construction
      // is not written first; the JSON value is applied below through the normal setter.
      if (json.has("loyalty")) {
        excludeFields.add("loyalty");
      }
      // This check comes after the loyalty exclusion but before any row is created, so a missing
      // id writes nothing.
      if (!json.has("id")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
      // A present-but-null id creates a row with a null primary key. With update set, the lookup
      // above is skipped for null, so what happens when such a row already exists is left to
      // createObjectInternal.
      if (json.isNull("id")) {
        obj = (com_selraro_android_model_user_UserBusinessRealmProxy) realm.createObjectInternal(UserBusiness.class, null, true, excludeFields);
      } else {
        // The id text from getString becomes the key of the new row; the true passed alongside it
        // is the accept-default-values flag for the new proxy.
        obj = (com_selraro_android_model_user_UserBusinessRealmProxy) realm.createObjectInternal(UserBusiness.class, json.getString("id"), true, excludeFields);
      }
    }
    // Each optional string key follows the same three-way rule: absent leaves the column alone,
    // null clears it, and any other value is written through getString.
    if (json.has("name")) {
      if (json.isNull("name")) {
        obj.realmSet$name(null);
      } else {
        obj.realmSet$name(json.getString("name"));
      }
    }
    if (json.has("addressOne")) {
      if (json.isNull("addressOne")) {
        obj.realmSet$addressOne(null);
      } else {
        obj.realmSet$addressOne(json.getString("addressOne"));
      }
    }
    if (json.has("addressTwo")) {
      if (json.isNull("addressTwo")) {
        obj.realmSet$addressTwo(null);
      } else {
        obj.realmSet$addressTwo(json.getString("addressTwo"));
      }
    }
    if (json.has("city")) {
      if (json.isNull("city")) {
        obj.realmSet$city(null);
      } else {
        obj.realmSet$city(json.getString("city"));
      }
    }
    if (json.has("state")) {
      if (json.isNull("state")) {
        obj.realmSet$state(null);
      } else {
        obj.realmSet$state(json.getString("state"));
      }
    }
    if (json.has("zipCode")) {
      if (json.isNull("zipCode")) {
        obj.realmSet$zipCode(null);
      } else {
        obj.realmSet$zipCode(json.getString("zipCode"));
      }
    }
    if (json.has("fullAddress")) {
      if (json.isNull("fullAddress")) {
        obj.realmSet$fullAddress(null);
      } else {
        obj.realmSet$fullAddress(json.getString("fullAddress"));
      }
    }
    if (json.has("phone")) {
      if (json.isNull("phone")) {
        obj.realmSet$phone(null);
      } else {
        obj.realmSet$phone(json.getString("phone"));
      }
    }
    if (json.has("email")) {
      if (json.isNull("email")) {
        obj.realmSet$email(null);
      } else {
        obj.realmSet$email(json.getString("email"));
      }
    }
    if (json.has("country")) {
      if (json.isNull("country")) {
        obj.realmSet$country(null);
      } else {
        obj.realmSet$country(json.getString("country"));
      }
    }
    if (json.has("website")) {
      if (json.isNull("website")) {
        obj.realmSet$website(null);
      } else {
        obj.realmSet$website(json.getString("website"));
      }
    }
    // chainId goes through the same three-way rule; its column being indexed changes nothing here.
    if (json.has("chainId")) {
      if (json.isNull("chainId")) {
        obj.realmSet$chainId(null);
      } else {
        obj.realmSet$chainId(json.getString("chainId"));
      }
    }
    if (json.has("facebookPageId")) {
      if (json.isNull("facebookPageId")) {
        obj.realmSet$facebookPageId(null);
      } else {
        obj.realmSet$facebookPageId(json.getString("facebookPageId"));
      }
    }
    if (json.has("twitter")) {
      if (json.isNull("twitter")) {
        obj.realmSet$twitter(null);
      } else {
        obj.realmSet$twitter(json.getString("twitter"));
      }
    }
    // Primitive columns accept no null: an explicit null throws before this key is written, while
    // the columns applied earlier in this call stay written.
    if (json.has("lon")) {
      if (json.isNull("lon")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'lon' to null.");
      }
      // Android's org.json getDouble also accepts a numeric string, so "12.5" is stored as 12.5.
      obj.realmSet$lon(json.getDouble("lon"));
    }
    if (json.has("lat")) {
      if (json.isNull("lat")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'lat' to null.");
      }
      obj.realmSet$lat(json.getDouble("lat"));
    }
    if (json.has("yelpId")) {
      if (json.isNull("yelpId")) {
        obj.realmSet$yelpId(null);
      } else {
        obj.realmSet$yelpId(json.getString("yelpId"));
      }
    }
    if (json.has("yelpURL")) {
      if (json.isNull("yelpURL")) {
        obj.realmSet$yelpURL(null);
      } else {
        obj.realmSet$yelpURL(json.getString("yelpURL"));
      }
    }
    if (json.has("facebookURL")) {
      if (json.isNull("facebookURL")) {
        obj.realmSet$facebookURL(null);
      } else {
        obj.realmSet$facebookURL(json.getString("facebookURL"));
      }
    }
    if (json.has("twitterURL")) {
      if (json.isNull("twitterURL")) {
        obj.realmSet$twitterURL(null);
      } else {
        obj.realmSet$twitterURL(json.getString("twitterURL"));
      }
    }
    if (json.has("logo")) {
      if (json.isNull("logo")) {
        obj.realmSet$logo(null);
      } else {
        obj.realmSet$logo(json.getString("logo"));
      }
    }
    if (json.has("bellyPermalinkPath")) {
      if (json.isNull("bellyPermalinkPath")) {
        obj.realmSet$bellyPermalinkPath(null);
      } else {
        obj.realmSet$bellyPermalinkPath(json.getString("bellyPermalinkPath"));
      }
    }
    if (json.has("checkinCount")) {
      if (json.isNull("checkinCount")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'checkinCount' to null.");
      }
      // getInt truncates a fractional number, so 3.9 in the JSON is stored as 3.
      obj.realmSet$checkinCount(json.getInt("checkinCount"));
    }
    if (json.has("redemptionCount")) {
      if (json.isNull("redemptionCount")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'redemptionCount' to null.");
      }
      obj.realmSet$redemptionCount(json.getInt("redemptionCount"));
    }
    if (json.has("userPoints")) {
      if (json.isNull("userPoints")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'userPoints' to null.");
      }
      obj.realmSet$userPoints(json.getInt("userPoints"));
    }
    if (json.has("mostRecentCheckinAt")) {
      if (json.isNull("mostRecentCheckinAt")) {
        obj.realmSet$mostRecentCheckinAt(null);
      } else {
        // A date may arrive as text, which is parsed by JsonUtils.stringToDate, or as a number
        // read as milliseconds since the epoch. For example, 86400000 becomes one day after
        // 1970-01-01 UTC.
        Object timestamp = json.get("mostRecentCheckinAt");
        if (timestamp instanceof String) {
          obj.realmSet$mostRecentCheckinAt(JsonUtils.stringToDate((String) timestamp));
        } else {
          // Negative numbers are not filtered here, unlike in createUsingJsonStream, so -1 becomes
          // a Date one millisecond before the epoch.
          obj.realmSet$mostRecentCheckinAt(new Date(json.getLong("mostRecentCheckinAt")));
        }
      }
    }
    if (json.has("subscribedToMerchantEmails")) {
      if (json.isNull("subscribedToMerchantEmails")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'subscribedToMerchantEmails' to null.");
      }
      // In Android's org.json, getBoolean accepts true and false as well as the strings "true" and
      // "false" in any letter case.
      obj.realmSet$subscribedToMerchantEmails(json.getBoolean("subscribedToMerchantEmails"));
    }
    if (json.has("joinedAt")) {
      if (json.isNull("joinedAt")) {
        obj.realmSet$joinedAt(null);
      } else {
        // Same text-or-number handling as mostRecentCheckinAt.
        Object timestamp = json.get("joinedAt");
        if (timestamp instanceof String) {
          obj.realmSet$joinedAt(JsonUtils.stringToDate((String) timestamp));
        } else {
          obj.realmSet$joinedAt(new Date(json.getLong("joinedAt")));
        }
      }
    }
    if (json.has("lastActivityAt")) {
      if (json.isNull("lastActivityAt")) {
        obj.realmSet$lastActivityAt(null);
      } else {
        // Same text-or-number handling as the other two dates.
        Object timestamp = json.get("lastActivityAt");
        if (timestamp instanceof String) {
          obj.realmSet$lastActivityAt(JsonUtils.stringToDate((String) timestamp));
        } else {
          obj.realmSet$lastActivityAt(new Date(json.getLong("lastActivityAt")));
        }
      }
    }
    if (json.has("merchantMessage")) {
      if (json.isNull("merchantMessage")) {
        obj.realmSet$merchantMessage(null);
      } else {
        obj.realmSet$merchantMessage(json.getString("merchantMessage"));
      }
    }
    if (json.has("checkinTweet")) {
      if (json.isNull("checkinTweet")) {
        obj.realmSet$checkinTweet(null);
      } else {
        obj.realmSet$checkinTweet(json.getString("checkinTweet"));
      }
    }
    if (json.has("rewardTweet")) {
      if (json.isNull("rewardTweet")) {
        obj.realmSet$rewardTweet(null);
      } else {
        obj.realmSet$rewardTweet(json.getString("rewardTweet"));
      }
    }
    // Same null rejection as the other required integers.
    if (json.has("pointsPerCheckin")) {
      if (json.isNull("pointsPerCheckin")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'pointsPerCheckin' to null.");
      }
      obj.realmSet$pointsPerCheckin(json.getInt("pointsPerCheckin"));
    }
    if (json.has("category")) {
      if (json.isNull("category")) {
        obj.realmSet$category(null);
      } else {
        obj.realmSet$category(json.getString("category"));
      }
    }
    if (json.has("customImageOne")) {
      if (json.isNull("customImageOne")) {
        obj.realmSet$customImageOne(null);
      } else {
        obj.realmSet$customImageOne(json.getString("customImageOne"));
      }
    }
    if (json.has("customImageTwo")) {
      if (json.isNull("customImageTwo")) {
        obj.realmSet$customImageTwo(null);
      } else {
        obj.realmSet$customImageTwo(json.getString("customImageTwo"));
      }
    }
    if (json.has("customImageThree")) {
      if (json.isNull("customImageThree")) {
        obj.realmSet$customImageThree(null);
      } else {
        obj.realmSet$customImageThree(json.getString("customImageThree"));
      }
    }
    if (json.has("customImagesCount")) {
      if (json.isNull("customImagesCount")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'customImagesCount' to null.");
      }
      obj.realmSet$customImagesCount(json.getInt("customImagesCount"));
    }
    // The nested object is created or updated by the Loyalty proxy with the same update flag and
    // then linked. When the row was created above, loyalty was excluded during construction, so
    // this is the only write to the link.
    if (json.has("loyalty")) {
      if (json.isNull("loyalty")) {
        obj.realmSet$loyalty(null);
      } else {
        obj.realmSet$loyalty(com_selraro_android_model_core_LoyaltyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("loyalty"), update));
      }
    }
    // The last key handled; the order of these blocks does not depend on the order of keys in the
    // JSON.
    if (json.has("passiveCheckinsEnabled")) {
      if (json.isNull("passiveCheckinsEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'passiveCheckinsEnabled' to null.");
      }
      obj.realmSet$passiveCheckinsEnabled(json.getBoolean("passiveCheckinsEnabled"));
    }
    // Returns the managed proxy. If an exception is thrown partway, the keys processed before it
    // have already been written.
    return obj;
  }

  @TargetApi(11)
  public static UserBusiness createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    boolean jsonHasPrimaryKey = false;
    // This is a plain UserBusiness, not this proxy, and only copyToRealm at the end writes it, so
    // a parse failure partway adds no UserBusiness row.
    final UserBusiness obj = new UserBusiness();
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      // The flag is set for a null id too, so "id": null passes the check after the loop and the
      // null reaches copyToRealm.
      if (name.equals("id")) {
        // peek picks the branch without consuming anything; a null token must still be consumed
        // with skipValue, or the reader would be left in the middle of a value.
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$id(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$id(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("name")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$name(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$name(null);
        }
      } else if (name.equals("addressOne")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$addressOne(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$addressOne(null);
        }
      } else if (name.equals("addressTwo")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$addressTwo(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$addressTwo(null);
        }
      } else if (name.equals("city")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$city(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$city(null);
        }
      } else if (name.equals("state")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$state(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$state(null);
        }
      } else if (name.equals("zipCode")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$zipCode(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$zipCode(null);
        }
      } else if (name.equals("fullAddress")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$fullAddress(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$fullAddress(null);
        }
      } else if (name.equals("phone")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$phone(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$phone(null);
        }
      } else if (name.equals("email")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$email(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$email(null);
        }
      } else if (name.equals("country")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$country(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$country(null);
        }
      } else if (name.equals("website")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$website(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$website(null);
        }
      } else if (name.equals("chainId")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$chainId(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$chainId(null);
        }
      } else if (name.equals("facebookPageId")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$facebookPageId(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$facebookPageId(null);
        }
      } else if (name.equals("twitter")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$twitter(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$twitter(null);
        }
      } else if (name.equals("lon")) {
        // The exception comes from TextBuilder.nonNullableFieldError, given the reader and
        // message, and is thrown here with the null token left unconsumed.
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'lon' to null.");
        }
        // JsonReader's nextDouble also parses a quoted number such as "12.5", and throws
        // NumberFormatException for non-numeric text.
        obj.realmSet$lon(reader.nextDouble());
      } else if (name.equals("lat")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'lat' to null.");
        }
        obj.realmSet$lat(reader.nextDouble());
      } else if (name.equals("yelpId")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$yelpId(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$yelpId(null);
        }
      } else if (name.equals("yelpURL")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$yelpURL(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$yelpURL(null);
        }
      } else if (name.equals("facebookURL")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$facebookURL(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$facebookURL(null);
        }
      } else if (name.equals("twitterURL")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$twitterURL(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$twitterURL(null);
        }
      } else if (name.equals("logo")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$logo(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$logo(null);
        }
      } else if (name.equals("bellyPermalinkPath")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$bellyPermalinkPath(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$bellyPermalinkPath(null);
        }
      } else if (name.equals("checkinCount")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'checkinCount' to null.");
        }
        // nextInt rejects fractional values, so 3.9 throws NumberFormatException here, where the
        // org.json path would truncate it.
        obj.realmSet$checkinCount(reader.nextInt());
      } else if (name.equals("redemptionCount")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'redemptionCount' to null.");
        }
        obj.realmSet$redemptionCount(reader.nextInt());
      } else if (name.equals("userPoints")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'userPoints' to null.");
        }
        obj.realmSet$userPoints(reader.nextInt());
      } else if (name.equals("mostRecentCheckinAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$mostRecentCheckinAt(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          // Numeric timestamps are milliseconds. Values of -1 or below are consumed but not
          // stored, so the field keeps whatever the plain object already held; for example 0 gives
          // the epoch, while -1 and -500 are ignored.
          long timestamp = reader.nextLong();
          if (timestamp > -1) {
            obj.realmSet$mostRecentCheckinAt(new Date(timestamp));
          }
        } else {
          // Any other token is read as a string and parsed by JsonUtils.stringToDate; a boolean or
          // an object here makes nextString throw.
          obj.realmSet$mostRecentCheckinAt(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("subscribedToMerchantEmails")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'subscribedToMerchantEmails' to null.");
        }
        obj.realmSet$subscribedToMerchantEmails(reader.nextBoolean());
      } else if (name.equals("joinedAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$joinedAt(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          // Same rule as mostRecentCheckinAt: only timestamps above -1 are applied.
          long timestamp = reader.nextLong();
          if (timestamp > -1) {
            obj.realmSet$joinedAt(new Date(timestamp));
          }
        } else {
          obj.realmSet$joinedAt(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("lastActivityAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$lastActivityAt(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          // The same filter applies, so a negative timestamp leaves lastActivityAt untouched.
          long timestamp = reader.nextLong();
          if (timestamp > -1) {
            obj.realmSet$lastActivityAt(new Date(timestamp));
          }
        } else {
          obj.realmSet$lastActivityAt(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("merchantMessage")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$merchantMessage(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$merchantMessage(null);
        }
      } else if (name.equals("checkinTweet")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$checkinTweet(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$checkinTweet(null);
        }
      } else if (name.equals("rewardTweet")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$rewardTweet(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$rewardTweet(null);
        }
      } else if (name.equals("pointsPerCheckin")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'pointsPerCheckin' to null.");
        }
        obj.realmSet$pointsPerCheckin(reader.nextInt());
      } else if (name.equals("category")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$category(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$category(null);
        }
      } else if (name.equals("customImageOne")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$customImageOne(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$customImageOne(null);
        }
      } else if (name.equals("customImageTwo")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$customImageTwo(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$customImageTwo(null);
        }
      } else if (name.equals("customImageThree")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$customImageThree(reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$customImageThree(null);
        }
      } else if (name.equals("customImagesCount")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'customImagesCount' to null.");
        }
        obj.realmSet$customImagesCount(reader.nextInt());
      } else if (name.equals("loyalty")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$loyalty(null);
        } else {
          // The Loyalty proxy reads the nested object from the same reader and must consume
          // exactly that object, so this loop resumes at the next name.
          obj.realmSet$loyalty(com_selraro_android_model_core_LoyaltyRealmProxy.createUsingJsonStream(realm, reader));
        }
      } else if (name.equals("passiveCheckinsEnabled")) {
        if (reader.peek() == JsonToken.NULL) {
          throw TextBuilder.nonNullableFieldError(reader, "Trying to set non-nullable field 'passiveCheckinsEnabled' to null.");
        }
        obj.realmSet$passiveCheckinsEnabled(reader.nextBoolean());
      } else {
        // Unknown names are skipped together with their whole value, nested or not, so extra keys
        // do not stop parsing.
        reader.skipValue();
      }
    }
    // Consumes the closing brace and leaves the reader just past this object for the caller.
    reader.endObject();
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // The copy path receives the whole graph, including whatever loyalty object was attached
    // above, and returns the managed proxy.
    return realm.copyToRealm(obj);
  }

  /**
   * Wraps an existing row in a proxy by filling the thread-local context around the constructor
   * call, with defaults rejected and no fields excluded. copy uses it for the row that
   * OsObjectBuilder has just created.
   */
  private static com_selraro_android_model_user_UserBusinessRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserBusiness.class), false, Collections.<String>emptyList());
    com_selraro_android_model_user_UserBusinessRealmProxy obj = new com_selraro_android_model_user_UserBusinessRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Creates a new row from an unmanaged or foreign UserBusiness. All scalar columns go into one
   * OsObjectBuilder, the row is created, and the proxy is cached before loyalty is resolved, so a
   * Loyalty graph that leads back here finds the cached proxy. If newObject is already in cache,
   * that proxy is returned and nothing is written.
   */
  public static UserBusiness copy(Realm realm, UserBusinessColumnInfo columnInfo, UserBusiness newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (UserBusiness) cachedRealmObject;
    }

    Table table = realm.getTable(UserBusiness.class);
    // The caller's import flags go to the builder unchanged, and maxColumnIndexValue bounds the
    // column indices it stages.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    // Every value is read through newObject's getters, so a managed source from another Realm is
    // read column by column here.
    builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
    builder.addString(columnInfo.addressOneIndex, newObject.realmGet$addressOne());
    builder.addString(columnInfo.addressTwoIndex, newObject.realmGet$addressTwo());
    builder.addString(columnInfo.cityIndex, newObject.realmGet$city());
    builder.addString(columnInfo.stateIndex, newObject.realmGet$state());
    builder.addString(columnInfo.zipCodeIndex, newObject.realmGet$zipCode());
    builder.addString(columnInfo.fullAddressIndex, newObject.realmGet$fullAddress());
    builder.addString(columnInfo.phoneIndex, newObject.realmGet$phone());
    builder.addString(columnInfo.emailIndex, newObject.realmGet$email());
    builder.addString(columnInfo.countryIndex, newObject.realmGet$country());
    builder.addString(columnInfo.websiteIndex, newObject.realmGet$website());
    builder.addString(columnInfo.chainIdIndex, newObject.realmGet$chainId());
    builder.addString(columnInfo.facebookPageIdIndex, newObject.realmGet$facebookPageId());
    builder.addString(columnInfo.twitterIndex, newObject.realmGet$twitter());
    // Primitive columns are always staged with whatever the source object holds, since their
    // getters cannot return null.
    builder.addDouble(columnInfo.lonIndex, newObject.realmGet$lon());
    builder.addDouble(columnInfo.latIndex, newObject.realmGet$lat());
    builder.addString(columnInfo.yelpIdIndex, newObject.realmGet$yelpId());
    builder.addString(columnInfo.yelpURLIndex, newObject.realmGet$yelpURL());
    builder.addString(columnInfo.facebookURLIndex, newObject.realmGet$facebookURL());
    builder.addString(columnInfo.twitterURLIndex, newObject.realmGet$twitterURL());
    builder.addString(columnInfo.logoIndex, newObject.realmGet$logo());
    builder.addString(columnInfo.bellyPermalinkPathIndex, newObject.realmGet$bellyPermalinkPath());
    builder.addInteger(columnInfo.checkinCountIndex, newObject.realmGet$checkinCount());
    builder.addInteger(columnInfo.redemptionCountIndex, newObject.realmGet$redemptionCount());
    builder.addInteger(columnInfo.userPointsIndex, newObject.realmGet$userPoints());
    builder.addDate(columnInfo.mostRecentCheckinAtIndex, newObject.realmGet$mostRecentCheckinAt());
    builder.addBoolean(columnInfo.subscribedToMerchantEmailsIndex, newObject.realmGet$subscribedToMerchantEmails());
    builder.addDate(columnInfo.joinedAtIndex, newObject.realmGet$joinedAt());
    builder.addDate(columnInfo.lastActivityAtIndex, newObject.realmGet$lastActivityAt());
    builder.addString(columnInfo.merchantMessageIndex, newObject.realmGet$merchantMessage());
    builder.addString(columnInfo.checkinTweetIndex, newObject.realmGet$checkinTweet());
    builder.addString(columnInfo.rewardTweetIndex, newObject.realmGet$rewardTweet());
    builder.addInteger(columnInfo.pointsPerCheckinIndex, newObject.realmGet$pointsPerCheckin());
    builder.addString(columnInfo.categoryIndex, newObject.realmGet$category());
    builder.addString(columnInfo.customImageOneIndex, newObject.realmGet$customImageOne());
    builder.addString(columnInfo.customImageTwoIndex, newObject.realmGet$customImageTwo());
    builder.addString(columnInfo.customImageThreeIndex, newObject.realmGet$customImageThree());
    builder.addInteger(columnInfo.customImagesCountIndex, newObject.realmGet$customImagesCount());
    builder.addBoolean(columnInfo.passiveCheckinsEnabledIndex, newObject.realmGet$passiveCheckinsEnabled());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    com_selraro_android_model_user_UserBusinessRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    // Keyed by the source object, so later references to the same instance, from this object or
    // others in the graph, reuse this row.
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    Loyalty loyaltyObj = newObject.realmGet$loyalty();
    if (loyaltyObj == null) {
      // The write goes through the new proxy's setter after construction has finished, so
      // realmSet$loyalty takes its normal branch and null clears the link.
      realmObjectCopy.realmSet$loyalty(null);
    } else {
      // A Loyalty already handled in this operation is linked from the cache instead of being
      // copied again.
      Loyalty cacheloyalty = (Loyalty) cache.get(loyaltyObj);
      if (cacheloyalty != null) {
        realmObjectCopy.realmSet$loyalty(cacheloyalty);
      } else {
        // Hands the caller's update flag and cache to the Loyalty proxy, which decides between
        // copying and updating the nested object.
        realmObjectCopy.realmSet$loyalty(com_selraro_android_model_core_LoyaltyRealmProxy.copyOrUpdate(realm, (com_selraro_android_model_core_LoyaltyRealmProxy.LoyaltyColumnInfo) realm.getSchema().getColumnInfo(Loyalty.class), loyaltyObj, update, cache, flags));
      }
    }

    // Returns the proxy for the new row, not newObject; this method only reads newObject and never
    // changes it.
    return realmObjectCopy;
  }

  /**
   * Returns managed objects from this same Realm file unchanged and rejects managed objects from a
   * Realm on another thread. Otherwise it either updates the row with the same id, when update is
   * set and a match exists, or creates a new row through copy.
   */
  public static UserBusiness copyOrUpdate(Realm realm, UserBusinessColumnInfo columnInfo, UserBusiness object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // A proxy whose realm is null is treated like an unmanaged object and copied.
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // The thread check comes before the path check, so an object from the same file opened on
        // another thread still throws.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // Same path on the same thread means the object already lives here, so no copy is made and
        // the cache is not consulted.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    // Fetched before the cache check and used only on the update branch below.
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A hit means this object was already processed earlier in the same operation, for example
    // through another object's link, and that result is reused.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (UserBusiness) cachedRealmObject;
    }

    UserBusiness realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(UserBusiness.class);
      long pkColumnIndex = columnInfo.idIndex;
      // The lookup uses the source's id as is; a null id is passed straight to findFirstString.
      long rowIndex = table.findFirstString(pkColumnIndex, object.realmGet$id());
      if (rowIndex != Table.NO_MATCH) {
        try {
          // The context is filled around the constructor and cleared in the finally, the same way
          // as in createOrUpdateUsingJsonObject.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_selraro_android_model_user_UserBusinessRealmProxy();
          // Cached before update runs, so links leading back to this object during the update
          // resolve to the existing row.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        // No row with this id, so the call falls back to copy, which still receives the original
        // update flag for nested objects.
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
   * Inserts one object without creating a proxy. It resolves the row by id, creates it or throws
   * on a duplicate, and then writes each column straight into the native table. Null strings and
   * dates are skipped and loyalty is inserted recursively unless it is already cached. Returns the
   * row index, which is also recorded in cache.
   */
  public static long insert(Realm realm, UserBusiness object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // An object already managed by a Realm at the same path is not inserted again; the value
      // TextBuilder.rowIndexOf gives for it is returned instead.
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return TextBuilder.rowIndexOf(proxy);
      }
    }
    Table table = realm.getTable(UserBusiness.class);
    // The native pointer is the table argument that the static Table.native* setters below take.
    long tableNativePtr = table.getNativePtr();
    UserBusinessColumnInfo columnInfo = (UserBusinessColumnInfo) realm.getSchema().getColumnInfo(UserBusiness.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    // A null id skips the search and goes straight to creating a row with a null key.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // For insert, an existing row with the same id is an error: Realm's primary-key constraint
      // exception is raised before any column is written, so the existing row keeps its data.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before the loyalty link is resolved, so a Loyalty graph that points back to this
    // object finds its row index instead of inserting it twice.
    cache.put(object, rowIndex);
    String name = object.realmGet$name();
    // Skipping nulls means the new row keeps its initial value for this column.
    if (name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, name, false);
    }
    String addressOne = object.realmGet$addressOne();
    if (addressOne != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.addressOneIndex, rowIndex, addressOne, false);
    }
    String addressTwo = object.realmGet$addressTwo();
    if (addressTwo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.addressTwoIndex, rowIndex, addressTwo, false);
    }
    String city = object.realmGet$city();
    if (city != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, city, false);
    }
    String state = object.realmGet$state();
    if (state != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, state, false);
    }
    String zipCode = object.realmGet$zipCode();
    if (zipCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zipCodeIndex, rowIndex, zipCode, false);
    }
    String fullAddress = object.realmGet$fullAddress();
    if (fullAddress != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, fullAddress, false);
    }
    String phone = object.realmGet$phone();
    if (phone != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, phone, false);
    }
    String email = object.realmGet$email();
    if (email != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, email, false);
    }
    String country = object.realmGet$country();
    if (country != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, country, false);
    }
    String website = object.realmGet$website();
    if (website != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.websiteIndex, rowIndex, website, false);
    }
    String chainId = object.realmGet$chainId();
    if (chainId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.chainIdIndex, rowIndex, chainId, false);
    }
    String facebookPageId = object.realmGet$facebookPageId();
    if (facebookPageId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.facebookPageIdIndex, rowIndex, facebookPageId, false);
    }
    String twitter = object.realmGet$twitter();
    if (twitter != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.twitterIndex, rowIndex, twitter, false);
    }
    // Doubles have no null case and are always written.
    Table.nativeSetDouble(tableNativePtr, columnInfo.lonIndex, rowIndex, object.realmGet$lon(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, object.realmGet$lat(), false);
    String yelpId = object.realmGet$yelpId();
    if (yelpId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.yelpIdIndex, rowIndex, yelpId, false);
    }
    String yelpURL = object.realmGet$yelpURL();
    if (yelpURL != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.yelpURLIndex, rowIndex, yelpURL, false);
    }
    String facebookURL = object.realmGet$facebookURL();
    if (facebookURL != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.facebookURLIndex, rowIndex, facebookURL, false);
    }
    String twitterURL = object.realmGet$twitterURL();
    if (twitterURL != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.twitterURLIndex, rowIndex, twitterURL, false);
    }
    String logo = object.realmGet$logo();
    if (logo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.logoIndex, rowIndex, logo, false);
    }
    String bellyPermalinkPath = object.realmGet$bellyPermalinkPath();
    if (bellyPermalinkPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bellyPermalinkPathIndex, rowIndex, bellyPermalinkPath, false);
    }
    // The int counts widen to long on the way in, so no value is lost.
    Table.nativeSetLong(tableNativePtr, columnInfo.checkinCountIndex, rowIndex, object.realmGet$checkinCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.redemptionCountIndex, rowIndex, object.realmGet$redemptionCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.userPointsIndex, rowIndex, object.realmGet$userPoints(), false);
    Date mostRecentCheckinAt = object.realmGet$mostRecentCheckinAt();
    if (mostRecentCheckinAt != null) {
      // Dates are stored as millisecond timestamps through getTime; for example, a Date one second
      // after the epoch is stored as 1000.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, mostRecentCheckinAt.getTime(), false);
    }
    // Booleans are always written because the getter returns a primitive.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.subscribedToMerchantEmailsIndex, rowIndex, object.realmGet$subscribedToMerchantEmails(), false);
    Date joinedAt = object.realmGet$joinedAt();
    if (joinedAt != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.joinedAtIndex, rowIndex, joinedAt.getTime(), false);
    }
    Date lastActivityAt = object.realmGet$lastActivityAt();
    if (lastActivityAt != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastActivityAtIndex, rowIndex, lastActivityAt.getTime(), false);
    }
    String merchantMessage = object.realmGet$merchantMessage();
    if (merchantMessage != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.merchantMessageIndex, rowIndex, merchantMessage, false);
    }
    String checkinTweet = object.realmGet$checkinTweet();
    if (checkinTweet != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.checkinTweetIndex, rowIndex, checkinTweet, false);
    }
    String rewardTweet = object.realmGet$rewardTweet();
    if (rewardTweet != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rewardTweetIndex, rowIndex, rewardTweet, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.pointsPerCheckinIndex, rowIndex, object.realmGet$pointsPerCheckin(), false);
    String category = object.realmGet$category();
    if (category != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, category, false);
    }
    String customImageOne = object.realmGet$customImageOne();
    if (customImageOne != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.customImageOneIndex, rowIndex, customImageOne, false);
    }
    String customImageTwo = object.realmGet$customImageTwo();
    if (customImageTwo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.customImageTwoIndex, rowIndex, customImageTwo, false);
    }
    String customImageThree = object.realmGet$customImageThree();
    if (customImageThree != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.customImageThreeIndex, rowIndex, customImageThree, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.customImagesCountIndex, rowIndex, object.realmGet$customImagesCount(), false);

    Loyalty loyaltyObj = object.realmGet$loyalty();
    if (loyaltyObj != null) {
      // A Loyalty already inserted earlier in this operation supplies its cached row index instead
      // of being inserted again.
      Long cacheloyalty = cache.get(loyaltyObj);
      if (cacheloyalty == null) {
        cacheloyalty = com_selraro_android_model_core_LoyaltyRealmProxy.insert(realm, loyaltyObj, cache);
      }
      // The link is written only when loyalty is non-null; otherwise the new row has no link.
      Table.nativeSetLink(tableNativePtr, columnInfo.loyaltyIndex, rowIndex, cacheloyalty, false);
    }
    // Written last, after the nested insert, which does not affect this column.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.passiveCheckinsEnabledIndex, rowIndex, object.realmGet$passiveCheckinsEnabled(), false);
    // The same index was put into cache above, so callers can find it through either.
    return rowIndex;
  }

  /**
   * Bulk form of insert. It resolves the table, pointer and column info once and applies the
   * single-object rules to each element, with two differences: elements already in cache are
   * skipped, and managed elements of this Realm are recorded with their row index instead of being
   * returned. A duplicate id throws after earlier elements have already been written.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(UserBusiness.class);
    long tableNativePtr = table.getNativePtr();
    UserBusinessColumnInfo columnInfo = (UserBusinessColumnInfo) realm.getSchema().getColumnInfo(UserBusiness.class);
    long pkColumnIndex = columnInfo.idIndex;
    while (objects.hasNext()) {
      // The cast is unchecked, so an iterator that yields another RealmModel type throws
      // ClassCastException here.
      UserBusiness object = (UserBusiness) objects.next();
      // An object already handled, from this iterator or through another object's link, is not
      // written twice.
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // The row index comes from the proxy's own Row, where the single-object form uses
          // TextBuilder.rowIndexOf.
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
        // Same duplicate-key rejection as the single-object insert.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      // Cached before loyalty is resolved, as in the single-object form.
      cache.put(object, rowIndex);
      String name = object.realmGet$name();
      if (name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, name, false);
      }
      String addressOne = object.realmGet$addressOne();
      if (addressOne != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.addressOneIndex, rowIndex, addressOne, false);
      }
      String addressTwo = object.realmGet$addressTwo();
      if (addressTwo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.addressTwoIndex, rowIndex, addressTwo, false);
      }
      String city = object.realmGet$city();
      if (city != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, city, false);
      }
      String state = object.realmGet$state();
      if (state != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, state, false);
      }
      String zipCode = object.realmGet$zipCode();
      if (zipCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.zipCodeIndex, rowIndex, zipCode, false);
      }
      String fullAddress = object.realmGet$fullAddress();
      if (fullAddress != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, fullAddress, false);
      }
      String phone = object.realmGet$phone();
      if (phone != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, phone, false);
      }
      String email = object.realmGet$email();
      if (email != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, email, false);
      }
      String country = object.realmGet$country();
      if (country != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, country, false);
      }
      String website = object.realmGet$website();
      if (website != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.websiteIndex, rowIndex, website, false);
      }
      String chainId = object.realmGet$chainId();
      if (chainId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.chainIdIndex, rowIndex, chainId, false);
      }
      String facebookPageId = object.realmGet$facebookPageId();
      if (facebookPageId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.facebookPageIdIndex, rowIndex, facebookPageId, false);
      }
      String twitter = object.realmGet$twitter();
      if (twitter != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.twitterIndex, rowIndex, twitter, false);
      }
      Table.nativeSetDouble(tableNativePtr, columnInfo.lonIndex, rowIndex, object.realmGet$lon(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, object.realmGet$lat(), false);
      String yelpId = object.realmGet$yelpId();
      if (yelpId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.yelpIdIndex, rowIndex, yelpId, false);
      }
      String yelpURL = object.realmGet$yelpURL();
      if (yelpURL != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.yelpURLIndex, rowIndex, yelpURL, false);
      }
      String facebookURL = object.realmGet$facebookURL();
      if (facebookURL != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.facebookURLIndex, rowIndex, facebookURL, false);
      }
      String twitterURL = object.realmGet$twitterURL();
      if (twitterURL != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.twitterURLIndex, rowIndex, twitterURL, false);
      }
      String logo = object.realmGet$logo();
      if (logo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.logoIndex, rowIndex, logo, false);
      }
      String bellyPermalinkPath = object.realmGet$bellyPermalinkPath();
      if (bellyPermalinkPath != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bellyPermalinkPathIndex, rowIndex, bellyPermalinkPath, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.checkinCountIndex, rowIndex, object.realmGet$checkinCount(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.redemptionCountIndex, rowIndex, object.realmGet$redemptionCount(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.userPointsIndex, rowIndex, object.realmGet$userPoints(), false);
      Date mostRecentCheckinAt = object.realmGet$mostRecentCheckinAt();
      if (mostRecentCheckinAt != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, mostRecentCheckinAt.getTime(), false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.subscribedToMerchantEmailsIndex, rowIndex, object.realmGet$subscribedToMerchantEmails(), false);
      Date joinedAt = object.realmGet$joinedAt();
      if (joinedAt != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.joinedAtIndex, rowIndex, joinedAt.getTime(), false);
      }
      Date lastActivityAt = object.realmGet$lastActivityAt();
      if (lastActivityAt != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastActivityAtIndex, rowIndex, lastActivityAt.getTime(), false);
      }
      String merchantMessage = object.realmGet$merchantMessage();
      if (merchantMessage != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.merchantMessageIndex, rowIndex, merchantMessage, false);
      }
      String checkinTweet = object.realmGet$checkinTweet();
      if (checkinTweet != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.checkinTweetIndex, rowIndex, checkinTweet, false);
      }
      String rewardTweet = object.realmGet$rewardTweet();
      if (rewardTweet != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.rewardTweetIndex, rowIndex, rewardTweet, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.pointsPerCheckinIndex, rowIndex, object.realmGet$pointsPerCheckin(), false);
      String category = object.realmGet$category();
      if (category != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, category, false);
      }
      String customImageOne = object.realmGet$customImageOne();
      if (customImageOne != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.customImageOneIndex, rowIndex, customImageOne, false);
      }
      String customImageTwo = object.realmGet$customImageTwo();
      if (customImageTwo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.customImageTwoIndex, rowIndex, customImageTwo, false);
      }
      String customImageThree = object.realmGet$customImageThree();
      if (customImageThree != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.customImageThreeIndex, rowIndex, customImageThree, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.customImagesCountIndex, rowIndex, object.realmGet$customImagesCount(), false);

      Loyalty loyaltyObj = object.realmGet$loyalty();
      if (loyaltyObj != null) {
        // The cache is shared across the whole iteration, so a Loyalty linked from several
        // elements is inserted only once.
        Long cacheloyalty = cache.get(loyaltyObj);
        if (cacheloyalty == null) {
          cacheloyalty = com_selraro_android_model_core_LoyaltyRealmProxy.insert(realm, loyaltyObj, cache);
        }
        // The link goes through the Table wrapper here instead of the static native call used in
        // the single-object form; both write the same column and row.
        table.setLink(columnInfo.loyaltyIndex, rowIndex, cacheloyalty, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.passiveCheckinsEnabledIndex, rowIndex, object.realmGet$passiveCheckinsEnabled(), false);
    }
  }

  /**
   * Like insert, except that an existing row with the same id is overwritten instead of rejected.
   * Every column is written, nulls explicitly and a null loyalty by clearing the link, so the row
   * ends up matching the object. For example, a stored row with a city, updated from an object
   * whose city is null, ends with city null.
   */
  public static long insertOrUpdate(Realm realm, UserBusiness object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // Managed objects of the same Realm path are returned as they are, exactly as in insert.
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return TextBuilder.rowIndexOf(proxy);
      }
    }
    Table table = realm.getTable(UserBusiness.class);
    long tableNativePtr = table.getNativePtr();
    UserBusinessColumnInfo columnInfo = (UserBusinessColumnInfo) realm.getSchema().getColumnInfo(UserBusiness.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // A matching row is reused, and no duplicate error is raised here.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    // Cached before the nested insertOrUpdate for the same cycle-breaking reason as in insert.
    cache.put(object, rowIndex);
    String name = object.realmGet$name();
    if (name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, name, false);
    } else {
      // Null is written explicitly, unlike in insert, because the row may already hold an older
      // value that must be cleared.
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    String addressOne = object.realmGet$addressOne();
    if (addressOne != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.addressOneIndex, rowIndex, addressOne, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.addressOneIndex, rowIndex, false);
    }
    String addressTwo = object.realmGet$addressTwo();
    if (addressTwo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.addressTwoIndex, rowIndex, addressTwo, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.addressTwoIndex, rowIndex, false);
    }
    String city = object.realmGet$city();
    if (city != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, city, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.cityIndex, rowIndex, false);
    }
    String state = object.realmGet$state();
    if (state != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, state, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
    }
    String zipCode = object.realmGet$zipCode();
    if (zipCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zipCodeIndex, rowIndex, zipCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.zipCodeIndex, rowIndex, false);
    }
    String fullAddress = object.realmGet$fullAddress();
    if (fullAddress != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, fullAddress, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, false);
    }
    String phone = object.realmGet$phone();
    if (phone != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, phone, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
    }
    String email = object.realmGet$email();
    if (email != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, email, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
    }
    String country = object.realmGet$country();
    if (country != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, country, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
    }
    String website = object.realmGet$website();
    if (website != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.websiteIndex, rowIndex, website, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.websiteIndex, rowIndex, false);
    }
    String chainId = object.realmGet$chainId();
    if (chainId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.chainIdIndex, rowIndex, chainId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.chainIdIndex, rowIndex, false);
    }
    String facebookPageId = object.realmGet$facebookPageId();
    if (facebookPageId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.facebookPageIdIndex, rowIndex, facebookPageId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.facebookPageIdIndex, rowIndex, false);
    }
    String twitter = object.realmGet$twitter();
    if (twitter != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.twitterIndex, rowIndex, twitter, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.twitterIndex, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.lonIndex, rowIndex, object.realmGet$lon(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, object.realmGet$lat(), false);
    String yelpId = object.realmGet$yelpId();
    if (yelpId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.yelpIdIndex, rowIndex, yelpId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.yelpIdIndex, rowIndex, false);
    }
    String yelpURL = object.realmGet$yelpURL();
    if (yelpURL != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.yelpURLIndex, rowIndex, yelpURL, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.yelpURLIndex, rowIndex, false);
    }
    String facebookURL = object.realmGet$facebookURL();
    if (facebookURL != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.facebookURLIndex, rowIndex, facebookURL, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.facebookURLIndex, rowIndex, false);
    }
    String twitterURL = object.realmGet$twitterURL();
    if (twitterURL != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.twitterURLIndex, rowIndex, twitterURL, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.twitterURLIndex, rowIndex, false);
    }
    String logo = object.realmGet$logo();
    if (logo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.logoIndex, rowIndex, logo, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.logoIndex, rowIndex, false);
    }
    String bellyPermalinkPath = object.realmGet$bellyPermalinkPath();
    if (bellyPermalinkPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bellyPermalinkPathIndex, rowIndex, bellyPermalinkPath, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bellyPermalinkPathIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.checkinCountIndex, rowIndex, object.realmGet$checkinCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.redemptionCountIndex, rowIndex, object.realmGet$redemptionCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.userPointsIndex, rowIndex, object.realmGet$userPoints(), false);
    Date mostRecentCheckinAt = object.realmGet$mostRecentCheckinAt();
    if (mostRecentCheckinAt != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, mostRecentCheckinAt.getTime(), false);
    } else {
      // An existing timestamp is cleared when the object's date is null.
      Table.nativeSetNull(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.subscribedToMerchantEmailsIndex, rowIndex, object.realmGet$subscribedToMerchantEmails(), false);
    Date joinedAt = object.realmGet$joinedAt();
    if (joinedAt != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.joinedAtIndex, rowIndex, joinedAt.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.joinedAtIndex, rowIndex, false);
    }
    Date lastActivityAt = object.realmGet$lastActivityAt();
    if (lastActivityAt != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastActivityAtIndex, rowIndex, lastActivityAt.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.lastActivityAtIndex, rowIndex, false);
    }
    String merchantMessage = object.realmGet$merchantMessage();
    if (merchantMessage != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.merchantMessageIndex, rowIndex, merchantMessage, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.merchantMessageIndex, rowIndex, false);
    }
    String checkinTweet = object.realmGet$checkinTweet();
    if (checkinTweet != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.checkinTweetIndex, rowIndex, checkinTweet, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.checkinTweetIndex, rowIndex, false);
    }
    String rewardTweet = object.realmGet$rewardTweet();
    if (rewardTweet != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rewardTweetIndex, rowIndex, rewardTweet, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rewardTweetIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.pointsPerCheckinIndex, rowIndex, object.realmGet$pointsPerCheckin(), false);
    String category = object.realmGet$category();
    if (category != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, category, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
    }
    String customImageOne = object.realmGet$customImageOne();
    if (customImageOne != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.customImageOneIndex, rowIndex, customImageOne, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.customImageOneIndex, rowIndex, false);
    }
    String customImageTwo = object.realmGet$customImageTwo();
    if (customImageTwo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.customImageTwoIndex, rowIndex, customImageTwo, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.customImageTwoIndex, rowIndex, false);
    }
    String customImageThree = object.realmGet$customImageThree();
    if (customImageThree != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.customImageThreeIndex, rowIndex, customImageThree, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.customImageThreeIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.customImagesCountIndex, rowIndex, object.realmGet$customImagesCount(), false);

    Loyalty loyaltyObj = object.realmGet$loyalty();
    if (loyaltyObj != null) {
      Long cacheloyalty = cache.get(loyaltyObj);
      if (cacheloyalty == null) {
        // The nested object goes through Loyalty's insertOrUpdate, so it is also overwritten
        // rather than rejected.
        cacheloyalty = com_selraro_android_model_core_LoyaltyRealmProxy.insertOrUpdate(realm, loyaltyObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.loyaltyIndex, rowIndex, cacheloyalty, false);
    } else {
      // Clears a link that an earlier version of the row may hold.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.loyaltyIndex, rowIndex);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.passiveCheckinsEnabledIndex, rowIndex, object.realmGet$passiveCheckinsEnabled(), false);
    // Returns the index of the reused or newly created row.
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate with the same skip rules as the bulk insert: cached elements are
   * passed over, and managed ones of this Realm only have their row index recorded.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(UserBusiness.class);
    long tableNativePtr = table.getNativePtr();
    UserBusinessColumnInfo columnInfo = (UserBusinessColumnInfo) realm.getSchema().getColumnInfo(UserBusiness.class);
    long pkColumnIndex = columnInfo.idIndex;
    while (objects.hasNext()) {
      UserBusiness object = (UserBusiness) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // Recorded so that later links to this element resolve to its existing row.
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
        // Rows are created only for ids with no match; matching rows are overwritten column by
        // column below.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String name = object.realmGet$name();
      if (name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, name, false);
      } else {
        // Explicit null, as in the single-object form, so stale values from the reused row do not
        // survive.
        Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
      }
      String addressOne = object.realmGet$addressOne();
      if (addressOne != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.addressOneIndex, rowIndex, addressOne, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.addressOneIndex, rowIndex, false);
      }
      String addressTwo = object.realmGet$addressTwo();
      if (addressTwo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.addressTwoIndex, rowIndex, addressTwo, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.addressTwoIndex, rowIndex, false);
      }
      String city = object.realmGet$city();
      if (city != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.cityIndex, rowIndex, city, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.cityIndex, rowIndex, false);
      }
      String state = object.realmGet$state();
      if (state != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, state, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
      }
      String zipCode = object.realmGet$zipCode();
      if (zipCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.zipCodeIndex, rowIndex, zipCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.zipCodeIndex, rowIndex, false);
      }
      String fullAddress = object.realmGet$fullAddress();
      if (fullAddress != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, fullAddress, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, false);
      }
      String phone = object.realmGet$phone();
      if (phone != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, phone, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
      }
      String email = object.realmGet$email();
      if (email != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, email, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
      }
      String country = object.realmGet$country();
      if (country != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, country, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
      }
      String website = object.realmGet$website();
      if (website != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.websiteIndex, rowIndex, website, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.websiteIndex, rowIndex, false);
      }
      String chainId = object.realmGet$chainId();
      if (chainId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.chainIdIndex, rowIndex, chainId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.chainIdIndex, rowIndex, false);
      }
      String facebookPageId = object.realmGet$facebookPageId();
      if (facebookPageId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.facebookPageIdIndex, rowIndex, facebookPageId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.facebookPageIdIndex, rowIndex, false);
      }
      String twitter = object.realmGet$twitter();
      if (twitter != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.twitterIndex, rowIndex, twitter, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.twitterIndex, rowIndex, false);
      }
      Table.nativeSetDouble(tableNativePtr, columnInfo.lonIndex, rowIndex, object.realmGet$lon(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, object.realmGet$lat(), false);
      String yelpId = object.realmGet$yelpId();
      if (yelpId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.yelpIdIndex, rowIndex, yelpId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.yelpIdIndex, rowIndex, false);
      }
      String yelpURL = object.realmGet$yelpURL();
      if (yelpURL != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.yelpURLIndex, rowIndex, yelpURL, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.yelpURLIndex, rowIndex, false);
      }
      String facebookURL = object.realmGet$facebookURL();
      if (facebookURL != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.facebookURLIndex, rowIndex, facebookURL, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.facebookURLIndex, rowIndex, false);
      }
      String twitterURL = object.realmGet$twitterURL();
      if (twitterURL != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.twitterURLIndex, rowIndex, twitterURL, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.twitterURLIndex, rowIndex, false);
      }
      String logo = object.realmGet$logo();
      if (logo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.logoIndex, rowIndex, logo, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.logoIndex, rowIndex, false);
      }
      String bellyPermalinkPath = object.realmGet$bellyPermalinkPath();
      if (bellyPermalinkPath != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bellyPermalinkPathIndex, rowIndex, bellyPermalinkPath, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.bellyPermalinkPathIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.checkinCountIndex, rowIndex, object.realmGet$checkinCount(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.redemptionCountIndex, rowIndex, object.realmGet$redemptionCount(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.userPointsIndex, rowIndex, object.realmGet$userPoints(), false);
      Date mostRecentCheckinAt = object.realmGet$mostRecentCheckinAt();
      if (mostRecentCheckinAt != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, mostRecentCheckinAt.getTime(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.mostRecentCheckinAtIndex, rowIndex, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.subscribedToMerchantEmailsIndex, rowIndex, object.realmGet$subscribedToMerchantEmails(), false);
      Date joinedAt = object.realmGet$joinedAt();
      if (joinedAt != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.joinedAtIndex, rowIndex, joinedAt.getTime(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.joinedAtIndex, rowIndex, false);
      }
      Date lastActivityAt = object.realmGet$lastActivityAt();
      if (lastActivityAt != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastActivityAtIndex, rowIndex, lastActivityAt.getTime(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.lastActivityAtIndex, rowIndex, false);
      }
      String merchantMessage = object.realmGet$merchantMessage();
      if (merchantMessage != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.merchantMessageIndex, rowIndex, merchantMessage, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.merchantMessageIndex, rowIndex, false);
      }
      String checkinTweet = object.realmGet$checkinTweet();
      if (checkinTweet != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.checkinTweetIndex, rowIndex, checkinTweet, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.checkinTweetIndex, rowIndex, false);
      }
      String rewardTweet = object.realmGet$rewardTweet();
      if (rewardTweet != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.rewardTweetIndex, rowIndex, rewardTweet, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.rewardTweetIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.pointsPerCheckinIndex, rowIndex, object.realmGet$pointsPerCheckin(), false);
      String category = object.realmGet$category();
      if (category != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, category, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
      }
      String customImageOne = object.realmGet$customImageOne();
      if (customImageOne != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.customImageOneIndex, rowIndex, customImageOne, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.customImageOneIndex, rowIndex, false);
      }
      String customImageTwo = object.realmGet$customImageTwo();
      if (customImageTwo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.customImageTwoIndex, rowIndex, customImageTwo, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.customImageTwoIndex, rowIndex, false);
      }
      String customImageThree = object.realmGet$customImageThree();
      if (customImageThree != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.customImageThreeIndex, rowIndex, customImageThree, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.customImageThreeIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.customImagesCountIndex, rowIndex, object.realmGet$customImagesCount(), false);

      Loyalty loyaltyObj = object.realmGet$loyalty();
      if (loyaltyObj != null) {
        Long cacheloyalty = cache.get(loyaltyObj);
        if (cacheloyalty == null) {
          // A cached Loyalty row index is reused across elements; otherwise the nested object is
          // inserted or updated once.
          cacheloyalty = com_selraro_android_model_core_LoyaltyRealmProxy.insertOrUpdate(realm, loyaltyObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.loyaltyIndex, rowIndex, cacheloyalty, false);
      } else {
        // Clears any old link when this element has no loyalty.
        Table.nativeNullifyLink(tableNativePtr, columnInfo.loyaltyIndex, rowIndex);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.passiveCheckinsEnabledIndex, rowIndex, object.realmGet$passiveCheckinsEnabled(), false);
    }
  }

  /**
   * Builds an unmanaged copy of a managed object down to maxDepth links, with this object at
   * currentDepth and loyalty copied at currentDepth + 1. Returns null past the depth limit or for
   * a null input; for example, with maxDepth 0 the result has every scalar copied and loyalty
   * null.
   */
  public static UserBusiness createDetachedCopy(UserBusiness realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    UserBusiness unmanagedObject;
    // On a first visit the new object is cached with its depth before any field is copied, so a
    // cycle that leads back here returns this instance.
    if (cachedObject == null) {
      unmanagedObject = new UserBusiness();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Seen before at this depth or shallower, so the earlier copy already went at least as
        // deep and is returned as is; for example, cached at depth 1 and met again at depth 2, it
        // is reused.
        return (UserBusiness) cachedObject.object;
      }
      // Seen before only at a greater depth, say 3, and now met at depth 1: the same instance is
      // refilled and its recorded depth lowered, so its links can now be followed further.
      unmanagedObject = (UserBusiness) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // Scalars are copied through each getter, so the values are read from the managed row as it is
    // at this moment.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$name(realmObject.realmGet$name());
    unmanagedObject.realmSet$addressOne(realmObject.realmGet$addressOne());
    unmanagedObject.realmSet$addressTwo(realmObject.realmGet$addressTwo());
    unmanagedObject.realmSet$city(realmObject.realmGet$city());
    unmanagedObject.realmSet$state(realmObject.realmGet$state());
    unmanagedObject.realmSet$zipCode(realmObject.realmGet$zipCode());
    unmanagedObject.realmSet$fullAddress(realmObject.realmGet$fullAddress());
    unmanagedObject.realmSet$phone(realmObject.realmGet$phone());
    unmanagedObject.realmSet$email(realmObject.realmGet$email());
    unmanagedObject.realmSet$country(realmObject.realmGet$country());
    unmanagedObject.realmSet$website(realmObject.realmGet$website());
    unmanagedObject.realmSet$chainId(realmObject.realmGet$chainId());
    unmanagedObject.realmSet$facebookPageId(realmObject.realmGet$facebookPageId());
    unmanagedObject.realmSet$twitter(realmObject.realmGet$twitter());
    unmanagedObject.realmSet$lon(realmObject.realmGet$lon());
    unmanagedObject.realmSet$lat(realmObject.realmGet$lat());
    unmanagedObject.realmSet$yelpId(realmObject.realmGet$yelpId());
    unmanagedObject.realmSet$yelpURL(realmObject.realmGet$yelpURL());
    unmanagedObject.realmSet$facebookURL(realmObject.realmGet$facebookURL());
    unmanagedObject.realmSet$twitterURL(realmObject.realmGet$twitterURL());
    unmanagedObject.realmSet$logo(realmObject.realmGet$logo());
    unmanagedObject.realmSet$bellyPermalinkPath(realmObject.realmGet$bellyPermalinkPath());
    unmanagedObject.realmSet$checkinCount(realmObject.realmGet$checkinCount());
    unmanagedObject.realmSet$redemptionCount(realmObject.realmGet$redemptionCount());
    unmanagedObject.realmSet$userPoints(realmObject.realmGet$userPoints());
    unmanagedObject.realmSet$mostRecentCheckinAt(realmObject.realmGet$mostRecentCheckinAt());
    unmanagedObject.realmSet$subscribedToMerchantEmails(realmObject.realmGet$subscribedToMerchantEmails());
    unmanagedObject.realmSet$joinedAt(realmObject.realmGet$joinedAt());
    unmanagedObject.realmSet$lastActivityAt(realmObject.realmGet$lastActivityAt());
    unmanagedObject.realmSet$merchantMessage(realmObject.realmGet$merchantMessage());
    unmanagedObject.realmSet$checkinTweet(realmObject.realmGet$checkinTweet());
    unmanagedObject.realmSet$rewardTweet(realmObject.realmGet$rewardTweet());
    unmanagedObject.realmSet$pointsPerCheckin(realmObject.realmGet$pointsPerCheckin());
    unmanagedObject.realmSet$category(realmObject.realmGet$category());
    unmanagedObject.realmSet$customImageOne(realmObject.realmGet$customImageOne());
    unmanagedObject.realmSet$customImageTwo(realmObject.realmGet$customImageTwo());
    unmanagedObject.realmSet$customImageThree(realmObject.realmGet$customImageThree());
    unmanagedObject.realmSet$customImagesCount(realmObject.realmGet$customImagesCount());

    // Deep copy of loyalty
    unmanagedObject.realmSet$loyalty(com_selraro_android_model_core_LoyaltyRealmProxy.createDetachedCopy(realmObject.realmGet$loyalty(), currentDepth + 1, maxDepth, cache));
    // Copied after the nested loyalty copy, which does not change this value.
    unmanagedObject.realmSet$passiveCheckinsEnabled(realmObject.realmGet$passiveCheckinsEnabled());
    // The result is a plain UserBusiness that no longer depends on the Realm being open.
    return unmanagedObject;
  }

  /**
   * Overwrites an existing row with every field of newObject, including id and loyalty, in one
   * OsObjectBuilder pass that ends with updateExistingObject. Returns realmObject, the proxy
   * copyOrUpdate created for the row with this id.
   */
  static UserBusiness update(Realm realm, UserBusinessColumnInfo columnInfo, UserBusiness realmObject, UserBusiness newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(UserBusiness.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    // The same scalar values are staged as in copy; the differences are the loyalty handling below
    // and the final builder call.
    builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
    builder.addString(columnInfo.addressOneIndex, newObject.realmGet$addressOne());
    builder.addString(columnInfo.addressTwoIndex, newObject.realmGet$addressTwo());
    builder.addString(columnInfo.cityIndex, newObject.realmGet$city());
    builder.addString(columnInfo.stateIndex, newObject.realmGet$state());
    builder.addString(columnInfo.zipCodeIndex, newObject.realmGet$zipCode());
    builder.addString(columnInfo.fullAddressIndex, newObject.realmGet$fullAddress());
    builder.addString(columnInfo.phoneIndex, newObject.realmGet$phone());
    builder.addString(columnInfo.emailIndex, newObject.realmGet$email());
    builder.addString(columnInfo.countryIndex, newObject.realmGet$country());
    builder.addString(columnInfo.websiteIndex, newObject.realmGet$website());
    builder.addString(columnInfo.chainIdIndex, newObject.realmGet$chainId());
    builder.addString(columnInfo.facebookPageIdIndex, newObject.realmGet$facebookPageId());
    builder.addString(columnInfo.twitterIndex, newObject.realmGet$twitter());
    builder.addDouble(columnInfo.lonIndex, newObject.realmGet$lon());
    builder.addDouble(columnInfo.latIndex, newObject.realmGet$lat());
    builder.addString(columnInfo.yelpIdIndex, newObject.realmGet$yelpId());
    builder.addString(columnInfo.yelpURLIndex, newObject.realmGet$yelpURL());
    builder.addString(columnInfo.facebookURLIndex, newObject.realmGet$facebookURL());
    builder.addString(columnInfo.twitterURLIndex, newObject.realmGet$twitterURL());
    builder.addString(columnInfo.logoIndex, newObject.realmGet$logo());
    builder.addString(columnInfo.bellyPermalinkPathIndex, newObject.realmGet$bellyPermalinkPath());
    builder.addInteger(columnInfo.checkinCountIndex, newObject.realmGet$checkinCount());
    builder.addInteger(columnInfo.redemptionCountIndex, newObject.realmGet$redemptionCount());
    builder.addInteger(columnInfo.userPointsIndex, newObject.realmGet$userPoints());
    builder.addDate(columnInfo.mostRecentCheckinAtIndex, newObject.realmGet$mostRecentCheckinAt());
    builder.addBoolean(columnInfo.subscribedToMerchantEmailsIndex, newObject.realmGet$subscribedToMerchantEmails());
    builder.addDate(columnInfo.joinedAtIndex, newObject.realmGet$joinedAt());
    builder.addDate(columnInfo.lastActivityAtIndex, newObject.realmGet$lastActivityAt());
    builder.addString(columnInfo.merchantMessageIndex, newObject.realmGet$merchantMessage());
    builder.addString(columnInfo.checkinTweetIndex, newObject.realmGet$checkinTweet());
    builder.addString(columnInfo.rewardTweetIndex, newObject.realmGet$rewardTweet());
    builder.addInteger(columnInfo.pointsPerCheckinIndex, newObject.realmGet$pointsPerCheckin());
    builder.addString(columnInfo.categoryIndex, newObject.realmGet$category());
    builder.addString(columnInfo.customImageOneIndex, newObject.realmGet$customImageOne());
    builder.addString(columnInfo.customImageTwoIndex, newObject.realmGet$customImageTwo());
    builder.addString(columnInfo.customImageThreeIndex, newObject.realmGet$customImageThree());
    builder.addInteger(columnInfo.customImagesCountIndex, newObject.realmGet$customImagesCount());

    Loyalty loyaltyObj = newObject.realmGet$loyalty();
    if (loyaltyObj == null) {
      // A null loyalty is staged as an explicit null, so the update clears any existing link.
      builder.addNull(columnInfo.loyaltyIndex);
    } else {
      Loyalty cacheloyalty = (Loyalty) cache.get(loyaltyObj);
      if (cacheloyalty != null) {
        // A Loyalty already handled in this operation is linked from the cache.
        builder.addObject(columnInfo.loyaltyIndex, cacheloyalty);
      } else {
        // Passes true, because this method is reached only from copyOrUpdate when update was set.
        builder.addObject(columnInfo.loyaltyIndex, com_selraro_android_model_core_LoyaltyRealmProxy.copyOrUpdate(realm, (com_selraro_android_model_core_LoyaltyRealmProxy.LoyaltyColumnInfo) realm.getSchema().getColumnInfo(Loyalty.class), loyaltyObj, true, cache, flags));
      }
    }
    builder.addBoolean(columnInfo.passiveCheckinsEnabledIndex, newObject.realmGet$passiveCheckinsEnabled());

    // Writes all staged values into the existing row in one call.
    builder.updateExistingObject();
    return realmObject;
  }

  /**
   * Builds a bracketed list of {name:value} entries in schema order. An invalid or deleted object
   * yields "Invalid object" instead of throwing. The loyalty entry shows only the word Loyalty or
   * null, never the linked object's fields.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = TextBuilder.newBuilder("UserBusiness = proxy[", "{id:");
    // id is appended directly, so a null id comes out as the text null through StringBuilder's own
    // null handling.
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    // Each appendAll call receives the value or "null", then the closing brace, the comma and the
    // next key's opening text, which chains the entries together.
    TextBuilder.appendAll(stringBuilder, realmGet$name() != null ? realmGet$name() : "null", "}", ",", "{addressOne:");
    TextBuilder.appendAll(stringBuilder, realmGet$addressOne() != null ? realmGet$addressOne() : "null", "}", ",", "{addressTwo:");
    TextBuilder.appendAll(stringBuilder, realmGet$addressTwo() != null ? realmGet$addressTwo() : "null", "}", ",", "{city:");
    TextBuilder.appendAll(stringBuilder, realmGet$city() != null ? realmGet$city() : "null", "}", ",", "{state:");
    TextBuilder.appendAll(stringBuilder, realmGet$state() != null ? realmGet$state() : "null", "}", ",", "{zipCode:");
    TextBuilder.appendAll(stringBuilder, realmGet$zipCode() != null ? realmGet$zipCode() : "null", "}", ",", "{fullAddress:");
    TextBuilder.appendAll(stringBuilder, realmGet$fullAddress() != null ? realmGet$fullAddress() : "null", "}", ",", "{phone:");
    TextBuilder.appendAll(stringBuilder, realmGet$phone() != null ? realmGet$phone() : "null", "}", ",", "{email:");
    TextBuilder.appendAll(stringBuilder, realmGet$email() != null ? realmGet$email() : "null", "}", ",", "{country:");
    TextBuilder.appendAll(stringBuilder, realmGet$country() != null ? realmGet$country() : "null", "}", ",", "{website:");
    TextBuilder.appendAll(stringBuilder, realmGet$website() != null ? realmGet$website() : "null", "}", ",", "{chainId:");
    TextBuilder.appendAll(stringBuilder, realmGet$chainId() != null ? realmGet$chainId() : "null", "}", ",", "{facebookPageId:");
    TextBuilder.appendAll(stringBuilder, realmGet$facebookPageId() != null ? realmGet$facebookPageId() : "null", "}", ",", "{twitter:");
    TextBuilder.appendAll(stringBuilder, realmGet$twitter() != null ? realmGet$twitter() : "null", "}", ",", "{lon:");
    // Doubles print through StringBuilder, so a lon of 0 appears as {lon:0.0}.
    stringBuilder.append(realmGet$lon());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lat:");
    stringBuilder.append(realmGet$lat());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{yelpId:");
    TextBuilder.appendAll(stringBuilder, realmGet$yelpId() != null ? realmGet$yelpId() : "null", "}", ",", "{yelpURL:");
    TextBuilder.appendAll(stringBuilder, realmGet$yelpURL() != null ? realmGet$yelpURL() : "null", "}", ",", "{facebookURL:");
    TextBuilder.appendAll(stringBuilder, realmGet$facebookURL() != null ? realmGet$facebookURL() : "null", "}", ",", "{twitterURL:");
    TextBuilder.appendAll(stringBuilder, realmGet$twitterURL() != null ? realmGet$twitterURL() : "null", "}", ",", "{logo:");
    TextBuilder.appendAll(stringBuilder, realmGet$logo() != null ? realmGet$logo() : "null", "}", ",", "{bellyPermalinkPath:");
    TextBuilder.appendAll(stringBuilder, realmGet$bellyPermalinkPath() != null ? realmGet$bellyPermalinkPath() : "null", "}", ",", "{checkinCount:");
    stringBuilder.append(realmGet$checkinCount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{redemptionCount:");
    stringBuilder.append(realmGet$redemptionCount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userPoints:");
    stringBuilder.append(realmGet$userPoints());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mostRecentCheckinAt:");
    // A present date is appended through Date.toString; the (Object) cast gives both branches of
    // the conditional the same type.
    stringBuilder.append(realmGet$mostRecentCheckinAt() != null ? (Object) realmGet$mostRecentCheckinAt() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{subscribedToMerchantEmails:");
    stringBuilder.append(realmGet$subscribedToMerchantEmails());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{joinedAt:");
    stringBuilder.append(realmGet$joinedAt() != null ? (Object) realmGet$joinedAt() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastActivityAt:");
    stringBuilder.append(realmGet$lastActivityAt() != null ? (Object) realmGet$lastActivityAt() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{merchantMessage:");
    TextBuilder.appendAll(stringBuilder, realmGet$merchantMessage() != null ? realmGet$merchantMessage() : "null", "}", ",", "{checkinTweet:");
    TextBuilder.appendAll(stringBuilder, realmGet$checkinTweet() != null ? realmGet$checkinTweet() : "null", "}", ",", "{rewardTweet:");
    TextBuilder.appendAll(stringBuilder, realmGet$rewardTweet() != null ? realmGet$rewardTweet() : "null", "}", ",", "{pointsPerCheckin:");
    stringBuilder.append(realmGet$pointsPerCheckin());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{category:");
    TextBuilder.appendAll(stringBuilder, realmGet$category() != null ? realmGet$category() : "null", "}", ",", "{customImageOne:");
    TextBuilder.appendAll(stringBuilder, realmGet$customImageOne() != null ? realmGet$customImageOne() : "null", "}", ",", "{customImageTwo:");
    TextBuilder.appendAll(stringBuilder, realmGet$customImageTwo() != null ? realmGet$customImageTwo() : "null", "}", ",", "{customImageThree:");
    TextBuilder.appendAll(stringBuilder, realmGet$customImageThree() != null ? realmGet$customImageThree() : "null", "}", ",", "{customImagesCount:");
    stringBuilder.append(realmGet$customImagesCount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{loyalty:");
    // Only whether a link exists is shown, so printing never follows into the linked object.
    TextBuilder.appendAll(stringBuilder, realmGet$loyalty() != null ? "Loyalty" : "null", "}", ",", "{passiveCheckinsEnabled:");
    // Closes with the last entry, a closing brace and the closing bracket.
    return stringBuilder.append(realmGet$passiveCheckinsEnabled()).append("}").append("]").toString();
  }

  /**
   * Exposes the proxy state to the static helpers in this class, which use it to detect managed
   * objects and their Realm.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the Realm path, table name and row index with the usual 17 and 31 scheme. The result
   * depends only on where the row lives, never on its contents, which keeps it consistent with
   * equals.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = TextBuilder.tableNameOf(proxyState);
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int by XORing its halves: row 5 gives 5, and row 2^32 + 5
    // gives 1 ^ 5 = 4.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they are the same class and point at the same row index of the
   * same-named table in a Realm at the same path; field values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses a getClass comparison, not instanceof, so an unmanaged UserBusiness never equals a
    // proxy even when the data is identical.
    if (o == null || getClass() != o.getClass()) return false;

    com_selraro_android_model_user_UserBusinessRealmProxy aUserBusiness = (com_selraro_android_model_user_UserBusinessRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aUserBusiness.proxyState.getRealm$realm().getPath();
    // Null-safe comparison in which two null paths count as equal.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = TextBuilder.tableNameOf(proxyState);
    String otherTableName = TextBuilder.tableNameOf(aUserBusiness.proxyState);
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row index is compared last, only once the Realm path and table name match.
    if (proxyState.getRow$realm().getIndex() != aUserBusiness.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
