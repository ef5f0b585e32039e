/*
 * Replaces and reads the stored list of areas and their business districts in the Area and
 * BizDistrict tables. create clears both tables and rewrites them in one transaction. Each area's
 * position in the list becomes its sort value, each district's position within its area becomes
 * its own sort value, and every district row carries its area's id. queryAll reads every Area row
 * and calls queryBizDistricts for each one to attach its districts, while queryArea fetches a
 * single row without districts. Each public method opens the database through BaseDao and closes
 * it in its finally block.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.Area;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.BizDistrictVo;

/**
 * @brief 區域 Dao
 * 
 */
public class AreaDao extends BaseDao {

    /** log tag */
    private static final String TAG = AreaDao.class.getSimpleName();
    /** Area, BizDistrict column name */
    private static final String COLUMN_NAME_AREA_ID = "areaId";
    private static final String COLUMN_NAME_NAME = "name";
    private static final String COLUMN_NAME_SORT = "sort";
    private static final String COLUMN_NAME_DISTRICT_ID = "districtId";
    private static final String COLUMN_NAME_LAT = "lat";
    private static final String COLUMN_NAME_LNG = "lng";

    public AreaDao(Context context) {
        super(context);
    }

    /**
     * 新增資料
     * 
     * @param areaList
     */
    public void create(List<Area> areaList) {
        // The transaction starts right after opening, so the deletes and every insert commit or
        // roll back as one unit.
        SQLiteDatabase db = this.openDB();
        try {
            db.beginTransaction();

            // With a null list setTransactionSuccessful is never reached, so endTransaction rolls
            // back and both tables keep their rows; an empty list instead clears both tables and
            // commits.
            if (areaList != null) {
                // Every existing row is removed first, so the call replaces the stored data rather
                // than merging with it.
                db.delete("BizDistrict", null, null);
                db.delete("Area", null, null);

                StringBuilder areaSql = new StringBuilder("")
                        .append("INSERT INTO ")
                        .append("Area")
                        .append(" (")
                        .append(COLUMN_NAME_AREA_ID)
                        .append(", ")
                        .append(COLUMN_NAME_NAME)
                        .append(", ")
                        .append(COLUMN_NAME_SORT)
                        .append(") values (?,?,?)");
                // Each statement is compiled once and reused for every row, with only the bindings
                // changing per insert.
                SQLiteStatement areaStatement = db.compileStatement((areaSql.toString())); // 提高效能

                StringBuilder sql = new StringBuilder("")
                        .append("INSERT INTO ")
                        .append("BizDistrict")
                        .append(" (")
                        .append(COLUMN_NAME_DISTRICT_ID)
                        .append(", ")
                        .append(COLUMN_NAME_NAME)
                        .append(", ")
                        .append(COLUMN_NAME_LAT)
                        .append(", ")
                        .append(COLUMN_NAME_LNG)
                        .append(", ")
                        .append(COLUMN_NAME_SORT)
                        .append(", ")
                        .append(COLUMN_NAME_AREA_ID)
                        .append(") values (?,?,?,?,?,?)");

                SQLiteStatement districtStatement = db.compileStatement((sql.toString())); // 提高效能
                // areaSort is the area's index in the list: for areas A, B, C the stored sorts are
                // 0, 1, 2, even when B has no districts.
                int areaSort = 0;
                for (Area area : areaList) {
                    // The area id comes from getCities and is bound as text; bindString rejects
                    // null, so ids and names must be non-null.
                    areaStatement.bindString(1, area.getCities());
                    areaStatement.bindString(2, area.getName());
                    areaStatement.bindLong(3, areaSort);
                    areaStatement.executeInsert();
                    // Bindings are cleared so no value from this row carries into the next insert.
                    areaStatement.clearBindings();

                    List<BizDistrictVo> bizDistrictList = area.getBizDistricts();
                    // An area with a null district list still advances areaSort, which keeps sort
                    // values equal to list positions.
                    if (bizDistrictList == null) {
                        areaSort++;
                        continue;
                    }

                    // District sort restarts at 0 for each area: if A has districts X and Y they
                    // get 0 and 1, and C's first district gets 0 again.
                    int districtSort = 0;
                    for (BizDistrictVo vo : bizDistrictList) {
                        districtStatement.bindLong(1, vo.getDistrictId());
                        districtStatement.bindString(2, vo.getName());
                        districtStatement.bindDouble(3, vo.getLat());
                        districtStatement.bindDouble(4, vo.getLng());
                        districtStatement.bindLong(5, districtSort);
                        // The owning area's id is stored in each district row, and
                        // queryBizDistricts later matches on that column.
                        districtStatement.bindString(6, area.getCities());
                        districtStatement.executeInsert();

                        districtStatement.clearBindings();
                        districtSort++;
                    }
                    areaSort++;
                }
                // Reached only after every insert has succeeded; this is what makes endTransaction
                // commit.
                db.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            AppLog.e(TAG, e.toString());
            // The exception is logged and rethrown, so setTransactionSuccessful is skipped and the
            // finally block rolls back every delete and insert.
            throw e;
        } finally {
            db.endTransaction();
            this.closeDB();
        }
    }

    /**
     * query all
     */
    public List<Area> queryAll() {
        // Stays null when the Area table is empty, so callers get null rather than an empty list.
        List<Area> areaList = null;
        SQLiteDatabase db = this.openDB();
        // There is no ORDER BY, so rows come back in SQLite's order; the stored sort column is
        // returned for callers to order by.
        StringBuilder sql = new StringBuilder("")
                .append("SELECT ")
                .append(COLUMN_NAME_AREA_ID)
                .append(", ")
                .append(COLUMN_NAME_NAME)
                .append(", ")
                .append(COLUMN_NAME_SORT)
                .append(" FROM ")
                .append("Area");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor.getCount() > 0) {
                areaList = new ArrayList<Area>();
                while (cursor.moveToNext()) {
                    Area area = new Area();
                    String areaId=cursor.getString(0);
                    area.setCities(areaId);
                    area.setName(cursor.getString(1));
                    area.setSort(cursor.getInt(2));
                    // Runs one extra query per area to load that area's districts, or null when it
                    // has none.
                    area.setBizDistricts(queryBizDistricts(areaId));
                    areaList.add(area);
                }
            }
        } catch (SQLException e) {
            AppLog.e(TAG, e.toString());
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.closeDB();
        }
        return areaList;
    }
    
    
    /**
     * @brief query single area
     * @param areaId
     * @return Area or null
     */
    public Area queryArea(String areaId) {
        StringBuilder sql = new StringBuilder("")
        .append("SELECT ")
        .append(COLUMN_NAME_AREA_ID)
        .append(", ")
        .append(COLUMN_NAME_NAME)
        .append(", ")
        .append(COLUMN_NAME_SORT)
        .append(" FROM ")
        .append("Area")
        .append(" WHERE ")
        .append(COLUMN_NAME_AREA_ID)
        .append("=?");
        SQLiteDatabase db = this.openDB();
        Cursor cursor = null;
        Area area = null;
        // The id is passed as a bound argument, not concatenated into the SQL text.
        String[] selectionArgs={areaId};
        try {
            cursor = db.rawQuery(sql.toString(), selectionArgs);
            if (cursor==null) {
                AppLog.e(TAG, "cities="+areaId);
            }
            if (cursor.getCount() > 0) {
                // Only the first matching row is read; any further rows with the same id are
                // ignored.
                if (cursor.moveToNext()) {
                    area=new Area();
                    area.setCities(cursor.getString(0));
                    area.setName(cursor.getString(1));
                    area.setSort(cursor.getInt(2));
                }
            }
        } catch (SQLException e) {
            AppLog.e(TAG, e.toString());
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.closeDB();
        }
        // Returns null when no Area row has this id.
        return area;
    }

    /**
     * @param areaId
     * @return List<BizDistrictVo> or null
     */
    public List<BizDistrictVo> queryBizDistricts(String areaId) {
        // Stays null when no district row has this area id.
        List<BizDistrictVo> bizList = null;
        StringBuilder builder = new StringBuilder("")
                .append("SELECT ")
                .append(COLUMN_NAME_DISTRICT_ID)
                .append(", ")
                .append(COLUMN_NAME_NAME)
                .append(", ")
                .append(COLUMN_NAME_LAT)
                .append(", ")
                .append(COLUMN_NAME_LNG)
                .append(", ")
                .append(COLUMN_NAME_SORT)
                .append(", ")
                .append(COLUMN_NAME_AREA_ID)
                .append(" FROM ")
                .append("BizDistrict")
                .append(" WHERE ")
                .append(COLUMN_NAME_AREA_ID)
                .append("=?");
        // bound as text; a null id matches the literal "null" as before
        String[] selectionArgs = {String.valueOf(areaId)};
        SQLiteDatabase db = this.openDB();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(builder.toString(), selectionArgs);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    bizList = new ArrayList<BizDistrictVo>();
                    while (cursor.moveToNext()) {
                        BizDistrictVo vo = new BizDistrictVo();
                        // Column indexes follow the SELECT order: districtId, name, lat, lng,
                        // sort, areaId.
                        vo.setDistrictId(cursor.getInt(0));
                        vo.setName(cursor.getString(1));
                        vo.setLat(cursor.getDouble(2));
                        vo.setLng(cursor.getDouble(3));
                        vo.setSort(cursor.getInt(4));
                        // The stored area id is exposed on the value object as its city id.
                        vo.setCityId(cursor.getString(5));
                        bizList.add(vo);
                    }
                }
            }
        } catch (SQLException e) {
            AppLog.e(TAG, e.toString());
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.closeDB();
        }
        return bizList;
    }

}
