/*
 * Robolectric test checking that pausing an activity makes Metrics queue one record of type
 * default holding the screen's average and peak CPU. It first drains anything queued during init,
 * runs the activity for 100 ms, pauses it, and then polls the ReportLimiter's pending queue.
 */
package com.meituan.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.metrics.limiter.ReportLimiter;
import com.meituan.metrics.model.MetricRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MetricsCpuSamplingTest {
    @Test
    public void pausedScreenQueuesItsCpuAverage() throws Exception {
        Metrics.getInstance().init(RuntimeEnvironment.getApplication());
        List<MetricRecord> pending = new ArrayList<>();
        // Drain and then clear, so records produced by init don't count toward the single expected
        // record.
        ReportLimiter.getInstance().drainPending(pending);
        pending.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Lets some time pass between resume and pause so there is a span to average over.
        Thread.sleep(100);
        controller.pause();

        // Polls up to 100 times at 20 ms each, about 2 s, stopping as soon as anything is queued.
        for (int i = 0; i < 100 && pending.isEmpty(); i++) {
            Thread.sleep(20);
            ReportLimiter.getInstance().drainPending(pending);
        }
        assertEquals(1, pending.size());
        JSONObject json = pending.get(0).toJson();
        assertEquals("default", json.getString("type"));
        assertTrue(json.getJSONObject("metrics").has("mobile.cpu.avg"));
        assertTrue(json.getJSONObject("metrics").has("mobile.cpu.max"));
    }
}
