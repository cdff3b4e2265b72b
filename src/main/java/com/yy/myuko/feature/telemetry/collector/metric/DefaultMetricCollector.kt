/*
 * Keeps a TelemetryPipeline and three String-keyed mutable maps for counters, gauges and
 * histograms. The map values are typed Any.
 */
package com.yy.myuko.feature.telemetry.collector.metric

import com.yy.myuko.feature.telemetry.pipeline.TelemetryPipeline

/**
 * [MetricCollector] 默认实现。
 *
 * 持有 counter / gauge / histogram 的聚合映射。
 */
public class DefaultMetricCollector(private val pipeline: TelemetryPipeline) : MetricCollector {

    private val counters: MutableMap<String, Any> = mutableMapOf()
    private val gauges: MutableMap<String, Any> = mutableMapOf()
    private val histograms: MutableMap<String, Any> = mutableMapOf()
}
