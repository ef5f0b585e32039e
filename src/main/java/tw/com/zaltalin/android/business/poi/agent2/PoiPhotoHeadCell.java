/*
 * Provides the top row of a POI page: a photo header when the data has photo records, otherwise a
 * blank 56 dp spacer. getItemViewType both returns and stores the chosen type. bindView relies on
 * that stored type and on the header built by createView. updatePhoto stores the data and arms one
 * bind of the photo header.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalin.android.nethawk.bean.POIHeadPhotoData;

import kotlin.jvm.internal.Intrinsics;
import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.PhotoHeadView;

public final class PoiPhotoHeadCell extends BasePoiConfig<Object> {
    private POIHeadPhotoData photoData;
    private String poiId = "";
    private boolean pendingBind;
    /**
     * Written by getItemViewType: 1 when photo records exist, 0 otherwise. bindView reads whatever
     * value was stored last.
     */
    private int photoType;

    private PhotoHeadView mRootView;
    private View mBlankView;

    @Override
    public int getItemCount(int i) {
        return 1;
    }

    @Override
    public int getSectionCount() {
        // Always one section, so the spacer takes the row's place before photo data arrives.
        return 1;
    }

    @Override
    public int getItemViewType(int sectionIndex, int rowIndex) {
        // The double negation reduces to isEmpty: null data or an empty record list picks type 0.
        if (this.photoData == null || !(!this.photoData.getPhotoRecords().isEmpty())) {
            this.photoType = 0;
        } else {
            this.photoType = 1;
        }
        return this.photoType;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            this.mRootView = new PhotoHeadView(this.context);
            return this.mRootView;
        }
        this.mBlankView = new View(this.context);
        int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        Intrinsics.checkExpressionValueIsNotNull(this.context, "context");
        // Converts 56 dp to pixels for this context through Anko's dip helper.
        int height = org.jetbrains.anko.DimensionsKt.dip(this.context, 56);
        this.mBlankView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return this.mBlankView;
    }

    @Override
    public void bindView(View view, int sectionIndex, int rowIndex, ViewGroup parent) {
        // Binds only the first time after updatePhoto while the type is 1, and the flag stays set
        // while the type is 0. Throws if no photo header was created.
        if (this.pendingBind && this.photoData != null && this.photoType == 1) {
            PhotoHeadView rootView = this.mRootView;
            if (rootView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            }
            rootView.bind(this.photoData, this.poiId);
            this.pendingBind = false;
        }
    }

    public final void updatePhoto(POIHeadPhotoData data, String poiId) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(poiId, "poiId");
        this.photoData = data;
        this.pendingBind = true;
        this.poiId = poiId;
    }

    public PoiPhotoHeadCell(Context context) {
        super(context);
    }
}
