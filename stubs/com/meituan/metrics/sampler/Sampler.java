// Stand-in for the metrics SDK's sampler: started and stopped with each screen, sampled in between.
package com.meituan.metrics.sampler;

import android.app.Activity;

public interface Sampler {
    void sample();

    void start(Activity activity);

    double getValue();

    void stop(Activity activity);
}
