/*
 * Holds one customer's record at one business in Realm under a required string primary key:
 * location text, points, check-in and purchase counts, first and latest check-in times, and email
 * subscription settings.
 */
package com.selraro.android.merchant.model.customer;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * A customer's standing at a merchant's business, as RealmSchemaMigration creates it.
 */
public class CustomerBusiness extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    private String latLon;

    private int points;

    private int checkinsCount;

    private int purchasesCount;

    private Date firstCheckinAt;

    private Date mostRecentCheckinAt;

    private boolean subscribedToMerchantEmails;

    private boolean emailOptIn;

    private String email;

    private String emailUser;
}
