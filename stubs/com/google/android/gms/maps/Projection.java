// Stand-in for Google Play services' com.google.android.gms.maps.Projection: the region a camera shows on a view
// of the map's size (256-dp Web Mercator tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final float widthDp;
    private final float heightDp;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * Tilt and bearing are ignored, so the region is an unrotated rectangle around the target,
     * while Play services projects the tilted, rotated camera.
     */
    public VisibleRegion getVisibleRegion() {
        double worldDp = 256.0 * Math.pow(2, camera.zoom);
        double lat = Math.toRadians(camera.target.latitude);
        double centerY = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldDp;
        double halfLng = widthDp / 2 * 360.0 / worldDp;
        LatLng southwest = new LatLng(latitudeAt((centerY + heightDp / 2) / worldDp), camera.target.longitude - halfLng);
        LatLng northeast = new LatLng(latitudeAt((centerY - heightDp / 2) / worldDp), camera.target.longitude + halfLng);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private static double latitudeAt(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
