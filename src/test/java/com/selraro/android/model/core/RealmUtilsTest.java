/*
 * Exercises the Realm-backed store in four ways. Signing in and joining a business leaves the user
 * and the business readable, and logout clears both. The two update methods merge a fresh server
 * list into what is already stored. signInMemberOfLoopCoffee joins through the API client, asks
 * for the user's businesses to be refreshed, then polls until business 311 is stored.
 */
package com.selraro.android.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.bite.UserClaim;
import com.selraro.android.model.dynamic.PointOfInterest;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;

import io.realm.Realm;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import testsupport.AppTestCase;

public class RealmUtilsTest extends AppTestCase {

    @Test
    public void signedInUserAndBusinessesAreReadBack() {
        signInMemberOfLoopCoffee("reader@example.com");

        assertTrue(app.isLoggedIn());
        Realm realm = RealmUtils.getNewInstance();
        assertEquals("reader@example.com", UserUtils.getUserEmail(realm));
        assertEquals("Loop Coffee Roasters", RealmUtils.getUserBusinessWithId(realm, "311").getName());
        realm.close();
    }

    @Test
    public void logoutEmptiesTheStore() {
        signInMemberOfLoopCoffee("leaver@example.com");

        app.logout();

        assertFalse(app.isLoggedIn());
        assertFalse(RealmUtils.isBusinessJoined("311"));
        // The no-argument getUserEmail reads the store itself, and after logout it gives null.
        assertNull(UserUtils.getUserEmail());
    }

    @Test
    public void refetchedPointsKeepTheirViewStateAndUnsentPointsGo() {
        Realm realm = RealmUtils.getNewInstance();
        PointOfInterest seen = point("poi-a");
        seen.setViewCount(2);
        seen.setLastSeenAt(new Date(1000));
        // The first round stores poi-a, seen twice and last at one second after the epoch,
        // together with poi-b.
        RealmUtils.updatePointsOfInterest(realm, List.of(seen, point("poi-b")));

        // The second round sends only a fresh poi-a. poi-b is dropped, and poi-a keeps the stored
        // count 2 and date instead of the fresh object's defaults.
        List<PointOfInterest> stored = RealmUtils.updatePointsOfInterest(realm, List.of(point("poi-a")));
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getViewCount());
        assertEquals(new Date(1000), stored.get(0).getLastSeenAt());
        realm.close();
    }

    @Test
    public void refreshingAvailableBitesKeepsClaimedOnesAndSortsByScore() {
        Realm realm = RealmUtils.getNewInstance();
        NewBite claimed = bite("claimed", 5);
        claimed.setUserClaim(new UserClaim());
        // The first round stores a claimed bite with score 5 and an unclaimed one with score 9.
        RealmUtils.updateAvailableBites(realm, List.of(claimed, bite("stale", 9)), false);

        // The refresh returns only the two new bites, higher score first (8, then 1). stale is
        // gone although its 9 was highest, while the claimed bite is still listed by getUserBites.
        List<NewBite> available = RealmUtils.updateAvailableBites(realm, List.of(bite("low", 1), bite("high", 8)), true);
        assertEquals(List.of("high", "low"), available.stream().map(NewBite::getId).collect(Collectors.toList()));
        assertEquals("claimed", RealmUtils.getUserBites(realm).get(0).getId());
        realm.close();
    }

    private static PointOfInterest point(String id) {
        PointOfInterest point = new PointOfInterest();
        point.setId(id);
        return point;
    }

    private static NewBite bite(String id, int score) {
        NewBite bite = new NewBite();
        bite.setId(id);
        bite.setUserScore(score);
        return bite;
    }

    /** Signs up and joins Loop Coffee's program; the refresh the business page runs stores the business. */
    private void signInMemberOfLoopCoffee(String email) {
        // The join's Loyalty result is not read; only its effect on the server matters before the
        // refresh.
        AppTestCase.<Loyalty>call(cb -> ApigeeClient.getInstance().joinLoyaltyProgram(signIn(email).getAccessToken(), "311", cb));
        UserUtils.refreshUserBusinesses();
        waitFor(() -> RealmUtils.isBusinessJoined("311"));
    }
}
