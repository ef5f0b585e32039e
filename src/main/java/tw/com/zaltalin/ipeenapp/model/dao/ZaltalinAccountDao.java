/*
 * Keeps the logged-in account in the ZaltalinAccount table as a single row. createNewAccount
 * clears the table and inserts the new account in one transaction, and getAccount reads the first
 * row back. updateProfile rewrites the row's fields matched by uId, and delete removes that row.
 * avatar and level are written only by updateProfile, not by createNewAccount, and each method
 * opens the database through openDB and closes it through closeDB.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;

/**
 * ZaltalinAccount資料表存取介面
 * 
 */
public class ZaltalinAccountDao extends BaseDao {

	private static final String TAG = ZaltalinAccountDao.class.getSimpleName();

	public ZaltalinAccountDao(Context context) {
		super(context);
	}

	/**
	 * 新增登入帳號
	 * 
	 * @param ZaltalinAccount	要新增的個人檔案資料
	 */
	public void createNewAccount(ZaltalinAccount ZaltalinAccount) {
		SQLiteDatabase db = openDB();

		try {
			// Clearing every existing row before the insert keeps at most one account, which
			// getAccount relies on by reading only the first row; both steps share this
			// transaction, so a failed insert keeps the old account.
			db.beginTransaction();

			// delete原本已存在的帳號資料
			db.delete("ZaltalinAccount", null, null);

			StringBuffer sb = new StringBuffer("");
			sb.append("INSERT INTO ").append("ZaltalinAccount")
					.append(" (uId, token, nick, home, fbAccessToken, loginWay) ")
					.append(" VALUES (?,?,?,?,?,?)");

			SQLiteStatement stmt = db.compileStatement(sb.toString());

			stmt.bindLong(1, ZaltalinAccount.getuId());
			stmt.bindString(2, ZaltalinAccount.getToken());
			stmt.bindString(3, ZaltalinAccount.getNick());
			stmt.bindString(4, ZaltalinAccount.getHome());
			// When SystemUtil.isEmpty reports the Facebook token as empty, an empty string is
			// stored instead; token, nick, home and loginWay are bound as they are, so they must
			// be non-null for bindString.
			stmt.bindString(5, SystemUtil.isEmpty(ZaltalinAccount
					.getFbAccessToken()) ? "" : ZaltalinAccount.getFbAccessToken());
			stmt.bindString(6, ZaltalinAccount.getLoginWay());

			stmt.executeInsert();
			stmt.clearBindings();
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
			// Logged and passed on to the caller, while endTransaction in finally rolls back the
			// delete of the old row.
			throw e;
		} finally {
			// Close transaction
			db.endTransaction();
			// Close database
			closeDB();
		}
	}

	/**
	 * 刪除指定登入帳號資料
	 * 
	 * @param bean		要刪除的個人檔案資料
	 */
	public void delete(ZaltalinAccount bean) {
		SQLiteDatabase db = openDB();

		try {
			// Removes only the row with this uId; an SQLException is logged and not passed on.
			db.delete("ZaltalinAccount", "uId=?",
					new String[] { String.valueOf(bean.getuId()) });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			// Close database
			closeDB();
		}
	}

	/**
	 * 取得登入的會員資料
	 * 
	 * @return			會員資料
	 */
	public ZaltalinAccount getAccount() {
		SQLiteDatabase db = openDB();

		ZaltalinAccount result = null;

		Cursor cursor = null;
		StringBuilder builder = new StringBuilder(
				"SELECT uId, token, nick, home, fbAccessToken, loginWay, avatar, level");
		builder.append(" FROM ").append("ZaltalinAccount");

		try {
			cursor = db.rawQuery(builder.toString(), null);
			if (cursor != null) {
				// Only the first row is read, and result stays null when the table is empty,
				// meaning no account is stored.
				if (cursor.moveToFirst()) {
					result = new ZaltalinAccount();
					result.setuId(cursor.getInt(0));
					result.setToken(cursor.getString(1));
					result.setNick(cursor.getString(2));
					result.setHome(cursor.getString(3));
					result.setFbAccessToken(cursor.getString(4));
					result.setLoginWay(cursor.getString(5));
					// avatar and level hold whatever updateProfile last wrote, since
					// createNewAccount leaves those columns out of its insert.
					result.setAvator(cursor.getString(6));
					result.setLevel(cursor.getString(7));
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			cursor.close();
			// Close database
			closeDB();
		}

		return result;
	}

	/**
	 * 更新個人檔案資料
	 * 
	 * @param ZaltalinAccount	要更新的個人檔案資料
	 */
	public void updateProfile(ZaltalinAccount ZaltalinAccount) {
		SQLiteDatabase db = openDB();

		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("token", ZaltalinAccount.getToken());
			contentValues.put("nick", ZaltalinAccount.getNick());
			contentValues.put("home", ZaltalinAccount.getHome());
			contentValues.put("fbAccessToken", ZaltalinAccount.getFbAccessToken());
			contentValues.put("avatar", ZaltalinAccount.getAvator());
			contentValues.put("level", ZaltalinAccount.getLevel());

			// uId serves only as the key and is not rewritten; no transaction is used, and if no
			// row has this uId nothing changes.
			db.update("ZaltalinAccount", contentValues, "uId=?",
					new String[] { String.valueOf(ZaltalinAccount.getuId()) });
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
			// Unlike delete, a failed update is passed on to the caller.
			throw e;
		} finally {
			// Close database
			closeDB();
		}

	}

}
