package com.yy.myuko.component.telemetry

import com.yy.myuko.component.koin.KoinPropInstance
import kotlinx.serialization.Serializable

/**
 * Settings of the telemetry component, read from the "telemetry.*" properties.
 */
@Serializable
@KoinPropInstance(preKey = "telemetry")
data class TelemetryProperties(
    val enabled: Boolean = true,
    val consoleExporter: Boolean = true,
    val sentryExporter: Boolean = true,
    val traceHeader: TraceHeaderConfig = TraceHeaderConfig(),
) {
    /**
     * The W3C trace header the shared HttpClient puts on each request, each request traced as a
     * client span.
     */
    @Serializable
    data class TraceHeaderConfig(
        val enabled: Boolean = true,
        val headerName: String = "traceparent",
    )
}
