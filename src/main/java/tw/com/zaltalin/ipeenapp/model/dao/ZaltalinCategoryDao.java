/*
 * Stores a three-level category tree of channels, their main categories and those categories'
 * sub-categories in the tables Channel, Category and SlaveCategory, with each child row holding
 * its parent's ID. create replaces all three tables from a list of ChannelVo inside one
 * transaction. queryAll rebuilds the full tree by running one query per channel and per main
 * category on the same open database, while queryAllChannel returns channels only. The public
 * methods open the database through openDB and close it through closeDB after the nested reads
 * finish.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.vo.ChannelVo;
import tw.com.zaltalin.ipeenapp.vo.MasterCateVo;
import tw.com.zaltalin.ipeenapp.vo.SlaveCateVo;

/**
 * ZaltalinCategory資料表存取介面
 * 
 */
public class ZaltalinCategoryDao extends BaseDao {

	public ZaltalinCategoryDao(Context context) {
		super(context);
	}

	/**
	 * 
	 * 新增一個清單的分類樹
	 *  	
	 * @param list	要新增的分類樹
	 */
	public void create(List<ChannelVo> list) {
		// Open database
		SQLiteDatabase db = openDB();

		try {
			// The three deletes and all the inserts share this transaction; any exception is only
			// printed, and because the success mark is then never set, endTransaction rolls back
			// and the previous tree stays.
			db.beginTransaction();

			//一次儲存前先刪除舊資料
			db.delete("Channel", null, null);
			db.delete("Category", null, null);
			db.delete("SlaveCategory", null, null);

			StringBuilder builder = new StringBuilder("");
			builder.append("INSERT INTO ").append("Channel").append("(channelId, name) values (?,?)");
			// Each statement is compiled once and reused for every row of its table, with
			// clearBindings between rows.
			SQLiteStatement stmt1 = db.compileStatement(builder.toString());
			
			builder = new StringBuilder("");
			builder.append("INSERT INTO ").append("Category").append("(categoryId, name, channelId) values (?,?,?)");
			SQLiteStatement stmt2 = db.compileStatement(builder.toString());
			
			builder = new StringBuilder("");
			builder.append("INSERT INTO ").append("SlaveCategory").append("(slaveId, name, categoryId) values (?,?,?)");
			SQLiteStatement stmt3 = db.compileStatement(builder.toString());

			for (ChannelVo bean : list) {

				stmt1.bindLong(1, bean.getClassId());
				stmt1.bindString(2, bean.getName());
				stmt1.executeInsert();
				stmt1.clearBindings();
				
				// A channel without main categories, or a main category without sub-categories, is
				// still inserted, just with no child rows.
				if (bean.getMasterCateVos() != null) {
					for (MasterCateVo masterCateBean : bean.getMasterCateVos()) {
						//categoryId, name, channelId	
						stmt2.bindLong(1, masterCateBean.getId());
						stmt2.bindString(2, masterCateBean.getName());	
						// The parent channel's classId becomes the category's channelId: channel 3
						// with main categories 30 and 31 gives two Category rows with channelId 3,
						// and each sub-category of 30 gets categoryId 30.
						stmt2.bindLong(3, bean.getClassId());
						stmt2.executeInsert();
						stmt2.clearBindings();
					
						if(masterCateBean.getSlaveCategorys() != null){
							for (SlaveCateVo slaveCateBean : masterCateBean.getSlaveCategorys()) {
								stmt3.bindLong(1, slaveCateBean.getId());
								stmt3.bindString(2, slaveCateBean.getName());
								stmt3.bindLong(3, masterCateBean.getId());
								stmt3.executeInsert();
								stmt3.clearBindings();
							}
						}
					}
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
	 * 查詢所有的分類
	 * 
	 * @return		所有的分類
	 */
	public List<ChannelVo> queryAll() {	
		return _getChannelVos(true);
	}
	
	/**
	 * 查詢所有的頻道
	 * 
	 * @return		所有的頻道
	 */
	public List<ChannelVo> queryAllChannel(){
		// Returns the same channel list, but with the main categories left unset.
		return _getChannelVos(false);
	}
	
	/**
	 * 查詢頻道
	 * 
	 * @param withMasterCate	是否要查詢該頻道下的主分類
	 * @return					所有的頻道
	 */
	private List<ChannelVo> _getChannelVos(boolean withMasterCate) {
		// Builds a new list from every Channel row; the database stays open until the finally
		// block, so the nested helpers can still query it.
		Cursor cursor = null;

		List<ChannelVo> list = new ArrayList<ChannelVo>();

		SQLiteDatabase db = openDB();
		
		try {
			// 查詢channel表
			cursor = db.rawQuery("SELECT * FROM " + "Channel",null);
			while (cursor.moveToNext()) {
				// 設定 channelId，名稱
				ChannelVo channel = new ChannelVo();
				// SELECT * is read by position: column 0 is skipped, 1 is the channel ID and 2 the
				// name, so this depends on the table's column order.
				channel.setClassId(cursor.getInt(1));
				channel.setName(cursor.getString(2));
				
				if(withMasterCate){
					// 設定主分類
					channel.setMasterCateVos(_getMasterCateVos(db, cursor.getInt(1)));
				}
				
				// 把channel存入list
				list.add(channel);
			}
			
		} catch(SQLException e){
			// 查詢失敗時回傳目前已取得的頻道
		} finally {
			cursor.close();
			closeDB();
		}
		
		return list;
	}
	
	/**
	 * 查詢某頻道下的主分類
	 * 
	 * @param db			db
	 * @param channelId		頻道ID
	 * @return				該頻道下的主分類
	 */
	private List<MasterCateVo> _getMasterCateVos(SQLiteDatabase db, int channelId){
		
		Cursor cursor = null;
		
		// Returns an empty list, not null, for a channel without main categories; an SQLException
		// propagates to _getChannelVos, which stops reading and returns the channels collected
		// before this one.
		List<MasterCateVo> list = new ArrayList<MasterCateVo>();
		
		// The integer channel ID is concatenated into the SQL text instead of being bound as an
		// argument.
		try {
			// 查詢category表，搜尋所屬channel
			cursor = db.rawQuery("SELECT * FROM " + "Category" 
					+ " WHERE channelId = " + channelId, null);
			
			while(cursor.moveToNext()){
				MasterCateVo masterCate = new MasterCateVo();
				
				masterCate.setId(cursor.getInt(1));
				masterCate.setName(cursor.getString(2));
				// Each main category triggers its own SlaveCategory query, so queryAll runs one
				// query per channel and one more per main category.
				masterCate.setSlaveCategorys(getSlaveCateVos(db, cursor.getInt(1)));
				
				list.add(masterCate);
			}
		}finally{
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 查詢主分類下的子分類
	 * 
	 * @param db			db
	 * @param categoryId	主分類ID
	 * @return				該主分類下的子分類
	 */
	private List<SlaveCateVo> getSlaveCateVos(SQLiteDatabase db, int categoryId){
		
		Cursor cursor = null;
		
		List<SlaveCateVo> list = new ArrayList<SlaveCateVo>();
		
		try{
			// Reads by position like the other helpers: column 1 is the sub-category ID and 2 the
			// name, and the categoryId column is not read back.
			cursor = db.rawQuery("SELECT * FROM " + "SlaveCategory" 
								+ " WHERE categoryId=" + categoryId, null);
		
			while(cursor.moveToNext()){
				SlaveCateVo slaveCate = new SlaveCateVo();
				
				slaveCate.setId(cursor.getInt(1));
				slaveCate.setName(cursor.getString(2));
				
				list.add(slaveCate);
			}
		}finally{
			cursor.close();
		}
		
		return list;
	}

}
