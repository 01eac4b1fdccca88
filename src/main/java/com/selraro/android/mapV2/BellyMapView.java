/*
 * Wraps the Google map view to draw BellyMapMarker models and to track which drawn pin belongs to
 * which model. setLocked must be called first, because it creates the two lookup tables that
 * hasMarker, updateMarkers, addMarker and removeMarker use. updateMarkers compares a new marker
 * list with the tracked positions and adds new markers and removes dropped ones, or redraws
 * everything after an empty update. Most map work runs inside getMapAsync callbacks, so the tables
 * change only once the map is ready; clearAll and removeMarker are the exceptions and change them
 * at once.
 */
package com.selraro.android.mapV2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.selraro.android.R;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import network.calls.NoOpCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class BellyMapView extends MapView {

	/**
	 * Maps a position to its drawn pin; the position serves as a marker's identity, matching
	 * BellyMapMarker.equals.
	 */
	private HashMap<LatLng, Marker> businessMarkers;
	/**
	 * Reverse lookup from a drawn pin to its model, used by getMarkerModel.
	 */
	private HashMap<Marker, BellyMapMarker> markerModels;
	/**
	 * Set by a null or empty update, so the next non-empty update wipes the map and redraws
	 * everything.
	 */
	private boolean                         needsRefresh;

	/**
	 * Returns null without drawing when either argument is null. Visited takes priority over a
	 * bite: a visited business that also has a bite id still gets the orange pin and type Visited.
	 */
	public static Marker createMarker( GoogleMap googleMap, final BellyMapMarker marker ) {

		if ( googleMap != null && marker != null ) {

			BusinessMarkerModel businessMarkerModel = marker.getBusiness();

			String title;
			String snippet;
			@DrawableRes int bellyIcon;

			if ( businessMarkerModel != null ) {

				title = businessMarkerModel.name;
				snippet = businessMarkerModel.addressOne;
			} else {

				// Without a business, the pin uses the cluster title and shows the business count
				// as its snippet.
				snippet = String.valueOf( marker.getBusinessCount() );
				title = "__CLUSTER__";
			}

			if ( marker.isVisited() ) {

				marker.setMarkerType( BellyMapMarker.MarkerType.Visited );
				bellyIcon = R.drawable.pin_orange;
			} else {
				if ( marker.getBiteId() != null ) {

                    bellyIcon = R.drawable.pin_free;
					marker.setMarkerType( BellyMapMarker.MarkerType.AvailableReward );

				} else {
					// blue
					marker.setMarkerType( BellyMapMarker.MarkerType.Normal );
					bellyIcon = R.drawable.pin_blue;
				}
			}

			return googleMap.addMarker( new MarkerOptions()
					.position( marker.getPosition() )
					.icon( BitmapDescriptorFactory.fromResource( bellyIcon ) )
					.title( title ).snippet( snippet ) );
		}

		return null;
	}


	/**
	 * Adds a cluster marker whose icon depends on the number of businesses
	 */
	public static Marker createClusterMarker( GoogleMap googleMap, final BellyMapMarker marker ) {

		@DrawableRes int clusterIcon;
		// Picks the icon bucket by range. For example, 37 businesses falls in 20 to 49 and gets
		// map_cluster_20. A count of 1000 or more, or any count below 1, lands in the final else.
		int numberOfBusinesses = marker.getBusinessCount();
		if ( numberOfBusinesses >= 1 && numberOfBusinesses < 5 ) {
			clusterIcon = R.drawable.map_cluster_2;
		} else if ( numberOfBusinesses >= 5 && numberOfBusinesses < 10 ) {
			clusterIcon = R.drawable.map_cluster_5;
		} else if ( numberOfBusinesses >= 10 && numberOfBusinesses < 20 ) {
			clusterIcon = R.drawable.map_cluster_10;
		} else if ( numberOfBusinesses >= 20 && numberOfBusinesses < 50 ) {
			clusterIcon = R.drawable.map_cluster_20;
		} else if ( numberOfBusinesses >= 50 && numberOfBusinesses < 100 ) {
			clusterIcon = R.drawable.map_cluster_50;
		} else if ( numberOfBusinesses >= 100 && numberOfBusinesses < 500 ) {
			clusterIcon = R.drawable.map_cluster_100;
		} else if ( numberOfBusinesses >= 500 && numberOfBusinesses < 1000 ) {
			clusterIcon = R.drawable.map_cluster_500;
		} else {
			clusterIcon = R.drawable.map_cluster_1000;
		}

		// The shared cluster title lets listeners tell cluster pins from business pins; clusters
		// carry no snippet.
		MarkerOptions markerOption = new MarkerOptions()
				.position( marker.getPosition() )
				.icon( BitmapDescriptorFactory.fromResource( clusterIcon ) )
				.title( "__CLUSTER__" );

		marker.setMarkerType( BellyMapMarker.MarkerType.Cluster );
		return googleMap.addMarker( markerOption );
	}

	public BellyMapView( final Context context ) {

		super( context );
	}

	public BellyMapView( final Context context, final AttributeSet attrs ) {

		super( context, attrs );
	}

	public BellyMapView( final Context context, final AttributeSet attrs, final int defStyleAttr ) {

		super( context, attrs, defStyleAttr );
	}

	public BellyMapView( final Context context, final GoogleMapOptions options ) {

		super( context, options );
	}

	@Override
	public boolean dispatchTouchEvent( final MotionEvent ev ) {

		// Holding the parent off between down and up keeps scrolling containers from taking pan
		// and zoom gestures away from the map.
		switch ( ev.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				// Disallow the parent to intercept touch events.
				this.getParent().requestDisallowInterceptTouchEvent( true );
				break;
			case MotionEvent.ACTION_UP:
				// Allow the parent to intercept touch events.
				this.getParent().requestDisallowInterceptTouchEvent( false );
				break;
		}

		return super.dispatchTouchEvent( ev );
	}

	/**
	 * The tables are emptied only when the map callback runs, so hasMarker still reports the old
	 * markers until then.
	 */
	public void clearMarkers() {

		getMapAsync( new OnMapReadyCallback() {

			@Override
			public void onMapReady( final GoogleMap googleMap ) {

				googleMap.clear();

				businessMarkers.clear();
				markerModels.clear();
			}
		} );
	}

	/**
	 * Looks up by position only, so a marker whose state changed but whose position did not still
	 * counts as present.
	 */
	public boolean hasMarker( BellyMapMarker marker ) {

		return businessMarkers.get( marker.getPosition() ) != null;
	}

	/**
	 * Makes the Google Button visible on the MapView
	 * @param isVisible if google location button should show up
	 */
	public void setGPSIconVisible( final boolean isVisible ) {

		getMapAsync( new OnMapReadyCallback() {

			@Override
			public void onMapReady( final GoogleMap googleMap ) {

				UiSettings uiSettings = googleMap.getUiSettings();
				if ( uiSettings != null ) {

					uiSettings.setMyLocationButtonEnabled( isVisible );
				}
			}
		} );
    }

    /**
     * Creates the marker tables and enables or disables the map's controls and gestures
     */
    public boolean setLocked( final boolean locked ) {

	    // Each call replaces both tables with empty ones and leaves pins already drawn on the map
	    // untouched. The method always returns true.
	    businessMarkers = new HashMap<>();
	    markerModels = new HashMap<>();

	    getMapAsync( new OnMapReadyCallback() {

		    @Override
			public void onMapReady( final GoogleMap googleMap ) {

				// The my-location layer is toggled only when fine location permission is granted;
				// otherwise it stays as it was.
				if ( ContextCompat.checkSelfPermission( getContext(), Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ) {

					//noinspection MissingPermission
					googleMap.setMyLocationEnabled( !locked );
				}

				googleMap.setIndoorEnabled( true );
				googleMap.setTrafficEnabled( false );

				UiSettings settings = googleMap.getUiSettings();

				settings.setAllGesturesEnabled( !locked );
				settings.setCompassEnabled( !locked );
				settings.setMyLocationButtonEnabled( !locked );
				settings.setZoomControlsEnabled( !locked );

				// Unlocking does not turn the toolbar back on.
				if ( locked ) {

					settings.setMapToolbarEnabled( false );
				}
			}
		} );

		return true;
    }

	/**
	 * Null or empty input leaves the map as it is and only flags a full redraw for the next call.
	 */
	public void updateMarkers( final ArrayList<BellyMapMarker> markers ) {

		if ( markers == null || markers.size() == 0 ) {

			needsRefresh = true;
			return;
		}

		// Collects positions tracked now but absent from the new list by comparing each one
		// against every new marker. For tracked A and B and a new list of B and C, toRemove holds
		// A.
		final ArrayList<LatLng> toRemove = new ArrayList<>();

		// Remove first
		for ( LatLng   latLng   : businessMarkers.keySet() ) {
			boolean remove = true;

			for ( BellyMapMarker marker : markers ) {

				if ( latLng.equals( marker.getPosition() ) ) {

					// Found a match
					remove = false;
					break;
				}
			}

			if ( remove ) {

				// Couldn't find a match so we mark that we have to remove it
				toRemove.add( latLng );
			}
		}

		// After an empty update, the map and the tables are wiped inside the callback and every
		// marker is re-added.
		if ( needsRefresh ) {
			// Refresh it all

			getMapAsync( new OnMapReadyCallback() {

				@Override
				public void onMapReady( final GoogleMap googleMap ) {

					needsRefresh = false;
					businessMarkers.clear();
					markerModels.clear();
					googleMap.clear();

					for ( BellyMapMarker marker : markers ) {

						// Add
						addMarker( marker );
					}

					for ( LatLng      coord : toRemove ) {

						// Remove
						removeMarker( coord );
					}
				}
			} );
		} else {
			// Optimize by just removing markers that are no longer needed

			for ( BellyMapMarker marker : markers ) {

				// Add
				addMarker( marker );
			}

			// Removals run after the additions. In the A and B to B and C example, C is drawn, B
			// is skipped as already tracked, and then A is removed.
			for ( LatLng      coord : toRemove ) {

				// Remove
				removeMarker( coord );
			}
		}

	}

	/**
	 * Skips null markers and positions already tracked. Table entries are written only when the
	 * callback runs, so the check sees only markers whose callback has finished.
	 */
	public void addMarker( final BellyMapMarker marker ) {

		if ( marker == null || hasMarker( marker ) ) {

			return;
		}

		getMapAsync( new OnMapReadyCallback() {

			@Override
			public void onMapReady( final GoogleMap googleMap ) {

				Marker currentMarker;
				if ( marker.isCluster() ) {

					currentMarker = createClusterMarker( googleMap, marker );
				} else {

					currentMarker = createMarker( googleMap, marker );
				}

				// An impression is recorded each time a pin carrying a bite id is actually drawn,
				// including redraws after a refresh.
				if ( currentMarker != null ) {

					String biteId = marker.getBiteId();
					if ( biteId != null ) {

						recordBiteImpression( biteId );
					}
					BellyMapView.this.businessMarkers.put( marker.getPosition(), currentMarker );
					BellyMapView.this.markerModels.put( currentMarker, marker );
				}
			}
		} );
    }

	/**
	 * Updates the tables at once and returns true only if a pin was tracked at that position;
	 * removing the resulting null key from the model table does nothing.
	 */
	public boolean removeMarker( final LatLng position ) {

        Marker m = this.businessMarkers.remove( position );
		this.markerModels.remove( m );
        if ( m != null ) {

            m.remove();
            return true;
        }

        return false;
    }

	/**
	 * Returns null for pins this view does not track.
	 */
	public BellyMapMarker getMarkerModel( Marker marker ) {

		return markerModels.get( marker );
	}

	/**
	 * The no-op callback discards the result, so nothing here waits for the request.
	 */
	private void recordBiteImpression( String biteId ) {

		ApigeeClient.getInstance().recordBiteImpression( biteId, UserUtils.getUserAccessToken(),
				"map", -1, -1, new NoOpCallback() );
	}

	/**
	 * Unlike clearMarkers, the tables are emptied right away and only the map clearing waits for
	 * the callback.
	 */
	public void clearAll() {

		markerModels.clear();
		businessMarkers.clear();

		getMapAsync( new OnMapReadyCallback() {

			@Override
			public void onMapReady( final GoogleMap googleMap ) {

				if ( googleMap != null ) {

					googleMap.clear();
				}
			}
		} );
	}
}
