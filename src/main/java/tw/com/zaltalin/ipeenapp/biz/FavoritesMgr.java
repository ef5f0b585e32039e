/*
 * Turns favorite and reviewed shop records into SearchPOIResult objects for the shared
 * search-result display, and starts paged server queries for those two lists. Both converters copy
 * fields one to one, parse coordinates and distance from strings, and map flags to the status
 * enums. The two query methods keep the current page number in ZaltalinConfigDao, so a new search
 * has to run before follow-up calls page forward. The requesting fragment receives the result as
 * an OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.favorites.GetMyFavorites;
import tw.com.zaltalin.ipeenapp.biz.cmd.favorites.GetMyReviewShops;
import tw.com.zaltalin.ipeenapp.model.FavoritesData;
import tw.com.zaltalin.ipeenapp.model.ReviewedPoiData;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinStar;
import tw.com.zaltalin.ipeenapp.model.constants.PoiStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopCollectStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopOpenStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopReviewStatus;
import tw.com.zaltalin.ipeenapp.model.dao.FavoritesDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinGeo;
import tw.com.zaltalin.ipeenapp.vo.CollectCondiVo;

public class FavoritesMgr
{
    /**
     * Builds a new list in array order, one result per record; a null array yields an empty list
     * rather than null.
     */
    public static List<SearchPOIResult> covertToSearchResult(FavoritesData[] datas) {
        List<SearchPOIResult> list = new ArrayList<SearchPOIResult>();
        if (datas != null) {
            SearchPOIResult searchPOIResult = null;
            for (FavoritesData data : datas) {
                searchPOIResult = new SearchPOIResult();
                searchPOIResult.setsId(data.getsId());
                searchPOIResult.setName(data.getName());
                searchPOIResult.setBranch(data.getSubName());
                searchPOIResult.setAddress(data.getAddr());
                searchPOIResult.setTel(data.getTel());
                searchPOIResult.setPhoto(data.getPhoto());
                searchPOIResult.setThumb(data.getThumb());
                searchPOIResult.setAveragePrice(data.getAveragePrice());
                searchPOIResult.setFeedback(data.isFeedback());
                searchPOIResult.setDiscount(data.isDiscount());
                searchPOIResult.setOffset(data.isOffset());
                searchPOIResult.setTotalComments(data.getTotalComments());

                // Coordinates are set only when both strings are non-null and non-empty, so a shop
                // missing either value keeps both unset. A non-numeric string makes
                // Double.parseDouble throw NumberFormatException, which ends the whole conversion.
                if (data.getLat() != null && !data.getLat().equals("") && data.getLng() != null && !data.getLng().equals("")) {
                    searchPOIResult.setLat(Double.parseDouble(data.getLat()));
                    searchPOIResult.setLng(Double.parseDouble(data.getLng()));
                }

                // Distance is parsed as a double and turned into display text by ZaltalinGeo. A null
                // or empty distance leaves range unset.
                if (data.getDistance() != null && !data.getDistance().equals(""))
                    searchPOIResult.setRange(ZaltalinGeo.changeRangeToDisplay(Double.parseDouble(data.getDistance())));

                searchPOIResult.setMaster(data.getMaster());

                if(data.isReviewed()) {
                   searchPOIResult.setIsReviewedObj(ShopReviewStatus.REVIEWED);
                } else {
                    searchPOIResult.setIsReviewedObj(ShopReviewStatus.UNREVIEW);
                }

                // Open state has three values. A null Boolean keeps the enum null for unknown
                // hours, and the null check must come first because unboxing null in the else-if
                // would throw.
                if (data.isOpen() == null) {
                    searchPOIResult.setIsOpenObj(null);
                } else if(data.isOpen()) {
                    searchPOIResult.setIsOpenObj(ShopOpenStatus.OPEN);
                } else {
                    searchPOIResult.setIsOpenObj(ShopOpenStatus.CLOSE);
                }

                if(data.isCollected()) {
                    searchPOIResult.setIsCollectedObj(ShopCollectStatus.COLLECTED);
                } else {
                    searchPOIResult.setIsCollectedObj(ShopCollectStatus.UNCOLLECT);
                }

                searchPOIResult.setZaltalinStarObj(ZaltalinStar.getStatus(data.getZaltalinStar()));
                // geteStatus is read only after convertEnum has run on the record. A null status
                // counts like OPEN, so only a known non-open status marks the shop closed.
                data.convertEnum();
                if(data.geteStatus() != null && data.geteStatus() != PoiStatus.OPEN) {
                    searchPOIResult.setClosed(true);
                } else {
                    searchPOIResult.setClosed(false);
                }
                searchPOIResult.setBonus(data.getBonus());
                searchPOIResult.setReview(data.getReview());
                list.add(searchPOIResult);
            }
        }
        return list;
    }

    /**
     * Same mapping as the FavoritesData version, except that the branch is read from getBranch; a
     * null array again yields an empty list.
     */
    public static List<SearchPOIResult> covertToSearchResult(ReviewedPoiData[] datas) {
        List<SearchPOIResult> list = new ArrayList<SearchPOIResult>();
        if(datas != null) {
            SearchPOIResult searchPOIResult = null;
            for(ReviewedPoiData data : datas) {
                searchPOIResult = new SearchPOIResult();
                searchPOIResult.setsId(data.getsId());
                searchPOIResult.setName(data.getName());
                searchPOIResult.setBranch(data.getBranch());
                searchPOIResult.setAddress(data.getAddr());
                searchPOIResult.setTel(data.getTel());
                searchPOIResult.setPhoto(data.getPhoto());
                searchPOIResult.setThumb(data.getThumb());
                searchPOIResult.setAveragePrice(data.getAveragePrice());
                searchPOIResult.setFeedback(data.isFeedback());
                searchPOIResult.setDiscount(data.isDiscount());
                searchPOIResult.setOffset(data.isOffset());
                searchPOIResult.setTotalComments(data.getTotalComments());

                if (data.getLat() != null && !data.getLat().equals("") && data.getLng() != null && !data.getLng().equals("")) {
                    searchPOIResult.setLat(Double.parseDouble(data.getLat()));
                    searchPOIResult.setLng(Double.parseDouble(data.getLng()));
                }

                if (data.getDistance() != null && !data.getDistance().equals(""))
                    searchPOIResult.setRange(ZaltalinGeo.changeRangeToDisplay(Double.parseDouble(data.getDistance())));

                searchPOIResult.setMaster(data.getMaster());

                if(data.isReviewed()) {
                    searchPOIResult.setIsReviewedObj(ShopReviewStatus.REVIEWED);
                } else {
                    searchPOIResult.setIsReviewedObj(ShopReviewStatus.UNREVIEW);
                }

                // Tested before the else-if so a null Boolean is never unboxed; in that case
                // setOpen receives null instead of an enum value.
                if (data.isOpen() == null) {
                    searchPOIResult.setOpen(null);
                } else if(data.isOpen()) {
                    searchPOIResult.setIsOpenObj(ShopOpenStatus.OPEN);
                } else {
                    searchPOIResult.setIsOpenObj(ShopOpenStatus.CLOSE);
                }

                if(data.isCollected()) {
                    searchPOIResult.setIsCollectedObj(ShopCollectStatus.COLLECTED);
                } else {
                    searchPOIResult.setIsCollectedObj(ShopCollectStatus.UNCOLLECT);
                }

                searchPOIResult.setZaltalinStarObj(ZaltalinStar.getStatus(data.getZaltalinStar()));
                // Same order as in the other converter: convertEnum first, then geteStatus, and a
                // null status leaves the result not closed.
                data.convertEnum();
                if(data.geteStatus() != null && data.geteStatus() != PoiStatus.OPEN) {
                    searchPOIResult.setClosed(true);
                } else {
                    searchPOIResult.setClosed(false);
                }

                searchPOIResult.setBonus(data.getBonus());
                searchPOIResult.setReview(data.getReview());
                list.add(searchPOIResult);
            }
        }
        return list;
    }

    /**
     * Does nothing when collectCondiVo is null. A new search deletes the locally stored favorites
     * through FavoritesDao and restarts at page 1. Any other call reads the stored page, adds one
     * and saves it before the request, so a stored page 3 sends page 4 and leaves 4 stored.
     */
    public static void queryFavorites(Context context, String token, String deviceId, CollectCondiVo collectCondiVo, boolean isNewSearch, Fragment fragment) {
        FavoritesDao dao = new FavoritesDao(context);
        ZaltalinConfigDao zaltalinCfgDao = new ZaltalinConfigDao(context);

        if(collectCondiVo != null) {
            int currentPage;
            if(isNewSearch) {
                dao.delete();
                zaltalinCfgDao.resetSearchCurrentPage();
                currentPage = 1;
            } else {
                currentPage = zaltalinCfgDao.getSearchCurrentPage();
                currentPage++;
                zaltalinCfgDao.updateSearchCurrentPage(currentPage);
            }

            // The fragment is cast to OnProcessCompletedListener here, so a fragment that doesn't
            // implement it throws ClassCastException before any request is made.
            GetMyFavorites getMyFavorites = new GetMyFavorites(context, token, deviceId, collectCondiVo,
                                                                currentPage, (OnProcessCompletedListener)fragment);
            getMyFavorites.execute("");
        }
    }

    /**
     * Same paging as queryFavorites and the same stored page in ZaltalinConfigDao, but no local table
     * is cleared on a new search.
     */
    public static void queryReviewedPOI(Context context, String token, String deviceId, CollectCondiVo collectCondiVo, boolean isNewSearch, Fragment fragment) {
        ZaltalinConfigDao zaltalinCfgDao = new ZaltalinConfigDao(context);
        if(collectCondiVo != null) {
            int currentPage;
            if(isNewSearch) {
                zaltalinCfgDao.resetSearchCurrentPage();
                currentPage = 1;
            } else {
                currentPage = zaltalinCfgDao.getSearchCurrentPage();
                currentPage++;
                zaltalinCfgDao.updateSearchCurrentPage(currentPage);
            }

            // The same listener cast as in queryFavorites applies, and the stored page has already
            // been advanced by this point.
            GetMyReviewShops getMyReviewShops = new GetMyReviewShops(context, token, deviceId, collectCondiVo,
                                                                        currentPage, (OnProcessCompletedListener) fragment);
            getMyReviewShops.execute("");
        }
    }
}
