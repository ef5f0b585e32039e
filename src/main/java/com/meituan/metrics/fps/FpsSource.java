/*
 * Marks a sampler that supplies frame-rate data.
 */
package com.meituan.metrics.fps;

import com.meituan.metrics.sampler.Sampler;

public interface FpsSource extends Sampler {
}
