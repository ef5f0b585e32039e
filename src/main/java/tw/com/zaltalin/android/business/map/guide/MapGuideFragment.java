/*
 * Shows a map that guides the user to a single destination taken from the launching intent's data
 * URI. onCreate reads the lat, lng and poiid query parameters into stateHelper, onCreateView
 * builds the views through MapGuideLayout, and onViewCreated asks the hosted SupportMapFragment
 * for its GoogleMap. When the map is ready, it adds a destination marker and tries to draw a
 * marker and circle at the getActivityDoubleOne/Two pair. It also registers a one-shot location
 * listener to retry that drawing, and animates the camera to the destination before widening the
 * view to fit both points. MapGuideLayout's buttons reach the private state through the static
 * accessors.
 */
package tw.com.zaltalin.android.business.map.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.y;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragment;
import tw.com.zaltalin.android.custom.location.Coordinate;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.location.LocationListener2;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.ipeenapp.R;

public final class MapGuideFragment extends BaseFragment {
  /**
   * Zoom used only for the first camera move onto the destination; moveCamera keeps whatever zoom
   * the user has set.
   */
  private final float zoomLevel = 16.0F;
  private HashMap viewCache;
  /**
   * Created in the constructor so it exists before onCreateView, where MapGuideLayout commits it
   * into the map frame; setupMap later asks it for the map.
   */
  private final SupportMapFragment mapView;
  // also used as the id of the view that hosts the map
  private final int searchRadius = 2000;
  /**
   * Null until onMapReady runs, and every use checks it, so taps on the bar before then move
   * nothing.
   */
  private GoogleMap map;
  /**
   * Keeps the center marker and circle to one copy, since drawCenterMarker runs from onMapReady
   * and again from the location listener.
   */
  private boolean centerMarkerAdded;
  /**
   * In meters, the unit CircleOptions.radius takes.
   */
  private final double circleRadius = 400.0D;
  /**
   * Built in onMapReady, so it is null before then; MapGuideLayout re-registers it only when it is
   * set.
   */
  private LocationListener2 locationListener;
  
  public MapGuideFragment()
  {
    mapView = SupportMapFragment.newInstance();
  }
  
  /**
   * These static bridges let MapGuideLayout, a separate class, read private fields and call the
   * private moveCamera and trackClick.
   */
  public static final int getSearchRadius(MapGuideFragment fragment)
  {
    return fragment.searchRadius;
  }
  
  public static final SupportMapFragment getMapView(MapGuideFragment fragment)
  {
    return fragment.mapView;
  }
  
  public static final y getStateHelper(MapGuideFragment fragment)
  {
    return fragment.stateHelper;
  }
  
  public static final LocationListener2 getLocationListener(MapGuideFragment fragment)
  {
    return fragment.locationListener;
  }
  
  public static final void moveCamera(MapGuideFragment fragment, double latitude, double longitude)
  {
    fragment.moveCamera(latitude, longitude);
  }
  
  public static final void trackClick(MapGuideFragment fragment, String title)
  {
    fragment.trackClick(title);
  }
  
  /**
   * Pans to the point over 400 ms without changing zoom, and does nothing before the map is ready.
   */
  private final void moveCamera(double latitude, double longitude)
  {
    LatLng target = new LatLng(latitude, longitude);
    GoogleMap googleMap = map;
    if (googleMap != null) {
      googleMap.animateCamera(CameraUpdateFactory.newLatLng(target), 400, null);
    }
  }
  
  /**
   * Reads each of lat, lng and poiid from the activity intent's data URI and passes it to
   * stateHelper.a under its WB_PARAM_ key only when present and non-empty, so a missing parameter
   * leaves that key untouched.
   */
  private final void readIntentParams()
  {
    FragmentActivity activity = getActivity();
    Intent intent;
    Uri data;
    String latitude;
    if (activity != null && (intent = activity.getIntent()) != null && (data = intent.getData()) != null) {
      latitude = data.getQueryParameter("lat");
    } else {
      latitude = null;
    }
    if (!TextUtils.isEmpty(latitude)) {
      // lat and lng must be numeric, because Double.parseDouble throws NumberFormatException
      // otherwise and nothing here catches it.
      stateHelper.a("WB_PARAM_LAT", Double.parseDouble(latitude));
    }
    FragmentActivity activity1 = getActivity();
    Intent intent1;
    Uri data1;
    String longitude;
    if (activity1 != null && (intent1 = activity1.getIntent()) != null && (data1 = intent1.getData()) != null) {
      longitude = data1.getQueryParameter("lng");
    } else {
      longitude = null;
    }
    if (!TextUtils.isEmpty(longitude)) {
      stateHelper.a("WB_PARAM_LNG", Double.parseDouble(longitude));
    }
    String poiId = null;
    FragmentActivity activity2 = getActivity();
    if (activity2 != null) {
      Intent intent2 = activity2.getIntent();
      if (intent2 != null) {
        Uri data2 = intent2.getData();
        if (data2 != null) {
          poiId = data2.getQueryParameter("poiid");
        }
      }
    }
    if (!TextUtils.isEmpty(poiId)) {
      stateHelper.a("WB_PARAM_POIID", poiId);
    }
  }
  
  private final void setupMap()
  {
    // The callback runs once the map is available, which may be after this method returns.
    mapView.getMapAsync(new OnMapReadyCallback()
    {
      @Override
      public final void onMapReady(GoogleMap googleMap)
      {
        map = googleMap;
        BitmapDescriptor poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_poi);
        // Reads back the keys that readIntentParams passed to stateHelper.a; that method runs in
        // onCreate, before onViewCreated calls this one.
        final LatLng destination = new LatLng(stateHelper.f("WB_PARAM_LAT"), stateHelper.f("WB_PARAM_LNG"));
        MarkerOptions markerOptions = new MarkerOptions().position(destination).icon(poiIcon);
        GoogleMap currentMap = map;
        if (currentMap != null) {
          Marker marker = currentMap.addMarker(markerOptions);
          if (marker != null) {
            // The marker's tag is the GoogleMap object itself.
            marker.setTag(googleMap);
          }
        }
        // Draws nothing yet if the pair is not available; the listener below tries again.
        drawCenterMarker();
        locationListener = new LocationListener2()
        {
          @Override
          public void onLocation(Coordinate location)
          {
            // Retried on the first location fix; removing itself keeps later fixes from calling
            // back, and MapGuideLayout re-adds it when the user asks for location.
            drawCenterMarker();
            LocationHelper.Companion.getInstance().removeCallback(this);
          }
        };
        LocationHelper.Companion.getInstance().addCallback(locationListener);
        LatLng cameraTarget = new LatLng(destination.latitude, destination.longitude);
        GoogleMap cameraMap = map;
        if (cameraMap != null) {
          // The first view puts the destination at zoom 16 over 400 ms, before the fit-to-bounds
          // step below.
          cameraMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraTarget, zoomLevel), 400, null);
        }
        GoogleMap callbackMap = map;
        if (callbackMap != null) {
          // Waits until the map has loaded and so has a size, which newLatLngBounds with padding
          // requires.
          callbackMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
          {
            @Override
            public final void onMapLoaded()
            {
              // Without the pair, the camera stays on the destination.
              if (MapGuideFragment.this.getActivityDoubleOne() != null && MapGuideFragment.this.getActivityDoubleTwo() != null) {
                double minLatitude = Math.min(MapGuideFragment.this.getActivityDoubleOne(), destination.latitude);
                double minLongitude = Math.min(MapGuideFragment.this.getActivityDoubleTwo(), destination.longitude);
                double maxLatitude = Math.max(MapGuideFragment.this.getActivityDoubleOne(), destination.latitude);
                double maxLongitude = Math.max(MapGuideFragment.this.getActivityDoubleTwo(), destination.longitude);
                double divisor = 2;
                double centerLongitude = (minLongitude + maxLongitude) / divisor;
                // mirror the current position around the destination so the destination stays centered
                if ((minLatitude + maxLatitude) / divisor < destination.latitude) {
                  // Example: destination latitude 25.0 and pair latitude 25.01 give min 25.0, max
                  // 25.01 and midpoint 25.005, so the else branch sets min to 50.0 - 25.01 =
                  // 24.99, and the range 24.99..25.01 has 25.0 as its midpoint.
                  maxLatitude = destination.latitude * divisor - MapGuideFragment.this.getActivityDoubleOne();
                } else {
                  minLatitude = destination.latitude * divisor - MapGuideFragment.this.getActivityDoubleOne();
                }
                if (centerLongitude < destination.longitude) {
                  maxLongitude = destination.longitude * divisor - MapGuideFragment.this.getActivityDoubleTwo();
                } else {
                  minLongitude = destination.longitude * divisor - MapGuideFragment.this.getActivityDoubleTwo();
                }
                // keep a minimum latitude span around the center
                if (maxLatitude - minLatitude < 0.00256) {
                  // Example: with both latitudes at 25.0 the span is 0, so min becomes (50.0 -
                  // 0.00256) / 2 = 24.99872 and max becomes 25.00128, keeping the same midpoint
                  // with a span of 0.00256.
                  minLatitude = (maxLatitude + minLatitude - 0.00256) / divisor;
                  maxLatitude = minLatitude + 0.00256;
                }
                // The southwest corner comes from the minimums and the northeast from the
                // maximums; LatLngBounds needs the southwest latitude to be no higher than the
                // northeast one.
                LatLngBounds bounds = new LatLngBounds(new LatLng(minLatitude, minLongitude), new LatLng(maxLatitude, maxLongitude));
                GoogleMap boundsMap = map;
                if (boundsMap != null) {
                  Context context = MapGuideFragment.this.getContext();
                  // 40 dp of padding, converted to pixels by Anko's dip.
                  boundsMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, org.jetbrains.anko.DimensionsKt.dip(context, 40)), 400, null);
                }
              }
            }
          });
        }
      }
    });
  }
  
  /**
   * Returns early while the pair is missing, leaving centerMarkerAdded false so a later call can
   * still draw.
   */
  private final void drawCenterMarker()
  {
    if ((getActivityDoubleOne() == null) || (getActivityDoubleTwo() == null)) {
      return;
    }
    if (!centerMarkerAdded)
    {
      BitmapDescriptor centerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_center_marker);
      GoogleMap googleMap = map;
      if (googleMap != null)
      {
        MarkerOptions markerOptions = new MarkerOptions();
        double latitude = getActivityDoubleOne();
        double longitude = getActivityDoubleTwo();
        googleMap.addMarker(markerOptions.position(new LatLng(latitude, longitude)).icon(centerIcon));
      }
      CircleOptions circleOptions = new CircleOptions();
      double latitude = getActivityDoubleOne();
      double longitude = getActivityDoubleTwo();
      // A circle of circleRadius meters around the pair, filled with the blue20 color and drawn
      // with no outline.
      CircleOptions positionedCircle = circleOptions.center(new LatLng(latitude, longitude)).radius(circleRadius);
      Context context = getContext();
      CircleOptions coloredCircle = positionedCircle.fillColor(android.support.v4.content.ContextCompat.getColor(context, R.color.blue20)).strokeWidth(0.0F);
      GoogleMap circleMap = map;
      if (circleMap != null) {
        circleMap.addCircle(coloredCircle);
      }
      // Set after both additions, so later calls from the listener add nothing more.
      centerMarkerAdded = true;
    }
  }
  
  private final void trackClick(String title)
  {
    // Sends one click event with a fixed cid and bid and the caller's title as the label;
    // MapGuideLayout passes a different title for each button.
    StatisticsLogger.INSTANCE.newEventBuilder().setCid("mapguide_zaltalin").setBid("b_qxygjnst").setEventName(EventName.CLICK).putLabel("title", title).send();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Anko's UI runs MapGuideLayout against this fragment and returns the root view it added.
    return org.jetbrains.anko.support.v4.SupportV4Kt.UI(this, new MapGuideLayout(this)).getView();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Runs before any view exists, so the parameters are already in stateHelper when onMapReady
    // reads them.
    readIntentParams();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // The map fragment is committed while the view is built, so the map is requested only after
    // onCreateView.
    setupMap();
  }
  
  @Override
  protected ArrayList<com.dianping.agentsdk.framework.c_2> getAgentConfigs()
  {
    return new ArrayList<>();
  }
  
  @Override
  public void clearCache()
  {
    if (viewCache != null) {
      viewCache.clear();
    }
  }
  
  /**
   * Unregisters the listener that the map callback or clicks in MapGuideLayout added, so it does
   * not stay registered with the LocationHelper singleton after this point.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (locationListener != null)
    {
      LocationHelper.Companion.getInstance().removeCallback(locationListener);
    }
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Empties viewCache once the view is gone.
    clearCache();
  }
}
