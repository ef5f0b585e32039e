/*
 * Feeds the gallery grid. Each cell inflates grid_photo_item and loads its photo's URL into the
 * cell's ImageView through an IImageLoader with the POI display options. Cells are recycled
 * through a ViewHolder stored as the view's tag.
 */
package tw.com.zaltalin.ipeenapp.view.poi.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiPhoto;

/**
 * 相片牆的照片 adapter
 * 
 */
public class DsAdaPhotoGallery extends ArrayAdapter<PoiPhoto> {

    /** 所有 Data */
    private List<PoiPhoto> mDatas;

    /** preSelectedIndex */
    private int mPreSelectedIndex;

    /** Context */
    private Context mContext;

    private IImageLoader imageLoader;

    public DsAdaPhotoGallery(Context context, int textViewResourceId,
            List<PoiPhoto> datas, int preSelectedIndex) {
        // getView inflates its own layout, so the resource id handed to ArrayAdapter does not
        // shape the cells; the item count still comes from the list passed here.
        super(context, textViewResourceId, datas);
        mContext = context;
        mDatas = datas;
        mPreSelectedIndex = preSelectedIndex;

        // Init ImageLoader
        this.imageLoader = SystemUtil.newImageLoader(this.mContext);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        final ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.grid_photo_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemImage = (ImageView) view
                    .findViewById(R.id.item_image);

            // The transition name is only set when a cell is first inflated at the preselected
            // index. A recycled view keeps whatever name it already had, and a recycled cell shown
            // at that index gets no name added.
            if (Build.VERSION.SDK_INT >= 21 && position == mPreSelectedIndex)
                    viewHolder.itemImage
                            .setTransitionName("tn_poi_photo");
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        String url = mDatas.get(position).getUrl();
        // A null URL becomes an empty string, so the load call is still made for every cell,
        // recycled ones included.
        if (url == null)
            url = "";
        imageLoader.load(url, viewHolder.itemImage, DisplayImageOptionsType.POI);

        return view;
    }

    /**
     * Holds the looked-up ImageView, so recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView itemImage;
    }

}
