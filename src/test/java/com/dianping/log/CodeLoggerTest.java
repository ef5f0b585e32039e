/*
 * Robolectric test checking that Logger, once initialised on a fresh application, writes a
 * class-tagged message as a single JSON entry into its log directory. The test polls the directory
 * because the write completes asynchronously, then parses the entry and checks its level,
 * category, message and throwable flag.
 */
package com.dianping.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodeLoggerTest {
    @Test
    public void classLogGoesToTheNewestLogFileAsJson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Logger.init(app, null);
        // The tag is padded with spaces, and the assertion below expects it back trimmed as
        // "upload" in the category.
        Logger.logClassWithMessage(IllegalStateException.class, " upload ", "no network");

        File dir = new File(app.getFilesDir(), "codelog_dir");
        String text = "";
        // Polls up to 250 times at 20 ms each, about 5 s in total, until exactly one file exists
        // and has content.
        for (int i = 0; i < 250 && text.isEmpty(); i++) {
            Thread.sleep(20);
            File[] files = dir.listFiles();
            if (files != null && files.length == 1) text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        }
        // Each line is one JSON entry followed by a comma.
        assertTrue(text.endsWith(",\n"));
        // Cutting the last two characters removes the comma and newline, so the text parses as one
        // JSON object.
        JSONObject entry = new JSONObject(text.substring(0, text.length() - 2));
        assertEquals("error", entry.getString("level"));
        assertEquals("java.lang.IllegalStateException::upload", entry.getString("category"));
        assertEquals("no network", entry.getString("message"));
        assertTrue(entry.getBoolean("throwable"));
    }
}
