/*
 * Turns a shop the user has viewed into a row in the local history table and reads those rows back
 * as search results for display. createHistory maps ShopVo fields, bonus types and status flags
 * onto a History and hands it to HistoryDao. queryViewHistory converts the rows from
 * HistoryDao.queryAll into SearchPOIResult objects and deletes rows beyond a cap. Errors while
 * building or saving a row, and while deleting surplus rows, are logged and not thrown to the
 * caller.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.History;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinBonus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopCollectStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopOpenStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopReviewStatus;
import tw.com.zaltalin.ipeenapp.model.dao.HistoryDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;
import tw.com.zaltalin.ipeenapp.vo.ShopVo.ShopBonusVo;

/**
 * this class is used to manage the operation associated with shop entity
 */
public class ShopMgr {
    private static final String TAG = ShopMgr.class.getSimpleName();

    /**
     * this function is called to insert one shop into history DB
     *
     * @param context context
     * @param shopVo  ShopVo
     */
    public static void createHistory(Context context, ShopVo shopVo) {
        // The three flags start false and are set only by the bonus loop, so a shop without
        // bonuses is saved with all of them false.
        boolean isOffset = false;
        boolean isFeedback = false;
        boolean isDiscount = false;

        // A null shopVo returns without touching the database.
        if (shopVo != null) {
            HistoryDao historyDao = new HistoryDao(context);

            // save history to db
            try {
                History history = new History();

                // sId, lat and lng arrive as strings and are parsed; a non-numeric value throws,
                // the catch below logs it, and no row is written.
                history.setsId(Integer.parseInt(shopVo.getsId()));
                history.setName(shopVo.getName());
                history.setBranch(shopVo.getBranch());
                history.setThumb(shopVo.getThumb());
                history.setAddress(shopVo.getAddr());
                history.setTel(shopVo.getTel());
                history.setZaltalinStarObj(shopVo.getZaltalinStarObj());
                history.setAveragePrice(shopVo.getAveragePrice());

                // get bonus info
                if (shopVo.getBonus() != null && shopVo.getBonus().size() > 0) {
                    for (ShopBonusVo bonus : shopVo.getBonus()) {
                        String bonusType = bonus.getType();
                        if (bonusType.equals("flashbuys")) {
                            List<String> list = history.getBonus();
                            // The list is created on the first flash buy and reused for later
                            // ones, so each flash-buy bonus adds its own entry.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(ZaltalinBonus.FLASHBUY.getKeyValue());
                            history.setBonus(list);
                        } else if (bonusType.equals("feedback")) {
                            isFeedback = true;
                        } else if (bonusType.equals("offset")) {
                            isOffset = true;
                        } else if (bonusType.equals("discounts")) {
                            isDiscount = true;
                        }
                    }
                }

                history.setFeedback(isFeedback);
                history.setOffset(isOffset);
                history.setDiscount(isDiscount);

                history.setLat(Double.parseDouble(shopVo.getLat()));
                history.setLng(Double.parseDouble(shopVo.getLng()));
                history.setTotalComments(shopVo.getTotalComments());
                // The creation date is the moment of saving.
                history.setCreateDate(new Date());
                history.setMaster(shopVo.getMaster());


                if (shopVo.isUserReviewed()) {
                    history.setIsReviewedObj(ShopReviewStatus.REVIEWED);
                } else {
                    history.setIsReviewedObj(ShopReviewStatus.UNREVIEW);
                }

                if (shopVo.isCollected()) {
                    history.setIsCollectedObj(ShopCollectStatus.COLLECTED);
                } else {
                    history.setIsCollectedObj(ShopCollectStatus.UNCOLLECT);
                }

                // isOpen returns a Boolean; null means the open state is unknown and is stored as
                // null instead of being mapped to CLOSE.
                if (shopVo.isOpen() == null) {
                    history.setOpen(null);
                } else {
                    if (shopVo.isOpen()) {
                        history.setIsOpenObj(ShopOpenStatus.OPEN);
                    } else {
                        history.setIsOpenObj(ShopOpenStatus.CLOSE);
                    }
                }

                history.setReview(shopVo.getReview());

                historyDao.create(history);

            } catch (Exception ex) {
                AppLog.e(TAG, "", ex);
            }
        }
    }

    /**
     * this function is called to delete all histories for all shops from history DB
     *
     * @param context context
     */
    public static void deleteAllHistory(Context context) {
        // Removes every history row; exceptions from deleteAll are not caught here and reach the
        // caller.
        HistoryDao historyDao = new HistoryDao(context);

        historyDao.deleteAll();
    }

    /**
     * this function is called to query all histories for all shops from history DB
     *
     * @param context context
     * @return list of SearchPOIResult
     */
    public static List<SearchPOIResult> queryViewHistory(Context context) {
        // Stays null when the table is empty, so callers get null rather than an empty list in
        // that case.
        List<SearchPOIResult> contentlist = null;
        HistoryDao historyDao = new HistoryDao(context);
        List<History> historyList = historyDao.queryAll();

        if (historyList != null && historyList.size() > 0) {
            contentlist = new ArrayList<SearchPOIResult>();
            List<History> deleteIds = new ArrayList<History>();

            int index = 0;

            // keep the first 50 entries, the rest are deleted
            for (History history : historyList) {
                // Rows are taken in the order queryAll returns them; the first 50 become results
                // and each later row is queued for deletion, so 53 rows give 50 results and 3
                // deletions.
                if (index < 50) {
                    SearchPOIResult shop = new SearchPOIResult();
                    shop.setsId(history.getsId());
                    shop.setName(history.getName());
                    shop.setBranch(history.getBranch());
                    shop.setPhoto(history.getPhoto());
                    shop.setThumb(history.getThumb());
                    shop.setAddress(history.getAddress());
                    shop.setTel(history.getTel());
                    shop.setZaltalinStar(history.getZaltalinStar());
                    shop.setZaltalinStarObj(history.getZaltalinStarObj());
                    shop.setAveragePrice(history.getAveragePrice());
                    shop.setFeedback(history.isFeedback());
                    shop.setOffset(history.isOffset());
                    shop.setDiscount(history.isDiscount());
                    shop.setLat(history.getLat());
                    shop.setLng(history.getLng());
                    shop.setRange(history.getRange());
                    shop.setTotalComments(history.getTotalComments());
                    shop.setMaster(history.getMaster());
                    shop.setIsReviewedObj(history.getIsReviewedObj());
                    shop.setOpen(history.isOpen());
                    shop.setIsCollectedObj(history.getIsCollectedObj());
                    shop.setReview(history.getReview());
                    shop.setBonus(history.getBonus());

                    contentlist.add(shop);
                } else {
                    deleteIds.add(history);
                }

                index++;
            }

            // A failure while deleting surplus rows is only logged; the results are still returned
            // and the surplus rows remain to be deleted on the next call.
            try {
                if (deleteIds.size() > 0) {
                    historyDao.delete(deleteIds);
                }
            } catch (Exception ex) {
                AppLog.e(TAG, "", ex);
            }
        }

        return contentlist;
    }

}
