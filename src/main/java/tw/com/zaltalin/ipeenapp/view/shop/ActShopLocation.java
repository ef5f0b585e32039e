/*
 * Shows one shop on a map with an info panel. onCreate registers the map view before the
 * POIMapActivity setup runs, then fills name, address, phone, distance, star icon and thumbnail
 * from the ShopVo passed in the intent extras. When onPlayClientConnected runs, it drops a scaled
 * pin on the shop and positions the camera. If a last known device location exists, it stores it
 * in mLat and mLng, which the directions menu action reads as the route start.
 */
package tw.com.zaltalin.ipeenapp.view.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinYetAnotherGeo;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.poi.POIMapActivity;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

public class ActShopLocation
        extends POIMapActivity {

    /* Local Data */
    private ShopVo shopVo;
    /**
     * Optional action bar title from the "title" extra; onStart applies it only when it is not
     * empty, otherwise the existing title stays.
     */
    private String mTitle;

    // last known user location, used as the route start point
    private double mLat=0,mLng=0;

    /**
     * The content view and map view are set before super.onCreate so the map is already registered
     * when POIMapActivity's own setup runs. The intent must carry a serializable ShopVo under
     * "shopVo", since every later step reads it without a null check.
     */
    protected void onCreate(Bundle aSavedInstanceState) {
        this.setContentView(R.layout.view_basic_map);
        this.setMapView((MapView) this.findViewById(R.id.view_basic_map));

        super.onCreate(aSavedInstanceState);

        // init components
        Bundle theBundle = this.getIntent().getExtras();
        shopVo = (ShopVo) theBundle.getSerializable("shopVo");
        mTitle = theBundle.getString("title");
        TextView textViewTitle = (TextView) this.findViewById(R.id.shopName);
        TextView textViewAddr = (TextView) this.findViewById(R.id.addr);
        TextView textViewTel = (TextView) this.findViewById(R.id.tel);
        TextView textViewRange = (TextView) this.findViewById(R.id.range);
        ImageView imgViewThumb = (ImageView) this.findViewById(R.id.thumb);
        ImageView imgViewStar = (ImageView) this.findViewById(R.id.star);

        // assign address
        textViewTitle.setText(shopVo.getName());
        textViewAddr.setText(shopVo.getAddr());
        textViewTel.setText(shopVo.getTel());

        // assign range
        ZaltalinYetAnotherGeo theUtil = new ZaltalinYetAnotherGeo(this);
        // ZaltalinYetAnotherGeo is given the shop's coordinates and the range TextView and writes
        // the text itself.
        theUtil.setRangeText(shopVo.getLat(), shopVo.getLng(), textViewRange);

        // assign star
        imgViewStar.setImageResource(shopVo.getZaltalinStarObj().getResIcon());

        // assign thumb
        ZaltalinUIHelper.setImageFromUrl(shopVo.getThumb(), imgViewThumb);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu aMenu) {
        MenuInflater theMenuInflater = this.getMenuInflater();
        theMenuInflater.inflate(R.menu.shop, aMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem aMenuItem) {
        boolean isHandled = true;
        switch(aMenuItem.getItemId()) {
        case R.id.action_goodway:
            // route is only available once the user location is known
            if (mLat!=0 && mLng!=0) {
                // The stored device location goes in as saddr and the shop as daddr; for example
                // mLat 25.03 and mLng 121.56 yield "?saddr=25.03,121.56&daddr=" followed by the
                // shop's coordinates. ACTION_VIEW hands the URL to whichever app on the device
                // handles it.
                Uri theUri = Uri.parse(
                        "http://maps.google.com/maps" +
                                "?saddr=" + mLat + "," + mLng +
                                "&daddr=" + Double.valueOf(shopVo.getLat()) + "," + Double.valueOf(shopVo.getLng()));
                Intent theIntent = new Intent(Intent.ACTION_VIEW, theUri);
                this.startActivity(theIntent);
            }
            // With no stored location the item is still reported as handled, so a tap is consumed
            // silently.
            break;
        default:
            isHandled = super.onOptionsItemSelected(aMenuItem);
        }
        return isHandled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // update title because we need to let system knows we are dynamic
        if (!SystemUtil.isEmpty(mTitle)) {
            this.getSupportActionBar().setTitle(mTitle);
        }
    }

    @Override
    protected void onPlayClientConnected(final GoogleMap mMap, final GoogleApiClient mGoogleApiClient) {
        // The shop position is used both for the marker and later inside the layout listener,
        // which is why it has to be final for the anonymous class to capture it.
        final LatLng theTargetPos = new LatLng(
                Double.valueOf(shopVo.getLat()),
                Double.valueOf(shopVo.getLng()));

        // prepare marker icon
        Resources theRes = this.getApplicationContext().getResources();
        Bitmap bitmapOri = BitmapFactory.decodeResource(theRes, R.drawable.ic_map_pin_light);
        // Pin size is given in dp, converted to pixels and truncated by the int cast; at a density
        // of 2.0, 16 dp becomes 32 px and 26.7 dp becomes 53.4, kept as 53 px.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, theRes.getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.7f, theRes.getDisplayMetrics());
        // Scaling with filter set to false skips bilinear filtering, so pixels are sampled without
        // smoothing.
        Bitmap bitmapAdj = Bitmap.createScaledBitmap(bitmapOri, w, h, false);

        // assign marker
        mMap.addMarker(new MarkerOptions()
                        .position(theTargetPos)
                        .title(shopVo.getName())
                        .snippet(shopVo.getAddr())
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmapAdj))
        );

        // check if we have last location
        Location theLocation = SystemUtil.getLastLocation(mGoogleApiClient);
        // With a last location, the camera animates to zoom 15 once the panel is laid out; without
        // one, it jumps straight to zoom 17 on the shop.
        if (theLocation != null) {

            // store lat & lng
            this.mLat =  theLocation.getLatitude();
            this.mLng =  theLocation.getLongitude();

            // 只有在處理完所有畫面互動的部份後, 才可以開始 animate camera
            {
                // centering
                final LinearLayout theLayoutPOI = (LinearLayout) ActShopLocation.this.findViewById(R.id.layout_poi_info);
                // Attaching to the POI info panel makes the camera animation wait for that panel's
                // next layout pass.
                theLayoutPOI.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // IMPORTANT:
                        // remove the listener, otherwise it might be invoked multiple times
                        // remind: onGlobalLayout will be invoked one more time if any changes to view tree (for instance, if a animate camera works)
                        if (Build.VERSION.SDK_INT < 16) {
                            theLayoutPOI.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        else {
                            theLayoutPOI.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        CameraUpdate movement = CameraUpdateFactory.newLatLngZoom(theTargetPos, 15);
                        mMap.animateCamera(movement);
                    }
                });
            }
        }

        // without location info
        else {
            // moveCamera changes the view at once with no animation, and nothing here waits for
            // the layout.
            CameraUpdate movement = CameraUpdateFactory.newLatLngZoom(theTargetPos, 17);
            mMap.moveCamera(movement);
        }
    }

}
