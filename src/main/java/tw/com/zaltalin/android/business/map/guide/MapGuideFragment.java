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
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.g_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.a_2;
import com.google.android.gms.maps.model.d_2;
import com.google.android.gms.maps.model.f_2;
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
  private final float zoomLevel = 16.0F;
  private HashMap viewCache;
  private final g_2 mapView;
  // also used as the id of the view that hosts the map
  private final int searchRadius = 2000;
  private c_2 map;
  private boolean centerMarkerAdded;
  private final double circleRadius = 400.0D;
  private LocationListener2 locationListener;
  
  public MapGuideFragment()
  {
    mapView = g_2.b();
  }
  
  public static final int getSearchRadius(MapGuideFragment fragment)
  {
    return fragment.searchRadius;
  }
  
  public static final g_2 getMapView(MapGuideFragment fragment)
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
  
  private final void moveCamera(double latitude, double longitude)
  {
    LatLng target = new LatLng(latitude, longitude);
    c_2 googleMap = map;
    if (googleMap != null) {
      googleMap.a(com.google.android.gms.maps.b_2.a(target), 400, null);
    }
  }
  
  /**
   * Reads lat, lng and poiid from the query of the activity's data URI. Any key that is missing or
   * empty is left unset in stateHelper. A lat or lng that is not a number makes Double.parseDouble
   * throw NumberFormatException.
   */
  private final void readIntentParams()
  {
    j activity = m();
    Intent intent;
    Uri data;
    String latitude;
    if (activity != null && (intent = activity.getIntent()) != null && (data = intent.getData()) != null) {
      latitude = data.getQueryParameter("lat");
    } else {
      latitude = null;
    }
    if (!TextUtils.isEmpty(latitude)) {
      stateHelper.a("WB_PARAM_LAT", Double.parseDouble(latitude));
    }
    j activity1 = m();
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
    j activity2 = m();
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
  
  /**
   * The map callback reads WB_PARAM_LAT and WB_PARAM_LNG from stateHelper, so readIntentParams
   * must have stored them before this runs.
   */
  private final void setupMap()
  {
    mapView.a(new e_2()
    {
      @Override
      public final void a(c_2 googleMap)
      {
        // Stored first because every step below reads the field, not the parameter.
        map = googleMap;
        a_2 poiIcon = com.google.android.gms.maps.model.b_2.a(R.drawable.map_poi);
        final LatLng destination = new LatLng(stateHelper.f("WB_PARAM_LAT"), stateHelper.f("WB_PARAM_LNG"));
        f_2 markerOptions = new f_2().a(destination).a(poiIcon);
        c_2 currentMap = map;
        if (currentMap != null) {
          com.google.android.gms.maps.model.e_2 marker = currentMap.a(markerOptions);
          if (marker != null) {
            marker.a(googleMap);
          }
        }
        // Draws the current-position marker now if a position is already known. Otherwise the
        // listener below draws it on the first fix.
        drawCenterMarker();
        locationListener = new LocationListener2()
        {
          @Override
          public void onLocationChanged(Coordinate location)
          {
            drawCenterMarker();
            // One-shot listener: it unregisters itself after the first fix, so later fixes do not
            // redraw. Clicks in MapGuideLayout can register it again.
            LocationHelper.Companion.getInstance().removeCallback(this);
          }
        };
        // The camera first centers on the destination at zoomLevel. The callback below then widens
        // the view to include the current position.
        LatLng cameraTarget = new LatLng(destination.a, destination.b);
        c_2 cameraMap = map;
        if (cameraMap != null) {
          cameraMap.a(com.google.android.gms.maps.b_2.a(cameraTarget, zoomLevel), 400, null);
        }
        c_2 callbackMap = map;
        if (callbackMap != null) {
          callbackMap.a(new c_2.d_2()
          {
            @Override
            public final void a()
            {
              // The bounds are adjusted only when a current position exists; otherwise the camera
              // stays on the destination.
              if (MapGuideFragment.this.getActivityDoubleOne() != null && MapGuideFragment.this.getActivityDoubleTwo() != null) {
                double minLatitude = Math.min(MapGuideFragment.this.getActivityDoubleOne(), destination.a);
                double minLongitude = Math.min(MapGuideFragment.this.getActivityDoubleTwo(), destination.b);
                double maxLatitude = Math.max(MapGuideFragment.this.getActivityDoubleOne(), destination.a);
                double maxLongitude = Math.max(MapGuideFragment.this.getActivityDoubleTwo(), destination.b);
                double divisor = 2;
                double centerLongitude = (minLongitude + maxLongitude) / divisor;
                // mirror the current position around the destination so the destination stays centered
                if ((minLatitude + maxLatitude) / divisor < destination.a) {
                  // Example: current latitude 25.0 and destination 25.01 give a midpoint of
                  // 25.005, so the max becomes 2 * 25.01 - 25.0 = 25.02. The bounds 25.0..25.02
                  // are then centered on 25.01.
                  maxLatitude = destination.a * divisor - MapGuideFragment.this.getActivityDoubleOne();
                } else {
                  minLatitude = destination.a * divisor - MapGuideFragment.this.getActivityDoubleOne();
                }
                if (centerLongitude < destination.b) {
                  maxLongitude = destination.b * divisor - MapGuideFragment.this.getActivityDoubleTwo();
                } else {
                  minLongitude = destination.b * divisor - MapGuideFragment.this.getActivityDoubleTwo();
                }
                // keep a minimum latitude span around the center
                if (maxLatitude - minLatitude < 0.00256) {
                  // Widens the span to 0.00256 and keeps the midpoint. Example: min 25.0 and max
                  // 25.001 become 24.99922..25.00178, which is still centered on 25.0005.
                  // Longitude gets no such minimum.
                  minLatitude = (maxLatitude + minLatitude - 0.00256) / divisor;
                  maxLatitude = minLatitude + 0.00256;
                }
                LatLngBounds bounds = new LatLngBounds(new LatLng(minLatitude, minLongitude), new LatLng(maxLatitude, maxLongitude));
                c_2 boundsMap = map;
                if (boundsMap != null) {
                  Context context = MapGuideFragment.this.l();
                  boundsMap.a(com.google.android.gms.maps.b_2.a(bounds, org.jetbrains.anko.DimensionsKt.dip(context, 40)), 400, null);
                }
              }
            }
          });
        }
      }
    });
  }
  
  /**
   * Called both when the map is ready and from the location listener. centerMarkerAdded makes the
   * marker and circle appear only once.
   */
  private final void drawCenterMarker()
  {
    // With no known position there is nothing to draw yet. A later call from the listener retries.
    if ((getActivityDoubleOne() == null) || (getActivityDoubleTwo() == null)) {
      return;
    }
    if (!centerMarkerAdded)
    {
      a_2 centerIcon = com.google.android.gms.maps.model.b_2.a(R.drawable.map_center_marker);
      c_2 googleMap = map;
      if (googleMap != null)
      {
        f_2 markerOptions = new f_2();
        double latitude = getActivityDoubleOne();
        double longitude = getActivityDoubleTwo();
        googleMap.a(markerOptions.a(new LatLng(latitude, longitude)).a(centerIcon));
      }
      d_2 circleOptions = new d_2();
      double latitude = getActivityDoubleOne();
      double longitude = getActivityDoubleTwo();
      // The circle is centered on the same position as the marker, with radius circleRadius.
      d_2 positionedCircle = circleOptions.a(new LatLng(latitude, longitude)).a(circleRadius);
      Context context = l();
      d_2 coloredCircle = positionedCircle.a(android.support.v4.content.ContextCompat.getColor(context, R.color.blue20)).a(0.0F);
      c_2 circleMap = map;
      if (circleMap != null) {
        circleMap.a(coloredCircle);
      }
      centerMarkerAdded = true;
    }
  }
  
  private final void trackClick(String title)
  {
    StatisticsLogger.Companion.getInstance().setCid("mapguide_zaltalin").setBid("b_qxygjnst").setEventName(EventName.CLICK).addParam("title", title).send();
  }
  
  /**
   * Builds the view from MapGuideLayout, which also places mapView into its container.
   */
  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return org.a.a.e.a.c_2.a(this, new MapGuideLayout(this)).b();
  }
  
  @Override
  public void a(Bundle savedInstanceState)
  {
    super.a(savedInstanceState);
    readIntentParams();
  }
  
  @Override
  public void a(View view, Bundle savedInstanceState)
  {
    super.a(view, savedInstanceState);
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
   * Unregisters the listener that clicks in MapGuideLayout may have added, so it does not stay
   * registered with the LocationHelper singleton after this point.
   */
  @Override
  public void g()
  {
    super.g();
    if (locationListener != null)
    {
      LocationHelper.Companion.getInstance().removeCallback(locationListener);
    }
  }
  
  @Override
  public void h()
  {
    super.h();
    clearCache();
  }
}
