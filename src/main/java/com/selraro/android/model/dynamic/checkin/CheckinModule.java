/*
 * Check-in module built from a JSON object holding "initial" and "after_click" page objects plus a
 * "checkin_header" object. Construction runs parseNode, which reads the base id, the header text
 * and the hide-after-click flag, and builds two CheckinModulePage objects. The module is parceled
 * in a fixed order, with a flag byte recording whether a secondary page is present.
 */
package com.selraro.android.model.dynamic.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.selraro.android.model.dynamic.BellyDataObject;
import com.selraro.android.util.FormatUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;

public class CheckinModule extends BellyDataObject<CheckinModule> {

	private final static String			TAG					= FormatUtils.getSimpleClassName(CheckinModule.class);

	private boolean						mHideHeaderAfterClick;

	/**
	 * Both strings come from the "checkin_header" object; a missing key leaves an empty string.
	 */
	private String						mCheckinHeaderText,
										mCheckinHeaderPointsText;

	@SerializedName("initial")
	private CheckinModulePage			mPrimaryPage;

	@SerializedName("after_click")
	private CheckinModulePage			mSecondaryPage;

	/**
	 * The element must be a non-null JSON object containing the three nested objects parseNode
	 * reads, otherwise construction throws.
	 */
	public CheckinModule(JsonElement elem) {
		super();
		parseNode(elem);
	}

	// ------ Methods

	public static ArrayList<CheckinModule> modulesFromJsonArray(JsonArray jsonArray) {

		CheckinModule checkinModule;

		// Only the first array element becomes a module, so [a, b] yields a one-item list. An
		// empty array throws IndexOutOfBoundsException.
		JsonElement cmElem = jsonArray.get(0);
		JsonObject cmObj = cmElem.getAsJsonObject();
		checkinModule = new CheckinModule(cmObj);

		ArrayList<CheckinModule> list = new ArrayList<CheckinModule>();
		list.add(checkinModule);

		return list;
	}

	public static ArrayList<CheckinModule> modulesFromJsonArrayFromBellyAPI(String jsonData) {

		ArrayList<CheckinModule> list = new ArrayList<CheckinModule>();

		try {

			Gson gson = new Gson();

			// Expects a response shaped as {"data": [ ... ]}.
			JsonObject respObj = GsonInstrumentation.fromJson(gson, jsonData, JsonObject.class);
			JsonElement modulesElem = respObj.get("data");
			JsonArray modulesArray = modulesElem.getAsJsonArray();

			// Any failure, such as a missing "data" key, an empty array or a malformed module, is
			// swallowed and leaves the list empty.
			list.addAll(CheckinModule.modulesFromJsonArray(modulesArray));
		} catch (Exception e) {
		}

		return list;
	}

	// ------ Getters/Setters

	public String getCheckinHeaderPointsText() {
		return mCheckinHeaderPointsText;
	}

	public String getCheckinHeaderText() {
		return mCheckinHeaderText;
	}

	public CheckinModulePage getPrimaryPage() {
		return mPrimaryPage;
	}

	public CheckinModulePage getSecondaryPage() {
		return mSecondaryPage;
	}

	public boolean hideHeaderAfterClick() {
		return mHideHeaderAfterClick;
	}

	@Override
	protected void parseNode(JsonElement elem) {

		super.parseNode(elem);

		JsonObject obj = elem.getAsJsonObject();
		// obj.get returns null for a missing key, so an absent "initial", "after_click" or
		// "checkin_header" makes this method throw a NullPointerException.
		JsonObject primaryPageObj = obj.get("initial").getAsJsonObject();
		JsonObject secondaryPageObj = obj.get("after_click").getAsJsonObject();

		// only for primary page...
		String callback = getStringFromJsonObject("interaction_callback_url", obj);

		JsonObject header = obj.get("checkin_header").getAsJsonObject();

		mCheckinHeaderText = getStringFromJsonObject("checkin_text", header);
		mCheckinHeaderPointsText = getStringFromJsonObject("checkin_points_text", header);
		// Missing or non-boolean "hide_after_click" defaults to false.
		mHideHeaderAfterClick = getBoolFromJsonObject("hide_after_click", header);

		mPrimaryPage = new CheckinModulePage(primaryPageObj, callback);
		mSecondaryPage = new CheckinModulePage(secondaryPageObj, null);
	}
	/* (non-Javadoc)
	 * @see com.selraro.android.model.dynamic.BellyDataObject#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base id is written first, so the Parcel constructor must call super(in) before
		// reading anything else.
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (mHideHeaderAfterClick ? 1 : 0));
		dest.writeString(mCheckinHeaderText);
		dest.writeString(mCheckinHeaderPointsText);
		// The primary page is written without a flag. writeParcelable records a null as a null
		// marker that readParcelable reads back as null.
		dest.writeParcelable(mPrimaryPage, 0);
		if (mSecondaryPage != null) {
			dest.writeByte((byte) 1);
			dest.writeParcelable(mSecondaryPage, 0);
		} else {
			dest.writeByte((byte) 0);
		}
	}
	public CheckinModule(Parcel in) {
		super(in);
		// Mirrors the byte written for the flag: only exactly 1 reads as true.
		mHideHeaderAfterClick = in.readByte() == 1;
		mCheckinHeaderText = in.readString();
		mCheckinHeaderPointsText = in.readString();
		mPrimaryPage = in.readParcelable(CheckinModulePage.class.getClassLoader());
		// The secondary page is read only when the flag byte is 1; otherwise the field stays null.
		if (in.readByte() == 1) {
			mSecondaryPage = in.readParcelable(CheckinModulePage.class.getClassLoader());
		}
	}
	/* (non-Javadoc)
	 * Parcelable
	 *
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	public static final Parcelable.Creator<CheckinModule>	CREATOR	= new Parcelable.Creator<CheckinModule>() {

																		@Override
																		public CheckinModule createFromParcel(Parcel source) {
																			// Delegates to the Parcel constructor, which reads
																			// in the order writeToParcel wrote.
																			return new CheckinModule(source);
																		}

																		@Override
																		public CheckinModule[] newArray(int size) {
																			return new CheckinModule[size];
																		}

																	};
}
