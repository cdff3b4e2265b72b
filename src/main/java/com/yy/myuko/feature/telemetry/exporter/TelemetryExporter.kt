/*
 * Single suspend sink that receives each telemetry item for export.
 */
package com.yy.myuko.feature.telemetry.exporter

import com.yy.myuko.feature.telemetry.model.TelemetryData

/**
 * 遥测数据的导出目标。
 */
interface TelemetryExporter {
    suspend fun export(data: TelemetryData)
}
