/*
 * Stores a browsing history of shops in the SQLite table history, keyed by sId, and reads it back
 * as History objects. create first looks up rows with the same sId through getHistory and removes
 * them through the private delete. It then inserts the new row, all inside one transaction on the
 * same open database, so a revisited shop ends up with a single row and a fresh createDate.
 * queryAll returns every row newest first, and the public delete methods and deleteAll remove
 * rows. Each public method opens the database through openDB and closes it through closeDB before
 * returning.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.History;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinBonus;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinStar;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.poi.Review;

public class HistoryDao extends BaseDao {

	private static final String TAG = HistoryDao.class.getSimpleName();

	public HistoryDao(Context context) {
		super(context);
	}

	/**
	 * 新增瀏覽歷史
	 * 
	 * @param obj
	 */
	public void create(History obj) {
		// Open database
		SQLiteDatabase db = openDB();
		try {
			// The lookup, the delete and the insert share this transaction; if
			// setTransactionSuccessful is not reached, endTransaction in finally rolls all of them
			// back, so an old row is never removed without its replacement being stored.
			db.beginTransaction();

			if (obj != null) {
				// 判斷是否有資料已存在, 若有則先刪除
				List<History> qryList = getHistory(db, String.valueOf(obj.getsId()));
				if (qryList != null && qryList.size() > 0) {
					delete(db, qryList);
				}

				// Twenty-one placeholders are bound by position below, so the column order written
				// here must match the bind indexes.
				StringBuilder builder = new StringBuilder("");
				builder.append("INSERT INTO ").append("history")
						.append(" (sId, name, subName, photo, thumb, address,")
						.append(" tel, zaltalinStar, averagePrice, isFeedback, isCoupon, ")
						.append(" lat, lng, distance, totalComments, createDate, ")
						.append(" isOffset, isDiscount, ").append(" master, isFlashbuy, totalReview)")
						.append(" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				SQLiteStatement stmt = db.compileStatement(builder.toString());

				stmt.bindLong(1, obj.getsId());
				// name has no empty-string fallback, unlike the optional text columns: a null name
				// makes bindString throw, which the generic catch only logs, and the transaction
				// then rolls back.
				stmt.bindString(2, obj.getName());
				stmt.bindString(3, obj.getBranch() != null ? obj.getBranch() : "");
				stmt.bindString(4, obj.getPhoto() != null ? obj.getPhoto() : "");
				stmt.bindString(5, obj.getThumb() != null ? obj.getThumb() : "");
				stmt.bindString(6, obj.getAddress() != null ? obj.getAddress() : "");
				stmt.bindString(7, obj.getTel() != null ? obj.getTel() : "");
				// The star is stored as its numeric status code, or 0 when it has none. queryAll
				// parses it back into an ZaltalinStar through ZaltalinStar.getStatus.
				stmt.bindDouble(8, obj.getZaltalinStarObj() != null ? obj.getZaltalinStarObj().getStatusCode() : 0);
				stmt.bindString(9, obj.getAveragePrice() != null ? obj.getAveragePrice() : "");
				// Booleans are stored as 1 or 0, and queryAll and getHistory turn only a stored 1
				// back into true.
				stmt.bindLong(10, obj.isFeedback() ? 1 : 0);
				stmt.bindDouble(12, obj.getLat());
				stmt.bindDouble(13, obj.getLng());
				stmt.bindString(14, obj.getRange() != null ? obj.getRange() : "");
				stmt.bindLong(15, obj.getTotalComments());
				// createDate is stored as epoch milliseconds, which is what queryAll's order by
				// createDate desc sorts on; it must be non-null here or the insert is abandoned
				// and rolled back.
				stmt.bindLong(16, obj.getCreateDate().getTime());
				stmt.bindLong(17, obj.isOffset() ? 1 : 0);
				stmt.bindLong(18, obj.isDiscount() ? 1 : 0);
				stmt.bindString(19, obj.getMaster() != null ? obj.getMaster() : "");
				// Only a flag is stored for the flashbuy bonus; on reading, a 1 rebuilds a
				// one-item bonus list holding the key value of ZaltalinBonus.FLASHBUY.
				stmt.bindLong(20, obj.isBonusContainFlashbuy() ? 1 : 0);
				Review review = obj.getReview();
				// Without a Review, parameter 21 stays unbound, which SQLite stores as NULL.
				if (review != null) {
					stmt.bindLong(21, review.getTotalReview());
				}

				stmt.executeInsert();
				stmt.clearBindings();
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			AppLog.e(TAG, e.toString());
			// SQLException is logged and rethrown to the caller after the rollback in finally; any
			// other exception is only logged, and the rollback still happens because the success
			// mark was never set.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.e(TAG, e.toString());
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	/**
	 * 移除瀏覽歷史
	 * 
	 * @param list
	 */
	public void delete(List<History> list) {
		// Open database
		SQLiteDatabase db = openDB();
		try {
			// The private overload throws when the database is not open; that and any other
			// failure are only logged here.
			delete(db, list);
		} catch (Exception e) {
			AppLog.e(TAG, e.getMessage());
		} finally {
			// Close database
			closeDB();
		}
	}

	/**
	 * Deletes the rows whose sId matches an entry of the list, on a database the caller has
	 * already opened and still owns, so it neither opens nor closes it. An SQLException ends the
	 * loop and is only logged, so later entries are left in place.
	 */
	private void delete(SQLiteDatabase db, List<History> list)
			throws Exception {
		if (db == null || !db.isOpen()) {
			throw new Exception();
		}
		try {
			if (list != null && list.size() > 0) {
				for (History bean : list) {
					db.delete("history", "sId=?", new String[] { String.valueOf(bean.getsId()) });
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
	}

	/**
	 * 移除瀏覽歷史
	 * 
	 * @param history
	 */
	public void delete(History history) {
		// Open database
		SQLiteDatabase db = openDB();
		try {
			// A null History is ignored; otherwise every row with its sId is removed.
			if (history != null) {
				db.delete("history", "sId=?",
						new String[] { String.valueOf(history.getsId()) });
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			// Close database
			closeDB();
		}
	}

	/**
	 * 移除所有瀏覽歷史
	 */
	public void deleteAll() {
		// Open database
		SQLiteDatabase db = openDB();
		try {
			// A null where clause removes all rows of history.
			db.delete("history", null, null);
		} catch (Exception e) {
			AppLog.e(TAG, e.getMessage());
		} finally {
			// Close database
			closeDB();
		}
	}

	/**
	 * 取得所有瀏覽歷史
	 * 
	 * @return
	 */
	public List<History> queryAll() {
		// Stays null when the table has no rows, so callers get null rather than an empty list.
		List<History> list = null;
		// Open database
		SQLiteDatabase db = openDB();

		Cursor cursor = null;
		StringBuilder builder = new StringBuilder("SELECT sId, name, subName, photo, thumb, address,");
		builder.append(" tel, zaltalinStar, averagePrice, isFeedback, isCoupon,");
		builder.append(" lat, lng, distance, totalComments, createDate,");
		builder.append(" isOffset, isDiscount, master, isFlashbuy, totalReview");
		// Newest first, because createDate holds epoch milliseconds.
		builder.append(" FROM ").append("history").append(" order by createDate desc");

		try {
			cursor = db.rawQuery(builder.toString(), null);
			if (cursor.getCount() > 0) {
				list = new ArrayList<History>();
				while (cursor.moveToNext()) {
					// sId, name, subName, photo, thumb, address,
					// tel, zaltalinStar, averagePrice, isFeedback,
					// lat, lng, distance, totalComments, createDate
					History objBean = new History();
					objBean.setsId(cursor.getInt(0));
					objBean.setName(cursor.getString(1));
					objBean.setBranch(cursor.getString(2));
					objBean.setPhoto(cursor.getString(3));
					objBean.setThumb(cursor.getString(4));
					objBean.setAddress(cursor.getString(5));
					objBean.setTel(cursor.getString(6));
					// The star column is read as text and parsed as a float: a stored status code
					// 3 comes back as "3.0" and becomes 3.0f before ZaltalinStar.getStatus maps
					// it.
					objBean.setZaltalinStarObj(ZaltalinStar.getStatus(Float.parseFloat(cursor.getString(7))));
					objBean.setAveragePrice(cursor.getString(8));
					objBean.setFeedback(cursor.getInt(9) == 1 ? true : false);
					objBean.setLat(cursor.getDouble(11));
					objBean.setLng(cursor.getDouble(12));
					objBean.setRange(cursor.getString(13));
					objBean.setTotalComments(cursor.getInt(14));
					Date date = new Date();
					date.setTime(cursor.getLong(15));
					objBean.setCreateDate(date);
					objBean.setOffset(cursor.getInt(16) == 1 ? true : false);
					objBean.setDiscount(cursor.getInt(17) == 1 ? true : false);
					objBean.setMaster(cursor.getString(18));
					// 多設一個flag給是-否有bonus(如flashbuy)
					if( cursor.getInt(19) ==  1)
					{
						List<String>bonusList = new ArrayList<String>();
						bonusList.add( ZaltalinBonus.FLASHBUY.getKeyValue());
						objBean.setBonus(bonusList);
					}
					// A Review is always attached, carrying the stored totalReview count.
					Review review = new Review();
					int totalReview = cursor.getInt(20);
					review.setTotalReview(totalReview);
					objBean.setReview(review);
					list.add(objBean);
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
			throw e;
		} finally {
			cursor.close();
			// Close database
			closeDB();
		}
		return list;
	}

	/**
	 * 依據商家id查詢是否存在資料庫中
	 * 
	 * @param sId
	 * @return
	 */
	private List<History> getHistory(SQLiteDatabase db, String sId) throws Exception {
		// Reads the first row with the given sId on the caller's open database and returns a list
		// of zero or one History; unlike queryAll, it returns an empty list rather than null when
		// nothing matches.
		if (db == null || !db.isOpen()) {
			throw new Exception();
		}

		List<History> list = null;

		Cursor cursor = null;
		StringBuilder builder = new StringBuilder("SELECT sId, name, subName, photo, thumb, address,");
		builder.append(" tel, zaltalinStar, averagePrice, isFeedback, isCoupon,");
		builder.append(" lat, lng, distance, totalComments, createDate,");
		// This select leaves out isOffset and isDiscount, so from master onward the positions are
		// two lower than in queryAll: master is 16, isFlashbuy 17 and totalReview 18.
		builder.append(" master, isFlashbuy, totalReview");
		builder.append(" FROM ").append("history").append(" where sId=?");

		try {
			cursor = db.rawQuery(builder.toString(), new String[] { sId });
			if (cursor != null) {
				list = new ArrayList<History>();
				if (cursor.moveToFirst()) {
					// sId, name, subName, photo, thumb, address,
					// tel, zaltalinStar, averagePrice, isFeedback,
					// lat, lng, distance, totalComments, createDate
					History objBean = new History();
					objBean.setsId(cursor.getInt(0));
					objBean.setName(cursor.getString(1));
					objBean.setBranch(cursor.getString(2));
					objBean.setPhoto(cursor.getString(3));
					objBean.setThumb(cursor.getString(4));
					objBean.setAddress(cursor.getString(5));
					objBean.setTel(cursor.getString(6));
					objBean.setZaltalinStarObj(ZaltalinStar.getStatus(Float.parseFloat(cursor.getString(7))));
					objBean.setAveragePrice(cursor.getString(8));
					objBean.setFeedback(cursor.getInt(9) == 1 ? true : false);
					objBean.setLat(cursor.getDouble(11));
					objBean.setLng(cursor.getDouble(12));
					objBean.setRange(cursor.getString(13));
					objBean.setTotalComments(cursor.getInt(14));
					Date date = new Date();
					date.setTime(cursor.getLong(15));
					objBean.setCreateDate(date);
					objBean.setMaster(cursor.getString(16));
					// 多設一個flag給是-否有bonus(如flashbuy)
					if( cursor.getInt(17) ==  1)
					{
						List<String>bonusList = new ArrayList<String>();
						bonusList.add( ZaltalinBonus.FLASHBUY.getKeyValue());
						objBean.setBonus(bonusList);
					}
					
					Review review = new Review();
					int totalReview = cursor.getInt(18);
					review.setTotalReview(totalReview);
					objBean.setReview(review);
					list.add(objBean);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Rethrown so that create's transaction rolls back; only the cursor is closed here,
			// and the database stays open for the caller.
			throw e;
		} finally {
			cursor.close();
		}

		return list;
	}
}
