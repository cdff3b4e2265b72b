/*
 * Marker interface for telemetry processors; it declares no methods.
 */
package com.yy.myuko.feature.telemetry.processor;

public interface TelemetryProcessor {
}
