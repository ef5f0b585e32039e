/*
 * Shows one point-of-interest photo full screen, opened from the gallery grid or from the photo
 * pager in this package. onCreate reads three intent extras: the serialized PoiPhoto, the total
 * count and the 1-based position. It loads the photo's URL into the single ImageView. onStart then
 * writes "position/total" into the action bar title. Both callers fill the same three extra keys.
 */
package tw.com.zaltalin.ipeenapp.view.poi.photo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinImageViewHelper;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.poi.POIBaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiPhoto;

public class ActPOIPhoto extends POIBaseActivity {

    ImageView mPhotoView;

    private IImageLoader imageLoader;
    private PoiPhoto mPoiPhoto;
    /**
     * Total count and 1-based position taken from the extras; they are only used for the title.
     */
    private int mTotal;
    private int mPosition;
    private String mImageUrl;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_poi_photo);

        // Init ImageLoader
        imageLoader = SystemUtil.newImageLoader(ActPOIPhoto.this);

        Bundle extras = getIntent().getExtras();
        // The keys poiPhoto, total and position must match what ActPhotoGallery and DsAdaPoiPhoto
        // put into the intent.
        mPoiPhoto = (PoiPhoto) extras.getSerializable("poiPhoto");
        mTotal = extras.getInt("total");
        mPosition = extras.getInt("position");
        mImageUrl = mPoiPhoto.getUrl();

        mPhotoView = (ImageView) findViewById(R.id.photo_single_view);
        // On API 21 and later the image gets the same transition name that ActPhotoGallery sets on
        // the tapped grid cell and passes to doStartActivityForResult, so both ends carry a
        // matching name.
        if (Build.VERSION.SDK_INT >= 21)
            mPhotoView.setTransitionName("tn_poi_photo_single");

        // Load image
        if (mImageUrl != null) {
            // With a null URL no load is started, and the view keeps what its layout gives it.
            imageLoader.load(mImageUrl, mPhotoView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                        FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                        Bitmap loadedImage) {
                    // Once the bitmap arrives, a ZaltalinImageViewHelper is built from the screen
                    // metrics, the view and the bitmap; the reference is not kept, so any effect
                    // starts in its constructor.
                    DisplayMetrics metrics = getResources()
                            .getDisplayMetrics();
                    @SuppressWarnings("unused")
                    ZaltalinImageViewHelper ivHelper = new ZaltalinImageViewHelper(
                            metrics, mPhotoView, loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            }, DisplayImageOptionsType.POI);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // For example, position 3 of 12 photos gives the title 3/12; onStart runs on every return
        // to the foreground, so the title is set again each time.
        getSupportActionBar().setTitle(mPosition + "/" + mTotal);
    }
}
