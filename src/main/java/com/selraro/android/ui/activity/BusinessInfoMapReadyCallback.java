/*
 * Map-ready callback that animates the camera onto the given location at zoom 15 over the duration
 * passed in.
 */
package com.selraro.android.ui.activity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

class BusinessInfoMapReadyCallback implements OnMapReadyCallback {
  final LatLng location;
  final int animationDuration;

  /**
   * The activity argument is accepted but not stored.
   */
  BusinessInfoMapReadyCallback(BusinessInfoActivity activity, LatLng location, int animationDuration) {
    this.location = location;
    this.animationDuration = animationDuration;
  }

  @Override
  public void onMapReady(GoogleMap map) {
    // A null callback means nothing runs when the animation finishes or is cancelled.
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15), animationDuration, null);
  }
}
