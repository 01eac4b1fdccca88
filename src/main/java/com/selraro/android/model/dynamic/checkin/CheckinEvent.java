/*
 * Check-in event decoded by Gson from JSON, holding display text, points, an expiry string and the
 * id of the related business. The expiry is parsed into milliseconds only on first use and kept
 * for later calls, and isExpired compares it with the current time. Attached modules are set
 * separately after decoding. The event can also be parceled and rendered back to JSON for logging.
 */
package com.selraro.android.model.dynamic.checkin;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.selraro.android.model.business.Business;
import com.selraro.android.model.dynamic.BellyDataObject;
import com.selraro.android.util.FormatUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckinEvent extends BellyDataObject<CheckinEvent> {

	/**
	 * Log tag taken from the class name.
	 */
	private final static String			TAG					= FormatUtils.getSimpleClassName(CheckinEvent.class);

	@SerializedName("business")
	private CheckinEventBusiness		mBusiness;

	@SerializedName("checkin_at")
	private String						mCheckinAt;

	@SerializedName("title")
	private String						mTitle;

	@SerializedName("subtitle")
	private String						mSubtitle;

	@SerializedName("expires_at")
	private String						mExpiresAt;

	@SerializedName("points")
	private String						mPoints;

	@SerializedName("cta_url")
	private String						mCTAURL;

	private ArrayList<CheckinModule>	mCheckinModules;

	/**
	 * -1 marks the expiry as not yet parsed.
	 */
	private long						mExpireMillis		= -1;

	// ------ Methods

	public static final CheckinEvent checkinEventFromJSON(
			String jsonData) {

		CheckinEvent ret = null;

		Gson gson = new Gson();

		try {

			// CheckinEvent has no no-argument constructor, so Gson allocates it without running
			// field initializers. mExpireMillis would then be 0 rather than -1, which is why both
			// fields are reset below.
			ret = GsonInstrumentation.fromJson(gson, jsonData, CheckinEvent.class);
			// Gson yields null for empty input
			if (ret != null) {
				ret.mExpireMillis = -1;
				ret.mCheckinModules = new ArrayList<CheckinModule>();
			}
		}

		catch (JsonSyntaxException e) {

			// Malformed JSON is logged and the method returns null rather than throwing.
			Log.e(TAG, "Unable to parse check-in event: " + e.getMessage(), e);
		}

		return ret;
	}

	// ------ Getters/Setters

	public String getBusinessID() {
		// Reads the id from the nested "business" object decoded by Gson.
		return mBusiness.id;
	}

	public String getCTAURL() {
		return mCTAURL;
	}

	public String getCheckinAt() {
		return mCheckinAt;
	}

	public ArrayList<CheckinModule> getCheckinModules() {
		return mCheckinModules;
	}

	public long getExpireTimeInMillis() {

		// If parseTimestamp itself returns -1, the sentinel stays in place and the string is
		// parsed again on each call.
		if (mExpireMillis == -1) {

			mExpireMillis = FormatUtils.parseTimestamp(mExpiresAt);
		}

		return mExpireMillis;
	}

	public String getExpiresAt() {
		return mExpiresAt;
	}

	public String getPoints() {
		return mPoints;
	}

	public String getShareMessage(Business business) {

		int points = 0;

		try {
			// Non-numeric or null points fall back to 0. For example, "1" gives "1 Point", while
			// "abc" gives "0 Points".
			points = Integer.valueOf(mPoints);
		} catch (NumberFormatException nfe) {
		}

		// The business name and its permalink path, appended after a fixed base address, come from
		// the passed Business, so business must be non-null.
		String ret = String.format("I just scored %d %s at %s! %s%s", points, (points == 1) ? "Point" : "Points", business.getName(),
				"http://www.rewards.example",
				business.getBellyPermalinkPath());

		return ret;
	}

	public String getSubtitle() {
		return mSubtitle;
	}

	public String getTitle() {
		return mTitle;
	}

	public boolean isExpired() {

		// compares against the current time shifted by the local time zone offset
		return getExpireTimeInMillis() < System.currentTimeMillis()
				+ TimeZone.getDefault().getOffset(System.currentTimeMillis());
	}

	public void setCheckinModules(ArrayList<CheckinModule> checkinModules) {
		mCheckinModules = checkinModules;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		// Only the six scalar text fields are written; the business, modules and id are left out
		// of this JSON.
		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("checkin_at", mCheckinAt);
			jsonObject.put("title", mTitle);
			jsonObject.put("subtitle", mSubtitle);
			jsonObject.put("expires_at", mExpiresAt);
			jsonObject.put("points", mPoints);
			jsonObject.put("cta_url", mCTAURL);
		} catch (JSONException e) {
		}

		// Goes through the monitoring wrapper rather than calling jsonObject.toString() directly.
		return JSONObjectInstrumentation.toString(jsonObject);
	}

	public CheckinEvent(Parcel in) {
		// Reads six strings, then the module list, then the business, the same order writeToParcel
		// uses.
		mCheckinAt = in.readString();
		mTitle = in.readString();
		mSubtitle = in.readString();
		mExpiresAt = in.readString();
		mPoints = in.readString();
		mCTAURL = in.readString();
		mCheckinModules = in.readArrayList(CheckinModule.class.getClassLoader());
		mBusiness = in.readParcelable(CheckinEventBusiness.class.getClassLoader());
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mCheckinAt);
		dest.writeString(mTitle);
		dest.writeString(mSubtitle);
		dest.writeString(mExpiresAt);
		dest.writeString(mPoints);
		dest.writeString(mCTAURL);
		// writeList parcels each CheckinModule through its own writeToParcel; a null list is
		// written as a null marker.
		dest.writeList(mCheckinModules);
		dest.writeParcelable(mBusiness, 0);
	}

	/* (non-Javadoc)
	 * Parcelable
	 *
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	public static final Parcelable.Creator<CheckinEvent>	CREATOR	= new Parcelable.Creator<CheckinEvent>() {

																		@Override
																		public CheckinEvent createFromParcel(Parcel source) {
																			return new CheckinEvent(source);
																		}

																		@Override
																		public CheckinEvent[] newArray(int size) {
																			return new CheckinEvent[size];
																		}

																	};

	// -- (CheckinEventBusiness) --

	private static class CheckinEventBusiness extends Object implements Parcelable {

		/**
		 * Filled by Gson from the "id" key inside "business"; this class also has no no-argument
		 * constructor, so Gson allocates it directly.
		 */
		public String	id;

		public CheckinEventBusiness(Parcel in) {
			id = in.readString();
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
			dest.writeString(id);
		}

		/* (non-Javadoc)
		 * Parcelable
		 *
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		public static final Parcelable.Creator<CheckinEventBusiness>	CREATOR	= new Parcelable.Creator<CheckinEventBusiness>() {

																					@Override
																					public CheckinEventBusiness createFromParcel(Parcel source) {
																						return new CheckinEventBusiness(source);
																					}

																					@Override
																					public CheckinEventBusiness[] newArray(int size) {
																						return new CheckinEventBusiness[size];
																					}

																				};
	}
}
