package com.selraro.android.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A device registered for push notifications (users/{user_id}/devices).
 */
public class Device extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    public String getId() {
        return id;
    }
}
