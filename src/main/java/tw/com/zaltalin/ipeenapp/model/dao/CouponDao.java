/*
 * Caches coupons and the shops each coupon applies to in two SQLite tables, Coupon and CouponShop,
 * which are linked by cpId. createCoupon writes one coupon row and its shop rows inside a single
 * transaction. The read methods query Coupon and rebuild each Coupon object, then call
 * getCouponShops on the same still-open database to attach its shops before the connection is
 * closed. Dates are stored as epoch milliseconds, the sharable flag as 1 or 0, status and type as
 * their numeric codes, and the restriction list as one string joined by ";;". delete clears both
 * tables together.
 */
package tw.com.zaltalin.ipeenapp.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.model.Coupon.CouponRestrictionVo;
import tw.com.zaltalin.ipeenapp.model.Coupon.Status;
import tw.com.zaltalin.ipeenapp.model.Coupon.Type;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

public class CouponDao extends BaseDao {
	private static final String TAG = CouponDao.class.getSimpleName();

	public CouponDao(Context context) {
		super(context);
	}

	/**
	 * Reads the CouponShop rows whose cpId matches the coupon into ShopVo objects, using a
	 * database the caller has already opened and will close. A null coupon gives null, and a
	 * coupon with no shops gives an empty list. A failure while reading is logged, not thrown, and
	 * the list built so far (or null) is returned.
	 */
	private List<ShopVo> getCouponShops(SQLiteDatabase database, Coupon c)
			throws Exception {
		// The method never opens or closes the connection itself, so it refuses to run without an
		// open handle from the caller.
		if (database == null || !database.isOpen()) {
			throw new Exception();
		}
		List<ShopVo> shops = null;
		Cursor cursor = null;

		try {
			if (c != null) {
				cursor = database
						.rawQuery(
								"SELECT sId, name, branch, lat, lng, averagePrice, master, city, area  FROM CouponShop Where cpId=?",
								new String[] { c.getCpId() });
				if (cursor != null) {
					shops = new ArrayList<ShopVo>();
					while (cursor.moveToNext()) {
						ShopVo shop = new ShopVo();
						// Indexes 0 to 8 follow the order of the SELECT column list, so the query
						// and these getters must change together.
						shop.setsId(cursor.getString(0));
						shop.setName(cursor.getString(1));
						shop.setBranch(cursor.getString(2));
						shop.setLat(cursor.getString(3));
						shop.setLng(cursor.getString(4));
						shop.setAveragePrice(cursor.getString(5));
						shop.setMaster(cursor.getString(6));
						shop.setCity(cursor.getString(7));
						shop.setArea(cursor.getString(8));

						shops.add(shop);
					}
				}
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.getMessage());
		} finally {
			// Only the cursor is closed here; the database stays open because the calling read
			// method still needs it for the remaining coupon rows.
			if (cursor != null)
				cursor.close();
		}
		return shops;
	}

	/**
	 * Inserts one coupon and then each of its shops, with both statements compiled up front so
	 * that the whole write commits or rolls back as a unit. A SQLException is logged and rethrown
	 * after the rollback. A null coupon commits an empty transaction.
	 */
	public void createCoupon(Coupon coupon) {
		SQLiteDatabase database = openDB();
		try {
			database.beginTransaction();
			StringBuffer sbCoupon = new StringBuffer("");
			sbCoupon.append("INSERT INTO ").append("Coupon")
					.append(" (cpId, content, photo, thumb, sharable, shareToken, start, end, ")
					.append("status, type, restrictions, notes, getLink, distance, createDate) ")
					.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			SQLiteStatement stCoupon = database.compileStatement(sbCoupon
					.toString());

			StringBuffer sbShop = new StringBuffer("");
			sbShop.append("INSERT INTO ").append("CouponShop")
					.append("(sId, name, branch, lat, lng, averagePrice, master, city, area, cpId) ")
					.append(" VALUES (?,?,?,?,?,?,?,?,?,?)");
			SQLiteStatement stShop = database.compileStatement(sbShop
					.toString());

			if (coupon != null) {
				// A missing start or end date is stored as 0, which the read methods turn back
				// into a Date at the epoch rather than null.
				long start = coupon.getStart() != null ? coupon.getStart()
						.getTime() : 0;
				long end = coupon.getEnd() != null ? coupon.getEnd().getTime()
						: 0;

				String restriction = null;
				List<CouponRestrictionVo> rlist = coupon.getRestrictions();
				// Joins the conditions with ";;", so conditions "A" and "B" are stored as "A;;B"
				// and a single "A" as "A". The read methods split on the same separator.
				if (rlist != null && rlist.size() > 0) {
					for (Iterator<CouponRestrictionVo> it = rlist.iterator(); it
							.hasNext();) {
						CouponRestrictionVo r = it.next();
						restriction = restriction == null ? r.getCondition()
								: (restriction + ";;" + r.getCondition());
					}
				}
				// Android's bindString rejects null with IllegalArgumentException. cpId, content
				// and thumb therefore must be non-null, while the other text fields fall back to
				// "". That exception is not caught below, but the finally block still ends the
				// transaction without marking it successful.
				stCoupon.bindString(1, coupon.getCpId());
				stCoupon.bindString(2, coupon.getContent());
				stCoupon.bindString(3,
						coupon.getPhoto() != null ? coupon.getPhoto() : "");
				stCoupon.bindString(4, coupon.getThumb());
				stCoupon.bindLong(5, coupon.isSharable() ? 1 : 0);
				stCoupon.bindString(6, coupon.getShareToken() != null ? coupon
						.getShareToken() : "");
				stCoupon.bindLong(7, start);
				stCoupon.bindLong(8, end);
				// The status and type objects must be non-null because their codes are bound
				// directly.
				stCoupon.bindLong(9, coupon.getEstatus().getStatusCode());
				stCoupon.bindLong(10, coupon.getEtype().getStatusCode());
				stCoupon.bindString(11, restriction == null ? "" : restriction);
				stCoupon.bindString(12, coupon.getNotes() != null ? coupon
						.getNotes() : "");
				stCoupon.bindString(13, coupon.getGetLink() != null ? coupon
						.getGetLink() : "");
				// distance is held as text and parsed here, so "1.5" is stored as 1.5 and null as
				// 0. Non-numeric text throws NumberFormatException, and the write is rolled back.
				stCoupon.bindDouble(14,
						coupon.getDistance() != null ? Double
								.parseDouble(coupon.getDistance()) : 0);
				// createDate records the insert time in milliseconds; none of the read methods
				// select it.
				stCoupon.bindLong(15, new Date().getTime());

				stCoupon.executeInsert();
				stCoupon.clearBindings();

				// insert coupon shop
				List<ShopVo> shops = coupon.getShops();
				if (shops != null) {
					for (ShopVo shop : shops) {

						stShop.bindString(1, shop.getsId());
						stShop.bindString(2, shop.getName());
						stShop.bindString(3, shop.getBranch());
						stShop.bindString(4, shop.getLat());
						stShop.bindString(5, shop.getLng());
						stShop.bindString(6, shop.getAveragePrice());
						stShop.bindString(7, shop.getMaster());
						stShop.bindString(8,
								shop.getCity() != null ? shop.getCity() : "");
						stShop.bindString(9,
								shop.getArea() != null ? shop.getArea() : "");
						// Each shop row carries the coupon's cpId, which is the key getCouponShops
						// uses to find it again.
						stShop.bindString(10, coupon.getCpId());
						stShop.executeInsert();
						// Clearing the bindings between iterations ensures that no value from one
						// shop carries over into the next shop's row.
						stShop.clearBindings();
					}
				}
			}
			// This is reached only if every insert succeeded; otherwise endTransaction in the
			// finally block rolls back everything.
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
			throw e;
		} finally {
			database.endTransaction();
			closeDB();
		}
	}

	/**
	 * Empties CouponShop and then Coupon in one transaction, so either both tables are cleared or
	 * neither is. A SQLException is logged and not rethrown.
	 */
	public void delete() {
		SQLiteDatabase database = openDB();
		try {
			database.beginTransaction();
			database.delete("CouponShop", null, null);
			database.delete("Coupon", null, null);
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			AppLog.e(TAG, e.toString());
		} finally {
			database.endTransaction();
			closeDB();
		}
	}

	/**
	 * Loads every coupon, passing orderBy straight through as the ORDER BY clause. Any exception
	 * is logged, and the list built up to that point is returned; the list is null only if the
	 * failure came before the cursor was read.
	 */
	public List<Coupon> getAllCoupon(String orderBy) {
		SQLiteDatabase database = openDB();
		Cursor cursor = null;
		List<Coupon> couponList = null;
		try {
			cursor = database.query(
					"Coupon",
					new String[] { "cpId", "content", "photo", "thumb",
							"sharable", "shareToken", "start", "end",
							"status", "type", "restrictions", "notes",
							"getLink", "distance" }, null, null, null, null,
					orderBy);

			if (cursor != null) {
				couponList = new ArrayList<Coupon>();
				while (cursor.moveToNext()) {
					Coupon coupon = new Coupon();
					// cpId is read as an integer and turned back into text, so a stored 123
					// becomes "123"; getCoupon reads the same column with getString.
					coupon.setCpId(String.valueOf(cursor.getInt(0)));
					coupon.setContent(cursor.getString(1));
					coupon.setPhoto(cursor.getString(2));
					coupon.setThumb(cursor.getString(3));
					coupon.setSharable(cursor.getInt(4) == 1 ? true : false);
					coupon.setShareToken(cursor.getString(5));

					// Both dates are rebuilt from stored milliseconds, so a value stored as 0
					// comes back as the epoch.
					Date d_start_time = new Date();
					Date d_close_time = new Date();
					d_start_time.setTime(cursor.getLong(6));
					d_close_time.setTime(cursor.getLong(7));
					coupon.setStart(d_start_time);
					coupon.setEnd(d_close_time);

					coupon.getEstatus();
					coupon.setEstatus(Status.getStatus(cursor.getInt(8)));

					coupon.getEtype();
					coupon.setEtype(Type.getType(cursor.getInt(9)));

					String restrictions = cursor.getString(10);
					// The "" written when a coupon had no restrictions leaves the list unset;
					// otherwise "A;;B" becomes two restriction objects with conditions "A" and
					// "B".
					if (restrictions != null && !restrictions.equals("")) {
						String[] rstr = restrictions.split(";;");
						if (rstr != null) {
							List<CouponRestrictionVo> couponRestrictions = new ArrayList<CouponRestrictionVo>();
							for (String condition : rstr) {
								CouponRestrictionVo c = new CouponRestrictionVo();
								c.setCondition(condition);
								couponRestrictions.add(c);
							}
							coupon.setRestrictions(couponRestrictions);
						}
					}

					coupon.setNotes(cursor.getString(11));
					coupon.setGetLink(cursor.getString(12));
					coupon.setDistance(cursor.getString(13));

					// coupon shops
					List<ShopVo> shops = getCouponShops(database, coupon);
					if (shops != null) {
						coupon.setShops(shops);
					}

					couponList.add(coupon);
				}
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			closeDB();
		}

		return couponList;
	}

	/**
	 * Returns the first Coupon row whose cpId equals the argument. It returns null when no row
	 * matches or when any exception occurs, which is logged.
	 */
	public Coupon getCoupon(String cpId) {
		SQLiteDatabase database = openDB();
		Cursor cursor = null;
		Coupon c = null;
		try {
			cursor = database
					.query("Coupon",
							new String[] { "cpId", "content", "photo", "thumb",
									"sharable", "shareToken", "start", "end",
									"status", "type", "restrictions", "notes",
									"getLink", "distance" }, "cpId=?",
							new String[] { cpId }, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				c = new Coupon();
				c.setCpId(cursor.getString(0));
				c.setContent(cursor.getString(1));
				c.setPhoto(cursor.getString(2));
				c.setThumb(cursor.getString(3));
				c.setSharable(cursor.getInt(4) == 1 ? true : false);
				c.setShareToken(cursor.getString(5));

				Date d_start_time = new Date();
				Date d_close_time = new Date();
				d_start_time.setTime(cursor.getLong(6));
				d_close_time.setTime(cursor.getLong(7));
				c.setStart(d_start_time);
				c.setEnd(d_close_time);

				c.getEstatus();
				c.setEstatus(Status.getStatus(cursor.getInt(8)));
				c.getEtype();
				c.setEtype(Type.getType(cursor.getInt(9)));

				String restrictions = cursor.getString(10);
				// The literal text "null" is also treated as having no restrictions, in addition
				// to null and "".
				if (restrictions != null && !restrictions.equals("")
						&& !restrictions.equals("null")) {
					String[] rstr = restrictions.split(";;");
					if (rstr != null) {
						List<CouponRestrictionVo> couponRestrictions = new ArrayList<CouponRestrictionVo>();
						for (String condition : rstr) {
							CouponRestrictionVo cr = new CouponRestrictionVo();
							cr.setCondition(condition);
							couponRestrictions.add(cr);
						}
						c.setRestrictions(couponRestrictions);
					}
				}

				c.setNotes(cursor.getString(11));
				c.setGetLink(cursor.getString(12));
				c.setDistance(cursor.getString(13));

				// coupon shops
				List<ShopVo> shops = getCouponShops(database, c);
				if (shops != null) {
					c.setShops(shops);
				}
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			closeDB();
		}

		return c;
	}
	
	/**
	 * Same row mapping as getAllCoupon, but filtered to rows whose status matches the argument.
	 * The argument is compared against the numeric code that createCoupon stored from
	 * getStatusCode, passed as text.
	 */
	public List<Coupon> getCouponsByStatus(String status, String orderBy) {
		SQLiteDatabase database = openDB();
		Cursor cursor = null;
		List<Coupon> couponList = null;
		try {
			cursor = database
					.query("Coupon", new String[] { "cpId", "content", "photo", "thumb",
							"sharable", "shareToken", "start", "end",
							"status", "type", "restrictions", "notes",
							"getLink", "distance" }, "status=?", new String[] { status }, null, null, orderBy);

			if (cursor != null) {
				couponList = new ArrayList<Coupon>();
				while (cursor.moveToNext()) {
					Coupon coupon = new Coupon();
					coupon.setCpId(String.valueOf(cursor.getInt(0)));
					coupon.setContent(cursor.getString(1));
					coupon.setPhoto(cursor.getString(2));
					coupon.setThumb(cursor.getString(3));
					coupon.setSharable(cursor.getInt(4) == 1 ? true : false);
					coupon.setShareToken(cursor.getString(5));

					Date d_start_time = new Date();
					Date d_close_time = new Date();
					d_start_time.setTime(cursor.getLong(6));
					d_close_time.setTime(cursor.getLong(7));
					coupon.setStart(d_start_time);
					coupon.setEnd(d_close_time);

					coupon.getEstatus();
					coupon.setEstatus(Status.getStatus(cursor.getInt(8)));

					coupon.getEtype();
					coupon.setEtype(Type.getType(cursor.getInt(9)));

					String restrictions = cursor.getString(10);
					if (restrictions != null && !restrictions.equals("")) {
						String[] rstr = restrictions.split(";;");
						if (rstr != null) {
							List<CouponRestrictionVo> couponRestrictions = new ArrayList<CouponRestrictionVo>();
							for (String condition : rstr) {
								CouponRestrictionVo c = new CouponRestrictionVo();
								c.setCondition(condition);
								couponRestrictions.add(c);
							}
							coupon.setRestrictions(couponRestrictions);
						}
					}

					coupon.setNotes(cursor.getString(11));
					coupon.setGetLink(cursor.getString(12));
					coupon.setDistance(cursor.getString(13));

					// coupon shops
					List<ShopVo> shops = getCouponShops(database, coupon);
					if (shops != null) {
						coupon.setShops(shops);
					}
					
					couponList.add(coupon);
				}
			}
		} catch (Exception e) {
			AppLog.e(TAG, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			closeDB();
		}

		return couponList;
	}

}
