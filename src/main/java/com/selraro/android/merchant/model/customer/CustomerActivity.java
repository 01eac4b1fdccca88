package com.selraro.android.merchant.model.customer;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * One activity of a merchant's customer, as RealmSchemaMigration creates it (keyed by createdAt).
 */
public class CustomerActivity extends RealmObject {

    @PrimaryKey
    @Required
    private String createdAt;

    private String type;

    private String userId;

    private String businessId;

    private int points;

    private String description;
}
