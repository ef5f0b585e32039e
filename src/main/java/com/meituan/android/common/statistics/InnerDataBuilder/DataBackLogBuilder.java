/*
 * Provides one shared builder that adds a backlog count under "log_num" to an outgoing JSON
 * object, roughly once per overdue period. fetchDataBackLogCount has to run first: it reads the
 * count from the database cache handler and marks the data as available. checkIfNeedReport then
 * requires four things: a context, the report flag, available data, and a passed overdue check.
 * onProcessData writes the count and stores the current time as the last report time, which clears
 * the flag.
 */
package com.meituan.android.common.statistics.InnerDataBuilder;

import android.content.Context;

import com.meituan.android.common.statistics.cache.CacheFactory;
import com.meituan.android.common.statistics.cache.ICacheHandler;
import com.meituan.android.common.statistics.utils.DateTimeUtils;
import com.meituan.android.common.statistics.utils.SharedPreferencesHelper;
import com.meituan.android.common.unionid.oneid.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBackLogBuilder extends BaseBuilder{
  private static final String LAST_DATA_BACK_LOG_STATICS_NAME = "log_num";
  private int mDataBackLogCount = 0;
  private volatile boolean isDataAvailable = false;

  private boolean checkDateOverDue(Context context) {
    if (context == null) {
      return false;
    }
    long lastReportTm = SharedPreferencesHelper.getInstance(context).getDataBackLogReportTime();
    // A stored time of zero or less, as when nothing has been saved, counts as overdue so that the
    // first report can go through.
    if (lastReportTm <= 0) {
      return true;
    } else {
      return AppUtil.checkOverdue(lastReportTm);
    }
  }

  protected static DataBackLogBuilder getInstance() {
    return Holder.instance;
  }

  private void updateReportDate() {
    if (null != getContext()) {
      SharedPreferencesHelper.getInstance(getContext()).saveDataBackLogReportTime(
          System.currentTimeMillis());
    }
    // With the flag false, checkIfNeedReport and fetchDataBackLogCount both stop early until it is
    // set to true again.
    mNeedReport = false;
  }

  @Override
  public boolean checkIfNeedReport() {
    return getContext() != null && mNeedReport && isDataAvailable && checkDateOverDue(
        getContext());
  }

  protected void fetchDataBackLogCount(Context context) {
    // The lock keeps the flag check, the count and the availability flag consistent when several
    // threads fetch at once.
    synchronized(this) {
      if (context == null || !mNeedReport) {
        return;
      }
      if (checkDateOverDue(context)) {
        try {
          ICacheHandler dbCacheHandler = CacheFactory.getDBCacheHandler(context);
          if(dbCacheHandler != null) {
            mDataBackLogCount = dbCacheHandler.getCount(DateTimeUtils.getMidNightTime());
            // This is set only after a count was actually read; a null handler or a thrown
            // exception skips it.
            isDataAvailable = true;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        // Not overdue yet, so the flag is cleared and later fetches return at once.
        mNeedReport = false;
      }
    }
  }

  @Override
  protected JSONObject onProcessData(JSONObject jsonObject, long binLogReportTime) {
    if (jsonObject == null)
      return jsonObject;
    try {
      jsonObject.put(LAST_DATA_BACK_LOG_STATICS_NAME, mDataBackLogCount);
      // This runs only after the put succeeds, so a failed write leaves the stored report time
      // unchanged.
      updateReportDate();
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable ignored) {}
    return jsonObject;
  }

  private static class Holder {

    /**
     * The holder class creates the instance on the first getInstance call.
     */
    static DataBackLogBuilder
        instance =
        new DataBackLogBuilder();
  }
}
