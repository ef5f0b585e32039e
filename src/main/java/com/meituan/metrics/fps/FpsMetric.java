/*
 * Holds frame-rate statistics for one page, scroll or custom key and writes them as a JSON report.
 * Package callers set startTime2 and startFrames as a baseline, then either measure one interval
 * with computeFps or add several intervals with accumulate and call computeAverageFps. reset
 * clears only the running totals. Reading or filling caps avgFps at 60.
 */
package com.meituan.metrics.fps;

import android.text.TextUtils;

import com.meituan.metrics.sampler.CpuMetric;

import org.json.JSONException;
import org.json.JSONObject;

public class FpsMetric extends CpuMetric {
    private final String name;
    private String category;
    private double avgFps = 0.0;
    private int totalFrames;
    /**
     * Integer.MAX_VALUE marks the minimum as unset, and isReportable stays false until it is
     * lowered.
     */
    double minFps = Integer.MAX_VALUE;
    String sceneType = "auto";

    private double lastFps = 0;


    /**
     * This field and startFrames form the baseline that each interval is measured from.
     */
    long startTime2;
    int startFrames;
    boolean started;
    private long totalDuration;

    FpsMetric(String category, String name) {
        this.name = name;
        this.category = category;
    }

    public String getTag() {
        return name;
    }

    // Durations are in nanoseconds, hence the 1E9 factor to get frames per second.
    void computeFps(long currentTime, int currFrames) {
        // For example, 30 frames over 500,000,000 ns gives 30 * 1E9 / 5E8 = 60 fps.
        long duraiton = currentTime - startTime2;
        int frames = currFrames - startFrames;
        // A zero or negative time or frame delta leaves the previous avgFps in place.
        if (duraiton > 0 && frames > 0) {
            avgFps = (double) frames * 1E9 / (double) duraiton;
        }
    }

    @Override
    public void fillJson(JSONObject jsonObject) throws JSONException {
        // The cap overwrites avgFps itself, so later reads also see 60.
        if (avgFps > 60.0) {
            avgFps = 60.0;
        }
        // On the first fill, an unset minFps takes the average, which is what makes the metric
        // reportable.
        if (avgFps > 0 && minFps > avgFps) {
            minFps = avgFps;
        }

        JSONObject metrics = new JSONObject();
        JSONObject tags = new JSONObject();
        // Any other category, or a custom one with an empty name, still puts empty metrics and
        // tags objects.
        if (TextUtils.equals("page", category)) {
            metrics.put("mobile.fps.page.avg.v2", decimalFormat.format(avgFps));
            metrics.put("mobile.fps.page.min.v2", decimalFormat.format(minFps));
            tags.put("pageName", name);
        } else if (TextUtils.equals("scroll", category)) {
            metrics.put("mobile.fps.scroll.avg.v2", decimalFormat.format(avgFps));
            metrics.put("mobile.fps.scroll.min.v2", decimalFormat.format(minFps));
            tags.put("pageName", name);
        } else if (TextUtils.equals("custom", category)) {
            if (!TextUtils.isEmpty(name)) {
                metrics.put("mobile.fps.custom.avg.v2", decimalFormat.format(avgFps));
                metrics.put("mobile.fps.custom.min.v2", decimalFormat.format(minFps));
                tags.put("key", name);
            }
        }
        jsonObject.put("metrics", metrics);
        jsonObject.put("tags", tags);
    }

    void computeAverageFps() {
        if (totalDuration > 0 && totalFrames > 0) {
            avgFps = (double) totalFrames * 1E9 / (double) totalDuration;
        }
    }


    void accumulate(long currentTime, int currFrames) {
        long duraiton = currentTime - startTime2;
        int frames = currFrames - startFrames;
        if (duraiton > 0 && frames > 0) {
            // Only intervals with positive time and frames are added, and the totals grow until
            // reset is called.
            totalDuration += duraiton;
            totalFrames += frames;
        }
    }

    void reset() {
        totalDuration = 0;
        totalFrames = 0;
    }

    @Override
    public String getPageName() {
        return name;
    }

    @Override
    public String getName() {
        if (TextUtils.equals("page", category)) {
            return "mobile.fps.page.avg.v2";
        } else if (TextUtils.equals("scroll", category)) {
            return "mobile.fps.scroll.avg.v2";
        } else if (TextUtils.equals("custom", category) && !TextUtils.isEmpty(name)) {
            return "mobile.fps.custom.avg.v2";
        }
        // Any other category falls back to the parent's type.
        return super.getType();
    }

    @Override
    public double getValue() {
        if (avgFps > 60.0) {
            avgFps = 60.0;
        }
        return avgFps;
    }

    @Override
    public boolean isReportable() {
        return avgFps > 0 && minFps != Integer.MAX_VALUE;
    }

}
