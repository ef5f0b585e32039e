/*
 * Stores and reads a two-level list of media categories and their media items in the
 * MediasCategory and Media tables. create replaces the contents of both tables from a list of
 * MediaCateVo. queryAll rebuilds that list: it puts a made-up "all" category first, then adds each
 * stored category and fills its items through _queryMedia.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.MediaCateVo;
import tw.com.zaltalin.ipeenapp.vo.MediaVo;

public class MediaDao extends BaseDao {

    /**
     * Kept to look up localized strings for the made-up "all" entry.
     */
    private Context mContext;

    public MediaDao(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 不帶資料去做生成, 加上一個 "全部" 的選項
     */
    private MediaCateVo _createFirstVo() {
        // Category "0" holds a single child whose id is "TYPE_ALL", and both use the same
        // localized label, so the first entry of queryAll's result offers an "all" choice.
        MediaCateVo vo = new MediaCateVo();
        vo.setCate("0");
        vo.setCateName(mContext.getResources().getString(R.string.msg_select_media_cate_all));

        List<MediaVo> medias = new ArrayList<MediaVo>();
        MediaVo sonVo = new MediaVo();
        sonVo.setId("TYPE_ALL");
        sonVo.setName(mContext.getResources().getString(R.string.msg_select_media_cate_all));
        medias.add(sonVo);

        vo.setMedias(medias);

        return vo;
    }

    /**
     * Returns the Media rows whose cate matches, with only id and name set on each item. It
     * returns null rather than an empty list when no row matches, so a category in queryAll can
     * end up holding null as its media list.
     */
    private List<MediaVo> _queryMedia(String cate) {
        // SELECT
        String SQL = "SELECT m_id, name, cate FROM Media WHERE cate = ?";

        List<MediaVo> listData = new ArrayList<MediaVo>();
        SQLiteDatabase db = openDB();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(SQL, new String[] { String.valueOf(cate) });
            if (cursor.getCount() <= 0)
                return null;

            while (cursor.moveToNext()) {
                MediaVo vo = new MediaVo();
                vo.setId(cursor.getString(0));
                vo.setName(cursor.getString(1));
                listData.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return listData;
    }

    /**
     * Replaces all categories and media in one transaction: both tables are emptied, then each
     * category is inserted, followed by its media. Any exception skips setTransactionSuccessful,
     * so endTransaction rolls everything back and the old rows stay.
     */
    public void create(List<MediaCateVo> data) {
        SQLiteDatabase db = openDB();
        try {
            db.beginTransaction();
            // A null list returns before any delete, and the finally block still ends the
            // transaction and closes the database.
            if (data == null)
                return;

            // DELETE 先把 table 的東西刪除後重建
            db.delete("MediasCategory", null, null);
            db.delete("Media", null, null);

            // INSERT
            StringBuilder sqlCate = new StringBuilder("");
            sqlCate.append("INSERT INTO ")
                    .append("MediasCategory")
                    .append(" (cate, cate_name) values (?, ?)");

            // Compiled once and reused for every row. clearBindings after each insert resets the
            // parameters before the next bind.
            SQLiteStatement statementCate = db.compileStatement(sqlCate.toString());

            StringBuilder sqlMedia = new StringBuilder("");
            sqlMedia.append("INSERT INTO ")
                    .append("Media")
                    .append(" (m_id, name, cate) values (?, ?, ?)");

            SQLiteStatement statementMedia = db.compileStatement(sqlMedia.toString());

            for (MediaCateVo vo : data) {

                statementCate.bindString(1, vo.getCate());
                statementCate.bindString(2, vo.getCateName());
                statementCate.executeInsert();
                statementCate.clearBindings();

                List<MediaVo> sonVos = vo.getMedias();
                // A category with a null media list is still stored, just with no Media rows.
                if (sonVos == null)
                    continue;

                for (MediaVo sonVo : sonVos) {
                    statementMedia.bindString(1, sonVo.getId());
                    statementMedia.bindString(2, sonVo.getName());
                    // Each media item's own cate is stored, not the parent vo's cate, so the two
                    // must match for _queryMedia to find the item under that category.
                    statementMedia.bindString(3, sonVo.getCate());
                    statementMedia.executeInsert();
                    statementMedia.clearBindings();
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            closeDB();
        }
    }

    /**
     * The result starts with the entry from _createFirstVo, then holds one entry per stored
     * category in cursor order. If MediasCategory has no rows, null is returned instead of the
     * list.
     */
    public List<MediaCateVo> queryAll() {
        // SELECT
        String SQL = "SELECT cate, cate_name FROM MediasCategory";

        List<MediaCateVo> listData = new ArrayList<MediaCateVo>();
        listData.add(_createFirstVo()); // ## 加入 全部細項

        SQLiteDatabase db = openDB();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(SQL, null);
            if (cursor.getCount() <= 0)
                return null;

            MediaCateVo mediaCateVo = null;
            while (cursor.moveToNext()) {
                mediaCateVo = new MediaCateVo();
                mediaCateVo.setCate(cursor.getString(0));
                mediaCateVo.setCateName(cursor.getString(1));
                // Runs a second query for each category on the database opened above. A category
                // with no media gets null.
                mediaCateVo.setMedias(_queryMedia(cursor.getString(0)));
                listData.add(mediaCateVo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            closeDB();
        }

        return listData;
    }
}
