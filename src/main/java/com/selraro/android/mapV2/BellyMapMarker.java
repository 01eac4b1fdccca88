/*
 * Turns a map-tile JSON response into map markers and tags each one with the current user's state.
 * parseMarkers reads every tile in the data array and builds single, expanded or cluster markers.
 * It files each marker both into a per-tile cache list and into the returned list. It then opens a
 * Realm instance to flag businesses the user has visited and to attach any matching bite id.
 * BellyMapView later reads these flags to pick icons and sets the marker type.
 */
package com.selraro.android.mapV2;

import androidx.collection.LruCache;

import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserBusiness;
import com.selraro.android.model.user.UserUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class BellyMapMarker implements BusinessMapMarker {

	/**
	 * Null for cluster markers and for single markers whose businesses array was empty.
	 */
	private BusinessMarkerModel business;
	private boolean             cluster;
	/**
	 * Count reported by the server for this entry; 0 for markers expanded from a multi-business
	 * entry.
	 */
	private int                 businessCount;
	private LatLng position;
	/**
	 * Set by parseMarkers when the business id matches one of the user's businesses, ignoring
	 * case.
	 */
	private boolean visited;
	private boolean storedRewardAvailable;
	/**
	 * Id of a bite whose business matches this marker; the bite loop has no break, so when several
	 * match, the last one in the list wins.
	 */
	private String biteId;
	private MarkerType markerType;

	public BellyMapMarker( final LatLng position, final BusinessMarkerModel business, final boolean cluster, final int businessCount ) {

		this.position = position;
		this.business = business;
		this.cluster = cluster;
		this.businessCount = businessCount;
	}

	/**
	 * Returns the markers of all tiles in one list, while each tile's markers also go into
	 * markersCache under the tile id. If bites is null or empty, no bite ids are set. Only JSON
	 * syntax errors and wrong element types are caught; parsing stops there, and the markers built
	 * so far are still annotated and returned.
	 */
	public static ArrayList<BellyMapMarker> parseMarkers( final String jsonData, final LruCache<String, ArrayList<BellyMapMarker>> markersCache, List<NewBite> bites ) {

		ArrayList<BellyMapMarker> markers = new ArrayList<>();

		Gson             gson          = new Gson();

		try {
			JsonParser       parser        = new JsonParser();
			final JsonObject fetchObject   = parser.parse( jsonData ).getAsJsonObject();
			JsonArray        dataInFetched = fetchObject.getAsJsonArray( "data" );

			if ( dataInFetched != null && dataInFetched.size() > 0 ) {
				for ( JsonElement boundsData : dataInFetched ) {

					JsonObject boundsJObject = boundsData.getAsJsonObject();
					JsonArray  markersData   = boundsJObject.getAsJsonArray( "markers" );
					String     boundsID      = boundsJObject.get( "id" ).getAsString();

					// The cached list is reused and appended to, so a tile already in the cache
					// keeps its earlier markers alongside the new ones.
					ArrayList<BellyMapMarker> tileMarkers = markersCache.get( boundsID );

					if(tileMarkers == null)
					{
						tileMarkers = new ArrayList<>();
						markersCache.put(boundsID, tileMarkers);
					}

					for ( JsonElement jElement : markersData ) {

						JsonObject markerData = jElement.getAsJsonObject();

						BellyMapMarker marker;
						int numberOfBusinesses = markerData.get( "business_count" ).getAsInt();
						BusinessMarkerModel singleModel = null;
						// A marker without a businesses array is a cluster
						boolean isCluster = false;
						// A count of 0 or 1 with a businesses array gives one marker at the
						// entry's lat/lon, using the first business; any further elements are
						// ignored.
						if ( numberOfBusinesses <= 1 && markerData.get( "businesses" ) != null &&
							 markerData.get( "businesses" ).isJsonArray() ) {

							JsonArray businessElements = markerData.get( "businesses" ).getAsJsonArray();
							if ( businessElements.size() > 0 ) {

								JsonElement markerElement = businessElements.get( 0 );

								if ( markerElement == null ) {

									continue;
								}
								singleModel = gson.fromJson( markerElement, BusinessMarkerModel.class );
							}
						} else if ( numberOfBusinesses > 1 && markerData.get( "businesses" ) != null &&
									markerData.get( "businesses" ).isJsonArray() ) {

							// A count above 1 with a non-empty array is expanded: each business
							// becomes its own non-cluster marker at the business's own
							// coordinates, and continue skips the aggregate marker. For example,
							// business_count 3 with three businesses yields three markers and no
							// cluster.
							JsonArray businessElements = markerData.get( "businesses" ).getAsJsonArray();
							if ( businessElements.size() > 0 ) {
								for ( JsonElement businessElement : businessElements ) {
									BusinessMarkerModel model = gson.fromJson(businessElement, BusinessMarkerModel.class);
									LatLng coord = new LatLng( model.latitude, model.longitude );
									marker = new BellyMapMarker( coord, model, false, 0 );

									tileMarkers.add( marker );
									markers.add( marker );
								}
								continue;
							}
						} else {
							// No businesses array at all: the entry becomes a cluster at its
							// lat/lon carrying business_count.
							isCluster = true;
						}

						LatLng latLng = new LatLng( markerData.get( "lat" ).getAsDouble(),
								markerData.get( "lon" ).getAsDouble() );

						marker = new BellyMapMarker( latLng, singleModel,
								isCluster, numberOfBusinesses );

						tileMarkers.add( marker );
						markers.add( marker );

					}
				}
			}
		} catch ( JsonParseException | IllegalStateException e ) {
			e.printStackTrace();
		}

		// The Realm instance serves only the user lookup and is closed after the loop.
		Realm realm = RealmUtils.getNewInstance();
		User user = UserUtils.getRealmUser( realm );

		for ( BellyMapMarker marker : markers ) {

			BusinessMarkerModel businessInMarker = marker.business;
			List<UserBusiness>  businessRealmList = user.getBusinesses();


			// looking visited locations by user
			if ( businessInMarker != null && businessRealmList != null && businessRealmList.size() > 0 ) {
				for ( UserBusiness business : businessRealmList ) {

					if ( business.getId().equalsIgnoreCase( businessInMarker.id ) ) {

						marker.visited = true;
						break;
					}
				}
			}


			if ( businessInMarker != null && bites != null && bites.size() > 0 ) {
				for ( NewBite bite : bites ) {

					if ( bite.getBusiness().getId().equalsIgnoreCase( businessInMarker.id ) ) {

						marker.biteId = bite.getId();
					}
				}
			}
		}

		realm.close();

		return markers;
	}

	public BusinessMarkerModel getBusiness() {
		return business;
	}

	public int getBusinessCount() {
		return businessCount;
	}

	public LatLng getPosition() {
		return position;
	}

	public boolean isCluster() {
		return this.cluster;
	}

	/**
	 * Equality uses only the position, so two markers at the same coordinates are equal whatever
	 * their business or cluster state.
	 */
	@Override
	public boolean equals( final Object o ) {

		if ( o instanceof BellyMapMarker ) {

			BellyMapMarker another = (BellyMapMarker)o;

			return another.position.equals( this.position );
		}

		return false;
	}

	public boolean isVisited() {
		return this.visited;
	}

	@Override
	public String toString() {
		return "BellyMapMarkerModel{" +
			   "mMarkerType=" + markerType +
			   ", mIsVisited=" + visited +
			   ", mLatLon=" + position +
			   ", mBusiness=" + business +
			   ", mIsCluster=" + cluster +
			   ", mBusinessClusterCount=" + businessCount +
			   ", mStoredRewardAvailable=" + storedRewardAvailable +
			   ", mBiteId='" + biteId + '\'' +
			   '}';
	}

	/**
	 * Set by BellyMapView when the marker is drawn; until then the type stays null.
	 */
	public void setMarkerType( final MarkerType markerType ) {
		this.markerType = markerType;
	}

	public String getBiteId() {

		return biteId;
	}

	/**
	 * Drawing category that BellyMapView chooses from the visited flag, the bite id and the
	 * cluster flag.
	 */
	public enum MarkerType {

		Normal,
		Visited,
		AvailableReward,
		Cluster
	}
}
