/*
 * Keeps a search history of keywords, each tagged with a KeywordType stored as the enum's toString
 * text and a creation time in milliseconds. create runs inside one transaction: it finds rows with
 * the same keyword and type through getKeyword, removes them through the private delete, then
 * inserts a fresh row. So each keyword and type pair ends up with one entry whose time moves to
 * the latest search. queryByType reads the history newest first. Public methods open the database
 * with openDB and close it with closeDB in a finally block, while the private helpers use the
 * caller's open handle and never close it.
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

import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.SearchKeywordVo;

public class SearchKeywordDao extends BaseDao {

    private static final String TAG = SearchKeywordDao.class.getSimpleName();

    public SearchKeywordDao(Context context) {
        super(context);
    }

    // 新增搜尋紀錄
    public void create(SearchKeywordVo vo) throws Exception {

        SQLiteDatabase db = openDB();

        try {

            // The lookup, delete and insert share this transaction; if any step throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of them back, so
            // the old entry is not removed without the new one being written.
            db.beginTransaction();

            //搜尋先刪除相同
            List<SearchKeywordVo> results = getKeyword(db, vo.getKeyword(), vo.getType().toString());

            if (results != null)
                delete(db, results);

            StringBuilder sql = new StringBuilder("");

            sql.append("INSERT INTO ").append("SearchKeyword")
                    .append(" (keyword, type, create_date) ")
                    .append(" values (?,?,?)");

            SQLiteStatement statement = db.compileStatement(sql.toString());

            statement.bindString(1, vo.getKeyword());
            statement.bindString(2, vo.getType().toString());
            // The date is stored as epoch milliseconds, which lets queryByType sort on create_date
            // as a plain number.
            statement.bindLong(3, vo.getCreateDate().getTime());


            statement.executeInsert();

            statement.clearBindings();

            db.setTransactionSuccessful();

        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
            // The exception is logged and rethrown to the caller once the finally block has ended
            // the transaction and closed the database.
            throw e;
        } finally {
            db.endTransaction();
            closeDB();
        }
    }

    //刪除搜尋紀錄
    private void delete(SQLiteDatabase db, List<SearchKeywordVo> results) throws Exception {

        // Needs a handle the caller has already opened; this helper neither opens nor closes the
        // database.
        if (db == null || !db.isOpen()) {
            throw new Exception();
        }

        try {

            if (results != null && results.size() > 0) {
                for (SearchKeywordVo vo : results) {
                    // Rows are removed one at a time by id; an SQLException stops the loop and is
                    // logged but not thrown, so create still goes on to the insert.
                    db.delete("SearchKeyword",
                            "id=?",
                            new String[]{String.valueOf(vo.getId())});
                }
            }

        } catch (SQLException e) {
            AppLog.e(TAG, e.toString());
        }
    }

    /**
     * Public entry that wraps the private delete with its own open and close; every failure is
     * logged and swallowed, never passed to the caller.
     */
    public void delete(List<SearchKeywordVo> results) {
        SQLiteDatabase db = openDB();
        try {
            delete(db, results);
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        } finally {
            closeDB();
        }
    }

    //搜尋
    public List<SearchKeywordVo> queryByType(String type) {

        SQLiteDatabase db = openDB();
        Cursor cur = null;

        try {

            // Sorting on the stored milliseconds in descending order puts the most recent search
            // first.
            cur = db.rawQuery("SELECT id, keyword, type, create_date " +
                    " FROM SearchKeyword" +
                    " Where type = ? " +
                    " order by create_date desc", new String[]{String.valueOf(type)});

            // When no row matches, the method falls through and returns null rather than an empty
            // list, so callers must check for null.
            if (cur.getCount() > 0) {

                List<SearchKeywordVo> results = new ArrayList<SearchKeywordVo>();

                while (cur.moveToNext()) {
                    SearchKeywordVo vo = new SearchKeywordVo();

                    vo.setId(cur.getInt(0));
                    vo.setKeyword(cur.getString(1));

                    String rowType = cur.getString(2);

                    // The stored text is compared with each enum constant's toString; any other
                    // value leaves the type null instead of failing the read.
                    if (rowType.equals(SearchKeywordVo.KeywordType.SEARCH.toString())) {
                        vo.setType(SearchKeywordVo.KeywordType.SEARCH);
                    } else if (rowType.equals(SearchKeywordVo.KeywordType.BONUS.toString())) {
                        vo.setType(SearchKeywordVo.KeywordType.BONUS);
                    } else {
                        vo.setType(null);
                    }

                    Date date = new Date();
                    date.setTime(cur.getLong(3));
                    vo.setCreateDate(date);

                    results.add(vo);
                }

                return results;
            }

        } catch (SQLException e) {
            AppLog.e(TAG, e.getMessage());
        } finally {
            cur.close();
            closeDB();
        }
        return null;
    }

    //取得目前搜尋項目
    private List<SearchKeywordVo> getKeyword(SQLiteDatabase db, String keyword, String type) throws Exception {
        // Returns an empty list when nothing matches, and create's delete call skips an empty list
        // through its size check.
        Cursor cur = null;

        if (db == null || !db.isOpen()) {
            throw new Exception();
        }

        try {

            cur = db.rawQuery("SELECT id, keyword, type, create_date" +
                            " FROM SearchKeyword" +
                            " where keyword=?" +
                            " and type=?",
                    new String[]{keyword, type});

            if (cur != null) {
                List<SearchKeywordVo> results = new ArrayList<SearchKeywordVo>();
                while (cur.moveToNext()) {
                    SearchKeywordVo vo = new SearchKeywordVo();

                    vo.setId(cur.getInt(0));
                    vo.setKeyword(cur.getString(1));

                    String rowType = cur.getString(2);

                    if (rowType.equals(SearchKeywordVo.KeywordType.SEARCH.toString())) {
                        vo.setType(SearchKeywordVo.KeywordType.SEARCH);
                    } else if (rowType.equals(SearchKeywordVo.KeywordType.BONUS.toString())) {
                        vo.setType(SearchKeywordVo.KeywordType.BONUS);
                    } else {
                        vo.setType(null);
                    }

                    Date date = new Date();
                    date.setTime(cur.getLong(3));
                    vo.setCreateDate(date);

                    results.add(vo);

                }
                return results;
            }
        } catch (SQLException e) {
            // SQLException is rethrown so that create's transaction rolls back; the cursor is
            // closed here, but the database stays open for the caller.
            throw e;
        } finally {
            cur.close();
        }
        return null;
    }


}
