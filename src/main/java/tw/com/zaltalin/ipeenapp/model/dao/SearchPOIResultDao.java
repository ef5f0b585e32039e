/*
 * Caches a list of POI search results in a local Search table and reads them back as
 * SearchPOIResult objects, either all at once or one page at a time. createSearchData writes the
 * rows with one reused prepared statement inside a single transaction, and deleteSearchData
 * empties the table. The two query methods rebuild objects from the same 23 columns. The write and
 * read sides must agree on column order: bind index n in the insert matches cursor index n - 1 in
 * the selects. Each method opens the database with openDB and closes it with closeDB in a finally
 * block.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinStar;
import tw.com.zaltalin.ipeenapp.model.constants.ShopCollectStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopOpenStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopReviewStatus;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class SearchPOIResultDao extends BaseDao {

    private static final String TAG = SearchPOIResultDao.class.getSimpleName();

    public SearchPOIResultDao(Context context) {
        super(context);
    }

    // 新增Search資料
    public void createSearchData(List<SearchPOIResult> results) {

        SQLiteDatabase db = openDB();

        try {

            // All rows go in under one transaction: either the whole batch is committed or, when
            // an SQLException escapes, endTransaction rolls all of it back.
            db.beginTransaction();

            // A null list still commits an empty transaction, so nothing is inserted and no error
            // is raised.
            if (results != null) {

                StringBuilder sql = new StringBuilder("");

                sql.append("INSERT INTO ").append("Search")
                        .append(" (sId, name, subName, photo, thumb, address, tel, star, ")
                        .append(" averagePrice, isFeedback, isCoupon, feedback, discounts, ")
                        .append(" lat, lng, distance, totalComments, isDiscount, isOffset,")
                        .append(" master, isReviewed, isOpen, isCollected)")
                        .append(" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                // The statement is compiled once and rebound for each row rather than building new
                // SQL for every row.
                SQLiteStatement statement = db.compileStatement(sql.toString());

                for (SearchPOIResult row : results) {

                    statement.bindLong(1, row.getsId());
                    // Null strings are stored as empty text, so the query methods give back "" for
                    // these fields rather than null.
                    statement.bindString(2, (row.getName() != null) ? row.getName() : "");
                    statement.bindString(3, (row.getBranch() != null) ? row.getBranch() : "");
                    statement.bindString(4, (row.getPhoto() != null) ? row.getPhoto() : "");
                    statement.bindString(5, (row.getThumb() != null) ? row.getThumb() : "");
                    statement.bindString(6, (row.getAddress() != null) ? row.getAddress() : "");
                    statement.bindString(7, (row.getTel() != null) ? row.getTel() : "");

                    Float starCode = (row.getZaltalinStarObj() != null) ?
                            row.getZaltalinStarObj().getStatusCode() : null;
                    // The star status code is stored as a REAL. querySearchData maps it back with
                    // ZaltalinStar.getStatus on the same float.
                    if (starCode == null)
                        statement.bindNull(8);
                    else
                        statement.bindDouble(8, starCode.floatValue());

                    statement.bindString(9, (row.getAveragePrice() != null) ? row.getAveragePrice() : "");
                    // Booleans are stored as 1 or 0, and the query methods turn them back into
                    // booleans by testing == 1.
                    statement.bindLong(10, (row.isFeedback()) ? 1 : 0);
                    statement.bindString(12, (row.getFeedback() != null) ? row.getFeedback() : "");

                    //discounts array
                    String discounts = null;

                    // Discounts are joined with ";;" into one text column; for example ["A","B"]
                    // becomes "A;;B", which the query methods split back into [A, B]. A null or
                    // empty list leaves discounts null and stores SQL NULL, which reads back as a
                    // null list.
                    if (row.getDiscounts() != null) {
                        for (String discount : row.getDiscounts()) {
                            if (discounts == null)
                                discounts = discount;
                            else
                                discounts = discounts + ";;" + discount;
                        }
                    }

                    if (discounts == null)
                        statement.bindNull(13);
                    else
                        statement.bindString(13, discounts);

                    // Latitude and longitude are nullable wrappers, so a missing value is stored
                    // as SQL NULL rather than 0.
                    if (row.getLat() == null)
                        statement.bindNull(14);
                    else
                        statement.bindDouble(14, row.getLat());

                    if (row.getLng() == null)
                        statement.bindNull(15);
                    else
                        statement.bindDouble(15, row.getLng());

                    statement.bindString(16, (row.getRange() != null) ? row.getRange() : "");

                    statement.bindLong(17, row.getTotalComments());
                    statement.bindLong(18, row.isDiscount() ? 1 : 0);
                    statement.bindLong(19, row.isOffset() ? 1 : 0);
                    statement.bindString(20, (row.getMaster() != null) ? row.getMaster() : "");
                    // The review, open and collect states are stored as their integer status codes
                    // and mapped back through each type's getStatus when read.
                    statement.bindLong(21, row.getIsReviewedObj().getStatusCode());

                    // The open state may be absent: it is stored as NULL here, and the readers
                    // check isNull before mapping it, so the absence comes back as a null object.
                    if (row.isOpen() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindLong(22, row.getIsOpenObj().getStatusCode());
                    }
                    statement.bindLong(23, row.getIsCollectedObj().getStatusCode());


                    statement.executeInsert();

                    // Clearing the bindings after each insert keeps any parameter value from one
                    // row from carrying into the next.
                    statement.clearBindings();
                }
            }

            db.setTransactionSuccessful();

        } catch (SQLException e) {
            AppLog.e(TAG, e.toString());
            // The exception is rethrown after logging; the finally block then ends the transaction
            // without marking it successful and closes the database.
            throw e;
        } finally {
            db.endTransaction();
            closeDB();
        }
    }

    //刪除Search資料
    public void deleteSearchData() {

        SQLiteDatabase db = openDB();

        try {
            // A null where clause deletes every row in the table; failures are only logged.
            db.delete("Search", null, null);
        } catch (SQLException e) {
            AppLog.e(TAG, e.toString());
        } finally {
            closeDB();
        }
    }

    //查詢搜尋資料
    public List<SearchPOIResult> querySearchData() {

        SQLiteDatabase db = openDB();
        Cursor cur = null;


        try {

            // Column order here must match the insert: each cursor index is the insert's bind
            // index minus one.
            cur = db.rawQuery("SELECT sId, name, subName, photo, thumb, address, tel, star, " +
                    " averagePrice, isFeedback, isCoupon, feedback, discounts, lat, lng, " +
                    " distance, totalComments, isDiscount, isOffset, " +
                    " master, isReviewed, isOpen, isCollected " +
                    " FROM Search",
                    null);

            // An empty table makes the method return null rather than an empty list.
            if (cur.getCount() > 0) {
                List<SearchPOIResult> POI = new ArrayList<SearchPOIResult>();

                while (cur.moveToNext()) {

                    //搜尋結果摘要資料
                    SearchPOIResult POIresult = new SearchPOIResult();

                    // source Id
                    POIresult.setsId(cur.getInt(0));
                    // 店家名稱
                    POIresult.setName(cur.getString(1));
                    // 名店分店
                    POIresult.setBranch(cur.getString(2));
                    // 店家照片
                    POIresult.setPhoto(cur.getString(3));
                    // 店家縮圖
                    POIresult.setThumb(cur.getString(4));
                    // 店家地址
                    POIresult.setAddress(cur.getString(5));
                    // 店家電話
                    POIresult.setTel(cur.getString(6));
                    // 星等
                    POIresult.setZaltalinStarObj(ZaltalinStar.getStatus(cur.getFloat(7)));
                    // 平均消費
                    POIresult.setAveragePrice(cur.getString(8));
                    // 是否有兵卡
                    POIresult.setFeedback(cur.getInt(9) == 1);
                    // 兵卡狀況說明
                    POIresult.setFeedback(cur.getString(11));

                    //折價卷項目
                    String discountStr = cur.getString(12);
                    // Splitting on ";;" reverses the join done in createSearchData; a stored NULL
                    // gives a null list.
                    List<String> discounts = (discountStr != null) ? Arrays.asList(cur.getString(12).split(";;")) : null;
                    POIresult.setDiscounts(discounts);

                    // 店家所在的緯度
                    POIresult.setLat(cur.getDouble(13));
                    // 店家所在的經度
                    POIresult.setLng(cur.getDouble(14));
                    // 店家所在的地區
                    POIresult.setRange(cur.getString(15));
                    // 評價次數
                    POIresult.setTotalComments(cur.getInt(16));
                    // 是否有折價券
                    POIresult.setDiscount(cur.getInt(17) == 1);
                    // 是否有轉給朋友折價券服務
                    POIresult.setOffset(cur.getInt(18) == 1);
                    // 推薦評論者
                    POIresult.setMaster(cur.getString(19));
                    //  店家是否已被評論過
                    POIresult.setIsReviewedObj(ShopReviewStatus.getStatus(cur.getInt(20)));
                    // 現在仍在營業中
                    if (cur.isNull(21))
                        POIresult.setIsOpenObj(null);
                    else
                        POIresult.setIsOpenObj(ShopOpenStatus.getStatus(cur.getInt(21)));
                    // 己被收藏
                    POIresult.setIsCollectedObj(ShopCollectStatus.getStatus(cur.getInt(22)));

                    POI.add(POIresult);
                }

                return POI;
            }
        } catch (SQLException e) {
            // On SQLException the error is logged and the method returns null, the same value it
            // returns when there are no rows.
            AppLog.e(TAG, e.getMessage());
        } finally {
            cur.close();
            closeDB();
        }

        return null;
    }

    //查詢搜尋資料(依頁面)
    public List<SearchPOIResult> querySearchDataByPage(int page, int pageSize) {

        SQLiteDatabase db = openDB();
        Cursor cur = null;


        try {

            // Pages are numbered from 1: page 3 with pageSize 20 gives offset 40, and LIMIT 40, 20
            // returns the 41st through 60th rows. Page 1 gives offset 0.
            int offset = (page - 1) * pageSize;

            // The query has no ORDER BY, so which rows fall on a page depends on the order SQLite
            // returns them in.
            cur = db.rawQuery("SELECT sId, name, subName, photo, thumb, address, tel, star, " +
                    " averagePrice, isFeedback, isCoupon, feedback, discounts, lat, lng, " +
                    " distance, totalComments, isDiscount, isOffset, " +
                    " master, isReviewed, isOpen, isCollected " +
                    " FROM Search" +
                    " LIMIT " + offset + ", " + pageSize,
                    null);

            // A page past the last row, or an empty table, returns null.
            if (cur.getCount() > 0) {
                List<SearchPOIResult> POI = new ArrayList<SearchPOIResult>();

                while (cur.moveToNext()) {

                    //搜尋結果摘要資料
                    SearchPOIResult POIresult = new SearchPOIResult();

                    // source Id
                    POIresult.setsId(cur.getInt(0));
                    // 店家名稱
                    POIresult.setName(cur.getString(1));
                    // 名店分店
                    POIresult.setBranch(cur.getString(2));
                    // 店家照片
                    POIresult.setPhoto(cur.getString(3));
                    // 店家縮圖
                    POIresult.setThumb(cur.getString(4));
                    // 店家地址
                    POIresult.setAddress(cur.getString(5));
                    // 店家電話
                    POIresult.setTel(cur.getString(6));
                    // 星等
                    POIresult.getZaltalinStarObj();
                    POIresult.setZaltalinStarObj(ZaltalinStar.getStatus(cur.getFloat(7)));
                    // 平均消費
                    POIresult.setAveragePrice(cur.getString(8));
                    // 是否有兵卡
                    POIresult.setFeedback(cur.getInt(9) == 1);
                    // 兵卡狀況說明
                    POIresult.setFeedback(cur.getString(11));

                    //折價卷項目
                    String discountStr = cur.getString(12);
                    // Same ";;" split as in querySearchData, with a stored NULL read back as a
                    // null list.
                    List<String> discounts = (discountStr != null) ? Arrays.asList(cur.getString(12).split(";;")) : null;
                    POIresult.setDiscounts(discounts);

                    // 店家所在的緯度
                    POIresult.setLat(cur.getDouble(13));
                    // 店家所在的經度
                    POIresult.setLng(cur.getDouble(14));
                    // 店家所在的地區
                    POIresult.setRange(cur.getString(15));
                    // 評價次數
                    POIresult.setTotalComments(cur.getInt(16));
                    // 是否有折價券
                    POIresult.setDiscount(cur.getInt(17) == 1);
                    // 是否有轉給朋友折價券服務
                    POIresult.setOffset(cur.getInt(18) == 1);
                    // 推薦評論者
                    POIresult.setMaster(cur.getString(19));
                    //  店家是否已被評論過
                    POIresult.setIsReviewedObj(ShopReviewStatus.getStatus(cur.getInt(20)));
                    // 現在仍在營業中
                    if (cur.isNull(21))
                        POIresult.setIsOpenObj(null);
                    else
                        POIresult.setIsOpenObj(ShopOpenStatus.getStatus(cur.getInt(21)));
                    // 己被收藏
                    POIresult.setIsCollectedObj(ShopCollectStatus.getStatus(cur.getInt(22)));

                    POI.add(POIresult);
                }

                return POI;
            }
        } catch (SQLException e) {
            AppLog.e(TAG, e.getMessage());
        } finally {
            cur.close();
            closeDB();
        }

        // Reached after a logged SQLException, giving the same null as the no-row case.
        return null;
    }

}
