/*
 * Shows a subclass-supplied list of points of interest as grouped markers on a Google map, with
 * ten-item paging and a current-address label. onCreate builds the geocoder and location request
 * and wires the paging buttons. Once the base class reports the map and client ready,
 * onPlayClientConnected stores the map, starts location updates, installs the marker listeners and
 * calls the subclass's search. Each zoom change clears the map and regroups mPOIList through
 * addMarkerToMap, which records each marker's POI group in mMarkers so the info window adapter and
 * click handler can read it. Location fixes are reverse-geocoded with this activity as listener,
 * and onAddressCompleted writes the result into mCurrentLocationLabel.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.GetGeoAddressClient;
import tw.com.zaltalin.ipeenapp.biz.OnGeoCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinGeo;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;

public abstract class SearchFBSPOIMapActivity<T> extends ZaltalinMapActivity implements LocationListener, OnGeoCompletedListener {
	private static final String TAG = SearchFBSPOIMapActivity.class.getSimpleName();

	private Resources mRes;
	/**
	 * Zoom level at which markers were last drawn; the camera listener redraws only when the
	 * camera's zoom differs from this value.
	 */
	protected float mZoom;

	protected TextView mCurrentLocationLabel;
	protected GoogleMap mMap;
	protected Geocoder mGeocoder;
	protected LocationRequest mLocationRequest;
	/**
	 * Maps a group size to its marker drawable; initMapMarker fills it with keys 1 to 10.
	 */
	private Map<Integer, Integer> mMarkerDrawables;
	/**
	 * Grouping threshold: the getCalculatedRange distance between two fixed coordinate pairs
	 * divided by sqrt(0.005^2 + 0.006^2). addMarkerToMap compares each distance-to-view-size ratio
	 * against it.
	 */
	private static final double BASE_RANGE = 
			ZaltalinGeo.getCalculatedRange(25.028753, 121.521992, 25.029136, 121.522085) / Math.sqrt(Math.pow(0.005, 2) + Math.pow(0.006, 2));

	/*以下為fb空間資料相關資料*/
	Map<String, List<T>> mMarkers;
	/**
	 * Current page of POIs, set by subclasses; the camera listener regroups it and the next-page
	 * check calls size() on it.
	 */
	protected List<T> mPOIList;

	/*以下為頁碼列元件*/
	protected int mMapPage = 1;
	protected TextView mTotalLabel;
	protected TextView mIndicatorLabel;
	/**
	 * Format string with two integer slots, filled with the first and last item numbers of the
	 * page.
	 */
	private String mIndicatorRawText;
	private String mTotalLabelTxt;

	protected int mTotalPOICount = 0;
	/**
	 * Set when the next page is requested and cleared only in resetMap, so a second tap on next
	 * before resetMap runs shows the error dialog instead of skipping a page.
	 */
	protected boolean mNextBtnClicked;

	// Location update intervals
	private static final int MILLISECONDS_PER_SECOND = 1000;
	private static final int UPDATE_INTERVAL_IN_SECONDS = 5;
	/**
	 * 5 * 1000 = 5000 ms between regular location updates, while FASTEST_INTERVAL below allows
	 * updates as often as every 1000 ms.
	 */
	private static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
	private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
	private static final long FASTEST_INTERVAL = MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mRes = getResources();
		mGeocoder = new Geocoder(this, Locale.getDefault());
		mLocationRequest = LocationRequest.create();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setInterval(UPDATE_INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		// Paging needs only the buttons and string resources, so it is set up here before the map
		// exists; mRes must already be assigned because initPaging reads strings through it.
		initPaging();
	}

	@Override
	protected void onPlayClientConnected(GoogleMap map, GoogleApiClient client) {
		mMap = map;
		Location currentLocation = SystemUtil.getLastLocation(client);
		if(currentLocation != null) {
			// The last known fix is reverse-geocoded only when one exists; otherwise the label
			// waits for the first location update.
			new GetGeoAddressClient(this, mGeocoder).execute(currentLocation.getLatitude(), currentLocation.getLongitude());
		}
		LocationServices.FusedLocationApi.requestLocationUpdates(client, mLocationRequest, this);
		// initMapMarker uses mMap, so it must follow the assignment above. It also creates
		// mMarkers, which addMarkerToMap writes into, so search runs last.
		initMapMarker();
		search();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Moves mZoom off the current zoom value so the first camera change after a restart fails
		// the equality check and redraws the markers, even when the zoom itself has not changed.
		mZoom += 0.000002121;
	}

	/**
	 * 設定頁碼Label
	 * @param totalCount 總筆數
	 * @param amount 目前頁面資料筆數
	 */
	protected void setIndicatorLabel(int totalCount, int amount) {
		mTotalLabel.setText(String.format(mTotalLabelTxt, totalCount));
		// Pages hold ten items: on page 3 with amount 7, first is 21 and the label reads 21 to 27;
		// with amount 0 the end comes out one below the start.
		int first = ((mMapPage - 1) * 10) + 1;
		mIndicatorLabel.setText(String.format(mIndicatorRawText, first, (first + amount - 1)));
	}

	/**
	 * 檢查POI位置是否有相近的在地圖上，如果範圍相近，收集這些POI放到同一個marker上
	 * @param poiList
	 * @param visibleRegion
	 */
	final void addMarkerToMap(List<T> poiList, VisibleRegion visibleRegion) {
		// An empty or null list ends the recursion below.
		if(poiList == null || poiList.size() == 0) {
			return;
		}

		int count = 1;
		int thisIndex = -1;
		List<T> fixedList = new ArrayList<T>();
		List<T> notFixedList = new ArrayList<T>();

		/*比較可視地圖的左上與右上角的範圍*/
		double baseRange = Math.sqrt(Math.pow(visibleRegion.farLeft.latitude - visibleRegion.nearLeft.latitude, 2d) + 
				Math.pow(visibleRegion.farLeft.longitude - visibleRegion.farRight.longitude, 2d));

		int size = poiList.size();

		// For each i, every POI j, including i itself, is sorted into near or not near POI i. The
		// lists, count and thisIndex are overwritten on each pass, so after the loop they describe
		// the grouping around the POI at index size - 1.
		for(int i = 0; i < size; i++) {
			List<T> nearPOIs = new ArrayList<T>();
			List<T> notNearPOIs = new ArrayList<T>();
			for(int j = 0; j < size; j++) {
				LatLngVo tLatLng = getLatLng(poiList, i);
				LatLngVo tLatLng2 = getLatLng(poiList, j);

				// Dividing by baseRange, the visible region's span in degrees, makes the test
				// depend on zoom: zooming in shrinks baseRange, raises the ratio and splits groups
				// apart.
				double range = ZaltalinGeo.getCalculatedRange(tLatLng.getLat(), tLatLng.getLng(), tLatLng2.getLat(), tLatLng2.getLng());
				/*相對於可視範圍的距離小於基準值，即為label相覆蓋*/
				if((range / baseRange) < BASE_RANGE) {
					nearPOIs.add(poiList.get(j));
				}else {
					notNearPOIs.add(poiList.get(j));
				}
			}


			count = nearPOIs.size();
			fixedList.clear();
			fixedList.addAll(nearPOIs);
			notFixedList.clear();
			notFixedList.addAll(notNearPOIs);
			thisIndex = i;
		}

		// The marker sits at the last POI's position, takes the drawable for its group size and
		// carries the whole near group; the recursive call groups the remaining POIs the same way
		// until none are left.
		LatLngVo commonLatLng = getLatLng(poiList, thisIndex);
		// The drawable is looked up by group size in the table from initMapMarker, whose keys run
		// from 1 to 10.
		_createAnMarkerAndAddItToMap(commonLatLng.getLat(), commonLatLng.getLng(), mMarkerDrawables.get(count), fixedList);
		addMarkerToMap(notFixedList, visibleRegion);
	}

	/**
	 * 讀取List中特定位置的座標資訊
	 * @param poiList
	 * @param index
	 * @return
	 */
	protected abstract LatLngVo getLatLng(List<T> poiList, int index);

	/**
	 * @param lat 緯度
	 * @param lon 經度
	 * @param bitmapId Bitmap的Drawable id
	 * @param markerShowText
	 */
	private void _createAnMarkerAndAddItToMap(double lat, double lon, int bitmapId, List<T> markerShowText) {
		LatLng latlng = new LatLng(lat, lon);
		InputStream mbitmaptemp=mRes.openRawResource(bitmapId);
		Bitmap bitmap = BitmapFactory.decodeStream(mbitmaptemp);
		// Icon size is 29 by 42.5 dp converted to pixels for the screen density, then truncated:
		// at density 2.0 that gives 58 by 85 px.
		int bitmapSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29f, mRes.getDisplayMetrics());
		int bitmapSizeDiff = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42.5f, mRes.getDisplayMetrics());
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmapSize, bitmapSizeDiff, false);
		Marker marker = mMap.addMarker(new MarkerOptions()
		.position(latlng)
		.icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap)));
		// The marker id keys its POI group, which the info window adapter and the click listener
		// later read back from mMarkers.
		mMarkers.put(marker.getId(), markerShowText);
		SystemUtil.bitmapRecycle(bitmap, scaledBitmap);
	}

	/**
	 * 顯示訊息
	 * @param messageId
	 */
	final void _showDialog(int messageId) {
		// The button's handler is empty because an AlertDialog button dismisses the dialog by
		// default, so the message simply closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(messageId)
		.setPositiveButton(R.string.commit_comment_fail_close, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * 初始化分頁功能，包含頁碼Label與按鈕功能、頁碼資料字串資料
	 */
	private void initPaging() {
		// Both paging buttons must already be in the content view when onCreate reaches
		// initPaging, or findViewById returns null.
		findViewById(R.id.btnPrevPage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Page 1 is the lower limit; tapping previous there shows an error instead of
				// searching.
				if(mMapPage == 1) {
					_showDialog(R.string.map_paging_prev_error);
				}else {
					mMapPage--;
					search();
				}
			}
		});

		findViewById(R.id.btnNextPage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Refuses while a next-page request is pending, and at the end of the results: on
				// page 2 with 10 items and a total of 20, 10 + 10 = 20 reaches the total and shows
				// the error.
				if(mNextBtnClicked || ((mMapPage - 1) * 10) + mPOIList.size() >= mTotalPOICount) {
					_showDialog(R.string.map_paging_next_error);
				}else {
					mNextBtnClicked = true;
					mMapPage++;
					search();
				}
			}
		});

		setMIndicatorRawText(mRes.getString(R.string.str_page_indicator));
		setMTotalLabelTxt(mRes.getString(R.string.gp_total_txt));
	}

	/**
	 * 初始化地標相關功能
	 */
	private void initMapMarker() {
		mMarkerDrawables = new HashMap<Integer, Integer>();
		mMarkerDrawables.put(1, R.drawable.fb_marker);
		mMarkerDrawables.put(2, R.drawable.fb_marker2);
		mMarkerDrawables.put(3, R.drawable.fb_marker3);
		mMarkerDrawables.put(4, R.drawable.fb_marker4);
		mMarkerDrawables.put(5, R.drawable.fb_marker5);
		mMarkerDrawables.put(6, R.drawable.fb_marker6);
		mMarkerDrawables.put(7, R.drawable.fb_marker7);
		mMarkerDrawables.put(8, R.drawable.fb_marker8);
		mMarkerDrawables.put(9, R.drawable.fb_marker9);
		mMarkerDrawables.put(10, R.drawable.fb_marker10);

		mMarkers = new HashMap<String, List<T>>();
		// Clicking a marker's info window passes that marker's POI group from mMarkers to the
		// subclass.
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				List<T> dataBinding = (List<T>) mMarkers.get(marker.getId());
				onGMapInfoWindowClick(dataBinding);
			}
		});

		// The adapter receives the same mMarkers map that this class fills, so it also sees
		// markers added after this call.
		mMap.setInfoWindowAdapter(getGmapInfoWindowAdapter(mMarkers));
		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				if(mZoom != cameraPosition.zoom) {
					mZoom = cameraPosition.zoom;
					mMap.clear();
					VisibleRegion reg = mMap.getProjection().getVisibleRegion();
					addMarkerToMap(mPOIList, reg);

					// Zoom above 20 is animated back to 20, which fires this listener again and
					// redraws the markers at that level.
					if(cameraPosition.zoom > 20) {
						mMap.animateCamera(CameraUpdateFactory.zoomTo(20f));
					}
				}
			}
		});
	}

	/**
	 * 取得GMap的infoWindowAdapter
	 * @param markers
	 * @return
	 */
	protected abstract GoogleMap.InfoWindowAdapter getGmapInfoWindowAdapter(Map<String, List<T>> markers);

	/**
	 * GMap上提示訊息框onClick事件
	 * @param dataBinding
	 */
	protected abstract void onGMapInfoWindowClick(List<T> dataBinding);

	/**
	 * 執行搜尋功能
	 */
	protected abstract void search();

	/**
	 * 設定頁碼Label實際顯示的文字
	 * @param indicatorRawText
	 */
	protected void setMIndicatorRawText(String indicatorRawText) {
		mIndicatorRawText = indicatorRawText;
	}

	/**
	 * 設定合計Label實際顯示的文字
	 * @param totalLabelTxt
	 */
	protected void setMTotalLabelTxt(String totalLabelTxt) {
		mTotalLabelTxt = totalLabelTxt;
	}

	@Override
	public void onLocationChanged(Location location) {
		MinevelTracker.getInstance().trackLocation(location);
		new GetGeoAddressClient(this, mGeocoder).execute(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onAddressCompleted(Address address) {
		if(address != null) {
			// Missing address parts become empty strings, so an address with only a locality
			// yields that locality with a space on each side.
			String addressStr = String.format("%s %s %s",
					(address.getAdminArea() == null ? "" : address.getAdminArea()),
					(address.getLocality() == null ? "" : address.getLocality()),
					(address.getThoroughfare() == null ? "" : address.getThoroughfare()));
			if(addressStr != null) {				
				mCurrentLocationLabel.setText(getResources().getString(R.string.map_price_current_location_desc, addressStr));
			}
		}
	}

	public void resetMap() {
		// An empty list is skipped because LatLngBounds.Builder.build throws when no point was
		// included; in that case mNextBtnClicked stays set.
		if(mPOIList.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();

			int size = mPOIList.size();

			for(int i = 0; i < size; i++) {
				LatLngVo tLatLng = getItemLatLng(i);
				builder.include(new LatLng(tLatLng.getLat(), tLatLng.getLng()));
			}

			// Fits every POI of the page on screen, with 132 px of padding around the bounds.
			mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 132));
			// Clearing the flag here lets the next button request another page once the new page
			// has been laid out.
			mNextBtnClicked = false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_explore, menu);
		return true;
	}

	/**
	 * Reads mPOIList directly, so an index out of range throws.
	 */
	protected T getItem(int location) {
		return mPOIList.get(location);
	}

	/**
	 * 讀取位於Activity的List的特定位置的座標資訊
	 * @param index 座標位置
	 * @return
	 */
	protected abstract LatLngVo getItemLatLng(int index);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
