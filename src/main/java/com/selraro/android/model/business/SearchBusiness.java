/*
 * Represents a business as returned by search. Gson fills its fields from the JSON keys named in
 * the annotations, Realm stores each one under a non-null id, and Parcelable lets an instance
 * travel through intents or bundles. writeToParcel and the Parcel constructor must handle the same
 * thirteen fields in the same order, and CREATOR is how Android rebuilds instances from that
 * stream. A static helper reduces a list of businesses to their ids.
 */
package com.selraro.android.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.List;

/**
 * Representing the model for businesses
 */
public class SearchBusiness extends RealmObject implements Parcelable {

    /**
     * Android looks up this public static CREATOR field to unparcel instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates a null-filled array of the
     * requested length.
     */
    public static final Creator<SearchBusiness> CREATOR = new Creator<SearchBusiness>() {
        @Override
        public SearchBusiness createFromParcel(Parcel parcel) {
            return new SearchBusiness(parcel);
        }

        @Override
        public SearchBusiness[] newArray(int length) {
            return new SearchBusiness[length];
        }
    };

    /**
     * Returns the ids in list order, keeping duplicates. A null list yields an empty list rather
     * than null, so callers can iterate the result without a check.
     */
    public static ArrayList<String> businessIdsForSearchBusinesses(List<SearchBusiness> businesses) {
        ArrayList<String> businessIds = new ArrayList<>();
        if (businesses != null) {
            for (SearchBusiness business : businesses) {
                businessIds.add(business.getId());
            }
        }

        return businessIds;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public String getAddressTwo() {
        return addressTwo;
    }

    public String getCategory() {
        return category;
    }

    public String getChainId() {
        return chainId;
    }

    public String getCity() {
        return city;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the values written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is the wire format, since the Parcel constructor reads every value back
        // by position. Adding, removing or reordering a field here without the same change there
        // shifts every later read.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(addressOne);
        parcel.writeString(addressTwo);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zipCode);
        parcel.writeString(fullAddress);
        // The two coordinates are doubles written between strings, so the reader must switch from
        // readString to readDouble at exactly this point and back again afterwards.
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(chainId);
        parcel.writeString(category);
        parcel.writeString(logoURL);
    }

    /**
     * No-argument constructor, which Realm needs to create managed instances and which Gson can
     * use when deserializing.
     */
    public SearchBusiness() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. An instance built here is a
     * plain object not attached to any Realm.
     */
    public SearchBusiness(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.addressOne = parcel.readString();
        this.addressTwo = parcel.readString();
        this.city = parcel.readString();
        this.state = parcel.readString();
        this.zipCode = parcel.readString();
        this.fullAddress= parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.chainId = parcel.readString();
        this.category = parcel.readString();
        this.logoURL = parcel.readString();
    }

    @SerializedName("address1")
    private String addressOne;

    @SerializedName("address2")
    private String addressTwo;

    @SerializedName("category")
    private String category;

    @SerializedName("chain_id")
    private String chainId;

    private String city;

    @SerializedName("full_address")
    private String fullAddress;

    @Required @PrimaryKey
    private String id;

    /**
     * The JSON uses the short keys lat and lon. As primitives, missing coordinates read as 0.0
     * rather than null.
     */
    @SerializedName("lat")
    private double latitude;

    @SerializedName("logo_url")
    private String logoURL;

    @SerializedName("lon")
    private double longitude;

    private String name;

    private String state;

    @SerializedName("zipcode")
    private String zipCode;
}
