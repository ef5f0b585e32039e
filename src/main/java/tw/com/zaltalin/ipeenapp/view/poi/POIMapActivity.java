/*
 * Base activity that forwards lifecycle events to a MapView and owns a Google API client for
 * location services. Subclasses supply the MapView through setMapView and receive the map and
 * client in onPlayClientConnected once the client connects. The client connects in onStart and
 * disconnects in onStop.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public abstract class POIMapActivity extends BaseActivity {
    private MapView mapView;
    protected static final float DEFAULT_ZOOM = 17;

    GoogleApiClient playClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must already be set through setMapView at this point, so a subclass calls
        // setMapView before it calls super.onCreate.
        mapView.onCreate(savedInstanceState);
        MapsInitializer.initialize(this);
        final GoogleMap map = mapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);

        // Only the connected callback does work; suspension and connection failure are received
        // but ignored.
        playClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        POIMapActivity.this.onPlayClientConnected(map, playClient);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                    }
                })
                .build();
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

    protected abstract void onPlayClientConnected(GoogleMap map, GoogleApiClient playClient);

    @Override
    protected void onResume() {
        // The MapView is resumed before the activity, and in onSaveInstanceState it writes its
        // state before the activity does.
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
        playClient.connect();
    }

    @Override
    protected void onStop() {
        playClient.disconnect();
        super.onStop();
    }

    /**
     * The view set here is the one every lifecycle override forwards to, starting with the
     * mapView.onCreate call.
     */
    protected void setMapView(MapView mapView) {
        this.mapView = mapView;
    }
}
