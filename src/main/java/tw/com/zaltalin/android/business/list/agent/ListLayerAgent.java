/*
 * Draws the search results on the Google map and keeps them in step with the whiteboard. Each
 * redraw clears the map and, when the agent's coordinates are known, draws a position marker with
 * a 400 m circle. It then adds a marker for each POI with usable coordinates and fits the camera
 * around them. Redraws happen when the map becomes ready, when a new WB_POI_LIST arrives and on
 * WB_REFRESH_LAYER. After the camera settles, a hint lets the user search the visible area by
 * publishing its centre and distance and setting WB_TRIGGER_SEARCH.
 */
package tw.com.zaltalin.android.business.list.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import rx.Subscription;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;


import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.list.config.ListBaseAgent;
import tw.com.zaltalin.android.custom.adapter.EmptyAdapter;
import tw.com.zaltalin.ipeenapp.R;

public final class ListLayerAgent extends ListBaseAgent {
    /**
     * Radius of the circle around the position marker. CircleOptions.radius reads it as metres.
     */
    private final double mDefaultDistance = 400.0;
    private EmptyAdapter mViewCell;
    /**
     * Starts empty, so a redraw before any WB_POI_LIST arrives draws only the position layer. Each
     * list that arrives replaces this one rather than being merged into it.
     */
    private ArrayList<ZaltalinSearchPoiItem> mPoiList = new ArrayList();

    public ListLayerAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    private final double getMapCenterOffset() {
        return 0.0;
    }

    /**
     * Fits the camera to the POIs by building a latitude/longitude box and widening it when it is
     * too flat. It then animates to the box with 40 dp padding over 400 ms. It also puts the map
     * fragment into single-selected mode.
     */
    private final void moveToCenter(List<ZaltalinSearchPoiItem> list) {
        // Bounding box of all POIs with valid coordinates
        double max = DoubleCompanionObject.INSTANCE.getMIN_VALUE();
        double max2 = DoubleCompanionObject.INSTANCE.getMIN_VALUE();
        double min = DoubleCompanionObject.INSTANCE.getMAX_VALUE();
        double min2 = DoubleCompanionObject.INSTANCE.getMAX_VALUE();
        for (ZaltalinSearchPoiItem zaltalinSearchPoiItem : list) {
            // Only coordinates above 0.1 on both axes count, which is stricter than addPoiMarker's
            // test. Points with a negative latitude or longitude, or one near zero, can still get
            // a marker without widening the box.
            if (zaltalinSearchPoiItem.getLat() > 0.1 && zaltalinSearchPoiItem.getLng() > 0.1) {
                max = Math.max(zaltalinSearchPoiItem.getLat(), max);
                max2 = Math.max(zaltalinSearchPoiItem.getLng(), max2);
                min = Math.min(zaltalinSearchPoiItem.getLat(), min);
                min2 = Math.min(zaltalinSearchPoiItem.getLng(), min2);
            }
        }
        // Keep a minimum latitude span around the middle
        if (max - min < 0.00256) {
            // Example: latitudes from 25.000 to 25.001 span 0.001, so min becomes (50.001 −
            // 0.00256) / 2 = 24.99922 and max becomes 25.00178. That gives a 0.00256 span with the
            // same middle. Longitude is left as found.
            min = ((max + min) - 0.00256) / ((double) 2);
            max = min + 0.00256;
        }
        getMMapFragment().setSingleSelected(true);
        // LatLngBounds takes the south-west corner and then the north-east corner, hence (min lat,
        // min lng) followed by (max lat, max lng).
        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(min, min2), new LatLng(max, max2));
        GoogleMap mMap = getMMap();
        if (mMap != null) {
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // Skipped when the map is not available yet. The null callback means nothing runs when
            // the animation finishes or is cancelled.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, org.jetbrains.anko.DimensionsKt.dip(context, 40)), 400, null);
        }
    }

    /**
     * Adds one marker for each POI whose latitude and longitude are both more than 0.0001 away
     * from zero; a value at or near 0 counts as having no location. Example: (25.03, 0.0) is
     * skipped, while (25.03, 121.5) gets a marker. Both the valid flag and each marker are worked
     * out per item.
     */
    private final void addPoiMarker(List<ZaltalinSearchPoiItem> list) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_poi);
        for (ZaltalinSearchPoiItem zaltalinSearchPoiItem : list) {
            boolean valid = true;
            if (!(zaltalinSearchPoiItem.getLat() > 1.0E-4 || zaltalinSearchPoiItem.getLat() < -1.0E-4) || !(zaltalinSearchPoiItem.getLng() > 1.0E-4 || zaltalinSearchPoiItem.getLng() < -1.0E-4)) {
                valid = false;
            }
            if (valid) {
                MarkerOptions options = new MarkerOptions().position(new LatLng(zaltalinSearchPoiItem.getLat(), zaltalinSearchPoiItem.getLng())).icon(icon);
                GoogleMap mMap = getMMap();
                if (mMap != null) {
                    Marker marker = mMap.addMarker(options);
                    if (marker != null) {
                        // The POI item itself is stored as the marker's tag, so code that handles
                        // a marker can get the item back from it.
                        marker.setTag((Object) zaltalinSearchPoiItem);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole layer from scratch, so repeated calls do not stack markers. It clears the
     * fragment's markers and the map, then draws in this order: position marker, circle, POI
     * markers, camera move. It is safe to call while the map is null; only the drawing steps are
     * skipped then.
     */
    private final void refreshMapLayer() {
        this.getMMapFragment().clearMarkers();
        GoogleMap mMap = this.getMMap();
        if (mMap != null) {
            mMap.clear();
        }

        // The position marker and the circle are drawn only when both lat() and lng() are present.
        // Otherwise only the POIs appear.
        if (lat() != null && lng() != null) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_center_marker);

            GoogleMap mMap1 = this.getMMap();
            if (mMap1 != null) {
                Double lat = lat();
                if (lat == null) {
                    Intrinsics.throwNpe();
                }

                double doubleValue = lat.doubleValue();
                Double lng = this.lng();
                if (lng == null) {
                    Intrinsics.throwNpe();
                }
                mMap1.addMarker(new MarkerOptions().position(new LatLng(doubleValue, lng.doubleValue())).icon(icon));
            }

            CircleOptions circleOptions = new CircleOptions();
            Double lat = lat();
            if (lat == null)
                Intrinsics.throwNpe();

            double dlat = lat.doubleValue();
            Double lng = lng();
            if (lng == null)
                Intrinsics.throwNpe();
            double dlng = lng.doubleValue();
            circleOptions.center(new LatLng(dlat, dlng)).radius(mDefaultDistance);

            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            // Fills the circle with the blue20 colour and draws it with a zero-width stroke, so it
            // has no outline.
            CircleOptions options = circleOptions.fillColor(ContextCompat.getColor(context, R.color.blue20)).strokeWidth(0.0F);
            GoogleMap mMap2 = this.getMMap();
            if (mMap2 != null) {
                mMap2.addCircle(options);
            }
        }

        addPoiMarker(this.mPoiList);

        // For an empty list the camera is not moved, and the view stays wherever it was.
        if (!CollectionUtils.isEmpty((Collection) this.mPoiList)) {
            this.moveToCenter(this.mPoiList);
        }
    }

    @Override
    public r getSectionCellInterface() {
        EmptyAdapter emptyAdapter = this.mViewCell;
        if (emptyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }

        return (r) emptyAdapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new EmptyAdapter(this.getContext());
        // The camera-idle listener can only be set once the map exists, so it is set inside the
        // ready callback. The layer is then redrawn right away, which also draws any POI list that
        // arrived while getMMap() was still null.
        Subscription subscription = this.getWhiteBoard().getObservable("WB_MAP_READY").subscribe(new BaseSubscriber() {
            public void onMapReady(boolean ready) {
                GoogleMap mMap = ListLayerAgent.this.getMMap();
                if (mMap != null) {
                    mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public final void onCameraIdle() {
                            // The hint is shown only while the bottom panel is in "STATE_EMPTY".
                            // The click action below is replaced on every camera idle, so it
                            // always refers to the latest visible area.
                            if (Intrinsics.areEqual((Object) ListLayerAgent.this.getMMapFragment().getBottomStateName(), (Object) "STATE_EMPTY")) {
                                ListLayerAgent.this.showHint("搜索這個區域");
                            }

                            // Publishes the visible map area and triggers a new search
                            final class SearchAreaAction extends Lambda implements Function0 {
                                SearchAreaAction() {
                                    super(0);
                                }

                                @Override
                                public Object invoke() {
                                    searchArea();
                                    return Unit.INSTANCE;
                                }

                                public final void searchArea() {
                                    // The area's centre and distance are written before
                                    // WB_TRIGGER_SEARCH, so they are already on the whiteboard
                                    // when the trigger is published. The bottom panel is then set
                                    // back to "STATE_EMPTY".
                                    ListLayerAgent.this.getWhiteBoard().a("WB_MAP_LAT", ListLayerAgent.this.mapLat());
                                    ListLayerAgent.this.getWhiteBoard().a("WB_MAP_LNG", ListLayerAgent.this.mapLng());
                                    ListLayerAgent.this.getWhiteBoard().a("WB_MAP_DISTANCE", ListLayerAgent.this.getMapDistance());
                                    ListLayerAgent.this.getWhiteBoard().a("WB_TRIGGER_SEARCH", true);
                                    ListLayerAgent.this.getMMapFragment().setBottomState("STATE_EMPTY");
                                }
                            }
                            ListLayerAgent.this.setHintClick((Function0) (new SearchAreaAction()));
                        }
                    });
                }

                ListLayerAgent.this.refreshMapLayer();
            }

            @Override
            public void onNext(Object value) {
                this.onMapReady((Boolean) value);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026              }\n        )");
        this.addSubscription(subscription);
        subscription = this.getWhiteBoard().getObservable("WB_POI_LIST").subscribe(new BaseSubscriber() {
            public void onPoiList(ArrayList<ZaltalinSearchPoiItem> list) {
                Intrinsics.checkParameterIsNotNull(list, "t");
                // Holds the list it receives rather than a copy, then redraws the whole layer from
                // it.
                ListLayerAgent.this.mPoiList = list;
                ListLayerAgent.this.refreshMapLayer();
            }

            @Override
            public void onNext(Object value) {
                this.onPoiList((ArrayList) value);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026              }\n        )");
        this.addSubscription(subscription);
        subscription = this.getWhiteBoard().getObservable("WB_REFRESH_LAYER").subscribe(new BaseSubscriber() {
            public void onRefresh(boolean refresh) {
                // Published by ListFabAgent's one-shot location callback, so the layer is redrawn
                // once after the first location fix.
                ListLayerAgent.this.refreshMapLayer();
            }

            @Override
            public void onNext(Object value) {
                this.onRefresh((Boolean) value);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026              }\n        )");
        this.addSubscription(subscription);
    }
}
