/*
 * Base for map screens. It forwards the activity lifecycle to a MapView that the subclass
 * supplies, and it connects a Google Play location client while the screen is started. When the
 * client connects, the subclass hook onPlayClientConnected receives the map and the client.
 * setMapView must be called before this class's onCreate body runs, because that body calls
 * mapView.onCreate and reads the map right away.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

public abstract class ZaltalinMapActivity extends ZaltalinNavigationActivity {

	GoogleApiClient playClient;

	private MapView mapView;
	protected static final float DEFAULT_ZOOM = 17.0f;
	/**
	 * Called on every successful connect, and a connect starts on each onStart, so the hook can
	 * run more than once per screen.
	 */
	protected abstract void onPlayClientConnected(GoogleMap map, GoogleApiClient client);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mapView.onCreate(savedInstanceState);

		// Initializes the maps library before the map's settings are touched.
		MapsInitializer.initialize(this);
		final GoogleMap map = mapView.getMap();

		map.getUiSettings().setZoomControlsEnabled(false);

		playClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

					@Override
					public void onConnected(Bundle arg0) {
						ZaltalinMapActivity.this.onPlayClientConnected(map,
								playClient);

					}

					// Suspension and connection failure do nothing here, so the hook is simply not
					// called.
					@Override
					public void onConnectionSuspended(int arg0) {

					}
				})
				.addOnConnectionFailedListener(
						new GoogleApiClient.OnConnectionFailedListener() {

							@Override
							public void onConnectionFailed(ConnectionResult arg0) {

							}
						}).build();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		// The MapView resumes before the activity's own handling and pauses after it. It also
		// saves its state before the base class does.
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Connects each time the screen starts; onStop disconnects before the base stop.
		playClient.connect();
	}

	@Override
	protected void onStop() {
		playClient.disconnect();
		super.onStop();
	}

	protected void setMapView(MapView mapView) {
		this.mapView = mapView;
	}

}
