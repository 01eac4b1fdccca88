/*
 * Realm-persisted record of a user's loyalty membership, filled from JSON by Gson through the
 * SerializedName keys, with plain getters and setters over each field.
 */
package com.selraro.android.model.core;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class Loyalty extends RealmObject {

    /**
     * Primary key taken from the loyalty_user_id JSON key; Required makes Realm refuse a null
     * value, and copyToRealmOrUpdate matches existing rows on this id.
     */
    @SerializedName("loyalty_user_id")
    @PrimaryKey
    @Required
    private String id;

    @SerializedName("chain_id")
    private String chainId;

    /**
     * The Java name differs from the JSON key; renaming the field keeps the Gson mapping but
     * changes the Realm schema, which then needs a migration.
     */
    @SerializedName("joined_at_business_id")
    private String sourceBusinessId;

    @SerializedName("joined_at")
    private Date joinedAt;

    /**
     * Stays null when the JSON has no left_at value, since Gson leaves missing keys at their
     * default.
     */
    @SerializedName("left_at")
    private Date leftAt;

    /**
     * Has no SerializedName, so Gson matches the JSON key by the field name state.
     */
    private String state;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getJoinedAt() {
        return joinedAt;
    }

    public void setJoinedAt(Date joinedAt) {
        this.joinedAt = joinedAt;
    }

    public Date getLeftAt() {
        return leftAt;
    }

    public void setLeftAt(Date leftAt) {
        this.leftAt = leftAt;
    }

    public String getSourceBusinessId() {
        return sourceBusinessId;
    }

    public void setSourceBusinessId(String sourceBusinessId) {
        this.sourceBusinessId = sourceBusinessId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
