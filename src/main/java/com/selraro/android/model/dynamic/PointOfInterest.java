/*
 * Point of interest record shared by three paths: Gson decoding through the @SerializedName keys,
 * Realm storage keyed by a required id, and Android parceling. Every public getter and setter goes
 * through the realmGet$/realmSet$ accessors rather than touching fields directly. A Realm proxy
 * subclass overrides those accessors, so the same calls work on managed objects stored in the
 * database and on plain unmanaged ones. The Parcel constructor and writeToParcel must keep one
 * field order, with the two dates carried by a presence flag.
 */
package com.selraro.android.model.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_selraro_android_model_dynamic_PointOfInterestRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointOfInterest extends RealmObject implements Parcelable,
		com_selraro_android_model_dynamic_PointOfInterestRealmProxyInterface {

	/**
	 * Realm rejects a null id here and uses it as the unique key, so two records with the same id
	 * cannot both be stored.
	 */
	@Required
	@PrimaryKey
	private String	id;

	@SerializedName("lat")
	private double	latitude;
	@SerializedName("lon")
	private double	longitude;
	private double	radius;
	private String	message;

	@SerializedName("business_id")
	private String	businessId;
	@SerializedName("business_name")
	private String	businessName;
	@SerializedName("image_url")
	private String	imageURL;

	@SerializedName("max_view_count")
	private int		maxViewCount;
	/**
	 * Paired with maxViewCount; both are plain ints with 0 as the default.
	 */
	private int		viewCount;

	@SerializedName("expiration_timestamp")
	private Date	expirationTimestamp;
	private Date	lastSeenAt;

	// Constructors

	public PointOfInterest() {
		// On a Realm proxy instance this wires up the Realm context before any accessor runs; a
		// plain instance skips it.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Routed through the proxy accessor so a managed instance returns the stored value instead of
	 * this object's field.
	 */
	public String getBusinessId() {
		return realmGet$businessId();
	}

	public String getBusinessName() {
		return realmGet$businessName();
	}

	public Date getExpirationTimestamp() {
		return realmGet$expirationTimestamp();
	}

	public String getId() {
		return realmGet$id();
	}

	public String getImageURL() {
		return realmGet$imageURL();
	}

	public Date getLastSeenAt() {
		return realmGet$lastSeenAt();
	}

	public double getLatitude() {
		return realmGet$latitude();
	}

	public double getLongitude() {
		return realmGet$longitude();
	}

	public int getMaxViewCount() {
		return realmGet$maxViewCount();
	}

	public String getMessage() {
		return realmGet$message();
	}

	public double getRadius() {
		return realmGet$radius();
	}

	public int getViewCount() {
		return realmGet$viewCount();
	}

	/**
	 * Returns a new list in input order, keeping duplicates; a null input gives an empty list,
	 * while a null element inside the list throws on getId.
	 */
	public static List<String> idsForPOIs(List<PointOfInterest> pois) {

		List<String> poiIds = new ArrayList<String>();

		if (pois != null) {

			for (PointOfInterest poi : pois) {
				poiIds.add(poi.getId());
			}
		}

		return poiIds;
	}

	public void setBusinessId(String businessId) {
		realmSet$businessId(businessId);
	}

	public void setBusinessName(String businessName) {
		realmSet$businessName(businessName);
	}

	public void setExpirationTimestamp(Date expirationTimestamp) {
		realmSet$expirationTimestamp(expirationTimestamp);
	}

	public void setId(String id) {
		realmSet$id(id);
	}

	public void setImageURL(String imageURL) {
		realmSet$imageURL(imageURL);
	}

	public void setLastSeenAt(Date lastSeenAt) {
		realmSet$lastSeenAt(lastSeenAt);
	}

	public void setLatitude(double latitude) {
		realmSet$latitude(latitude);
	}

	public void setLongitude(double longitude) {
		realmSet$longitude(longitude);
	}

	public void setMaxViewCount(int maxViewCount) {
		realmSet$maxViewCount(maxViewCount);
	}

	public void setMessage(String message) {
		realmSet$message(message);
	}

	public void setRadius(double radius) {
		realmSet$radius(radius);
	}

	public void setViewCount(int viewCount) {
		realmSet$viewCount(viewCount);
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them; swapping any two of them
	 * would shift every later value.
	 */
	protected PointOfInterest(Parcel in) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$id(in.readString());
		realmSet$businessId(in.readString());
		// Latitude and longitude travel as raw doubles, so their full precision is kept.
		realmSet$latitude(in.readDouble());
		realmSet$longitude(in.readDouble());
		realmSet$message(in.readString());
		realmSet$businessName(in.readString());
		realmSet$imageURL(in.readString());
		realmSet$maxViewCount(in.readInt());
		realmSet$radius(in.readDouble());
		realmSet$viewCount(in.readInt());
		// Dates travel as a presence flag, then milliseconds since the epoch when present.
		realmSet$expirationTimestamp(readDate(in));
		realmSet$lastSeenAt(readDate(in));
	}

	/**
	 * For a written null, the flag 0 is read and no long follows. For a date, 1 is read and then
	 * its milliseconds, for example 1 then 0 giving the epoch itself.
	 */
	private static Date readDate(Parcel in) {
		return in.readInt() != 0 ? new Date(in.readLong()) : null;
	}

	private static void writeDate(Parcel dest, Date date) {
		// Writes 0 alone for null, or 1 followed by getTime(), so readDate knows whether a long
		// follows.
		dest.writeInt(date != null ? 1 : 0);
		if (date != null) {
			dest.writeLong(date.getTime());
		}
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Reads through the accessors so a managed proxy parcels its stored values. The resulting
		// parcel is a detached copy that createFromParcel rebuilds as a plain object.
		dest.writeString(realmGet$id());
		dest.writeString(realmGet$businessId());
		dest.writeDouble(realmGet$latitude());
		dest.writeDouble(realmGet$longitude());
		dest.writeString(realmGet$message());
		dest.writeString(realmGet$businessName());
		dest.writeString(realmGet$imageURL());
		dest.writeInt(realmGet$maxViewCount());
		dest.writeDouble(realmGet$radius());
		dest.writeInt(realmGet$viewCount());
		writeDate(dest, realmGet$expirationTimestamp());
		writeDate(dest, realmGet$lastSeenAt());
	}

	// Realm proxy accessors

	@Override
	public String realmGet$businessId() {
		// Plain field access; a Realm proxy subclass overrides every realmGet$ and realmSet$
		// method to use its storage instead.
		return businessId;
	}

	@Override
	public String realmGet$businessName() {
		return businessName;
	}

	@Override
	public Date realmGet$expirationTimestamp() {
		return expirationTimestamp;
	}

	@Override
	public String realmGet$id() {
		return id;
	}

	@Override
	public String realmGet$imageURL() {
		return imageURL;
	}

	@Override
	public Date realmGet$lastSeenAt() {
		return lastSeenAt;
	}

	@Override
	public double realmGet$latitude() {
		return latitude;
	}

	@Override
	public double realmGet$longitude() {
		return longitude;
	}

	@Override
	public int realmGet$maxViewCount() {
		return maxViewCount;
	}

	@Override
	public String realmGet$message() {
		return message;
	}

	@Override
	public double realmGet$radius() {
		return radius;
	}

	@Override
	public int realmGet$viewCount() {
		return viewCount;
	}

	/**
	 * Setters here change only the field; on a managed proxy, the overriding method writes to the
	 * database instead.
	 */
	@Override
	public void realmSet$businessId(String businessId) {
		this.businessId = businessId;
	}

	@Override
	public void realmSet$businessName(String businessName) {
		this.businessName = businessName;
	}

	@Override
	public void realmSet$expirationTimestamp(Date expirationTimestamp) {
		this.expirationTimestamp = expirationTimestamp;
	}

	@Override
	public void realmSet$id(String id) {
		this.id = id;
	}

	@Override
	public void realmSet$imageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	@Override
	public void realmSet$lastSeenAt(Date lastSeenAt) {
		this.lastSeenAt = lastSeenAt;
	}

	@Override
	public void realmSet$latitude(double latitude) {
		this.latitude = latitude;
	}

	@Override
	public void realmSet$longitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public void realmSet$maxViewCount(int maxViewCount) {
		this.maxViewCount = maxViewCount;
	}

	@Override
	public void realmSet$message(String message) {
		this.message = message;
	}

	@Override
	public void realmSet$radius(double radius) {
		this.radius = radius;
	}

	@Override
	public void realmSet$viewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	/* (non-Javadoc)
	 * Parcelable
	 *
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	public static final Parcelable.Creator<PointOfInterest>	CREATOR	= new Parcelable.Creator<PointOfInterest>() {

																			// Rebuilds an instance through the Parcel
																			// constructor, which reads in the same order
																			// writeToParcel wrote.
																			@Override
																			public PointOfInterest createFromParcel(Parcel source) {
																				return new PointOfInterest(source);
																			}

																			@Override
																			public PointOfInterest[] newArray(int size) {
																				return new PointOfInterest[size];
																			}

																		};
}
