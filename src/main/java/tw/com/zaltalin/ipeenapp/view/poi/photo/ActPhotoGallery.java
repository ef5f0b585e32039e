/*
 * Lists all photos of a point of interest in a grid and opens ActPOIPhoto for the one tapped.
 * onCreate takes the serialized photo list and the preselected index from the extras and hands
 * both to DsAdaPhotoGallery. onItemClick packs the tapped photo, the total and the 1-based
 * position into the extras that ActPOIPhoto reads.
 */
package tw.com.zaltalin.ipeenapp.view.poi.photo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.poi.POIBaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiPhoto;

@SuppressLint("NewApi")
public class ActPhotoGallery extends POIBaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Request code passed with each ActPOIPhoto launch from this grid.
     */
    private static final int REQUEST_CODE_SINGLE = 3000;

    private GridView mPhotoGallery;
    private ListAdapter mAdapter;
    private List<PoiPhoto> mDatas;
    private int mSelectedIndex;
    private int mTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to run before content is set, so content transitions are requested
        // ahead of super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_photo_gallery);

        Bundle extras = getIntent().getExtras();
        mDatas = (List<PoiPhoto>) extras.getSerializable("photos");
        // A missing list yields a total of 0, and the title then shows 0.
        mTotal = mDatas != null ? mDatas.size() : 0;
        mSelectedIndex = extras.getInt("selectedIndex");

        mPhotoGallery = (GridView) findViewById(R.id.photo_gallery);
        mAdapter = new DsAdaPhotoGallery(getApplicationContext(),
                android.R.layout.simple_expandable_list_item_1, mDatas,
                mSelectedIndex);
        mPhotoGallery.setAdapter(mAdapter);
        mPhotoGallery.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        PoiPhoto poiPhoto = mDatas.get(position);
        Intent photoIntent = new Intent(ActPhotoGallery.this, ActPOIPhoto.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("poiPhoto", poiPhoto);
        bundle.putInt("total", mTotal);
        // Grid positions are 0-based but the single view shows 1-based numbers, so the third cell
        // opens as 3/total.
        bundle.putInt("position", (position + 1));
        photoIntent.putExtras(bundle);
        // The tapped cell gets the same transition name that ActPOIPhoto gives its image, and the
        // view and that name go to doStartActivityForResult together.
        if (Build.VERSION.SDK_INT >= 21)
            view.setTransitionName("tn_poi_photo_single");
        doStartActivityForResult(photoIntent, REQUEST_CODE_SINGLE, view,
                "tn_poi_photo_single");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The photo_gallery string is formatted with the total photo count.
        getSupportActionBar().setTitle(
                getResources().getString(R.string.photo_gallery, mTotal));
    }

}
