/*
 * Creates and migrates the app's one SQLite database through Android's SQLiteOpenHelper, which
 * calls onCreate when no database file exists and onUpgrade when the stored version is below 6.
 * onCreate builds the full current layout: the tables made by createTemporaryTable, then the
 * account, config, area, search keyword and history tables, and last it seeds config through
 * insertDefaultData. onUpgrade walks through each version after the stored one in turn, dropping
 * and recreating tables rather than altering them, so rows in a rebuilt table are discarded. The
 * version 4 and 5 steps reuse createTemporaryTable, so a change there reaches fresh installs and
 * databases upgraded from version 4 or earlier.
 */
package tw.com.zaltalin.ipeenapp.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * Opens zaltalin.db and owns its schema. New installs get the full version 6 layout in one pass,
 * while older databases are moved forward one version at a time.
 */
public class ZaltalinDataBaseOpenHelper extends SQLiteOpenHelper {
	/**
	 * File name handed to SQLiteOpenHelper, which keeps the database in the app's own databases
	 * directory.
	 */
	private static final String _DB_DATABASE_NAME = "zaltalin.db";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, with oldVersion set
	 * to the stored value; a version with no case in onUpgrade falls to default and changes
	 * nothing.
	 */
	private static final int _DB_VERSION = 6;

	/**
	 * Public so that queries elsewhere use the same strings as the table definitions here.
	 * TABLE_NAME_NEARBY is used only inside onUpgrade, and onCreate never makes that table.
	 */
	public static final String TABLE_NAME_ACCOUNT = "ZaltalinAccount";
	public static final String TABLE_NAME_CONFIG = "ZaltalinConfig";
	public static final String TABLE_NAME_AREA = "Area";
	public static final String TABLE_NAME_SEARCH_KEYWORD = "SearchKeyword";
	public static final String TABLE_NAME_COUPON = "Coupon";
	public static final String TABLE_NAME_COUPON_SHOP = "CouponShop";
	public static final String TABLE_NAME_NEARBY = "NearbyResult";
	public static final String TABLE_NAME_CHANNEL = "Channel";
	public static final String TABLE_NAME_CATEGORY = "Category";
	public static final String TABLE_NAME_SLAVE_CATEGORY = "SlaveCategory";
	public static final String TABLE_NAME_HOT_SEARCH_TYPE = "HotSearchType";
	public static final String TABLE_NAME_BIZ_DISTRICT = "BizDistrict";
	public static final String TABLE_NAME_SEARCH = "Search";
	/**
	 * The constant name and the table name are spelled differently; the table itself is
	 * "favorites".
	 */
	public static final String TABLE_NAME_FAVORITIES = "favorites";
	public static final String TABLE_NAME_HISTORY = "history";
	public static final String TABLE_NAME_MEDIA = "Media";
	public static final String TABLE_NAME_MEDIA_CATEGORY = "MediasCategory";
	public static final String TABLE_NAME_EVENT_GROUP = "EventGroup";
	public static final String TABLE_NAME_EVENT_INFO = "EventInfo";
	public static final String TABLE_NAME_STAMP = "Stamp";
	

	/**
	 * The null cursor factory gives default cursors; the database file is not opened or created
	 * until getReadableDatabase or getWritableDatabase is first called.
	 */
	public ZaltalinDataBaseOpenHelper(Context context) {
		super(context, _DB_DATABASE_NAME, null, _DB_VERSION);
	}

	/**
	 * Seeding comes last because insertDefaultData writes into the config table, which must
	 * already exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// TODO Temp Data
		createTemporaryTable(db);
		// Account
		db.execSQL("CREATE TABLE " + TABLE_NAME_ACCOUNT
				+ "(uId INTEGER PRIMARY KEY NOT NULL,token TEXT, "
				+ "nick TEXT, home TEXT,fbAccessToken TEXT, loginWay TEXT, avatar TEXT, level TEXT)");
		// config
		db.execSQL("CREATE TABLE " + TABLE_NAME_CONFIG + "(key TEXT PRIMARY KEY NOT NULL,value TEXT)");
		// Area
		db.execSQL("CREATE TABLE " + TABLE_NAME_AREA + " (areaId TEXT PRIMARY KEY, "
				+ " name TEXT, "
				+ " sort INTEGER)");
		// SearchKeyword
		db.execSQL("CREATE TABLE " + TABLE_NAME_SEARCH_KEYWORD + " (id INTEGER PRIMARY KEY autoincrement, "
				+ " keyword TEXT, "
				+ " type TEXT, "
				+ " create_date TIMESTAMP)");
		// history
		db.execSQL("CREATE TABLE " + TABLE_NAME_HISTORY + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, averagePrice TEXT, isFeedback INTEGER, isCoupon INTEGER, isOffset INTEGER, isDiscount INTEGER, lat TEXT, lng TEXT, distance TEXT, totalComments INTEGER, createDate TIMESTAMP, master TEXT, zaltalinStar TEXT, isFlashbuy INTEGER, totalReview INTEGER)");

		// TODO DEFAULT DATA
		insertDefaultData(db);
	}
	
	/**
	 * None of these CREATE TABLE statements use IF NOT EXISTS, so a caller must drop any existing
	 * copies first; the version 4 and 5 upgrade step does exactly that before calling here.
	 * onCreate calls this as well, so both paths share one layout for these tables.
	 */
	private void createTemporaryTable(SQLiteDatabase db){
		// Coupon
		db.execSQL("CREATE TABLE " + TABLE_NAME_COUPON
				+ "(cpId TEXT PRIMARY KEY NOT NULL, content TEXT, photo TEXT, thumb TEXT, sharable INTEGER, "
				+ "shareToken TEXT, start TIMESTAMP, end TIMESTAMP, status INTEGER, type INTEGER, "
				+ "restrictions TEXT, notes TEXT, getLink TEXT, distance INTEGER, createDate TIMESTAMP ) ");
		// CouponShop
		db.execSQL("CREATE TABLE " + TABLE_NAME_COUPON_SHOP
				+ "(id INTEGER PRIMARY KEY autoincrement,sId TEXT, name TEXT, branch TEXT, lat TEXT, lng TEXT, averagePrice TEXT, master TEXT, city TEXT, area TEXT, cpId TEXT) ");
		// Channel
		db.execSQL("CREATE TABLE " + TABLE_NAME_CHANNEL + "(id INTEGER PRIMARY KEY autoincrement, channelId INTEGER, name TEXT) ");
		// Category
		db.execSQL("CREATE TABLE " + TABLE_NAME_CATEGORY + "(id INTEGER PRIMARY KEY autoincrement, categoryId INTEGER, name TEXT, channelId INTEGER)");
		// Slave Category
		db.execSQL("CREATE TABLE " + TABLE_NAME_SLAVE_CATEGORY + "(id INTEGER PRIMARY KEY autoincrement, slaveId INTEGER, name TEXT, categoryId INTEGER)");
		// HotSearchType
		db.execSQL("CREATE TABLE " + TABLE_NAME_HOT_SEARCH_TYPE + " (hotId TEXT PRIMARY KEY , "
				+ " seq INTEGER, "
				+ " name TEXT, "
				+ " type TEXT, "
				+ " icon TEXT)");
		// BizDistrict
		db.execSQL("CREATE TABLE " + TABLE_NAME_BIZ_DISTRICT + " (districtId INTEGER PRIMARY KEY, "
				+ " name TEXT, "
				+ " lat TEXT, "
				+ " lng TEXT, "
				+ " sort INTEGER, "
				+ " areaId TEXT) ");
		// Search
		db.execSQL("CREATE TABLE " + TABLE_NAME_SEARCH + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, star TEXT, averagePrice TEXT, isFeedback INTEGER, isCoupon INTEGER, isDiscount INTEGER, isOffset INTEGER, feedback TEXT, discounts TEXT, lat TEXT, lng TEXT, distance TEXT, totalComments INTEGER, master TEXT, isCollected INTEGER, isReviewed INTEGER, isOpen INTEGER)");
		// favorites
		db.execSQL("CREATE TABLE " + TABLE_NAME_FAVORITIES + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, star INTEGER, averagePrice TEXT, lat TEXT, lng TEXT, master TEXT, slave TEXT, distance DOUBLE, ubAddDate TIMESTAMP, isFeedback INTEGER, isDiscount INTEGER, isOffset INTEGER, totalComments INTEGER, isCollected INTEGER, isReviewed INTEGER, isOpen INTEGER)");
		// Media category
		db.execSQL("CREATE TABLE " + TABLE_NAME_MEDIA_CATEGORY + "(id INTEGER PRIMARY KEY autoincrement, cate TEXT, cate_name TEXT)");
		// Medias
		db.execSQL("CREATE TABLE " + TABLE_NAME_MEDIA + "(id INTEGER PRIMARY KEY autoincrement, m_id TEXT, name TEXT, cate TEXT)");

		// Event Group
		db.execSQL("CREATE TABLE " + TABLE_NAME_EVENT_GROUP +
				"(groupId INTEGER PRIMARY KEY autoincrement,  " +
				 "iconLink TEXT, " +
				 "start TIMESTAMP, " +
				 "end TIMESTAMP) ");
		
		// Event Info
		db.execSQL("CREATE TABLE " + TABLE_NAME_EVENT_INFO +
				"(eventId INTEGER PRIMARY KEY autoincrement,  " +
				 "name TEXT, " +
				 "content TEXT, " +
				 "showType TEXT, " +
				 "start TIMESTAMP, " +
				 "end TIMESTAMP, " +
				 "showParams TEXT, " +
				 "groupId INTEGER)");
		
		// Stamp
		db.execSQL("CREATE TABLE " + TABLE_NAME_STAMP +
				"(stampId INTEGER PRIMARY KEY autoincrement,  " +
				 "name TEXT, " +
				 "start TIMESTAMP, " +
				 "end TIMESTAMP, " +
				 "points TEXT distance INTEGER)");
	}
	
	/**
	 * Writes is_first_use = "true" into config. Because key is the primary key, a second insert of
	 * the same key fails with a constraint error, so this runs only on a config table that was
	 * just created empty.
	 */
	private void insertDefaultData(SQLiteDatabase db){
		StringBuffer sbSql = new StringBuffer("");
		// 第一次使用
		sbSql.append("insert into ").append(TABLE_NAME_CONFIG).append(" (key, value) VALUES (?, ?)");
		// Values are bound to the two ? placeholders instead of being concatenated into the SQL
		// text.
		SQLiteStatement sqlStatement = db.compileStatement(sbSql.toString());
		sqlStatement.bindString(1, "is_first_use");
		sqlStatement.bindString(2, "true");
		sqlStatement.executeInsert();
		sqlStatement.clearBindings();
	}

	/**
	 * Android runs onUpgrade inside a transaction, so an exception from any step rolls back every
	 * step and leaves the stored version unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example with oldVersion 3 and newVersion 6: ver 4 runs the shared 4/5 block, ver 5 runs
		// that same block again, and ver 6 rebuilds history.
		for (int ver = oldVersion + 1; ver <= newVersion; ver++) {
			switch (ver) {
			case 2: {
				// Dropping config clears every stored setting, which is what lets
				// insertDefaultData insert its key without a clash.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_CONFIG);
				db.execSQL("CREATE TABLE " + TABLE_NAME_CONFIG + "(key TEXT PRIMARY KEY NOT NULL,value TEXT)");
				// medias
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEDIA_CATEGORY);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEDIA);
				db.execSQL("CREATE TABLE " + TABLE_NAME_MEDIA_CATEGORY + "(id INTEGER PRIMARY KEY autoincrement, cate TEXT, cate_name TEXT)");
				db.execSQL("CREATE TABLE " + TABLE_NAME_MEDIA + "(id INTEGER PRIMARY KEY autoincrement, m_id TEXT, name TEXT, cate TEXT)");
				// TODO DEFAULT DATA
				insertDefaultData(db);
				AppLog.d(ZaltalinDataBaseOpenHelper.class.getSimpleName(), " upgrade 1");
				break;
			}
			case 3:{
				
				// nearby
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NEARBY);
				// Nearby is created here but dropped again in the 4/5 step and not recreated, so
				// from version 4 on no Nearby table remains, just as on a fresh install.
				db.execSQL("CREATE TABLE " + TABLE_NAME_NEARBY + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, star INTEGER, averagePrice TEXT, isFeedback INTEGER, isCoupon INTEGER, isDiscount INTEGER, isOffset INTEGER, feedback TEXT, discounts TEXT, lat TEXT, lng TEXT, distance TEXT, totalComments INTEGER)");
				// search
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SEARCH);
				// This is the version 3 column set; the 4/5 step replaces it with the wider layout
				// from createTemporaryTable.
				db.execSQL("CREATE TABLE " + TABLE_NAME_SEARCH + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, star TEXT, averagePrice TEXT, isFeedback INTEGER, isCoupon INTEGER, isDiscount INTEGER, isOffset INTEGER, feedback TEXT, discounts TEXT, lat TEXT, lng TEXT, distance TEXT, totalComments INTEGER)");
			
				// Reads the saved setting_area value to decide whether the first-use flag is
				// reset; a query error is logged and handled as if no area were saved.
				String localArea = null;
				Cursor localMedia = null;
				try {
					localMedia = db.rawQuery("SELECT key, value FROM " + TABLE_NAME_CONFIG + " where key=?",
							new String[] { "setting_area" });
					if (localMedia != null && localMedia.moveToFirst()) {
						// Index 1 is the value column, following the SELECT key, value order.
						localArea = localMedia.getString(1);
					}
				} catch (SQLException e) {
					AppLog.e("ZaltalinDataBaseOpenHelper", e.toString());
				} finally {
					if (localMedia != null) {
						localMedia.close();
					}
				}
				
				// When an area was saved, that row is removed and is_first_use is set back to
				// "true"; String.valueOf(true) gives the same text insertDefaultData writes. If no
				// is_first_use row exists, the update changes zero rows and inserts nothing.
				if(localArea != null) {
					try {
						db.delete(TABLE_NAME_CONFIG, "key=?", new String[]{"setting_area"});
						ContentValues cv = new ContentValues();
						cv.put("value", String.valueOf(true));
						db.update(TABLE_NAME_CONFIG, cv, "key=?", new String[]{"is_first_use"});
					} catch (SQLException e){
						AppLog.e("ZaltalinDataBaseOpenHelper", e.toString());
					}
				}
				
				// favorites
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAVORITIES);
				db.execSQL("CREATE TABLE " + TABLE_NAME_FAVORITIES + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, star INTEGER, averagePrice TEXT, lat TEXT, lng TEXT, master TEXT, slave TEXT, distance DOUBLE, ubAddDate TIMESTAMP, isFeedback INTEGER, isDiscount INTEGER, isOffset INTEGER, totalComments INTEGER)");
				// history
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_HISTORY);
				db.execSQL("CREATE TABLE " + TABLE_NAME_HISTORY + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, star INTEGER, averagePrice TEXT, isFeedback INTEGER, isCoupon INTEGER, isOffset INTEGER, isDiscount INTEGER, lat TEXT, lng TEXT, distance TEXT, totalComments INTEGER, createDate TIMESTAMP)");
				
				AppLog.d(ZaltalinDataBaseOpenHelper.class.getSimpleName(), " upgrade 2");
				break;
			}
			// Version 4 has no body of its own and falls through into the version 5 block.
			case 4:
			case 5:{
				// coupon
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_COUPON);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_COUPON_SHOP);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NEARBY);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_CHANNEL);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_CATEGORY);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SLAVE_CATEGORY);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_HOT_SEARCH_TYPE);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BIZ_DISTRICT);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SEARCH);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAVORITIES);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEDIA);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEDIA_CATEGORY);
				// add event table
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EVENT_GROUP);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EVENT_INFO);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_STAMP);
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_HISTORY);
				// History is rebuilt here because createTemporaryTable does not make it; the
				// version 6 step later replaces it again with two extra columns.
				db.execSQL("CREATE TABLE " + TABLE_NAME_HISTORY + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, averagePrice TEXT, isFeedback INTEGER, isCoupon INTEGER, isOffset INTEGER, isDiscount INTEGER, lat TEXT, lng TEXT, distance TEXT, totalComments INTEGER, createDate TIMESTAMP, master TEXT, zaltalinStar TEXT)");
				// Recreates every table dropped above except history, which was rebuilt on the
				// line before, and Nearby, which is left absent.
				createTemporaryTable(db);
				break;
			}	
			case 6:{
				// Dropping discards all history rows; the new layout matches the one onCreate
				// builds.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_HISTORY);
				db.execSQL("CREATE TABLE " + TABLE_NAME_HISTORY + "(id INTEGER PRIMARY KEY autoincrement, sId INTEGER, name TEXT, subName TEXT, photo TEXT, thumb TEXT, address TEXT, tel TEXT, averagePrice TEXT, isFeedback INTEGER, isCoupon INTEGER, isOffset INTEGER, isDiscount INTEGER, lat TEXT, lng TEXT, distance TEXT, totalComments INTEGER, createDate TIMESTAMP, master TEXT, zaltalinStar TEXT, isFlashbuy INTEGER, totalReview INTEGER)");
				break;
			}
			// Version 1 and anything above 6 have no migration work.
			default:
				break;
			}
		}
	}

}
