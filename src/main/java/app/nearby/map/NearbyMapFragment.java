/*
 * Shows nearby places on a map, with markers fetched from the server as map tiles. Camera moves
 * call loadMarkers, which turns the camera target into a 3x3 block of tile keys, shows the markers
 * already in markerCache at once and requests the rest. MapTilesCallback then appends the fetched
 * markers to the shared markers list and calls refreshMarkers. Location fixes from the map and
 * from the event bus recentre the camera through moveToCurrentLocation, which falls back to a
 * fixed wide view when no valid location is known. googleMap is null until the map is ready and
 * again after onDestroyView, and the asynchronous paths check it before touching the map.
 */
package app.nearby.map;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.mapV2.BellyMapMarker;
import com.selraro.android.mapV2.BellyMapView;
import com.selraro.android.mapV2.BusinessMarkerModel;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BiteDetailsActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import app.bus.BusProvider;
import app.bus.event.LocationEvent;
import app.location.LocationTracker;
import app.location.LocationUtils;
import com.squareup.otto.Subscribe;
import support.collection.BoundedCache;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import retrofit2.Call;

public class NearbyMapFragment
        extends BaseFeedFragment
        implements GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    /**
     * Package-visible so the fade animator listeners can change its visibility.
     */
    BellyMapView mapView;
    /**
     * Markers currently shown. loadMarkers replaces this list with the cached tiles' markers, and
     * MapTilesCallback appends fetched ones to that same list.
     */
    ArrayList<BellyMapMarker> markers;
    /**
     * Maps a tile key x_y_z to that tile's markers, with a bound of 250 set in onCreate.
     * loadMarkers reads it, and MapTilesCallback hands it to the marker parser.
     */
    BoundedCache<String, ArrayList<BellyMapMarker>> markerCache;
    private GoogleMap googleMap;
    /**
     * Offset camera centre chosen by the last finished first step of moveToCurrentLocation.
     */
    private LatLng targetCenter;
    private Location lastLocation;
    /**
     * Fix the camera last recentred on after a my-location change; later fixes are measured
     * against it.
     */
    private Location initialLocation;
    /**
     * Set to the time of each loadMarkers call, and to -1 by clearMap.
     */
    private AtomicLong lastRequestTime;
    /**
     * Opened in onCreate and closed in onDestroy; MapTilesCallback queries it for the stored
     * bites.
     */
    Realm realm;
    /**
     * Tile request in flight, or null. loadMarkers cancels it before issuing a new one, and the
     * callback clears it when it completes.
     */
    Call<BellyResponse<JsonObject>> pendingRequest;
    /**
     * When true, my-location changes reported by the map do not move the camera; set through
     * setLocked.
     */
    private boolean locked;
    private User user;

    public NearbyMapFragment() {
    }

    /**
     * Pushes the current marker list to the map view.
     */
    final void refreshMarkers() {
        // Before the map is ready, or after the view is destroyed, there is nothing to draw on.
        if (googleMap == null) {
            return;
        }
        mapView.updateMarkers(markers);
    }

    final void onLoadFailed() {
        // Do nothing
    }

    public BellyMapView getMapView() {
        return mapView;
    }

    /**
     * Removes all shown markers. Once the map exists, it attaches the camera-change and
     * marker-click listeners, which onMapReady does not set and onDestroyView removes, and reloads
     * tiles around the current camera target.
     */
    public void clearMap() {
        lastRequestTime.set(-1);

        mapView.clearMarkers();
        if (googleMap != null) {
            googleMap.setOnCameraChangeListener(this);
            googleMap.setOnMarkerClickListener(this);
            loadMarkers(null);
        }
    }

    @Override
    public String getScreenName(Context context) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View v = null;

        BellyMapMarker markerModel = mapView.getMarkerModel(marker);
        if (markerModel != null) {
            BusinessMarkerModel business = markerModel.getBusiness();
            if (business != null) {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.ui_map_annotation, null);
                ((TextView) v.findViewById(R.id.map_business_name)).setText(business.name);
                if ( FormatUtils.isNotEmptyString(business.addressTwo) ) {
                    ((TextView) v.findViewById(R.id.map_addr1)).setText(String.format("%s, %s", business.addressOne, business.addressTwo));
                } else {
                    ((TextView) v.findViewById(R.id.map_addr1)).setText(business.addressOne);
                }
            }
        }
        return v;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Use default InfoWindow frame
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results, such as from the bite details screen started with request code 150, are also
        // passed on to the application's current HomeActivity.
        HomeActivity hostingActivity = ((BellyApplication) getActivity().getApplication()).getCurrentActivity();
        if (hostingActivity != null) {
            hostingActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Every camera move triggers a load, but only tiles missing from the cache cause a server
        // request.
        loadMarkers(cameraPosition.target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user is read once here; its access token is sent with every tile request.
        realm = RealmUtils.getNewInstance();
        user = UserUtils.getRealmUser(realm);

        markerCache = new BoundedCache<>(250);
        lastLocation = ((BellyApplication) getActivity().getApplication()).getLocationTracker().getCurrentLocation();

        lastRequestTime = new AtomicLong(0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FrameLayout fragmentView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_nearby_map, container, false);
        // Maps must be initialised before CameraUpdateFactory is used in the callbacks below.
        MapsInitializer.initialize(getActivity());
        mapView = (BellyMapView) fragmentView.findViewById(R.id.belly_map);
        // The map view needs the fragment's lifecycle calls forwarded; onResume, onPause and
        // onDestroy do the same.
        mapView.onCreate(savedInstanceState);
        mapView.setLocked(false);

        mapView.setGPSIconVisible(false);

        // googleMap is assigned only here, once the map is ready.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                NearbyMapFragment.this.googleMap = googleMap;
                googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location pinPointLocation) {
                        // The map's own fix only decides whether to move. moveToCurrentLocation
                        // reads the location tracker, not pinPointLocation.
                        boolean zoomToCurrentLocation = !locked && pinPointLocation != null;
                        if (zoomToCurrentLocation) {
                            // Ignore fixes within a quarter of the distance unit of the last one
                            if (initialLocation != null && LocationUtils.distanceInMiles(initialLocation.getLatitude(), initialLocation.getLongitude(), pinPointLocation.getLatitude(), pinPointLocation.getLongitude()) <= 0.25) {
                                zoomToCurrentLocation = false;
                            }
                        }
                        if (zoomToCurrentLocation) {
                            // The anchor moves only when the camera does, so slow drift is
                            // measured from the last recentring rather than from the previous fix.
                            initialLocation = pinPointLocation;
                            boolean didMove = moveToCurrentLocation(158.0f, 16, 1, 1, null);
                            if (!didMove) {
                                // No valid location, so show a fixed coordinate at zoom 3 instead.
                                final LatLng noLocationCoord = new LatLng(40, -95.7);
                                NearbyMapFragment.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(noLocationCoord, 3.0f, 0.0f, 0.0f)), 1, null);
                            }
                        }
                    }
                });
                if (googleMap != null) {
                    googleMap.setOnMapClickListener(NearbyMapFragment.this);
                    // Gestures start disabled; setGesturesEnabled turns them back on.
                    setGesturesEnabled(false);
                    boolean didMove = moveToCurrentLocation(158.0f, 16, 1, 1, null);
                    if (!didMove) {
                        final LatLng noLocationCoord = new LatLng(40, -95.7);
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(noLocationCoord, 3.0f, 0.0f, 0.0f)), 1, null);
                    }
                    googleMap.setOnInfoWindowClickListener(NearbyMapFragment.this);
                    googleMap.setInfoWindowAdapter(NearbyMapFragment.this);
                }
            }
        });

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The realm is closed last. MapTilesCallback checks isClosed, since responses may
        // arrive after this.
        mapView.clearAll();
        mapView.onDestroy();
        realm.close();
    }

    @Override
    public void onDestroyView() {
        // Clearing the field makes refreshMarkers, loadMarkers, onLocationChanged and a pending
        // offset step stop touching the old map.
        if ( googleMap != null ) {
            googleMap.setOnCameraChangeListener(null);
            googleMap.setOnMarkerClickListener(null);
            googleMap = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        BellyMapMarker markerModel = mapView.getMarkerModel(marker);
        if (markerModel != null) {
            String biteId = markerModel.getBiteId();
            if (biteId != null) {
                final Intent intent = new Intent(getActivity(), BiteDetailsActivity.class);
                intent.putExtra("payload", biteId);
                startActivityForResult(intent, 150);
                UiHelper.applyForwardTransition(getActivity());
            } else {
                UiHelper.openBusinessInfoFromMap(getActivity(), markerModel, "MapActivity");
            }
        }
    }

    @Subscribe
    public void onLocationChanged(LocationEvent event) {
        // Stored here, but moveToCurrentLocation normally overwrites it with the tracker's
        // location before using it.
        lastLocation = event.location;
        if (googleMap == null) {
            return;
        }
        boolean didMove = moveToCurrentLocation(158.0f, 16, 1, 1, null);
        if (!didMove) {
            final LatLng noLocationCoord = new LatLng(40, -95.7);
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(noLocationCoord, 3.0f, 0.0f, 0.0f)), 1, null);
        }
    }

    /**
     * This is for the cluster bubbles
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Cluster markers are recognised by their title. Tapping one zooms two levels in around
        // it, for example from 12 to 14. Returning true suppresses the default info window and
        // centring, while other markers return false and get that default behaviour.
        if (marker != null && marker.getTitle() != null && marker.getTitle().equals("__CLUSTER__")) {
            float currentZoomLevel = googleMap.getCameraPosition().zoom;
            float newZoomLevel = currentZoomLevel + 2.0f;
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), newZoomLevel));
            return true;
        }
        return false;
    }


    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onPause() {
        super.onPause();

        // Fades run only on API 21 and 22; on other versions the map view's alpha and visibility
        // are left as they are.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(mapView, "alpha", 1f, 0f);
            fadeOut.addListener(new HideMapListener(this));
            fadeOut.setDuration(500);
            fadeOut.start();
        }
        mapView.onPause();

        // Bus events such as onLocationChanged are received only between onResume and onPause.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mapView, "alpha", 0f, 1f);
            fadeIn.addListener(new ShowMapListener(this));
            fadeIn.setDuration(300);
            fadeIn.start();
        }

        mapView.onResume();

        BusProvider.getBus().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setGesturesEnabled(boolean flag) {
        if ( googleMap != null ) {
            UiSettings settings = googleMap.getUiSettings();
            settings.setAllGesturesEnabled(flag);
        }
    }

    /**
     * Animates the camera to the best known location in two steps and returns whether a valid
     * location was found; on false nothing is animated. The first step centres the target at
     * zoomLevel. When it finishes, the centre is moved south so the target sits higher on screen,
     * and the caller's callback follows the second step. Cancelling the first step ends the
     * sequence without notifying callback.
     */
    public boolean moveToCurrentLocation(final float yOffsetDp, final int zoomLevel, final int firstAnimDuration, final int secondAnimDuration, final GoogleMap.CancelableCallback callback) {
        Activity activity = getActivity();
        if (activity != null) {
            BellyApplication application = (BellyApplication) activity.getApplicationContext();
            if (application != null) {
                LocationTracker locationTracker = application.getLocationTracker();
                // Prefers the tracker's current fix and falls back to its last known one. Without
                // an activity, the previously stored lastLocation is used.
                lastLocation = locationTracker.getCurrentLocation();
                if (!LocationTracker.isValidLocation(lastLocation)) {
                    lastLocation = locationTracker.getLastLocation();
                }
            }
        }
        if (LocationTracker.isValidLocation(lastLocation)) {
            final LatLng target = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            final GoogleMap.CancelableCallback yOffsetCallback = new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    // The view may have been destroyed while the first animation ran.
                    if ( googleMap == null ) {
                        return;
                    }
                    double heightFraction = 0.0;
                    // A negative offset means no vertical shift
                    if (!(yOffsetDp < 0.0f)) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                            // Uses the map view's height, not the screen's.
                            int screenHeight = mapView.getHeight();
                            int yOffsetPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yOffsetDp, metrics);
                            // Example: a 1000 px map and 158 dp at density 2, so 316 px, give 500
                            // - 158 = 342 px.
                            int centerLineOffset = screenHeight / 2 - yOffsetPixels / 2;

                            LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

                            double leftSideLatitude = Math.abs(bounds.northeast.latitude - bounds.southwest.latitude);
                            // Converts pixels to degrees linearly over the visible latitude span;
                            // for a 0.02 degree span, 342 * 0.02 / 1000 = 0.00684 degrees. Moving
                            // the centre that far south puts the target 342 px above it, which is
                            // 158 px, half the offset, below the map's top edge.
                            heightFraction = centerLineOffset * leftSideLatitude / screenHeight;
                        }
                    }
                    LatLng offsetTarget = new LatLng(target.latitude - heightFraction, target.longitude);
                    targetCenter = offsetTarget;
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetCenter, zoomLevel, 0.0f, 0.0f)), secondAnimDuration, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }
                    });
                }
            };
            // First step: the un-offset target, with the offset applied in yOffsetCallback.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoomLevel, 0.0f, 0.0f)), firstAnimDuration, yOffsetCallback);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the markers for the 3x3 block of map tiles around the given center
     * (or the camera target), taking cached tiles from the cache and requesting
     * the missing ones from the server.
     */
    private void loadMarkers(LatLng latLng) {
        if ( googleMap == null ) {
            return;
        }
        if (latLng == null) {
            latLng = googleMap.getCameraPosition().target;
        }
        // The zoom is truncated, so 14.9 uses the zoom 14 tile grid.
        int mapZoom = (int) googleMap.getCameraPosition().zoom;

        final long originalTime = System.currentTimeMillis();
        lastRequestTime.set(originalTime);

        final ArrayList<BellyMapMarker> markerList = new ArrayList<>();
        int z = mapZoom;
        float lat = (float) latLng.latitude;
        float lng = (float) latLng.longitude;
        // Spherical mercator meters, then pixels and tile indices at this zoom
        PointF ptInitial = new PointF(
                (float) (lng * 20037508.34f / 180.0),
                (float) (Math.log(Math.tan((lat + 90.0) * Math.PI / 360.0)) / (Math.PI / 180.0) * 20037508.34f / 180.0));
        float fx = ptInitial.x, fy = ptInitial.y;
        // Metres per pixel at zoom z for 256-pixel tiles, halving with each zoom level.
        float res = (float)(156543.034f / Math.pow(2, z));
        PointF ptMeters = new PointF((float) ((fx + 20037508.34f) / res), (float) ((fy + 20037508.34f) / res));
        float px = ptMeters.x, py = ptMeters.y;
        // Tile column and row, counted from the bottom; ceil minus one maps pixel 384 to tile 1.
        PointF ptMapMeters = new PointF((float) (Math.ceil(px / 256) - 1), (float) (Math.ceil(py / 256) - 1));
        // The row is flipped to count from the top. Example: lat 45 and lng 90 at zoom 1 give
        // metres of about (10018754, 5621521) and pixels of about (384, 328). That is
        // bottom-counted tile (1, 1), so x 1 and y 0.
        int x = (int) ptMapMeters.x, y = ((int) Math.pow(2, z)) - 1 - (int) ptMapMeters.y;

        StringBuffer sb = new StringBuffer();

        // Nine keys are checked: the centre tile and its eight neighbours.
        for (int dx = -1; dx < 2; dx++) {
            for (int dy = -1; dy < 2; dy++) {
                String key = String.format("%d_%d_%d,", x + dx, y + dy, z);
                // Drops the trailing comma, so the cache key is x_y_z.
                key = key.substring(0, key.length() - 1);
                ArrayList<BellyMapMarker> subMarkers = markerCache.get(key);

                if (subMarkers != null) {
                    markerList.addAll(subMarkers);
                } else {
                    // Missing keys are collected with a trailing comma, so the request string ends
                    // with one, for example 0_0_1,1_0_1,.
                    sb.append(String.format("%d_%d_%d,", x + dx, y + dy, z));
                }
            }
        }
        // The shown list restarts from the cached tiles; markers fetched for the previous position
        // are dropped from it.
        markers = markerList;
        final String keys = sb.toString();

        if ( googleMap != null ) {
            mapView.updateMarkers(markerList);
        }
        // All nine tiles are cached, so no request is made.
        if (keys.equals("")) {
            return;
        } else {
            Activity activity = getActivity();
            // Only the latest position's response should extend markers, so the previous request
            // is cancelled first.
            if (pendingRequest != null) {
                ApigeeClient.getInstance().cancelCall(pendingRequest);
            }
            pendingRequest = ApigeeClient.getInstance().getMapTiles(keys, user.getAccessToken(), new MapTilesCallback( this ) );
        }
    }

    public void setLocked(boolean flag) { locked = flag; }
}
