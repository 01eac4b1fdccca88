/*
 * Holds a merchant's customer in Realm under a required string primary key, with profile and
 * engagement fields and a to-many link to CustomerBusiness records.
 */
package com.selraro.android.merchant.model.customer;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * A merchant's customer, as RealmSchemaMigration creates it.
 */
public class Customer extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    private Date createdAt;

    private boolean unsubscribed;

    private String gender;

    private boolean engaged;

    private String name;

    private String email;

    private RealmList<CustomerBusiness> businesses;
}
