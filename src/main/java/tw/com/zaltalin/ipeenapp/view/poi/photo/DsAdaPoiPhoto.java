/*
 * Pages through a point of interest's photos in a ViewPager and also serves as the pager's
 * page-change listener and the images' click listener. POIPhotoView hands it a list of
 * PoiPhotoAdaVO wrappers, the page-number TextView and a bottom margin. instantiateItem fills each
 * page and records on its wrapper whether it has a photo, a description, a visible page number and
 * a click target. onPageSelected stores the current index and updates the page label from those
 * flags. onClick uses that index to open ActPhotoGallery when there are several photos, or
 * ActPOIPhoto when there is one.
 */
package tw.com.zaltalin.ipeenapp.view.poi.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.poi.POIBaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiPhoto;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiPhotoAdaVO;

public class DsAdaPoiPhoto extends PagerAdapter implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    static final String TAG = DsAdaPoiPhoto.class.getSimpleName();

    /**
     * Bottom margin for each page's description strip; it is set through setMarginBotom and
     * applied in instantiateItem, so it must be set before pages are built.
     */
    private int mMarginBotom;

    /**
     * Page views cached by position; later instantiateItem calls reuse them, and they stay in this
     * list after destroyItem takes them out of the container.
     */
    private List<View> mPhotoViews;

    /**
     * The same list object the caller holds, so changes made there show up after
     * notifyDataSetChanged.
     */
    private List<PoiPhotoAdaVO> mPhotoAdaVOs;
    private TextView mPagenoInfo;
    /**
     * Index of the current page, 0 until onPageSelected runs; onClick and getSelectedPhoto read
     * this index rather than the clicked view.
     */
    private int mSelectedIndex;

    Context mContext;

    private IImageLoader mImageloader;
    private ImageLoadingListener mListener;

    public DsAdaPoiPhoto(Context context, List<PoiPhotoAdaVO> photoAdaVOs,
            TextView pagenoInfo) {
        mPhotoAdaVOs = photoAdaVOs;
        mContext = context;
        mPagenoInfo = pagenoInfo;

        mPhotoViews = new ArrayList<View>();

        mImageloader = SystemUtil.newImageLoader(mContext
                .getApplicationContext());
        // One listener is shared by all page loads, and only failures do any work.
        mListener = new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                    FailReason failReason) {
                // On failure the no-photo drawable replaces the image and the fail type is logged;
                // an out-of-memory failure also requests a garbage collection.
                final ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(null);
                imageView.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.no_photo_large));

                StringBuilder log = new StringBuilder("load fail, ");
                log.append("failReason=>").append(failReason.getType());
                AppLog.e(TAG, log.toString());

                FailReason.FailType failType = failReason.getType();
                switch (failType) {
                    case OUT_OF_MEMORY:
                        System.gc();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                    Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };

    }

    /**
     * The view's layout params must be RelativeLayout params, or the cast throws.
     */
    private void assignMarginBotom(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        layoutParams.bottomMargin = mMarginBotom;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed, so notifyDataSetChanged
        // destroys and re-creates all pages with the current data.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list counts as one page; POIPhotoView always passes its own list.
        int total = mPhotoAdaVOs == null ? 1 : mPhotoAdaVOs.size();
        return total;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.d(TAG, "instantiateItem ==>" + position);

        View view = null;
        // A cached view is reused when one exists at this position. Otherwise a new page is
        // inflated and inserted at that index, which List.add accepts only when the position is at
        // most the list's size.
        if (!mPhotoViews.isEmpty() && position <= mPhotoViews.size() - 1)
            view = mPhotoViews.get(position);
        else {
            view = LayoutInflater.from(mContext.getApplicationContext())
                    .inflate(R.layout.view_poi_photo_item, null);
            mPhotoViews.add(position, view);
        }

        int pageNo = position + 1;

        PoiPhotoAdaVO photoAdaVO = mPhotoAdaVOs.get(position);
        PoiPhoto photo = photoAdaVO.getPoiPhoto();

        PoiImageView imageView = (PoiImageView) view
                .findViewById(R.id.poi_photo_view);
        // Position shown in the view's draw logs
        imageView.setPosition(position);

        // Photo
        String url = photo.getUrl();
        // A null, empty or all-blank URL counts as no photo.
        if (url == null || "".equals(url.trim()))
            photoAdaVO.setHavingPhoto(false);
        else
            photoAdaVO.setHavingPhoto(true);

        // MarginBotom
        View addMarginBotom = view.findViewById(R.id.photo_add_margin_botom);
        assignMarginBotom(addMarginBotom);

        TextView authInfo = (TextView) view.findViewById(R.id.photo_auth_info);
        TextView textView = (TextView) view.findViewById(R.id.photo_text);
        // Desc
        String photoDesc = photo.getDesc();
        // Unlike the URL check, a description made only of spaces still counts as present.
        if (null == photoDesc || "".equals(photoDesc))
            photoAdaVO.setHavingDesc(false);
        else
            photoAdaVO.setHavingDesc(true);
        
        // Photos whose source is "user" hide the page number and show the description strip only
        // when they have a description; the other photos show the page number and hide the strip.
        if ("user".equals(photo.getSource())) {
            photoAdaVO.setPageNoVisiable(false);
            addMarginBotom.setVisibility(photoAdaVO.isHavingDesc() ? View.VISIBLE
                    : View.INVISIBLE);
            textView.setText(photoAdaVO.isHavingDesc() ? photoDesc : "");
        } else if (pageNo != 0) {
            photoAdaVO.setPageNoVisiable(true);
            addMarginBotom.setVisibility(View.INVISIBLE);
        } else {
            photoAdaVO.setPageNoVisiable(false);
            addMarginBotom.setVisibility(photoAdaVO.isHavingDesc() ? View.VISIBLE
                    : View.INVISIBLE);
            textView.setText(photoAdaVO.isHavingDesc() ? photoDesc : "");
        }

        // [Begin]Display Image
        //
        if (photoAdaVO.isHavingPhoto()) {
            photoAdaVO.setClickable(true);
            mImageloader.load(url, imageView, mListener,
                    DisplayImageOptionsType.POI);
        } else {
            photoAdaVO.setClickable(false);
            imageView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.no_photo_large));
            
            authInfo.setVisibility(View.INVISIBLE);
            
            textView.setText(R.string.no_photo);
            addMarginBotom.setVisibility(View.VISIBLE);
        }
        //
        // [End]Display Image

        imageView.setOnClickListener(this);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays cached in mPhotoViews for the next
        // instantiateItem at this position.
        View view = mPhotoViews.get(position);
        if (view != null) {            
            container.removeView(view);
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity check pairs
        // them.
        return arg0 == arg1;
    }

    /**
     * 回傳當前選擇的照片 URL 與其 ImageView
     */
    public Map<String, ImageView> getSelectedPhoto() {
        // Returns null until some page has been built; otherwise one entry maps the current
        // photo's URL (or the text "null" when the wrapper list is empty) to that page's
        // ImageView.
        Map<String, ImageView> map = null;
        if (mPhotoViews != null && !mPhotoViews.isEmpty()) {
            View selectedView = mPhotoViews.get(mSelectedIndex);
            map = new HashMap<String, ImageView>();
            map.put(mPhotoAdaVOs != null && mPhotoAdaVOs.size() != 0 ? mPhotoAdaVOs.get(
                    mSelectedIndex).getPoiPhoto().getUrl() : "null",
                    (ImageView) selectedView.findViewById(R.id.poi_photo_view));
        }
        
        return map;
    }

    /** @ View.OnClickListener */

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        
        // Taps are ignored on pages marked unclickable, which instantiateItem does when the photo
        // has no URL.
        boolean clickable = mPhotoAdaVOs.get(mSelectedIndex).isClickable();

        if (!clickable)
            return;
        
        int total = getCount();
        // For example, with 5 photos on page 3 the gallery opens with all 5 and selectedIndex 2;
        // with one photo the single view opens as 1/1. Launching casts the context to
        // POIBaseActivity, so the adapter must be built with such an activity.
        if (total > 1) {
            Intent photoIntent = new Intent(mContext,
                    ActPhotoGallery.class);
            List<PoiPhoto> poiPhotos = new ArrayList<PoiPhoto>();
            for (PoiPhotoAdaVO photoAdaVO : mPhotoAdaVOs)
                poiPhotos.add(photoAdaVO.getPoiPhoto());
            photoIntent.putExtra("photos", (Serializable) poiPhotos);
            photoIntent.putExtra("selectedIndex", mSelectedIndex);
            ((POIBaseActivity) mContext).doStartActivityForResult(photoIntent,
                    POIPhotoView.REQUEST_CODE_PHOTO);
        } else {
            Intent photoIntent = new Intent(mContext,
                    ActPOIPhoto.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("poiPhoto", mPhotoAdaVOs.get(mSelectedIndex).getPoiPhoto());
            bundle.putInt("total", getCount());
            bundle.putInt("position", (mSelectedIndex + 1));
            photoIntent.putExtras(bundle);
            ((POIBaseActivity) mContext).doStartActivityForResult(photoIntent,
                    POIPhotoView.REQUEST_CODE_SINGLE);
        }
        
    }

    /** @ OnPageChangeListener */

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectedIndex) {
        AppLog.d(TAG, "onPageSelected ==>" + selectedIndex);
        mSelectedIndex = selectedIndex;

        int pageNo = selectedIndex + 1;
        // The label uses the 1-based page number and the total: selecting index 2 of 5 formats
        // page_x_o with 3 and 5. Pages flagged without a page number hide the label.
        if (mPhotoAdaVOs.get(selectedIndex).isPageNoVisiable()) {
            mPagenoInfo.setVisibility(TextView.VISIBLE);

            mPagenoInfo
                    .setText(mContext.getResources().getString(R.string.page_x_o,
                            pageNo, getCount()));
        } else
            mPagenoInfo.setVisibility(TextView.INVISIBLE);
    }

    public void setMarginBotom(int marginBotom) {
        mMarginBotom = marginBotom;
    }
}
