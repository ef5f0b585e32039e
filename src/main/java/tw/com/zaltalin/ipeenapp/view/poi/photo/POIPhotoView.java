/*
 * Compound view for a point of interest's photo header. It holds a ViewPager driven by
 * DsAdaPoiPhoto, a page-number label and a shop-certification badge. The constructor inflates the
 * layout and gives the adapter the same mPhotos list this class owns, so injectData refills that
 * list and then notifies the adapter. injectData also sets the bottom margins used by the label,
 * the badge and the adapter's pages.
 */
package tw.com.zaltalin.ipeenapp.view.poi.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiPhoto;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiPhotoAdaVO;

public class POIPhotoView extends RelativeLayout {
    /** requestCode of ActPhotoGallery */
    public static final int REQUEST_CODE_PHOTO = 1000;
    
    /** requestCode of ActPOIPhoto */
    public static final int REQUEST_CODE_SINGLE = 1001;
    
    /**
     * Shared with the adapter by reference; it is cleared and refilled, never replaced.
     */
    private List<PoiPhotoAdaVO> mPhotos = new ArrayList<PoiPhotoAdaVO>();

    private View mShopCetification;
    private ViewPager imageSlidePage;
    private DsAdaPoiPhoto adapter;

    private TextView mPageNo;

    public POIPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.fragment_poi_photo_new, this);

        mShopCetification = findViewById(R.id.shop_certification);
        imageSlidePage = (ViewPager) findViewById(R.id.image_slide_pager);
        mPageNo = (TextView) findViewById(R.id.pageNo);
        adapter = new DsAdaPoiPhoto(
                getContext(), mPhotos, mPageNo);
        imageSlidePage.setAdapter(adapter);
        // The adapter is also the page-change listener, so it can update mPageNo on each swipe.
        imageSlidePage.setOnPageChangeListener(adapter);
        
        // The badge stays hidden until injectData sets it.
        mShopCetification.setVisibility(View.INVISIBLE);
    }

    private void assignMarginBotom(View view, int marginBotom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        layoutParams.bottomMargin = marginBotom;
        view.setLayoutParams(layoutParams);
    }
    
    /**
     * 傳入資料並更新 UI
     * 
     * @param photos
     * @param shopCertification
     * @param baseMargin
     */
    public void injectData(List<PoiPhoto> photos, boolean shopCertification,
            int baseMargin) {

        // The page label sits 2dp below baseMargin, and the badge and description strips sit 2dp
        // above it. If 2dp converts to 4px and 4dp to 8px, a baseMargin of 100 gives 96 and 104.
        int marginBotom4PageNo = baseMargin
                - ZaltalinUIHelper.convertDpToPixel(2f, getContext());
        
        int marginBotom4Desc = baseMargin
                - ZaltalinUIHelper.convertDpToPixel(2f, getContext())
                + ZaltalinUIHelper.convertDpToPixel(4f, getContext());
        
        assignMarginBotom(mPageNo, marginBotom4PageNo);
        assignMarginBotom(mShopCetification, marginBotom4Desc);
        
        // Bottom margin for the adapter's items
        adapter.setMarginBotom(marginBotom4Desc);
        
        // The list is refilled before notifyDataSetChanged because the adapter reads this same
        // list; photos must be non-null for the loop.
        mPhotos.clear();
        for (PoiPhoto photo : photos) {
            mPhotos.add(new PoiPhotoAdaVO(photo));
        }
        mShopCetification
                .setVisibility(shopCertification ? View.VISIBLE
                        : View.INVISIBLE);

        if (!mPhotos.isEmpty()) {
            adapter.notifyDataSetChanged();
            // The pager returns to the first page, and the label starts at 1 of the photo count.
            imageSlidePage.setCurrentItem(0);
            int pageNo = 1;
            mPageNo.setText(getResources().getString(R.string.page_x_o,
                    pageNo, mPhotos.size()));
            mPageNo.setVisibility(mPhotos.get(imageSlidePage.getCurrentItem())
                    .isPageNoVisiable() ? View.VISIBLE : View.INVISIBLE);
        } else {
            // With no photos, one wrapper around an empty PoiPhoto is added so the pager shows a
            // single page; the adapter renders that page as the no-photo placeholder when its URL
            // is null or blank.
            mPageNo.setVisibility(View.INVISIBLE);
            mPhotos.add(new PoiPhotoAdaVO(new PoiPhoto()));
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 回傳當前選擇的照片 URL 與其 ImageView
     */
    public Map<String, ImageView> getSelectedPhoto() {
        return adapter.getSelectedPhoto();
    }

}
