/*
 * Converts review-detail response beans into bean types used elsewhere: a search-list POI item
 * with its promotions, and a photo-header model listing the review's pictures. A single stateless
 * INSTANCE, created in the static initializer, does all conversions; the methods share no state
 * and may be called in any order.
 */
package tw.com.zaltalin.android.business.review.detail;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailMoveInfo;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiWithPromVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPromotionVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewUserVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewVO;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPromotionItem;
import com.zaltalin.android.nethawk.bean.POIHeadPhotoData;
import com.zaltalin.android.nethawk.bean.PhotoOverview;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ReviewPoiMapper {
    public static final ReviewPoiMapper INSTANCE;

    private ReviewPoiMapper() {
    }

    /**
     * Copies content, extra info and type into a new search promotion item; no other fields are
     * set.
     */
    private final ZaltalinSearchPromotionItem toPromotionItem(ZaltalinReviewPromotionVO zaltalinReviewPromotionVO) {
        ZaltalinSearchPromotionItem zaltalinSearchPromotionItem = new ZaltalinSearchPromotionItem();
        zaltalinSearchPromotionItem.setPromotionContent(zaltalinReviewPromotionVO.getPromotionContent());
        zaltalinSearchPromotionItem.setPromotionExtInfo(zaltalinReviewPromotionVO.getPromotionExtInfo());
        zaltalinSearchPromotionItem.setPromotionType(zaltalinReviewPromotionVO.getPromotionType());
        return zaltalinSearchPromotionItem;
    }

    /**
     * Fields the review bean lacks get fixed values, an empty branch name and zero latitude and
     * longitude, while hasCollect comes from the caller.
     */
    public final ZaltalinSearchPoiItem toSearchPoiItem(ZaltalinReviewPoiWithPromVO data, boolean hasCollect) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        ZaltalinSearchPoiItem item = new ZaltalinSearchPoiItem();
        item.setBranchName("");
        item.setBusinessStatusInfo(data.getBusinessStatusInfo());
        item.setCategoryName(data.getCateName());
        item.setDefaultPic(data.getFrontImg());
        item.setHasCollect(hasCollect);
        item.setLat(0.0d);
        item.setLng(0.0d);
        item.setMoveInfo((ZaltalinPoiDetailMoveInfo) null);
        item.setPoiId(data.getPoiId());
        item.setPoiName(data.getPoiName());
        // The POI name serves as both the name and the display name.
        item.setPoiShowName(data.getPoiName());
        item.setPoiUrl(data.getPoiDetailUrl());
        List<ZaltalinSearchPromotionItem> zaltalinSearchPromotionItemList = new ArrayList<>();
        // Keeps the source order; a null promotion list would throw on iteration, while an empty
        // one yields an empty list.
        for (ZaltalinReviewPromotionVO it : data.getPromotionList()) {
            zaltalinSearchPromotionItemList.add(INSTANCE.toPromotionItem(it));
        }
        item.setPromotionList((List) zaltalinSearchPromotionItemList);
        item.setRegionName(data.getAreaDesc());
        item.setShowAvgPrice(data.getPriceDesc());
        item.setShowDistance(data.getDistanceDesc());
        item.setShowReviewCount(data.getReviewCountDesc());
        item.setStar(data.getStar());
        item.setStarScore(data.getStarScore());
        // This assignment gives the returned item the source's moveInfo, replacing the null set
        // above.
        item.setMoveInfo(data.getMoveInfo());
        return item;
    }

    /**
     * Requires reviewInfo to be non-null or throwNpe fails; userInfo is checked only inside the
     * loop, so a review with no pictures passes even without user info. The album URL is left
     * empty.
     */
    public final POIHeadPhotoData toHeadPhotoData(ZaltalinReviewDetailModule data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        POIHeadPhotoData photoData = new POIHeadPhotoData();
        photoData.setAlbumUrl("");
        ZaltalinReviewVO reviewInfo = data.getReviewInfo();
        if (reviewInfo == null) {
            Intrinsics.throwNpe();
        }
        // The total count comes from picCount, not from the size of picList, so the two can
        // differ.
        photoData.setTotalCount(reviewInfo.getPicCount());
        List<PhotoOverview> arrayList = new ArrayList<>();
        ZaltalinReviewVO reviewInfo2 = data.getReviewInfo();
        if (reviewInfo2 == null) {
            Intrinsics.throwNpe();
        }
        // Each picture becomes one record in list order, e.g. three pictures give three records;
        // type is always 3 and the author's name and avatar repeat on every record.
        for (ZaltalinReviewPicVO it : reviewInfo2.getPicList()) {
            PhotoOverview p = new PhotoOverview();
            p.setAddTime(it.getAddDate());
            p.setComment(it.getPicComment());
            p.setDetailUrl("finish");
            ZaltalinReviewUserVO userInfo = data.getUserInfo();
            if (userInfo == null) {
                Intrinsics.throwNpe();
            }
            p.setNickName(userInfo.getUserName());
            p.setPhotoId(it.getPicId());
            p.setPhotoUrl(it.getUrl());
            userInfo = data.getUserInfo();
            if (userInfo == null) {
                Intrinsics.throwNpe();
            }
            p.setProfilePhotoUrl(userInfo.getAvatar());
            p.setTag(it.getTag());
            p.setType(3);
            p.setSubTag(it.getSubTag());
            p.setTagType(it.getTagType());
            // The average price is stored as its String.valueOf text.
            p.setPriceDesc(String.valueOf(it.getAvgPrice()));
            arrayList.add(p);
        }
        photoData.setPhotoRecords(arrayList);
        return photoData;
    }

    static {
        ReviewPoiMapper reviewPoiMapper = new ReviewPoiMapper();
        INSTANCE = reviewPoiMapper;
    }
}
