/*
 * Provides one shared builder that stamps the JSON object with the SntpClock current time under
 * "rtm" while the report flag is set, and keeps no state of its own.
 */
package com.meituan.android.common.statistics.InnerDataBuilder;

import com.meituan.android.time.SntpClock;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkReportTimeBuilder extends BaseBuilder{
  private static final String REPORT_TIME_STATICS_NAME = "rtm";

  public static NetworkReportTimeBuilder getInstance() {
    return Holder.instance;
  }

  @Override
  public boolean checkIfNeedReport() {
    return mNeedReport;
  }

  @Override
  protected JSONObject onProcessData(JSONObject jsonObject, long binLogReportTime) {
    if (jsonObject == null)
      return jsonObject;
    try {
      // The time is read when processing runs, not taken from binLogReportTime.
      jsonObject.put(REPORT_TIME_STATICS_NAME, SntpClock.getCurrentTime());
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable ignored) {}
    return jsonObject;
  }

  private static class Holder {

    static NetworkReportTimeBuilder instance =
        new NetworkReportTimeBuilder();
  }
}
