/*
 * Shows a map with one scaled marker icon at a given position. onCreateView inflates the layout,
 * scales the marker bitmap, and sets up the MapView and its GoogleMap with the zoom and
 * my-location buttons turned off. injectData then adds the marker and animates the camera there,
 * so it needs onCreateView to have run, since it uses map and mIconScaled.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import tw.com.zaltalin.ipeenapp.R;

public class POIMapFragment extends Fragment {

    MapView mapView;
    GoogleMap map;
    private Bitmap mIconScaled;
    Activity activity;
    public POIMapFragment() {
        super();
    }

    public void injectData(LatLng position){
        // Each call adds another marker and leaves earlier ones in place; the camera animates to
        // the position at zoom 14.
        MarkerOptions option = new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(mIconScaled));
        map.addMarker(option);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, 14);
        map.animateCamera(update);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_ipn_map, container, false);
        Resources r = getActivity().getResources();
        Bitmap icon = BitmapFactory.decodeResource(r, R.drawable.anchor_base_poi);
        // Scales the anchor drawable to 16 by 26.7 density-independent pixels, so at density 2.0
        // the marker is 32 by 53 pixels after the int cast.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
        int h= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.7f, r.getDisplayMetrics());
        mIconScaled = Bitmap.createScaledBitmap(icon, w, h, false);

        mapView = (MapView) v.findViewById(R.id.ipn_map_v);
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        activity = getActivity();
        MapsInitializer.initialize(activity.getApplicationContext());
        return v;
    }

    @Override
    public void onDestroy() {
        // Frees the scaled marker bitmap before the fragment and map view are destroyed;
        // mIconScaled is null afterwards.
        if(!mIconScaled.isRecycled()){
            mIconScaled.recycle();
            mIconScaled = null;
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


}
