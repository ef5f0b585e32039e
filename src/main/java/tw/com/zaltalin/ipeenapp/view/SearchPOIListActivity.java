/*
 * Lists points of interest from a subclass search in a ListView and follows the device's location
 * to show an address and derive an area name. A GoogleApiClient built in onCreate is connected in
 * onStart and disconnected in onStop. onConnected reverse-geocodes the last known fix and then
 * calls search, and onAddressCompleted stores the admin area and postal code that getCities turns
 * into an area key. The adapter is created once in onStart over resultList, which setPOIData and
 * appendPOIData change in place. A first-use tip overlay is shown by checkIsShowTip and dismissed,
 * with that choice saved, through updateTipStatus.
 */
package tw.com.zaltalin.ipeenapp.view;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.MinevelTracker;
import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.GetGeoAddressClient;
import tw.com.zaltalin.ipeenapp.biz.OnGeoCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinConst;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.common.DsAdaPOIList;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;

public abstract class SearchPOIListActivity 
extends ZaltalinNavigationActivity 
implements AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnGeoCompletedListener {
	private static final String TAG = SearchPOIListActivity.class.getSimpleName();
	/**
	 * Request code used when onItemClick opens ActPOIInfo, so subclasses can tell that screen's
	 * result apart.
	 */
	protected static final int REQUEST_CODE_SHOP_INFO = 111;

	protected TextView mAddressTextView;

	public boolean mIsFirstSearch = true;

	public DsAdaPOIList dsAdaPOIList;
	/**
	 * Backing list shared with dsAdaPOIList; it is created once in onStart and afterwards only
	 * cleared or appended to, so the adapter keeps the same instance.
	 */
	protected List<SearchPOIResult> resultList;

	// Location update intervals
	private static final int MILLISECONDS_PER_SECOND = 1000;
	private static final int UPDATE_INTERVAL_IN_SECONDS = 5;
	private static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
	private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
	private static final long FASTEST_INTERVAL = MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;

	protected GoogleApiClient mLocationClient;
	protected Location mCurrentLocation;
	/**
	 * Set together with geoPostalCode by onAddressCompleted; getCities needs both to be non-null.
	 */
	protected String geoCities;
	protected String geoPostalCode;
	/**
	 * Last area key found by getCities; it keeps its value when a later lookup fails or matches no
	 * range.
	 */
	protected String cities;
	protected Geocoder mGeocoder;
	protected LocationRequest mLocationRequest;

	protected boolean hasParent = false;
	private ZaltalinConfigDao configDao;

	protected String mSettingCityName;

	//提示資訊相關物件
	protected View tipView;
	protected RelativeLayout beginnerLayout;
	protected View shadedArea;
	protected FrameLayout rootFrame;

	protected boolean isConnectedReturn = false;

	private SearchPOIListActivity activity;
	
	/**
	 * Must be assigned by the subclass before onStart, which sets the adapter on it.
	 */
	public ListView mPOIListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create a new Location Client for retrieving location updates
		mLocationClient = new GoogleApiClient.Builder(this, this, this)
				.addApi(LocationServices.API).build();
		mGeocoder = new Geocoder(this, Locale.getDefault());

		mLocationRequest = LocationRequest.create();

		// Use high accuracy
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// Set the update interval to 5 seconds
		mLocationRequest.setInterval(UPDATE_INTERVAL);
		// Set the fastest update interval to 1 second
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

		configDao = new ZaltalinConfigDao(this);
		activity = this;

		mSettingCityName = SearchShopMgr.getSettingAreaName(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_shp_list_map, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row's shop id is passed as a string under "s_id" along with hasParent, and
		// ActPOIInfo is opened for a result tagged with REQUEST_CODE_SHOP_INFO.
		SearchPOIResult itemInfo = (SearchPOIResult) mPOIListView.getItemAtPosition(position);
		int sId = itemInfo.getsId();
		Bundle bundle = new Bundle();
		Intent intent = new Intent();

		bundle.putString("s_id", String.valueOf(sId));
		bundle.putBoolean("hasParent", hasParent);
		intent.putExtras(bundle);
		intent.setClass(this, ActPOIInfo.class);
		startActivityForResult(intent, REQUEST_CODE_SHOP_INFO);

	}

	protected void setPOIData(List<SearchPOIResult> shpProDatas) {

		// Nothing happens before onStart has created resultList; a null argument just empties the
		// list.
		if(resultList != null) {
			// set list
			resultList.clear();
			if(shpProDatas != null) {
				for (SearchPOIResult shpProData : shpProDatas) {
					resultList.add(shpProData);
				}
			}
		}
	}

	protected void appendPOIData(List<SearchPOIResult> shpData) {
		// Adds to the end of the current results, as for a following page; does nothing if either
		// list is null.
		if(resultList != null && shpData != null) {
			// append
			for(SearchPOIResult shpDetailData : shpData) {
				resultList.add(shpDetailData);
			}
		}
	}

	/**
	 * 從定位取得的郵遞區號判斷縣市
	 */
	protected String getCities() {
		String returnCities = null;
		// Both fields come from onAddressCompleted, so before the first reverse geocode this
		// returns null.
		if(geoCities != null && geoPostalCode != null) {
			int postalCode;
			try {
				postalCode = Integer.parseInt(geoPostalCode);
			} catch (NumberFormatException e) {
				// A non-numeric postal code matches no range.
				return this.cities;
			}
			// get cities
			for(Map.Entry<String, List<int[]>> postalData : ZaltalinConst.AREA_POSTAL_MAP.entrySet()) {
				// break leaves only the inner range loop, so the scan goes on through every area
				// and a later area whose range also contains the code replaces an earlier match.
				// With a range {100, 116}, postal code 106 selects that area's key; with no match,
				// the previous value of this.cities is returned.
				List<int[]> rangeList = postalData.getValue();
				if(rangeList != null) {
					for(int[] range : rangeList) {
						if(postalCode >= range[0] && postalCode <= range[1]) {
							this.cities = postalData.getKey();
							break;
						}
					}
				}
			}
			returnCities = this.cities;
		}

		return returnCities;
	}

	@Override
	public void onAddressCompleted(Address address) {
		if(address != null) {
			geoCities = address.getAdminArea();
			geoPostalCode = address.getPostalCode();

			String addressStr = String.format("%s %s %s",
					(address.getAdminArea() == null ? "" : address.getAdminArea()),
					(address.getLocality() == null ? "" : address.getLocality()),
					(address.getThoroughfare() == null ? "" : address.getThoroughfare()));
			if(addressStr != null) {
				mAddressTextView.setText(getResources().getString(R.string.map_price_current_location_desc, addressStr));
			}
		}
	}

	/**
	 * 提供各list的子類選擇情境，使用location或動態地址進行搜尋
	 */
	protected abstract void search();

	@Override
	public void onConnected(Bundle dataBundle) {
		// The log line runs before the assignment below, so it shows the location from the
		// previous connection.
		AppLog.d(TAG, "onConnected=" + mCurrentLocation);

		mCurrentLocation = SystemUtil.getLastLocation(mLocationClient);
		if(mCurrentLocation != null) {
			new GetGeoAddressClient(this, mGeocoder).execute(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
			LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
		}

		// search runs whether or not a fix was found, so subclasses may see a null
		// mCurrentLocation here.
		search();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		AppLog.d(TAG, "ConnectionFailed=" + connectionResult.getErrorCode());
	}

	@Override
	public void onConnectionSuspended(int cause) {
		AppLog.d(TAG, "onConnectionSuspended");
	}

	@Override
	public void onLocationChanged(Location location) {
		MinevelTracker.getInstance().trackLocation(location);
		// This activity is passed as the OnGeoCompletedListener for the reverse geocode, whose
		// result feeds onAddressCompleted.
		new GetGeoAddressClient(this, mGeocoder).execute(location.getLatitude(), location.getLongitude());
	}

	@Override
	protected void onStart() {
		// Connect the client.
		super.onStart();
		// Each start reconnects the client, and onConnected then calls search again.
		mLocationClient.connect();
		// rootFrame is looked up here, so checkIsShowTip can only run after onStart.
		rootFrame = (FrameLayout) this.findViewById(R.id.rootFrame);

		// The list and adapter are built only on the first start; later starts reuse them, so the
		// shown results survive onStop.
		if(dsAdaPOIList == null) {
			resultList = new ArrayList<SearchPOIResult>();
			dsAdaPOIList = new DsAdaPOIList(getApplicationContext(), android.R.layout.simple_expandable_list_item_1, resultList,mPOIListView);
			mPOIListView.setAdapter(dsAdaPOIList);
		}
	}

	protected void checkIsShowTip() 
	{
		// A missing value counts as "true", so the tip shows on first use until updateTipStatus
		// saves false.
		String status = configDao.getConfig("searchTechStatus");
		if(status == null || status.equals("true")) 
		{
			tipView = LayoutInflater.from(this).inflate(R.layout.search_tip_view, null);
			rootFrame.addView(tipView);
			shadedArea = (View)this.findViewById(R.id.shaded_area);
			beginnerLayout = (RelativeLayout)this.findViewById(R.id.beginner_guest_layout);
			// Tapping either the shaded area or the guide layout dismisses the tip.
			shadedArea.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					updateTipStatus();
				}
			});
			beginnerLayout.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					updateTipStatus();
				}
			});
		}
	}

	protected void updateTipStatus() 
	{
		// Acts only if the tip was inflated; it hides the two views but leaves tipView in
		// rootFrame, and the saved false keeps checkIsShowTip from showing the tip again.
		if(tipView != null) 
		{
			configDao.updateSearchTechStatus(false);
			shadedArea.setVisibility(View.GONE);
			beginnerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		// Disconnect the client.
		mLocationClient.disconnect();
		super.onStop();
	}
}
