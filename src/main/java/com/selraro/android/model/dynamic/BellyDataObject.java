/*
 * Base class for parcelable model objects identified by a string id, which Gson fills from the
 * "id" key and ORMLite treats as the primary key. Subclasses build themselves from JSON by
 * overriding parseNode, calling it here first, and reading values through the lenient typed
 * getters. Those that chain to the base writeToParcel and Parcel constructor put the id first in
 * the parcel.
 */
package com.selraro.android.model.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.selraro.android.util.FormatUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

public abstract class BellyDataObject<T> implements Parcelable {

	@SerializedName("id")
	@DatabaseField(id = true)
	protected String	mID;

	public BellyDataObject() {
	}

	// ------ Methods

	@Override
	public boolean equals(Object o) {

		if (o == null) {
			return false;
		}

		// Identity rests on the id alone, and any subclass passes this check. A CheckinEvent and a
		// CheckinModule with the same id therefore compare equal.
		if (!(o instanceof BellyDataObject)) {
			return false;
		}

		if (!FormatUtils.equalsIgnoreCaseSafe(((BellyDataObject<?>) o).mID, mID)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Folds case the same way as a case-insensitive comparison, so equal ids hash alike.
		int h = 0;
		if (mID != null) {
			for (int i = 0; i < mID.length(); i++) {
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(mID.charAt(i)));
			}
		}
		return h;
	}

	// ------ Getters/Setters

	protected boolean getBoolFromJsonObject(String key, JsonObject obj) {

		boolean ret = false;

		if (obj != null) {

			try {
				// A missing key makes get return null, and a JsonNull or non-primitive value makes
				// the conversion throw; each case is swallowed and the default false is returned.
				ret = obj.get(key).getAsBoolean();
			} catch (Exception e) {
			}
		}

		return ret;
	}

	protected double getDoubleFromJsonObject(String key, JsonObject obj) {

		double ret = 0.0d;

		if (obj != null) {

			try {
				// Same fallback rules as the boolean getter, with 0.0 as the default.
				ret = obj.get(key).getAsDouble();
			} catch (Exception e) {
			}
		}

		return ret;
	}

	public String getID() {
		return mID;
	}

	protected int getIntFromJsonObject(String key, JsonObject obj) {

		int ret = 0;

		if (obj != null) {

			try {
				// A value such as 2.7 or "abc" either converts by Gson's rules or throws, leaving
				// 0.
				ret = obj.get(key).getAsInt();
			} catch (Exception e) {
			}
		}

		return ret;
	}

	protected String getStringFromJsonObject(String key, JsonObject obj) {

		String ret = "";

		if (obj != null) {

			try {
				// For {"id": 5} this yields "5"; for a missing key or a null value it leaves the
				// empty string.
				ret = obj.get(key).getAsString();
			} catch (Exception e) {
			}
		}

		return ret;
	}

	protected void parseNode(JsonElement elem) {
		if (elem == null) {
			// A null node yields an empty id rather than null. A node that is not a JSON object
			// makes getAsJsonObject throw, and that is not caught here.
			mID = "";
		} else {

			JsonObject obj = elem.getAsJsonObject();

			mID = getStringFromJsonObject("id", obj);
		}
	}
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mID);
	}
	public BellyDataObject(Parcel in) {
		// Reads the one string writeToParcel writes; subclasses read their own fields only after
		// this call so the order matches.
		mID = in.readString();
	}
	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
