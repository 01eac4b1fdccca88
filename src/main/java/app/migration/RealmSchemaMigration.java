/*
 * Upgrades an older Realm file's schema step by step through dynamic schema edits. The version
 * checks are separate ifs, not else-if, so they are cumulative: a file at version 1 runs all three
 * blocks, one at version 2 runs the last two, and one at version 3 runs only the last. Each block
 * assumes the classes left by the versions before it, so new steps belong at the end with the next
 * version number.
 */
package app.migration;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * RealmSchemaMigration defines the migration from older Realm models to the current Realm models.
 */
public class RealmSchemaMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion < 2) {
            //region User
            RealmObjectSchema userSchema = schema.create("MerchantUser");
            // PRIMARY_KEY with REQUIRED makes accessToken a unique, non-null key, so each user row
            // is keyed by its token.
            userSchema.addField("accessToken", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED);
            //endregion
            //region Business
            RealmObjectSchema businessSchema = schema.create("MerchantBusiness");
            // The same required unique string key pattern is used for every id below.
            businessSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED);
            businessSchema.addField("name", String.class);
            businessSchema.addField("addressOne", String.class);
            businessSchema.addField("addressTwo", String.class);
            businessSchema.addField("city", String.class);
            businessSchema.addField("state", String.class);
            businessSchema.addField("zipCode", String.class);
            businessSchema.addField("country", String.class);
            businessSchema.addField("phone", String.class);
            businessSchema.addField("fullAddress", String.class);
            // Primitive fields such as int and double cannot hold null and start at zero, while
            // String and Date fields may be null.
            businessSchema.addField("checkinPoints", int.class);
            businessSchema.addField("totalCheckins", int.class);
            businessSchema.addField("website", String.class);
            businessSchema.addField("alreadyHereLimit", int.class);
            businessSchema.addField("alreadyHereMinutes", int.class);
            businessSchema.addField("chainId", String.class);
            businessSchema.addField("facebookPageId", String.class);
            businessSchema.addField("twitterScreenName", String.class);
            businessSchema.addField("accountManagerId", String.class);
            businessSchema.addField("cardCount", int.class);
            businessSchema.addField("lat", double.class);
            businessSchema.addField("lon", double.class);
            businessSchema.addField("permalinkPath", String.class);
            //endregion
            //region Customer Business
            RealmObjectSchema customerBusinessSchema = schema.create("CustomerBusiness");
            // CustomerBusiness is created before Customer because the Customer list field below
            // looks it up with schema.get.
            customerBusinessSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED);
            customerBusinessSchema.addField("latLon", String.class);
            customerBusinessSchema.addField("points", int.class);
            customerBusinessSchema.addField("checkinsCount", int.class);
            customerBusinessSchema.addField("purchasesCount", int.class);
            customerBusinessSchema.addField("firstCheckinAt", Date.class);
            customerBusinessSchema.addField("mostRecentCheckinAt", Date.class);
            customerBusinessSchema.addField("subscribedToMerchantEmails", boolean.class);
            customerBusinessSchema.addField("emailOptIn", boolean.class);
            customerBusinessSchema.addField("email", String.class);
            customerBusinessSchema.addField("emailUser", String.class);
            //endregion
            //region Customer Activity
            RealmObjectSchema customerActivitySchema = schema.create("CustomerActivity");
            // Activities are keyed by their createdAt string, so two activities with the same
            // string cannot both be stored.
            customerActivitySchema.addField("createdAt", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED);
            customerActivitySchema.addField("type", String.class);
            customerActivitySchema.addField("userId", String.class);
            customerActivitySchema.addField("businessId", String.class);
            customerActivitySchema.addField("points", int.class);
            customerActivitySchema.addField("description", String.class);
            //endregion
            //region Customer
            RealmObjectSchema customerSchema = schema.create("Customer");
            customerSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED);
            customerSchema.addField("createdAt", Date.class);
            customerSchema.addField("unsubscribed", boolean.class);
            customerSchema.addField("gender", String.class);
            customerSchema.addField("engaged", boolean.class);
            customerSchema.addField("name", String.class);
            customerSchema.addField("email", String.class);
            // Links each customer to a list of CustomerBusiness objects instead of storing
            // business ids as strings.
            customerSchema.addRealmListField("businesses", schema.get("CustomerBusiness"));
            //endregion
        }

        if (oldVersion < 3) {
            //region Business Reward
            RealmObjectSchema businessRewardSchema = schema.get("BusinessReward");
            // This step only edits existing classes: BusinessReward and Business must already be
            // in the stored file, since no block here creates them; existing rows get null for the
            // new field.
            businessRewardSchema.addField("imageUrl", String.class);
            //endregion
            //region Business
            RealmObjectSchema businessSchema = schema.get("Business");
            // Business gains featuredRewardId as a nullable String, which is null on existing
            // rows.
            businessSchema.addField("featuredRewardId", String.class);
            //endregion
        }

        if (oldVersion < 4) {
            //region POI
            RealmObjectSchema poiSchema = schema.create("PointOfInterest");
            // Creates the PointOfInterest class read by the location code, keyed by a required
            // unique id.
            poiSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED);
            poiSchema.addField("businessId", String.class);
            poiSchema.addField("latitude", double.class);
            poiSchema.addField("longitude", double.class);
            poiSchema.addField("message", String.class);
            poiSchema.addField("businessName", String.class);
            poiSchema.addField("imageURL", String.class);
            poiSchema.addField("maxViewCount", int.class);
            // radius is stored as a double, and the geofence code narrows it to float when
            // building regions.
            poiSchema.addField("radius", double.class);
            poiSchema.addField("viewCount", int.class);
            // The geofence code subtracts the current time from expirationTimestamp to get each
            // geofence's lifetime.
            poiSchema.addField("expirationTimestamp", Date.class);
            poiSchema.addField("lastSeenAt", Date.class);
            //endregion
        }
    }
}
