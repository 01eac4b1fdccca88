/*
 * Holds one business entry from the map JSON, filled by Gson in BellyMapMarker.parseMarkers
 * through the serialized names below; toString output is for logging.
 */
package com.selraro.android.mapV2;

import com.google.gson.annotations.SerializedName;

public class BusinessMarkerModel {

	@SerializedName( "name" ) public String name;
	@SerializedName( "id" ) public String id;
	@SerializedName( "logo" ) public String logo;
	@SerializedName( "address1" ) public String addressOne;
	@SerializedName( "address2" ) public String addressTwo;
	/**
	 * Used as the pin position when a multi-business entry is expanded into one marker per
	 * business.
	 */
	@SerializedName( "lat" ) public double latitude;
	@SerializedName( "lon" ) public double longitude;

	@Override
	public String toString() {
		return "BusinessMarkerModel{" +
			   "name='" + name + '\'' +
			   ", businessId='" + id + '\'' +
			   ", businessLogo='" + logo + '\'' +
			   ", addressOne='" + addressOne + '\'' +
			   ", addressTwo='" + addressTwo + '\'' +
			   ", latitude=" + latitude +
			   ", longitude=" + longitude +
			   '}';
	}
}
