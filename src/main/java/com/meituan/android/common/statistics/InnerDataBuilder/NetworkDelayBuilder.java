/*
 * Measures how long the current network report takes and adds that duration ("net_time") and the
 * retry number ("net_retry") to a JSON object. recordReportStartTime is called as a report begins:
 * it lazily creates the entry, marks the duration as unfinished and updates the retry count.
 * recordReportEndTime turns the end time into a duration. onProcessData writes both values only
 * when the duration is positive, so a report without a recorded end adds nothing.
 */
package com.meituan.android.common.statistics.InnerDataBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkDelayBuilder extends BaseBuilder{
  private static final String LAST_REPORT_DURATION_STATICS_NAME = "net_time";
  private static final String REPORT_RETRY_TIMES_STATICS_NAME = "net_retry";
  private ReportTimeEntry mCurReportTimeEntry = null;

  public static NetworkDelayBuilder getInstance() {
    return Holder.instance;
  }

  private boolean isValidTime(long time) {
    // This rejects zero, negatives such as the -1 unfinished marker, and Long.MAX_VALUE.
    return time > 0 && time < Long.MAX_VALUE;
  }

  @Override
  protected boolean checkIfNeedReport() {
    return mNeedReport;
  }

  @Override
  protected JSONObject onProcessData(JSONObject jsonObject, long binLogReportTime) {
    if (jsonObject == null) return null;
    try {
      // For example, a start of 1000 and an end of 1350 give a duration of 350, so net_time is
      // 350.
      if (mCurReportTimeEntry != null && isValidTime(mCurReportTimeEntry.mLastReportDuration)) {
        jsonObject.put(LAST_REPORT_DURATION_STATICS_NAME, mCurReportTimeEntry.mLastReportDuration);
        jsonObject.put(REPORT_RETRY_TIMES_STATICS_NAME, mCurReportTimeEntry.mCurReportRetryTimes);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  protected void recordReportEndTime(long reportEndTime) {
    if (checkIfNeedReport() && isValidTime(reportEndTime) && mCurReportTimeEntry != null) {
      // An end time that is not after the start leaves the duration at -1, so nothing is written.
      if (reportEndTime > mCurReportTimeEntry.mCurReportStartTime)
        mCurReportTimeEntry.mLastReportDuration =
          reportEndTime - mCurReportTimeEntry.mCurReportStartTime;
    }
  }

  protected void recordReportStartTime(long reportStartTime, boolean isRetry) {
    // If no start has been recorded, the entry is null and recordReportEndTime does nothing.
    if (mCurReportTimeEntry == null) {
      mCurReportTimeEntry = new ReportTimeEntry();
    }
    mCurReportTimeEntry.update(reportStartTime, isRetry);
  }

  private class ReportTimeEntry {
    public long mCurReportStartTime = 0; // 此次上报耗时的起始时间
    public int mCurReportRetryTimes = 0; // 此次上报是重试上报的第几次
    public long mLastReportDuration = 0; // 上次上报耗时

    ReportTimeEntry() {
    }

    public void update(long curReportStartTime, boolean isRetry) {
      mCurReportStartTime = curReportStartTime;
      // -1 marks the duration as unfinished until an end time is recorded.
      mLastReportDuration = -1;
      if (isRetry) {
        // A first send resets the count to 0; two retries after it bring it to 2.
        mCurReportRetryTimes++;
      } else {
        mCurReportRetryTimes = 0;
      }
    }
  }

  private static class Holder {
    static NetworkDelayBuilder
        instance =
        new NetworkDelayBuilder();
  }
}
