/*
 * Lets the user correct a shop's map position. A draggable marker is placed on a map, and the
 * point where the last drag ends is sent to the server from the action-bar report item. The shop
 * passed in the intent under "shopVo" supplies the fallback coordinates, the address shown on the
 * marker and the shop id for the report. Once the Play services client connects,
 * onPlayClientConnected builds the marker. The report's completion arrives in onProcessCompleted,
 * which shows a success dialog and closes the loading indicator.
 */
package tw.com.zaltalin.ipeenapp.view.shop.report;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.shop.ErrorLocationReport;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.poi.POIMapActivity;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

/**
 * 回報商家錯誤的視窗
 */
public class ActShopErrorMapReport extends POIMapActivity implements OnProcessCompletedListener {

    private ShopVo shopVo;
    /**
     * Null until the user finishes dragging the marker; the report item does nothing while it is
     * null, so the marker's starting position is never sent on its own.
     */
    LatLng locationToReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and its MapView are handed to the parent before super.onCreate runs; shopVo
        // is read afterwards, and onPlayClientConnected needs it for the fallback position and the
        // marker text.
        setContentView(R.layout.act_shop_error_map_report);
        setMapView((MapView) findViewById(R.id.mapview));
        super.onCreate(savedInstanceState);
        shopVo = (ShopVo) getIntent().getExtras().getSerializable(
                "shopVo");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act_report_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_report:
                // 送出
                if(locationToReport != null){
                    showLoading();
                    ErrorLocationReport errorInfoReport = new ErrorLocationReport(ActShopErrorMapReport.this,
                            locationToReport, shopVo.getsId(), getToken());
                    // The command is given this activity, whose onProcessCompleted closes the
                    // loading indicator shown just above.
                    errorInfoReport.execute("");
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPlayClientConnected(GoogleMap mMap, GoogleApiClient client) {
        double lat;
        double lng;
        Location location = SystemUtil.getLastLocation(client);
        // Start at the device's last known location, and fall back to the shop's own coordinates
        // when none is available.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        } else {
            lat = Double.valueOf(shopVo.getLat());
            lng = Double.valueOf(shopVo.getLng());
        }

        LatLng position = new LatLng(lat, lng);
        Resources resources = getApplicationContext().getResources();
        Bitmap marker_default = BitmapFactory.decodeResource(resources,
                R.drawable.ic_map_marker_me);

        DisplayMetrics m = resources.getDisplayMetrics();
        // The marker icon is scaled to 16 by 26.7 dp; at a density of 2.0 that gives 32 by 53
        // pixels, because the int cast truncates 53.4 to 53.
        int defaultWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, m);
        int defaultHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 26.7f, m);

        Bitmap markerNow = Bitmap.createScaledBitmap(marker_default,
                defaultWidth, defaultHeight, false);

        mMap.addMarker(new MarkerOptions()
                .draggable(true)
                .position(position)
                .title(resources.getString(R.string.wants_to_go))
                .snippet(shopVo.getAddr())
                .icon(BitmapDescriptorFactory.fromBitmap(markerNow)))
                .showInfoWindow();
        // Moves the camera without animation to zoom 17, centred on the marker's starting point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17f));
        // 拖曳結束後記下要回報的位置
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only the end of a drag is recorded, so a later drag replaces the point from an
                // earlier one.
                locationToReport = marker.getPosition();
            }
        });
    }

    @Override
    public void onProcessCompleted(String url, Object result) {
        // closeLoading sits in finally, so the indicator closes for any url, even if building the
        // dialog throws; only the shop-location report url shows success dialog 0.
        try {
            if (url.equals("/shopLocationReport.php")) {
                Boolean success = (Boolean) result;
                Bundle args = new Bundle();
                args.putString("message",
                        getResources().getString(R.string.report_success));
                showDialog(0,args);
            }
        } finally {
            closeLoading();
        }
    }
}
