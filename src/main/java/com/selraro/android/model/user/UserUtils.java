/*
 * Static helpers over the local Realm store. The current User, MerchantUser and MerchantBusiness
 * are each taken as the row findFirst returns. Methods without a Realm argument open their own
 * instance with RealmUtils.getNewInstance, read a value out and close it before returning. Methods
 * that take a Realm leave its lifetime to the caller. The write paths save in a transaction, then
 * post a RefreshEvent on the bus so listeners reload. refreshUserBusinesses fetches over the
 * network and replaces the user's business list when the reply arrives.
 */
package com.selraro.android.model.user;

import app.bus.BusProvider;
import app.bus.event.RefreshEvent;
import app.merchant.sync.MerchantSync;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.merchant.model.business.MerchantBusiness;
import com.selraro.android.merchant.model.user.MerchantUser;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.CloseableRealmObject;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.util.AppWidgetHelper;

import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class UserUtils {

    private static CloseableRealmObject<User> getCloseableUser() {
        Realm realm = RealmUtils.getNewInstance();
        return new CloseableRealmObject<User>(getRealmUser(realm), realm);
    }

    /**
     * Gives null for a null Realm, and also when findFirst finds no MerchantBusiness row.
     */
    public static MerchantBusiness getMerchantBusiness(Realm realm) {
        if (realm == null) {
            return null;
        }
        return realm.where(MerchantBusiness.class).findFirst();
    }

    public static MerchantUser getMerchantUser(Realm realm) {
        if (realm == null) {
            return null;
        }
        return realm.where(MerchantUser.class).findFirst();
    }

    /**
     * This is the single lookup behind login state, access token, email and id. Any stored User
     * row counts as the signed-in user.
     */
    public static User getRealmUser(Realm realm) {
        if (realm == null) {
            return null;
        }
        return realm.where(User.class).findFirst();
    }

    public static String getUserAccessToken(Realm realm) {
        final User user = getRealmUser(realm);
        if (user != null) {
            return user.getAccessToken();
        }
        return null;
    }

    /**
     * The token is read before close because it is a plain String and stays usable afterwards. A
     * managed Realm object would not.
     */
    public static String getUserAccessToken() {
        Realm realm = RealmUtils.getNewInstance();
        String token = getUserAccessToken(realm);
        realm.close();
        return token;
    }

    public static String getUserEmail() {
        Realm realm = RealmUtils.getNewInstance();
        String email = getUserEmail(realm);
        realm.close();
        return email;
    }

    public static String getUserEmail(Realm realm) {
        final User user = getRealmUser(realm);
        if (user != null) {
            return user.getEmail();
        }
        return null;
    }

    public static String getUserId() {
        Realm realm = RealmUtils.getNewInstance();
        String userId = getUserId(realm);
        realm.close();
        return userId;
    }

    public static String getUserId(Realm realm) {
        final User user = getRealmUser(realm);
        if (user != null) {
            return user.getId();
        }
        return null;
    }

    /**
     * Both rows must exist. A MerchantUser without a MerchantBusiness, or the reverse, gives
     * false.
     */
    public static boolean hasMerchantCapabilities() {
        Realm realm = RealmUtils.getNewInstance();
        boolean hasMerchantPrivileges = getMerchantUser(realm) != null
                && getMerchantBusiness(realm) != null;
        realm.close();
        return hasMerchantPrivileges;
    }

    public static boolean isUserLoggedIn() {
        Realm realm = RealmUtils.getNewInstance();
        boolean loggedIn = isUserLoggedIn(realm);
        realm.close();
        return loggedIn;
    }

    public static boolean isUserLoggedIn(Realm realm) {
        return getRealmUser(realm) != null;
    }

    public static void refreshUserBusinesses() {

        // The token comes from a separate short-lived Realm and may be null when no user is
        // stored. The request is made asynchronously, and the store changes only inside the
        // callback.
        ApigeeClient.getInstance().getUserBusinesses(getUserAccessToken(), new Callback<BellyResponse<List<UserBusiness>>>() {

            @Override
            public void onResponse(Call<BellyResponse<List<UserBusiness>>> call, Response<BellyResponse<List<UserBusiness>>> response) {
                // An unsuccessful status is ignored and the stored list stays as it was. A
                // successful one expects a body whose data field holds the list.
                if (response.isSuccessful()) {

                    final List<UserBusiness> userBusinesses = response.body().data;
                    // The callback opens its own Realm because the one used to read the token was
                    // closed before the reply came.
                    final Realm realm = RealmUtils.getNewInstance();
                    final User currentUser = getRealmUser(realm);

                    // The user may have been removed while the request ran. In that case nothing
                    // is written.
                    if (currentUser != null) {
                        updateUserBusinesses(realm, currentUser, userBusinesses);
                    }

                    realm.close();
                }
            }

            @Override
            public void onFailure(Call<BellyResponse<List<UserBusiness>>> call, Throwable t) {
            }
        });
    }

    private static void saveMerchantBusinesses(List<MerchantBusiness> businesses) {
        final Realm realm = RealmUtils.getNewInstance();
        realm.beginTransaction();
        // Deleting every MerchantBusiness first means businesses missing from the new list don't
        // remain. Doing it in the same transaction as the copy keeps readers from seeing an empty
        // table in between.
        realm.delete(MerchantBusiness.class);
        realm.copyToRealmOrUpdate(businesses);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveMerchantUser(MerchantUser user) {
        final Realm realm = RealmUtils.getNewInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
    }

    private static void saveUser(User user) {

        if (user == null) {
            return;
        }

        final Realm realm = RealmUtils.getNewInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites an existing row with the same primary key instead of
        // adding a second one.
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
    }

    public static void updateMerchantUser(MerchantUser user, List<MerchantBusiness> merchantBusinesses) {
        // The user and the businesses are saved in separate transactions before the event is
        // posted, so listeners see both once they refresh.
        saveMerchantUser(user);
        saveMerchantBusinesses(merchantBusinesses);
        BusProvider.getBus().post(new RefreshEvent());
    }

    public static void updateUserBusinesses(Realm realm, User user, List<UserBusiness> businesses) {
        // A null or closed Realm skips the write without any error.
        if (realm != null && !realm.isClosed()) {
            realm.beginTransaction();
            // deleteAllFromRealm removes the linked business rows from the store, not just their
            // links, before the new list is added to the same RealmList.
            user.getBusinesses().deleteAllFromRealm();
            user.getBusinesses().addAll(businesses);
            realm.commitTransaction();
        }
    }

    public static void updateUserModel(User user) {
        saveUser(user);
        BellyApplication.getInstance().getWearManager().update();
        // user must not be null here. saveUser returns early on null, but this line calls a method
        // on user.
        if (user.isVerified()) {
            MerchantSync.refreshUser();
        }
        AppWidgetHelper.updateAllWidgets();
        // The event is posted last, after the store, wear and widget updates, so subscribers read
        // current data.
        BusProvider.getBus().post(new RefreshEvent());
    }
}
