/*
 * Clears the favorites table, either on a database the caller already holds open or on a
 * connection it opens itself. In both methods a SQLException is logged and swallowed, so callers
 * get no sign that the delete failed.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class FavoritesDao extends BaseDao {
	private static final String TAG = FavoritesDao.class.getSimpleName();

	public FavoritesDao(Context context) {
		super(context);
	}

	private void delete(SQLiteDatabase database) throws Exception {
		if (database == null || !database.isOpen()) {
			throw new Exception();
		}
		try {
			database.delete("favorites", null, null);
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
	}

	public void delete() {
		SQLiteDatabase database = openDB();
		try {
			database.delete("favorites", null, null);
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		}
	}

}
