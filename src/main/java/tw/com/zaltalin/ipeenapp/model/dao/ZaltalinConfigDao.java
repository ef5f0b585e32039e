/*
 * Keeps app settings as key/value text rows in the ZaltalinConfig table. Methods that query or
 * write directly open the database with BaseDao's openDB and call closeDB in a finally block. The
 * typed getters read a value through getConfig(String), parse it, and fall back to a default when
 * the key is absent. The writers follow four patterns: a plain insert, INSERT OR REPLACE, an
 * update of an existing row, or a delete followed by an insert inside one transaction. The private
 * getConfig and delete overloads take a database that is already open, so they can run inside a
 * caller's transaction.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import tw.com.zaltalin.ipeenapp.model.ZaltalinConfig;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class ZaltalinConfigDao extends BaseDao {

	/**
	 * Tag passed to AppLog for every error logged here.
	 */
	private final static String TAG = ZaltalinConfigDao.class.getSimpleName();

	public ZaltalinConfigDao(Context context) {
		super(context);
	}

	/**
	 * Stores flashBuyAgreed as "true" with a plain INSERT. isAgreedFlashBuy reads it back.
	 */
	public void createAgreedFlashBuy() {
		ZaltalinConfig config = new ZaltalinConfig();
		config.setKey("flashBuyAgreed");
		config.setValue("true");
		createConfig(config);
	}

	/**
	 * Unlike most writers here, a SQLException is logged and then rethrown to the caller; finally
	 * still closes the database.
	 */
	public void createConfig(ZaltalinConfig config) {
		SQLiteDatabase db = openDB();
		try {
			final String SQL = "INSERT INTO ZaltalinConfig (key, value) " + "VALUES (?, ?)";
			db.execSQL(SQL, new Object[] { config.getKey(), config.getValue() });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
			throw e;
		} finally {
			closeDB();
		}
	}

	/**
	 * Replaces the stored push id in one transaction. The private getConfig and delete run on the
	 * same open handle, so the lookup, delete and insert commit together, or roll back together on
	 * any exception. Errors are logged, not thrown.
	 */
	public void createPushId(String pushId) {
		SQLiteDatabase db = openDB();
		try {
			db.beginTransaction();
			ZaltalinConfig i = getConfig(db, "YOUR_GCM_SENDER_ID");
			if (i != null)
				delete(db, i);
			StringBuffer insert = new StringBuffer();
			insert.append("INSERT INTO ").append("ZaltalinConfig").append(" (key, value)").append(" VALUES (?,?)");
			SQLiteStatement statement = db.compileStatement(insert.toString());
			statement.bindString(1, "YOUR_GCM_SENDER_ID");
			statement.bindString(2, pushId);
			statement.executeInsert();
			statement.clearBindings();
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	/**
	 * Removes every row with this key. A key that is absent deletes nothing.
	 */
	public void delete(String key) {
		SQLiteDatabase db = openDB();
		try {
			db.delete("ZaltalinConfig", "key=?", new String[] { key });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			closeDB();
		}
	}

	/**
	 * Needs an open database from the caller and throws a plain Exception otherwise. A null config
	 * is ignored. It neither opens nor closes the database, which lets it join the caller's
	 * transaction.
	 */
	private void delete(SQLiteDatabase db, ZaltalinConfig config) throws Exception {
		if (db == null || !db.isOpen())
			throw new Exception();
		if (config == null)
			return;
		try {
			db.delete("ZaltalinConfig", "key=?", new String[] { config.getKey() });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
	}

	/**
	 * Returns the value column of the first row with this key. It returns null when no row exists
	 * or when the query fails.
	 */
	public String getConfig(String key) {
		String value = null;
		Cursor cursor = null;
		SQLiteDatabase db = openDB();
		try {
			final String SQL = "SELECT key, value FROM ZaltalinConfig where key=?";
			cursor = db.rawQuery(SQL, new String[] { key });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					value = cursor.getString(1);
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			cursor.close();
			closeDB();
		}
		return value;
	}

	/**
	 * Same query as the public overload, but it returns both columns as a ZaltalinConfig and uses
	 * the caller's open database without closing it.
	 */
	private ZaltalinConfig getConfig(SQLiteDatabase db, String key) throws Exception {
		if (db == null || !db.isOpen())
			throw new Exception();
		Cursor cursor = null;
		ZaltalinConfig result = null;
		try {
			final String SQL = "SELECT key, value FROM ZaltalinConfig where key=?";
			cursor = db.rawQuery(SQL, new String[] { key });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = new ZaltalinConfig();
					result.setKey(cursor.getString(0));
					result.setValue(cursor.getString(1));
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			cursor.close();
		}
		return result;
	}

	/**
	 * Defaults to 1 when the key is absent. For example, a stored "3" gives 3.
	 */
	public int getMyReviewCurrentPage() {
		int result = 1;
		try {
			String movie = getConfig("myreview_current_page");
			if (movie != null) {
				result = Integer.parseInt(movie);
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * Defaults to 0, unlike the page getters, which default to 1.
	 */
	public int getMyReviewTotalCount() {
		int result = 0;
		try {
			String movie = getConfig("myreview_total_count");
			if (movie != null) {
				result = Integer.parseInt(movie);
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
		return result;
	}

	public int getNearbyCurrentPage() {
		int result = 1;
		try {
			String movie = getConfig("nearby_current_page");
			if (movie != null) {
				result = Integer.parseInt(movie);
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * Reads nearby_total_count, the key that resetNearTotalPage writes, and defaults to 1.
	 */
	public int getNearbyTotalPage() {
		int result = 1;
		try {
			String movie = getConfig("nearby_total_count");
			if (movie != null) {
				result = Integer.parseInt(movie);
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * Same lookup as getConfig("setting_area"), written inline. Returns null when no area has been
	 * saved.
	 */
	public String getSearchArea() {
		String result = null;
		Cursor cursor = null;
		SQLiteDatabase db = openDB();
		try {
			final String SQL = "SELECT key, value FROM ZaltalinConfig where key=?";
			cursor = db.rawQuery(SQL, new String[] { "setting_area" });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = cursor.getString(1);
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			cursor.close();
			closeDB();
		}
		return result;
	}

	public int getSearchCurrentPage() {
		int result = 1;
		try {
			String movie = getConfig("search_current_page");
			if (movie != null) {
				result = Integer.parseInt(movie);
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * Defaults to 1 when search_total_count has not been written yet.
	 */
	public int getSearchTotalCount() {
		int result = 1;
		try {
			String movie = getConfig("search_total_count");
			if (movie != null) {
				result = Integer.parseInt(movie);
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * SQLite's INSERT OR REPLACE removes an existing row only when the new row conflicts with a
	 * UNIQUE or PRIMARY KEY constraint; otherwise it simply adds a row.
	 */
	public void insertOrUpdate(String key, String value) {
		SQLiteDatabase db = openDB();
		try {
			final String SQL = "INSERT OR REPLACE INTO ZaltalinConfig (key, value) " + "VALUES (?, ?)";
			db.execSQL(SQL, new Object[] { key, value });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			closeDB();
		}
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" (case ignored), so any other stored text
	 * counts as false.
	 */
	public boolean isAgreedFlashBuy() {
		String value = getConfig("flashBuyAgreed");
		if (value != null) {
			return Boolean.parseBoolean(value);
		}
		return false;
	}

	/**
	 * Calls getConfig twice, and each call opens and closes the database.
	 */
	public boolean isDisplayPhoneNumber() {
		return getConfig("isDisplayPhoneNumber") != null ? Boolean.parseBoolean(getConfig("isDisplayPhoneNumber")) : false;
	}

	/**
	 * Updates the is_alert_version row if one exists, otherwise inserts it. Both happen inside one
	 * transaction, so the check and the write use the same handle. The boolean is stored as the
	 * text "true" or "false".
	 */
	public void resetAlertVersion(boolean isAlertVersion) {
		SQLiteDatabase db = openDB();
		try {
			db.beginTransaction();
			if (getConfig(db, "is_alert_version") != null) {
				ContentValues values = new ContentValues();
				values.put("value", String.valueOf(isAlertVersion));
				db.update("ZaltalinConfig", values, "key=?", new String[] { "is_alert_version" });
			} else {
				final String SQL = "INSERT INTO ZaltalinConfig (key, value) " + "VALUES ('is_alert_version', '" + isAlertVersion + "')";
				db.execSQL(SQL);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	/**
	 * Deletes and then re-inserts nearby_current_page with 1 in one transaction. The key ends with
	 * exactly one row whether or not it existed before, and a failure rolls both steps back.
	 */
	public void resetCurrentPage() {
		SQLiteDatabase db = openDB();
		try {
			db.beginTransaction();

			// 刪除原有資料
			db.delete("ZaltalinConfig", "key=?", new String[] { "nearby_current_page" });

			// 給予新的頁碼
			final String SQL = "INSERT INTO ZaltalinConfig (key, value) " + "VALUES ('nearby_current_page', 1)";
			db.execSQL(SQL);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	/**
	 * Same delete-then-insert pattern. The number is joined into the SQL, so 42 becomes VALUES
	 * ('myreview_total_count', 42).
	 */
	public void resetMyReviewTotalCount(int totalCount) {
		SQLiteDatabase db = openDB();
		try {
			db.beginTransaction();

			// 刪除原有資料
			db.delete("ZaltalinConfig", "key=?", new String[] { "myreview_total_count" });

			// 寫入新的值
			final String SQL = "INSERT INTO ZaltalinConfig (key, value) " + "VALUES ('myreview_total_count', "
					+ totalCount + ")";
			db.execSQL(SQL);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	/**
	 * Writes nearby_total_count, the key that getNearbyTotalPage reads.
	 */
	public void resetNearTotalPage(int totalPage) {
		SQLiteDatabase db = openDB();
		try {
			db.beginTransaction();

			// 刪除原有資料
			db.delete("ZaltalinConfig", "key=?", new String[] { "nearby_total_count" });

			// 寫入新的值
			final String SQL = "INSERT INTO ZaltalinConfig (key, value) " + "VALUES ('nearby_total_count', " + totalPage + ")";
			db.execSQL(SQL);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	/**
	 * The area is bound as a parameter instead of being joined into the SQL text.
	 */
	public void resetSearchArea(String area) {
		SQLiteDatabase db = openDB();
		try {
			db.beginTransaction();

			// 刪除原有資料
			db.delete("ZaltalinConfig", "key=?", new String[] { "setting_area" });

			// 寫入新的值
			final String SQL = "INSERT INTO ZaltalinConfig (key, value) " + "VALUES ('setting_area', ?)";
			db.execSQL(SQL, new Object[] { area });

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	public void resetSearchCurrentPage() {
		SQLiteDatabase db = openDB();
		try {
			db.beginTransaction();

			// 刪除原有資料
			db.delete("ZaltalinConfig", "key=?", new String[] { "search_current_page" });

			// 給予新的頁碼
			final String SQL = "INSERT INTO ZaltalinConfig (key, value) " + "VALUES ('search_current_page', 1)";
			db.execSQL(SQL);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	/**
	 * Same delete-then-insert pattern as resetMyReviewTotalCount, for search_total_count.
	 */
	public void resetSearchTotalCount(int totalCount) {
		SQLiteDatabase db = openDB();
		try {
			db.beginTransaction();

			// 刪除原有資料
			db.delete("ZaltalinConfig", "key=?", new String[] { "search_total_count" });

			// 寫入新的值
			final String SQL = "INSERT INTO ZaltalinConfig (key, value) " + "VALUES ('search_total_count', "
					+ totalCount + ")";
			db.execSQL(SQL);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			db.endTransaction();
			closeDB();
		}
	}

	public void updateFbsTechStatus(String nextStep) {
		insertOrUpdate("fbsTechStep", nextStep);
	}

	/**
	 * Only changes an existing is_first_use row. If that row was never inserted, the update
	 * matches zero rows and nothing is saved.
	 */
	public void updateFirstUseStatus(String firstUseStatus) {
		SQLiteDatabase db = openDB();
		try {
			ContentValues values = new ContentValues();
			values.put("value", String.valueOf(firstUseStatus));
			db.update("ZaltalinConfig", values, "key=?", new String[] { "is_first_use" });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			closeDB();
		}
	}

	/**
	 * Builds the text literal 'true' or 'false' from the boolean, which isDisplayPhoneNumber then
	 * parses.
	 */
	public void updateIsDisplayPhoneNumber(boolean isDisplayPhone) {
		SQLiteDatabase db = openDB();
		try {
			final String SQL = "INSERT OR REPLACE INTO ZaltalinConfig (key, value) " + "VALUES ('isDisplayPhoneNumber', '"
					+ String.valueOf(isDisplayPhone) + "')";
			db.execSQL(SQL);
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			closeDB();
		}
	}

	public void updateKokoTechStatus(String nextStep) {
		insertOrUpdate("kokoTechStep", nextStep);
	}

	/**
	 * An update only. If myreview_current_page has no row yet, the page is not saved.
	 */
	public void updateMyReviewCurrentPage(int page) {
		SQLiteDatabase db = openDB();
		try {
			ContentValues values = new ContentValues();
			values.put("value", page);
			db.update("ZaltalinConfig", values, "key=?", new String[] { "myreview_current_page" });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			closeDB();
		}
	}

	/**
	 * resetCurrentPage creates this row. Without that row the update matches nothing and the page
	 * number is lost.
	 */
	public void updateNearbyCurrentPage(int page) {
		SQLiteDatabase db = openDB();
		try {
			ContentValues values = new ContentValues();
			values.put("value", page);
			db.update("ZaltalinConfig", values, "key=?", new String[] { "nearby_current_page" });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			closeDB();
		}
	}

	/**
	 * resetSearchCurrentPage creates this row; until then the update changes nothing.
	 */
	public void updateSearchCurrentPage(int page) {
		SQLiteDatabase db = openDB();
		try {
			ContentValues values = new ContentValues();
			values.put("value", page);
			db.update("ZaltalinConfig", values, "key=?", new String[] { "search_current_page" });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			closeDB();
		}
	}

	/**
	 * Stored as the text "true" or "false" through insertOrUpdate.
	 */
	public void updateSearchTechStatus(boolean isSearchTech) {
		insertOrUpdate("searchTechStatus", String.valueOf(isSearchTech));
	}

	public void updateShopTechStatus(boolean isShopTech) {
		insertOrUpdate("shopTechStatus", String.valueOf(isShopTech));
	}
}
