package com.yy.myuko.feature.telemetry.model

/**
 * 遥测数据：交给 [com.yy.myuko.feature.telemetry.pipeline.TelemetryPipeline] 再由各 exporter 导出。
 */
sealed interface TelemetryData
