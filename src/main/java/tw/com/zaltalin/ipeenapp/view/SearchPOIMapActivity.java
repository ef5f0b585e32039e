/*
 * Base map screen for showing paged POI search results as clustered markers on a Google Map, with
 * the user's current address shown in a label. onCreate sets up the location request and the
 * paging buttons; once the Play services client connects, onPlayClientConnected stores the map,
 * starts a reverse geocode of the last known location, registers the marker listeners and runs the
 * subclass's search() once. Subclasses fill mPOIList and mTotalPOICount, and the label fields must
 * be set before onAddressCompleted or setIndicatorLabel run. addMarkerToMap groups POIs into
 * markers, and mMarkers ties each marker id to its POIs so that taps and info windows can find
 * them. Paging uses 1-based mMapPage with ten results per page.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.GetGeoAddressClient;
import tw.com.zaltalin.ipeenapp.biz.OnGeoCompletedListener;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinConst;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinGeo;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.view.search.map.ActPOIList;

public abstract class SearchPOIMapActivity extends ZaltalinMapActivity implements
        LocationListener, OnGeoCompletedListener {
    private static final String TAG = SearchPOIMapActivity.class.getSimpleName();
    
    private static final int MILLISECONDS_PER_SECOND = 1000;
    // Update frequency in seconds
    private static final int UPDATE_INTERVAL_IN_SECONDS = 5;
    // Update frequency in milliseconds
    private static final long UPDATE_INTERVAL =
            MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
    // The fastest update frequency, in seconds
    private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
    // A fast frequency ceiling in milliseconds
    private static final long FASTEST_INTERVAL =
            MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;
    // 基準點連動範圍
    private static final double BASE_RANGE = ZaltalinGeo.getCalculatedRange(25.028753,121.521992,25.029136,121.522085) / Math.sqrt(Math.pow(Double.parseDouble("0.005"),2)+ Math.pow(Double.parseDouble("0.006"),2));
    
    /**
     * Set only while an info window is being redrawn after its photo loads, so that getInfoWindow
     * returns the already-filled mInfoWindow instead of building a new one.
     */
    boolean mIsRefreshing;
    /**
     * Makes sure search() runs only on the first connection, even if the client connects again.
     */
    private boolean mIsFirstConnected = true;
    
    private Resources mRes;
    protected Geocoder mGeocoder;
    
    protected GoogleMap mMap;
    
    /**
     * 1-based result page; the paging buttons and setIndicatorLabel assume ten POIs per page.
     */
    protected int mMapPage = 1;
    
    // Define an object that holds accuracy and frequency parameters
    protected LocationRequest mLocationRequest;

    /**
     * Maps a marker id to the POIs that marker stands for; one entry for a single POI, several for
     * a cluster. The click handler and the info window adapter both look markers up here.
     */
    Map<String, List<SearchPOIResult>> mMarkers;
    /**
     * Maps a cluster size, from 1 to 10, to the marker drawable for that count.
     */
    private Map<Integer, Integer> mMarkerDrawables;
    private String mIndicatorRawText;
    
    /**
     * Used by onAddressCompleted and setIndicatorLabel, which dereference them without checks.
     */
    protected TextView  mCurrentLocationLabel,
                        mTotalLabel,
                        mIndicatorLabel;
    /**
     * Single-POI info view that was built last; it is reused when the window is shown again after
     * the image loads.
     */
    View mInfoWindow;
    
    /**
     * geoCities and geoPostalCode come from the last geocoded address; cities is filled by
     * getCities.
     */
    protected String geoPostalCode, geoCities, cities;

    /**
     * POIs of the current page; they are the input to marker clustering and to resetMap's camera
     * bounds.
     */
    protected List<SearchPOIResult> mPOIList;
    protected int mTotalPOICount = 0;
    /**
     * Blocks repeated taps on the next button until resetMap clears it after the new page is
     * shown.
     */
    protected boolean mNextBtnClicked;
    /**
     * Zoom level the current markers were clustered for; onCameraChange rebuilds markers only when
     * the zoom differs from it.
     */
    protected float mZoom;
    
    /**
     * Needs mMap to be set, so it is called from onPlayClientConnected after the map is assigned.
     * It reuses mMarkers if it already exists.
     */
    private void initMapMarker() {
        // Initialize markers for Google Map
        mMarkerDrawables = new HashMap<Integer, Integer>();
        mMarkerDrawables.put(1, R.drawable.ui_img_map_poi_01);
        mMarkerDrawables.put(2, R.drawable.ui_img_map_poi_02);
        mMarkerDrawables.put(3, R.drawable.ui_img_map_poi_03);
        mMarkerDrawables.put(4, R.drawable.ui_img_map_poi_04);
        mMarkerDrawables.put(5, R.drawable.ui_img_map_poi_05);
        mMarkerDrawables.put(6, R.drawable.ui_img_map_poi_06);
        mMarkerDrawables.put(7, R.drawable.ui_img_map_poi_07);
        mMarkerDrawables.put(8, R.drawable.ui_img_map_poi_08);
        mMarkerDrawables.put(9, R.drawable.ui_img_map_poi_09);
        mMarkerDrawables.put(10, R.drawable.ui_img_map_poi_10);
        
        if(mMarkers == null) {
            mMarkers = new HashMap<String, List<SearchPOIResult>>();
        }
        
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                List<SearchPOIResult> posList = mMarkers.get(marker.getId());
                
                // A cluster opens the list screen; the bundle's "list" entry is an ArrayList whose
                // only element is the whole POI list of the marker.
                if(posList.size() > 1) {
                    Intent intent = new Intent(SearchPOIMapActivity.this, ActPOIList.class);
                    Bundle bundle = new Bundle();
                    ArrayList arrayPPOI = new ArrayList();
                    arrayPPOI.add(posList);
                    
                    bundle.putParcelableArrayList("list", arrayPPOI);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // A single POI opens its detail screen, passing its id as the string extra
                    // "s_id".
                    SearchPOIResult pOI = posList.get(0);
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(SearchPOIMapActivity.this, ActPOIInfo.class);
                    
                    bundle.putString("s_id", String.valueOf(pOI.getsId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            
        });
        
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoContents(Marker marker) {
                // Returning a full view from getInfoWindow replaces the whole window frame, so
                // this contents callback is not needed.
                return null;
            }

            @Override
            public View getInfoWindow(final Marker marker) {
                View infoView;
                
                // The map draws an info window as a static snapshot, so once the photo loads the
                // window must be shown again to pick it up. While mIsRefreshing is set, the filled
                // view is returned as it is; building it again would start another image load.
                if(mIsRefreshing) {
                    infoView = mInfoWindow;
                } else {
                    List<SearchPOIResult> posList = mMarkers.get(marker.getId());
                    
                    // Cluster markers show the list layout as inflated, without filling in any POI
                    // data.
                    if(posList.size() > 1) {
                        infoView = LayoutInflater.from(SearchPOIMapActivity.this).inflate(R.layout.ui_window_info_list, null);
                    } else {
                        mInfoWindow = LayoutInflater.from(SearchPOIMapActivity.this).inflate(R.layout.ui_window_info, null);
                        TextView tvInfoTitle = (TextView) mInfoWindow.findViewById(R.id.tvInfoTitle);
                        TextView tvInfoAddress = (TextView) mInfoWindow.findViewById(R.id.tvInfoAddress);
                        ImageView iv = (ImageView) mInfoWindow.findViewById(R.id.ivInfoPhoto);
                        ImageView ivInfoStar = (ImageView) mInfoWindow.findViewById(R.id.ivInfoStar);
                        
                        SearchPOIResult pOI = posList.get(0);
                        tvInfoTitle.setText(pOI.getName());
                        tvInfoAddress.setText(pOI.getAddress());
                        ivInfoStar.setImageResource(pOI.getZaltalinStarObj().getResIcon());
                        
                        // The image loads asynchronously, so the view is first returned without
                        // its photo; onLoadingComplete then shows the window again.
                        ZaltalinUIHelper.getImageLoader(SearchPOIMapActivity.this).displayImage(pOI.getThumb(), iv, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                    Bitmap loadedImage) {
                                /* 圖片下載完成後需要重新顯示一次 marker info window。
                                 *  mIsRefreshing 用於標記再次 call getInfoWindow 時直接回傳目前的 mInfoWindow
                                 */
                                mIsRefreshing = true;
                                // showInfoWindow calls getInfoWindow again while the flag is true,
                                // and the flag is cleared right after.
                                marker.showInfoWindow();
                                mIsRefreshing = false;
                            }
                            
                        });
                        infoView = mInfoWindow;
                    }
                }
                
                return infoView;
            }
            
        });
        
        // 如果地圖上多筆資料，依照縮放的比例重設marker
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            
            @Override
            public void onCameraChange(CameraPosition cp) {
                // Panning alone does not re-cluster. Only a zoom change clears the map and
                // rebuilds the markers for the new visible region, because the size of the region
                // decides which POIs merge.
                if(mZoom != cp.zoom) {
                    mZoom = cp.zoom;
                    mMap.clear();
                    VisibleRegion vr = mMap.getProjection().getVisibleRegion();
                    addMarkerToMap(mPOIList, vr);
                
                    // Cap the zoom level at 20
                    if(cp.zoom > 20) {
                        // The zoom-back changes cp.zoom once more, so the markers are clustered
                        // again at level 20.
                        mMap.animateCamera(CameraUpdateFactory.zoomTo(20));
                    }
                }
            }
        });
    }
    
    /**
     * Reads mRes, so onCreate sets mRes before calling this; the layout with btn_prev and btn_next
     * must already exist.
     */
    private void initPaging() {
        findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mMapPage == 1) {
                    _showDialog(R.string.reach_begin_of_list);
                } else {
                    mMapPage--;
                    search();
                }
            }
        });
        
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves forward only if the results seen so far are fewer than the total. For
                // example, on page 2 with 10 POIs and a total of 25, 10 + 10 = 20 < 25, so page 3
                // loads; on page 3 with 5 POIs, 20 + 5 = 25 is not below 25, so the end-of-list
                // dialog shows. A null list also shows that dialog.
                if(!mNextBtnClicked && mPOIList != null && (mMapPage - 1)* 10 + mPOIList.size() < mTotalPOICount) {
                    mNextBtnClicked = true;
                    mMapPage++;
                    search();
                } else {
                    _showDialog(R.string.reach_end_of_list);
                }
            }
        });
        
        mIndicatorRawText = mRes.getString(R.string.indicator_text);
    }
    
    /**
     * Finds which area in ZaltalinConst.AREA_POSTAL_MAP has an inclusive postal-code range that
     * contains the geocoded postal code. For example, "106" matches a range {100, 116}, and the
     * area's key followed by the city string is stored. It returns null until an address with both
     * an admin area and a postal code has arrived. A non-numeric postal code makes
     * Integer.parseInt throw NumberFormatException.
     */
    protected String getCities() {
        if( geoCities != null && geoPostalCode != null ){
            for (Map.Entry<String, List<int[]>> entry : ZaltalinConst.AREA_POSTAL_MAP.entrySet()) {
                List<int[]> list = entry.getValue();
                if(list != null){
                    for (int[] range : list) {
                        int postalCode = Integer.parseInt( geoPostalCode );
                        if( (postalCode >= range[0]) && (postalCode <= range[1]) ){
                            cities = entry.getKey() + getResources().getString(R.string.city);
                            // Leaves only the range loop; the other areas are still scanned, so a
                            // later matching area overwrites cities.
                            break;
                        }
                    }
                }
            }
            return cities;
        }
        return null;
    }
    
    /**
     * Stores the admin area and postal code for getCities and shows the address in the
     * current-location label.
     */
    @Override
    public void onAddressCompleted(Address address) {
        if(address != null) {
            geoCities = address.getAdminArea();
            geoPostalCode = address.getPostalCode();
            // Missing parts become empty strings, so a null admin area with locality "A" and
            // thoroughfare "B" gives " A B".
            String addressStr = String.format(
                    "%s %s %s",
                    (address.getAdminArea() != null?address.getAdminArea():""),
                    (address.getLocality() != null?address.getLocality():""),
                    (address.getThoroughfare() != null?address.getThoroughfare():""));
            if(addressStr != null) {
                mCurrentLocationLabel.setText(getResources().getString(R.string.current_location, addressStr));
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // mRes must be set before initPaging, which reads the indicator text from it.
        mRes = getResources();
        // Geocoder for resolving addresses of locations
        mGeocoder = new Geocoder(this, Locale.getDefault());

        // Create the LocationRequest object
        mLocationRequest = LocationRequest.create();
        // Use high accuracy
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Set the update interval to 5 seconds
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        // Set the fastest update interval to 1 second
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        
        // Init paging buttons
        initPaging();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onLocationChanged(Location location) {
        // Track the new location, then resolve its address
        MinevelTracker.getInstance().trackLocation(location);
        // Each location update starts a new reverse-geocoding task; the address comes back through
        // onAddressCompleted.
        new GetGeoAddressClient(this, mGeocoder).execute(new Double[]{location.getLatitude(), location.getLongitude()});
    }

    @Override
    protected void onPlayClientConnected(GoogleMap map, GoogleApiClient client) {
        // The map is stored first because initMapMarker registers its listeners on it.
        mMap = map;
        Location location = SystemUtil.getLastLocation(client);
        if(location != null) {
            new GetGeoAddressClient(this, mGeocoder).execute(new Double[]{location.getLatitude(), location.getLongitude()});
        }
        // Removes this activity as a listener for fused location updates on the connected client.
        LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        
        // Runs on every connection and replaces the listeners; the marker map is kept, so markers
        // from before a reconnect keep their POI lists.
        initMapMarker();

        // Later reconnects keep the current results instead of searching again.
        if(mIsFirstConnected) {
            search();
            mIsFirstConnected = false;
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // onCameraChange rebuilds markers only when its zoom differs from mZoom. Shifting mZoom by
        // a tiny amount makes the next camera callback after a restart redraw the markers, even if
        // the zoom has not changed.
        mZoom = (float) (mZoom + 0.000002121);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * list : 這一層需要標記的POI
     * vr : 目前地圖所包含的區域
     * 以一筆資料為起點找出範圍內其他的POI，標記在地圖上，並遞迴其他的POI列表
     */
    final void addMarkerToMap(List<SearchPOIResult> list, VisibleRegion vr) {
        // Recursion ends here, once every POI has been put into a marker.
        if(list == null || list.size() == 0) return;
        
        // 需要標記的目標
        List<SearchPOIResult> tempPOIList = new ArrayList<SearchPOIResult>();
        // 不在連動範圍內，尚未標記的POI
        List<SearchPOIResult> tempPOIList2 = new ArrayList<SearchPOIResult>();
        
        // 目前地圖所涵蓋範圍對角線的長度
        double maxRange = Math.sqrt(Math.pow(vr.farLeft.latitude - vr.nearLeft.latitude,2) + Math.pow(vr.farLeft.longitude - vr.farRight.longitude, 2));
        // 用於標出連動範圍內POI數量資訊的圖示，1為單一資料圖示，其餘則為多資料圖示
        int type = 1;
        // 需要標出的起始標記位址
        int target = -1;
        
        // For each start index the POIs are split into those close enough to join it and the rest.
        // Each pass overwrites the kept lists, so the marker drawn uses the grouping from the last
        // index, dataCount - 1.
        int dataCount = list.size();
        for (int i = 0; i < dataCount; i++) {
            // 以其中一筆為起點，遍尋目前所有需要標記的POI
            List<SearchPOIResult> joinedPOIList = new ArrayList<SearchPOIResult>();
            List<SearchPOIResult> restPOIList = new ArrayList<SearchPOIResult>();
            
            // 找出連動範圍內的POI，放在joinedPOIList裡
            for(int j = 0 ; j < dataCount ; j++) {
                // 以不同的縮放，判斷點與點的連動範圍
                if((ZaltalinGeo.getCalculatedRange(
                        list.get(i).getLat(),
                        list.get(i).getLng(),
                        list.get(j).getLat(),
                        list.get(j).getLng()) / maxRange) < BASE_RANGE) {
                    // Distances are scaled by maxRange, the visible diagonal in degrees, before
                    // they are compared with BASE_RANGE. For example, a view 0.03 degrees high and
                    // 0.04 wide gives maxRange 0.05. Zooming in shrinks maxRange, which makes the
                    // ratios bigger, so fewer POIs join.
                    joinedPOIList.add(list.get(j));
                } else {
                    restPOIList.add(list.get(j));
                }
            }
            
            // The cluster size picks the marker icon through mMarkerDrawables, whose keys run from
            // 1 to 10.
            type = joinedPOIList.size();
            tempPOIList.clear();
            tempPOIList.addAll(joinedPOIList);
            tempPOIList2.clear();
            tempPOIList2.addAll(restPOIList);
            target = i;
        }

        // Places one marker at the chosen POI for all the joined POIs; the POIs outside its range
        // are passed on to the next recursive call.
        _createAnMarkerAndAddItToMap(list.get(target).getLat(), list.get(target).getLng(), mMarkerDrawables.get(type), tempPOIList);
        
        // 遞迴，尋找還未被標記出來的POI
        addMarkerToMap(tempPOIList2, vr);
    }
    
    /**
     * Scales the drawable to 29 x 42.5 dp in pixels, for example 58 x 85 px at density 2.0. It
     * then adds the marker and records its POIs under the marker id for the click and info-window
     * handlers.
     */
    private void _createAnMarkerAndAddItToMap(double lat, double lng, int resId, List<SearchPOIResult> list) {
        LatLng pos = new LatLng(lat, lng);
        Bitmap srcBitmap = BitmapFactory.decodeStream(mRes.openRawResource(resId));
        Bitmap newBitmap = Bitmap.createScaledBitmap(srcBitmap,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29, mRes.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42.5f, mRes.getDisplayMetrics()), false);
        Marker marker = mMap.addMarker(new MarkerOptions()
                .position(pos)
                .icon(BitmapDescriptorFactory.fromBitmap(newBitmap)));
        // The id lookup is the only link between a tapped marker and its POIs.
        mMarkers.put(marker.getId(), list);
        
        // 釋放Bitmap佔用的記憶體空間
        SystemUtil.bitmapRecycle(srcBitmap, newBitmap);
    }
    
    /**
     * Moves the camera so that every POI of the current page is in view, with 132 px padding. The
     * list must hold at least one POI, since LatLngBounds.Builder.build throws
     * IllegalStateException when no point was included.
     */
    public void resetMap() {
        if(mPOIList != null) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for(int i = 0 ; i < mPOIList.size() ; i++) {
                SearchPOIResult poi = mPOIList.get(i);
                LatLng pos = new LatLng(poi.getLat(), poi.getLng());
                boundsBuilder.include(pos);
            }
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 132));
            // Set false after reset camera
            mNextBtnClicked = false;
        }
    }
    
    abstract protected void search();
    
    /**
     * Shows a message with an OK button whose handler does nothing, so the dialog only closes.
     */
    final void _showDialog(int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageResId)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        
                    }
                });
        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        
        dialog.show();
    }
    
    /**
     * Shows the total and the range of POIs on the current page. For example, page 2 with 7 POIs
     * gives the indicator values 11 and 17. It depends on mIndicatorRawText, which initPaging
     * sets.
     */
    protected void setIndicatorLabel(int totalData, int curPageCount) {
        mTotalLabel.setText(String.format(mRes.getString(R.string.total_data), totalData));
        
        int indicator = (mMapPage - 1) * 10 + 1;
        String indicatorText = String.format(mIndicatorRawText, (indicator), (indicator + curPageCount - 1));
        mIndicatorLabel.setText(indicatorText);
    }
}
