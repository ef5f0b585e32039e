/*
 * Robolectric test of FlyGate's warning path. It stores an uploader config in the horn preferences
 * whose blacklist mutes the tag "muted", then initialises FlyGate and its debug helpers and
 * refreshes the uploader. Of two warnings logged, one muted and one allowed, only the allowed one
 * may reach kitefly/logs.txt, as one JSON line with its tag, text, status and timestamp.
 */
package com.meituan.android.common.logfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.horn.DebugConfig;
import com.meituan.android.common.kitefly.DebugFlags;
import com.meituan.android.common.kitefly.Log;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlyGateTest {
    @Test
    public void warnLogsPassTheUploaderBlacklistIntoTheKiteflyFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config must already be stored when FlyGate.init and refreshUploader read it; commit
        // writes synchronously.
        app.getSharedPreferences("horn", Context.MODE_PRIVATE).edit()
                .putString("uploader", "{\"pick\":{\"toggle\":true,\"blacklist\":[\"muted\"]}}").commit();
        FlyGate.init(app);
        // FlyGate starts both once a process; this run's application takes them over.
        DebugConfig.init(app);
        DebugFlags.init(app);
        FlyGate.refreshUploader();

        FlyGate.logWarn(new Log.Builder("dropped").tag("muted").build());
        FlyGate.logWarn(new Log.Builder("kept").tag("qrcodeimg").timestamp(42).build());

        File file = new File(app.getFilesDir(), "kitefly/logs.txt");
        // Waits up to about 5 s (250 × 20 ms) for the file to appear, then 200 ms more, so that a
        // late write of the muted entry would show up as a second line.
        for (int i = 0; i < 250 && !file.exists(); i++) Thread.sleep(20);
        Thread.sleep(200);
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(1, lines.size());
        JSONObject log = new JSONObject(lines.get(0));
        assertEquals("qrcodeimg", log.getString("tag"));
        assertEquals("kept", log.getString("log"));
        // A warning entry is expected to carry status 2.
        assertEquals(2, log.getInt("status"));
        assertEquals(42, log.getLong("ts"));
    }
}
