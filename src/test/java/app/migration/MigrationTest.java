/*
 * Checks the two upgrade paths for stored data: a legacy SQLite users table that the app turns
 * into its Realm user at startup, and a Realm file at schema version 1 that RealmSchemaMigration
 * brings to version 4 while keeping its objects.
 */
package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.user.UserUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;

import org.junit.Test;
import org.robolectric.annotation.Config;

import testsupport.AppTestCase;

public class MigrationTest extends AppTestCase {

    /** The app as a device that still has the old SQLite user file from before Realm. */
    public static class UpgradedApp extends BellyApplication {
        /**
         * The legacy table is written before super.onCreate, so the app's startup finds it as an
         * upgraded device would have it.
         */
        @Override
        public void onCreate() {
            SQLiteDatabase db = openOrCreateDatabase("belly.db", MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE users (mAccessToken TEXT, mID TEXT, mFacebookID TEXT, mPasswordSet INTEGER,"
                    + " mVerified INTEGER, mName TEXT, mEmail TEXT)");
            ContentValues row = new ContentValues();
            row.put("mAccessToken", "old-token");
            row.put("mID", "u-7");
            row.put("mPasswordSet", 1);
            row.put("mVerified", 0);
            row.put("mName", "Old Timer");
            row.put("mEmail", "old@example.com");
            // The row has no mFacebookID, so that column is left null.
            db.insert("users", null, row);
            db.close();
            super.onCreate();
        }
    }

    @Test
    @Config(application = UpgradedApp.class)
    public void legacyUserBecomesTheRealmUserAndTheOldFileIsGone() {
        // The test body runs after the app's startup, so the user has been imported by now.
        assertTrue(app.isLoggedIn());
        assertEquals("old@example.com", UserUtils.getUserEmail());
        assertEquals("old-token", UserUtils.getUserAccessToken());
        // The import deletes the old database file, so it is not imported again on the next start.
        assertFalse(app.getDatabasePath("belly.db").exists());
    }

    @Test
    public void olderStoreIsMigratedAndKeepsItsData() {
        // Opening with schemaVersion 1 and no migration creates the old store with one business in
        // it.
        Realm old = Realm.getInstance(new RealmConfiguration.Builder().name("old.realm").schemaVersion(1).build());
        Business business = new Business();
        business.setId("b-1");
        business.setName("Corner Deli");
        old.beginTransaction();
        old.copyToRealmOrUpdate(business);
        old.commitTransaction();
        old.close();

        // Reopening the same file with version 4 runs RealmSchemaMigration from version 1 up.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("old.realm").schemaVersion(4)
                .migration(new RealmSchemaMigration()).build());

        RealmSchema schema = realm.getSchema();
        // The merchant user is keyed by its access token after migration.
        assertEquals("accessToken", schema.get("MerchantUser").getPrimaryKey());
        assertTrue(schema.get("Customer").hasField("businesses"));
        assertTrue(schema.get("PointOfInterest").hasField("imageURL"));
        // The business written before the migration is still found by its id.
        assertEquals("Corner Deli", realm.where(Business.class).equalTo("id", "b-1").findFirst().getName());
        realm.close();
    }
}
