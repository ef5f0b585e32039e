/*
 * Robolectric tests for Statistics initialisation. One launches a plain Activity from a deep link
 * and reads the first row of the event table in the statistics database. It expects a PAGE_VIEW
 * event with category app, the activity's simple class name as cid, and the query parameters split
 * into business ids and custom values. The other writes an encrypted quick-report config file
 * before init and checks that init loads its file name and version.
 */
package com.meituan.android.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.cache.CacheFactory;
import com.meituan.android.common.statistics.quickreport.QuickReportConfigManager;
import com.meituan.android.common.statistics.utils.DESHelper;
import com.meituan.android.common.statistics.utils.FileUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatisticsPageViewTest {
    /**
     * Fixed environment values make the recorded event fields predictable; the locate city id is
     * left empty.
     */
    static class Env extends AbsEnvironment {
        public String getAppName() { return "app"; }
        public String getCh() { return "ch"; }
        public String getCityId() { return "3"; }
        public String getLat() { return "0"; }
        public String getLch() { return "app"; }
        public String getLng() { return "0"; }
        public String getLocateCityId() { return ""; }
        public String getUUID() { return "u"; }
        public String getUid() { return "7"; }
    }

    @Test
    public void resumedPageWritesPageViewWithBusinessIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Statistics.init(app, new Env());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/poi?poiId=42&from=home"));
        // setup drives the activity through create, start and resume; the resumed page is what
        // should produce the page-view row.
        Robolectric.buildActivity(Activity.class, intent).setup();

        // Opens the library's database by path with flags 0, which is read-write, to inspect what
        // was stored.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(CacheFactory.DB_NAME).getPath(), null, 0);
        Cursor c = db.rawQuery("SELECT content FROM event", null);
        assertTrue(c.moveToFirst());
        JSONObject event = new JSONObject(c.getString(0));
        c.close();
        assertEquals("PAGE_VIEW", event.getString("nm"));
        assertEquals("app", event.getString("category"));
        // Activity is the simple name of the launched class.
        assertEquals("Activity", event.getString("val_cid"));
        JSONObject lab = event.getJSONObject("val_lab");
        // poiId maps to poi_id; other keys go under custom, which also records the rename.
        assertEquals("42", lab.getString("poi_id"));
        JSONObject custom = lab.getJSONObject("custom");
        assertEquals("home", custom.getString("from"));
        assertEquals("poiid", custom.getString("mate_"));
    }

    @Test
    public void initReadsTheStoredQuickReportConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The config must be on disk before init, since init is the call that reads it. The JSON
        // is encrypted with the same helper the library uses.
        FileUtil.writeFile(app, DESHelper.encrypt("{\"fileName\":\"qr_v3\",\"cnfver\":3}"));
        Statistics.init(app, new Env());
        assertEquals("qr_v3", QuickReportConfigManager.getInstance().getConfigInfo().getFileName());
        assertEquals(3, QuickReportConfigManager.getInstance().getConfigInfo().getCnfver());
    }
}
