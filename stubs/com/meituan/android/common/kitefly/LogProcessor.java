// Stand-in for the log-upload SDK's log sink: appends each log as one JSON line to kitefly/logs.txt under the app's files.
package com.meituan.android.common.kitefly;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

class LogProcessor {
    protected final Context context;

    LogProcessor(Context context) {
        this.context = context;
    }

    static File logFile(Context context) {
        return new File(context.getFilesDir(), "kitefly/logs.txt");
    }

    boolean processLog(Log log) {
        try {
            JSONObject json = new JSONObject();
            json.put("tag", log.tag);
            json.put("log", log.log);
            json.put("status", log.status);
            json.put("ts", log.ts);
            if (log.details != null) {
                json.put("details", new JSONObject(log.details));
            }
            File file = logFile(context);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write((json.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            reportThrowable(e);
            return false;
        }
    }

    void reportThrowable(Throwable t) {
        DebugLogger.log("FLY_DEBUG", "process log", t);
    }
}
