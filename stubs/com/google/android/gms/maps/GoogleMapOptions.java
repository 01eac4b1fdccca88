// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMapOptions.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
