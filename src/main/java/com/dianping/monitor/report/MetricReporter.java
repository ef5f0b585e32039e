/*
 * Chainable contract: addTag and addValue return the reporter, and submit sends what was added.
 */
package com.dianping.monitor.report;

import java.util.List;

public interface MetricReporter {

public MetricReporter addTag(String key,String value);/*新增标签*/

public MetricReporter addValue(String key,List<Float> value);/*新增指标*/

public void submit(); /*提交数据*/

}
