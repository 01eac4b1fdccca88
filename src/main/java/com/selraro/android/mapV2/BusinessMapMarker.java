package com.selraro.android.mapV2;

import com.google.android.gms.maps.model.LatLng;

/**
 * A map pin that stands for a business: what opening the business from the map needs.
 */
public interface BusinessMapMarker {

	BusinessMarkerModel getBusiness();

	LatLng getPosition();
}
