/*
 * Moves the stored user from the old SQLite database into Realm once per install. A flag in shared
 * preferences gates the work. When the flag is unset, the code reads the first row of the legacy
 * users table, upserts it as a Realm User and deletes the file. It then sets the flag whether or
 * not a file or user was found.
 */
package app.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import io.realm.Realm;

import java.io.File;

public class LegacyDatabaseMigrator {

    /**
     * Column order matters: the cursor is read by index, so position 0 is the access token and
     * position 6 the email.
     */
    private static final String[] LEGACY_USER_COLUMNS = new String[]{
            "mAccessToken",
            "mID",
            "mFacebookID",
            "mPasswordSet",
            "mVerified",
            "mName",
            "mEmail"
    };

    public static void migrateLegacyUser(Context context) {
        SharedPreferences globalPreferences = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
        boolean isUpgraded = globalPreferences.getBoolean("upgraded_to_realm", false);

        // if we haven't upgraded yet, check for a legacy user
        if (!isUpgraded) {
            // getDatabasePath only builds the path; checking exists first keeps
            // openOrCreateDatabase from making an empty file.
            File dbFile = context.getDatabasePath("belly.db");
            // check for a file
            if (dbFile.exists()) {
                SQLiteDatabase database = context.openOrCreateDatabase("belly.db", Context.MODE_PRIVATE, null);
                // move user data
                Cursor cursor = SQLiteInstrumentation.query(database, "users", LEGACY_USER_COLUMNS, null, null, null, null, null);
                // The query has no selection, so every row matches, but only the first is read.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    User user = new User();
                    user.setAccessToken(cursor.getString(0));
                    user.setId(cursor.getString(1));
                    user.setFacebookId(cursor.getString(2));
                    // Flags are stored as integers, and any value above zero reads as true.
                    user.setPasswordSet(cursor.getInt(3) > 0);
                    user.setVerified(cursor.getInt(4) > 0);
                    user.setName(cursor.getString(5));
                    user.setEmail(cursor.getString(6));
                    // save to realm
                    Realm migrationRealm = RealmUtils.getNewInstance();
                    migrationRealm.beginTransaction();
                    // copyToRealmOrUpdate overwrites a User already stored with the same primary
                    // key instead of failing.
                    migrationRealm.copyToRealmOrUpdate(user);
                    migrationRealm.commitTransaction();
                    migrationRealm.close();
                    // close and delete old db file
                    cursor.close();
                    database.close();
                    // The legacy file is removed only after the Realm commit; with no rows it
                    // stays on disk.
                    dbFile.delete();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    database.close();
                }
            }
            // commit writes synchronously, so the flag is persisted before returning; an exception
            // earlier leaves it unset, and the next call tries again.
            globalPreferences.edit().putBoolean("upgraded_to_realm", true).commit();
        }
    }

}
