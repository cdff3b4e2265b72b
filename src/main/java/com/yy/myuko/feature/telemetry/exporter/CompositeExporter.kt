package com.yy.myuko.feature.telemetry.exporter

import com.yy.myuko.feature.telemetry.model.TelemetryData
import kotlin.coroutines.cancellation.CancellationException

/**
 * Composite exporter that sends telemetry to multiple exporters.
 */
class CompositeExporter(
    private val exporters: List<TelemetryExporter>,
) : TelemetryExporter {
    override suspend fun export(data: TelemetryData) {
        exporters.forEach { exporter ->
            try {
                // Exporters run one after another in list order, and a throwing exporter does not
                // stop the ones after it.
                exporter.export(data)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Don't let one exporter failure break others
            }
        }
    }
}
