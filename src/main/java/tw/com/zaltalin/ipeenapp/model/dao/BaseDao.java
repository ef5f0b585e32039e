/*
 * Hands subclasses a writable SQLite connection from a helper that is either shared with a
 * BaseActivity context or created for the given context. Subclasses bracket each operation with
 * openDB and closeDB, and both methods act on one connection field kept for each DAO.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import tw.com.zaltalin.ipeenapp.utils.db.ZaltalinDataBaseOpenHelper;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

/**
 * @brief base dao
 * 
 */
public abstract class BaseDao {

    /**
     * Shared with the activity when the context is a BaseActivity, so every DAO built from that
     * activity uses one helper.
     */
    private SQLiteOpenHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * base CRUD. 如果是從 BaseActivity 的實作來的, 就共享 BaseActivity 裡的 SQLiteOpenHelper, 如果不是,
     * 則在該物件中產生一個 SQLiteOpenHelper.
     * 
     * @param context
     */
    protected BaseDao(Context context) {
        if (context instanceof BaseActivity) {
            dbHelper = ((BaseActivity) context).getSqliteOpenHelper();
        } else {
            dbHelper = new ZaltalinDataBaseOpenHelper(context);
        }
    }

    /**
     * close connection
     */
    protected void closeDB() {
        // Does nothing when no connection was opened or it is already closed.
        if (db != null) {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * open connection
     * 
     * @return SQLiteDatabase
     */
    protected SQLiteDatabase openDB() {
        // Reuses the open connection and only asks the helper for a new one when none exists or
        // closeDB has closed it.
        if (db != null) {
            if (!db.isOpen()) {
                db = this.dbHelper.getWritableDatabase();
            }
        } else {
            db = this.dbHelper.getWritableDatabase();
        }
        return db;
    }

}
