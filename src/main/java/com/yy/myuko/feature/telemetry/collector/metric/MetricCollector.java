/*
 * Marker interface for metric collectors; it declares no methods.
 */
package com.yy.myuko.feature.telemetry.collector.metric;

public interface MetricCollector {
}
