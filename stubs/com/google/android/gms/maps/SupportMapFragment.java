// Stand-in for Google Maps' SupportMapFragment: a fragment holding a MapView (no tiles here); its map
// is handed to each getMapAsync callback once the fragment's view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SupportMapFragment extends Fragment {
    private MapView mapView;
    private final ArrayList<OnMapReadyCallback> waiting = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : waiting) {
            callback.onMapReady(mapView.getMap());
        }
        waiting.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView != null) {
            // Calls back synchronously once the view exists, where Google Maps calls onMapReady
            // later on the main thread.
            callback.onMapReady(mapView.getMap());
        } else {
            waiting.add(callback);
        }
    }
}
