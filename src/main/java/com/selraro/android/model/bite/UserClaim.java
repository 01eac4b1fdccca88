/*
 * Holds a user's claim on a bite as Gson reads it and Realm stores it under a non-null id, with a
 * state string, a waitlist position and an expiry time.
 */
package com.selraro.android.model.bite;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class UserClaim extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    /**
     * Read from the JSON key "state"; nothing limits it to the BiteState constants.
     */
    private String state;

    /**
     * An int, so 0 when the key is absent.
     */
    @SerializedName("position_in_waitlist")
    private int  waitListPosition;

    /**
     * Gson parses this with its configured date format; null when absent.
     */
    @SerializedName("expires_at")
    private Date expiresAt;

    public Date getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getWaitListPosition() {
        return waitListPosition;
    }

    public void setWaitListPosition(int waitListPosition) {
        this.waitListPosition = waitListPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
