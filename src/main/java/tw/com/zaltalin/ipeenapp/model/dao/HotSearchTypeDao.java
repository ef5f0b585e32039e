/*
 * Keeps the HotSearchType table as a stored list of search types. create replaces the whole table
 * with a given list inside one transaction, and queryByType reads back the rows of one type
 * ordered by seq. Both methods open the database through openDB and close it through closeDB.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.HotSearchTypeVo;

/**
 * HotSearchType資料表存取介面
 *
 */
public class HotSearchTypeDao extends BaseDao {
	private static final String TAG = HotSearchTypeDao.class.getSimpleName();

    /**
     * Named type strings; queryByType compares whatever string it receives with the type column by
     * exact equality.
     */
    public static final String PICKER_TYPE_BONUS = "BONUS";
    public static final String PICKER_TYPE_TRAVEL = "TRAVEL";
    public static final String PICKER_TYPE_FOOD = "FOOD";


    public HotSearchTypeDao(Context context) {
		super(context);
	}

    /**
     * 以List型態為單位新增資料庫
     * @param list
     */
    public void create(List<HotSearchTypeVo> list) {
		// Open database
		SQLiteDatabase db = openDB();

		try {
			db.beginTransaction();
			// The old rows are removed in the same transaction as the inserts, so a failed insert
			// rolls back to the previous list instead of leaving the table empty.
			db.delete("HotSearchType", null, null);

			StringBuilder builder = new StringBuilder("");
			builder.append("INSERT INTO ").append("HotSearchType")
					.append("(hotId, seq, name, icon, type) values (?,?,?,?,?)");

			SQLiteStatement stmt = db.compileStatement(builder.toString());

			// One compiled statement is reused for each entry, and clearBindings resets it before
			// the next row; every text field must be non-null, because bindString does not accept
			// null.
			for (HotSearchTypeVo vo : list) {
				stmt.bindString(1, vo.getHotId());
				stmt.bindLong(2, vo.getSeq());
				stmt.bindString(3, vo.getName());
                stmt.bindString(4, vo.getIcon());
                stmt.bindString(5, vo.getType());
                stmt.executeInsert();
				stmt.clearBindings();
			}

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
			// Close database
			closeDB();
		}
	}

	/**
	 * 查詢所有的類型(依據系統定義好的類型(Bonus, FOOD, Travel)
	 *
	 * @return
	 */
	public List<HotSearchTypeVo> queryByType(String pType) {
		SQLiteDatabase db = openDB();

		List<HotSearchTypeVo> list = null;
		Cursor cursor = null;

		StringBuilder builder = new StringBuilder("SELECT ");
		builder.append("seq, hotId, name, type, icon ");
		builder.append(" FROM " + "HotSearchType");
		builder.append(" Where type = ? ");
		builder.append(" order by seq");

		try {
			// String.valueOf turns a null type into the text "null", which is then matched
			// literally.
			cursor = db.rawQuery(builder.toString(), new String[] { String.valueOf(pType) });
			// list stays null when no row has the requested type.
			if (cursor.getCount() > 0) {
				list = new ArrayList<HotSearchTypeVo>();
				while (cursor.moveToNext()) {
					HotSearchTypeVo objBean = new HotSearchTypeVo();
					// Column positions follow this select's order (seq, hotId, name, type, icon),
					// not the order used by the insert.
					objBean.setSeq(cursor.getInt(0));
					objBean.setHotId(cursor.getString(1));
					objBean.setName(cursor.getString(2));
					objBean.setType(cursor.getString(3));
					objBean.setIcon(cursor.getString(4));
					list.add(objBean);
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.getMessage());
		} finally {
			cursor.close();
			// Close database
			closeDB();
		}
		return list;
	}




}
