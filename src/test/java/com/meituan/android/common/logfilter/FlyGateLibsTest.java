package com.meituan.android.common.logfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlyGateLibsTest {
    @Test
    public void logsPassTheBabelSamplerIntoTheKiteflyFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("horn", Context.MODE_PRIVATE).edit()
                .putString("babel", "{\"muted\":\"{\\\"direct\\\":{\\\"toggle\\\":false}}\"}").commit();
        FlyGate.init(app);
        Field instance = FlyGate.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field sampler = FlyGate.class.getDeclaredField("babelSampler");
        sampler.setAccessible(true);
        for (int i = 0; i < 100 && sampler.get(instance.get(null)) == null; i++) Thread.sleep(20);

        FlyGate.logInfoMsg("muted", "dropped");
        FlyGate.logInfoMsg("mrn_bundle_onDownloadSuccess_error", "kept");

        File file = new File(app.getFilesDir(), "kitefly/logs.txt");
        for (int i = 0; i < 250 && !file.exists(); i++) Thread.sleep(20);
        Thread.sleep(200);
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(1, lines.size());
        JSONObject log = new JSONObject(lines.get(0));
        assertEquals("mrn_bundle_onDownloadSuccess_error", log.getString("tag"));
        assertEquals("kept", log.getString("log"));
        assertEquals(1, log.getInt("status"));
        assertTrue(log.getLong("ts") > 0);
    }
}
