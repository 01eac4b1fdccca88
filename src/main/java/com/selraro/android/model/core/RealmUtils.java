/*
 * Central access to the local Realm database: builds the shared configuration and wraps queries
 * and writes for bites, businesses, points of interest and activity. Read helpers take an open
 * Realm and return live query results, or null when it is closed. Write helpers open a
 * transaction, may clear old rows, upsert by primary key and commit; most then return either
 * re-queried results or the managed copies. The caller owns any Realm it passes in and must close
 * it, while isBusinessJoined and handleUserLogout open and close their own.
 */
package com.selraro.android.model.core;

import app.migration.RealmSchemaMigration;

import com.selraro.android.merchant.model.business.MerchantBusiness;
import com.selraro.android.merchant.model.customer.Customer;
import com.selraro.android.merchant.model.customer.CustomerActivity;
import com.selraro.android.merchant.model.customer.CustomerBusiness;
import com.selraro.android.merchant.model.user.MerchantUser;
import com.selraro.android.model.Activity;
import com.selraro.android.model.Device;
import com.selraro.android.model.bite.BiteBusiness;
import com.selraro.android.model.bite.BiteReward;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.bite.UserClaim;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.BusinessBite;
import com.selraro.android.model.business.BusinessReward;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.dynamic.PointOfInterest;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserBusiness;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class RealmUtils {

    /**
     * One migration instance is shared by every configuration built below.
     */
    private static RealmSchemaMigration sMigration = new RealmSchemaMigration();

    /**
     * Every instance from getNewInstance opens the same named file with the same migration;
     * opening a file stored at a lower schema version runs the migration before use.
     */
    public static RealmConfiguration configuration() {
        return new RealmConfiguration.Builder()
                .name("belly.realm")
                .migration(sMigration)
                .schemaVersion(4L)
                .build();
    }

    /**
     * Available bites are those with no userClaim, best userScore first; the result is live and
     * updates as the Realm changes.
     */
    public static RealmResults<NewBite> getAvailableBites(Realm realm) {
        if (realm.isClosed()) {
            return null;
        }

        return realm.where(NewBite.class)
                .isNull("userClaim")
                .sort("userScore", Sort.DESCENDING)
                .findAll();
    }

    /**
     * findFirst yields null when no bite has that id.
     */
    public static NewBite getBiteWithId(Realm realm, String biteId) {
        if (realm.isClosed()) {
            return null;
        }

        return realm.where(NewBite.class)
                .equalTo("id", biteId)
                .findFirst();
    }

    /**
     * A null id also returns null, without running a query.
     */
    public static Business getBusinessWithId(Realm realm, String businessId) {
        if (!realm.isClosed() && businessId != null) {
            return realm.where(Business.class).equalTo("id", businessId).findFirst();
        }
        return null;
    }

    /**
     * The caller owns the returned instance and must close it.
     */
    public static Realm getNewInstance() {
        return Realm.getInstance(configuration());
    }

    public static RealmResults<PointOfInterest> getPointsOfInterest(Realm realm) {
        if (realm.isClosed()) {
            return null;
        }

        return realm.where(PointOfInterest.class).findAll();
    }

    public static RealmResults<PointOfInterest> getPointsOfInterestForIds(Realm realm, List<String> ids) {
        return realm.where(PointOfInterest.class)
                .in("id", ids.toArray(new String[0]))
                .findAll();
    }

    public static RealmResults<SearchBusiness> getSearchBusinesses(Realm realm) {
        if (realm.isClosed()) {
            return null;
        }

        return realm.where(SearchBusiness.class).findAll();
    }

    public static RealmResults<Activity> getUserActivity(Realm realm) {
        if (realm.isClosed()) {
            return null;
        }

        return realm.where(Activity.class)
                .sort("createdAt", Sort.DESCENDING)
                .findAll();
    }

    /**
     * The complement of getAvailableBites: only bites that carry a userClaim.
     */
    public static RealmResults<NewBite> getUserBites(Realm realm) {
        if (realm.isClosed()) {
            return null;
        }

        return realm.where(NewBite.class)
                .isNotNull("userClaim")
                .sort("userScore", Sort.DESCENDING)
                .findAll();
    }

    public static UserBusiness getUserBusinessWithId(Realm realm, String businessId) {
        if (realm.isClosed()) {
            return null;
        }

        return realm.where(UserBusiness.class)
                .equalTo("id", businessId)
                .findFirst();
    }

    /**
     * Wipes every listed model class in one transaction on the default Realm instance, so the wipe
     * either commits as a whole or does not commit at all; the commit must come before close.
     */
    public static void handleUserLogout() {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        realm.delete(User.class);
        realm.delete(User.class);
        realm.delete(UserBusiness.class);
        realm.delete(Business.class);
        realm.delete(Loyalty.class);
        realm.delete(BusinessBite.class);
        realm.delete(BusinessReward.class);
        realm.delete(SearchBusiness.class);
        realm.delete(NewBite.class);
        realm.delete(BiteReward.class);
        realm.delete(BiteBusiness.class);
        realm.delete(UserClaim.class);
        realm.delete(Activity.class);
        realm.delete(Device.class);

        realm.delete(MerchantUser.class);
        realm.delete(MerchantBusiness.class);
        realm.delete(Customer.class);
        realm.delete(CustomerActivity.class);
        realm.delete(CustomerBusiness.class);

        realm.delete(PointOfInterest.class);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Opens and closes its own instance; the boolean is taken before close because managed objects
     * are invalid once the Realm closes.
     */
    public static boolean isBusinessJoined(String businessId) {
        Realm realm = RealmUtils.getNewInstance();

        UserBusiness userBusiness = RealmUtils.getUserBusinessWithId(realm, businessId);
        boolean isJoined = userBusiness != null;

        realm.close();

        return isJoined;
    }

    /**
     * With clearExisting the whole SearchBusiness table is replaced; without it incoming rows are
     * merged by primary key. Realm forbids nested transactions, so callers must not already be
     * inside one.
     */
    public static void saveSearchBusinesses(List<SearchBusiness> businesses, Realm realm, boolean clearExisting) {
        if (realm.isClosed()) {
            return;
        }

        realm.beginTransaction();

        if (clearExisting) {
            realm.delete(SearchBusiness.class);
        }

        realm.copyToRealmOrUpdate(businesses);
        realm.commitTransaction();
    }

    /**
     * With refreshContent only unclaimed bites are deleted before the upsert. Example: stored A
     * unclaimed and B claimed, incoming unclaimed C gives A deleted, B kept, and the returned list
     * is just C.
     */
    public static RealmResults<NewBite> updateAvailableBites(Realm realm, List<NewBite> bites, boolean refreshContent) {
        if (realm.isClosed()) {
            return null;
        }

        realm.beginTransaction();

        if (refreshContent) {
            // This cannot be null here, because the closed check above already passed.
            RealmResults<NewBite> existingBites = getAvailableBites(realm);
            if (existingBites != null) {
                existingBites.deleteAllFromRealm();
            }
        }

        realm.copyToRealmOrUpdate(bites);
        realm.commitTransaction();
        return getAvailableBites(realm);
    }

    /**
     * Returns the managed copy, not the passed object, so later reads reflect the stored row.
     */
    public static NewBite updateBite(Realm realm, NewBite bite) {
        if (realm.isClosed()) {
            return null;
        }

        realm.beginTransaction();
        NewBite realmBite = realm.copyToRealmOrUpdate(bite);
        realm.commitTransaction();

        return realmBite;
    }

    public static Business updateBusiness(Realm realm, Business business) {
        if (realm.isClosed()) {
            return null;
        }

        realm.beginTransaction();
        Business realmBusiness = realm.copyToRealmOrUpdate(business);
        realm.commitTransaction();

        return realmBusiness;
    }

    /**
     * Replaces all points of interest, but first copies viewCount and lastSeenAt from stored
     * points onto incoming ones with the same id, compared without case. For example, stored
     * "ab12" with viewCount 3 makes incoming "AB12" carry 3. The incoming objects themselves are
     * changed.
     */
    public static RealmResults<PointOfInterest> updatePointsOfInterest(Realm realm, List<PointOfInterest> pointsOfInterest) {
        if (realm.isClosed()) {
            return null;
        }

        realm.beginTransaction();

        // Carry over the local view state of points that are already stored
        RealmResults<PointOfInterest> nearbyPoints = getPointsOfInterest(realm);
        if (nearbyPoints != null) {
            for (PointOfInterest receivedPoint : pointsOfInterest) {
                for (PointOfInterest currentPoint : nearbyPoints) {
                    if (receivedPoint.getId().equalsIgnoreCase(currentPoint.getId())) {
                        receivedPoint.setViewCount(currentPoint.getViewCount());
                        receivedPoint.setLastSeenAt(currentPoint.getLastSeenAt());
                        // Stops at the first stored match, so each incoming point takes its values
                        // from one stored point only.
                        break;
                    }
                }
            }
            // Runs only after the copy loop, since deleted managed objects can no longer be read.
            nearbyPoints.deleteAllFromRealm();
        }

        realm.delete(PointOfInterest.class);
        realm.copyToRealmOrUpdate(pointsOfInterest);
        realm.commitTransaction();
        return getPointsOfInterest(realm);
    }

    /**
     * Always replaces all stored activity; the return is the managed copies in input order, not
     * the date-sorted query.
     */
    public static List<Activity> updateUserActivity(Realm realm, List<Activity> activity) {
        if (realm.isClosed()) {
            return null;
        }

        realm.beginTransaction();

        RealmResults<Activity> existingActivity = getUserActivity(realm);
        if (existingActivity != null) {
            existingActivity.deleteAllFromRealm();
        }

        List<Activity> realmActivity = realm.copyToRealmOrUpdate(activity);
        realm.commitTransaction();
        return realmActivity;
    }

    /**
     * Same flow as updateAvailableBites, but refreshContent clears only claimed bites and the
     * claimed set is returned.
     */
    public static RealmResults<NewBite> updateUserBites(Realm realm, List<NewBite> bites, boolean refreshContent) {
        if (realm.isClosed()) {
            return null;
        }

        realm.beginTransaction();

        if (refreshContent) {
            RealmResults<NewBite> existingBites = getUserBites(realm);
            if (existingBites != null) {
                existingBites.deleteAllFromRealm();
            }
        }

        realm.copyToRealmOrUpdate(bites);
        realm.commitTransaction();
        return getUserBites(realm);
    }
}
