/*
 * Stores one event group and its campaigns in the EventGroup and EventInfo tables, which are
 * joined by the row id produced by the EventGroup insert. createEventGroup replaces everything
 * stored: inside one transaction it clears both tables through the private delete, inserts the
 * group, then inserts each campaign tagged with that id. getAllEventGroup lists the groups, and
 * queryEventByGroup takes a group id to return that group's campaigns. Each public method opens
 * the database itself and closes it in finally.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.EventGroup;
import tw.com.zaltalin.ipeenapp.model.EventInfo;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class EventDao extends BaseDao {

	private static final String TAG = EventDao.class.getName();

	public EventDao(Context context) {
		super(context);
	}

	/**
	 * Works on the caller's open database, so the deletes join the caller's transaction. It
	 * rethrows SQLException so that createEventGroup can roll back.
	 */
	private void delete(SQLiteDatabase database) throws Exception {

		if (database == null || !database.isOpen()) {
			throw new Exception();
		}
		try {
			database.delete("EventGroup", null, null);
			database.delete("EventInfo", null, null);
		} catch (SQLException e) {
			e.printStackTrace();
			AppLog.e(TAG, e.toString());
			throw e;
		}
	}

	/**
	 * 建立 event group and campaign.
	 * 
	 * @param eventGroup
	 */
	public void createEventGroup(EventGroup eventGroup) {
		SQLiteDatabase database = openDB();
		try {
			database.beginTransaction();
			// Clearing first means that after a commit the tables hold only this group. A null
			// eventGroup still empties both tables.
			delete(database);

			if (eventGroup != null) {
				// insert eventGroup
				StringBuffer sb_groupId = new StringBuffer("");
				sb_groupId.append("INSERT INTO ").append("EventGroup")
						.append(" (iconLink, start, end)")
						.append(" VALUES (?,?,?)");
				SQLiteStatement st = database.compileStatement(sb_groupId
						.toString());
				st.bindString(1, eventGroup.getIconLink());
				st.bindLong(2, eventGroup.getStart());
				st.bindLong(3, eventGroup.getEnd());

				// The row id returned by executeInsert is bound as every campaign's groupId, and
				// queryEventByGroup later matches on that value.
				Long groupId = st.executeInsert();
				st.clearBindings();

				// insert campaign(event)
				StringBuffer sb = new StringBuffer("");
				sb.append("INSERT INTO ")
						.append("EventInfo")
						.append(" (name, content, showType, start, end, showParams, groupId)")
						.append(" VALUES (?,?,?,?,?,?,?)");
				SQLiteStatement st1 = database.compileStatement(sb.toString());

				List<EventInfo> campaigns = eventGroup.getCampaigns();
				if (campaigns != null) {
					for (EventInfo event : campaigns) {
						// A null text field makes bindString throw IllegalArgumentException. The
						// generic catch below logs it, and the transaction ends unsuccessfully, so
						// the earlier deletes are rolled back as well.
						st1.bindString(1, event.getName());
						st1.bindString(2, event.getContent());
						st1.bindString(3, event.getShowType());
						st1.bindLong(4, event.getStart());
						st1.bindLong(5, event.getEnd());
						st1.bindString(6, event.getShowParams());
						st1.bindLong(7, groupId);
						st1.executeInsert();
						st1.clearBindings();
					}
				}
			}
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			AppLog.e(TAG, e.toString());
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.e(TAG, e.toString());
		} finally {
			database.endTransaction();
			closeDB();
		}
	}

	/**
	 * 刪除所有 event.
	 */
	public void delete() {
		SQLiteDatabase database = openDB();
		try {
			database.delete("EventGroup", null, null);
			database.delete("EventInfo", null, null);
		} catch (SQLException e) {
			e.printStackTrace();
			AppLog.e(TAG, e.toString());

		} finally {
			closeDB();
		}
	}

	/**
	 * get event group list.
	 * 
	 * @return EventGroup list
	 */
	public List<EventGroup> getAllEventGroup() {
		SQLiteDatabase database = openDB();
		Cursor cursor = null;
		List<EventGroup> groups = null;
		try {
			cursor = database
					.rawQuery(
							"SELECT groupId, iconLink, start, end  FROM EventGroup",
							null);

			if (cursor != null) {
				groups = new ArrayList<EventGroup>();
				while (cursor.moveToNext()) {
					EventGroup g = new EventGroup();
					g = new EventGroup();
					g.setGroupId(cursor.getInt(0));
					g.setIconLink(cursor.getString(1));
					g.setStart(cursor.getLong(2));
					g.setEnd(cursor.getLong(3));
					groups.add(g);
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
			throw e;
		} finally {
			cursor.close();
			closeDB();
		}
		return groups;
	}

	/**
	 * 依 group id 查詢 campaign list.
	 * 
	 * @param groupId
	 * @return EventInfo list
	 */
	public List<EventInfo> queryEventByGroup(String groupId) {
		SQLiteDatabase database = openDB();
		String[] args = { groupId };
		Cursor cursor = null;
		List<EventInfo> events = null;
		try {
			cursor = database
					.rawQuery(
							"SELECT eventId, name, content, showType, start, end, showParams  FROM EventInfo Where groupId=?",
							args);

			if (cursor != null) {
				events = new ArrayList<EventInfo>();
				while (cursor.moveToNext()) {
					EventInfo e = new EventInfo();
					e.setEventId(String.valueOf(cursor.getInt(0)));
					e.setName(cursor.getString(1));
					e.setContent(cursor.getString(2));
					e.setShowType(cursor.getString(3));
					e.setStart(cursor.getLong(4));
					e.setEnd(cursor.getLong(5));
					e.setShowParams(cursor.getString(6));

					events.add(e);
				}
			}
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
			throw e;
		} finally {
			cursor.close();
			closeDB();
		}
		return events;
	}
}
