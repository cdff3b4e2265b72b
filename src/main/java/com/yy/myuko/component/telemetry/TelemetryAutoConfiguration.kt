/*
 * Decodes TelemetryProperties from the managed Koin properties and, when they are enabled,
 * contributes one module of telemetry definitions. The pipeline and the span and metric collectors
 * are each added only when missInstances reports that their type is free. The trace header is
 * added separately as a Standard-priority HttpClient configuration that installs TraceHeaderPlugin
 * with the span collector and header name. The properties are decoded twice: once in match and
 * once when the module is built.
 */
package com.yy.myuko.component.telemetry

import com.yy.myuko.component.koin.KoinProperties
import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.configuration.missInstances
import com.yy.myuko.component.koin.decodePropInstance
import com.yy.myuko.component.koin.managedKoinProperties
import com.yy.myuko.component.ktor.HttpClientConfigPriority
import com.yy.myuko.component.ktor.PrioritizedHttpClientConfigDeclaration
import com.yy.myuko.component.telemetry.trace.TraceHeaderPlugin
import com.yy.myuko.component.telemetry.trace.TraceHeaderPluginConfig
import com.yy.myuko.feature.telemetry.collector.metric.DefaultMetricCollector
import com.yy.myuko.feature.telemetry.collector.metric.MetricCollector
import com.yy.myuko.feature.telemetry.collector.trace.DefaultSpanCollector
import com.yy.myuko.feature.telemetry.collector.trace.SpanCollector
import com.yy.myuko.feature.telemetry.exporter.CompositeExporter
import com.yy.myuko.feature.telemetry.exporter.ConsoleExporter
import com.yy.myuko.feature.telemetry.exporter.SentryTelemetryExporter
import com.yy.myuko.feature.telemetry.pipeline.TelemetryPipeline
import io.ktor.client.HttpClientConfig
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.onClose

/**
 * Registers the telemetry pipeline (console and Sentry exporters), the span and metric collectors
 * and, with `telemetry.traceHeader.enabled`, the trace header on the shared HttpClient; each only
 * when not bound already, and nothing with `telemetry.enabled=false`.
 */
val TelemetryAutoConfiguration: KoinAutoConfiguration = koinAutoConfiguration(
    match = { telemetryProperties().enabled },
) {
    configureTelemetryScope()
}

/**
 * With no managed properties bound, the defaults apply, and the default is enabled.
 */
private fun KoinAutoConfigurationScope.telemetryProperties(): TelemetryProperties =
    koin.scopeRegistry.rootScope.getOrNull<KoinProperties>(managedKoinProperties)
        ?.decodePropInstance(TelemetryProperties.serializer()) ?: TelemetryProperties()

internal fun KoinAutoConfigurationScope.configureTelemetryScope() {
    val properties = telemetryProperties()
    module { registerTelemetryDefinitions(properties, this) }
}

internal fun KoinAutoConfigurationScope.registerTelemetryDefinitions(properties: TelemetryProperties, module: Module) {
    if (missInstances(TypeQualifier(TelemetryPipeline::class))) {
        module.single<TelemetryPipeline> {
            // Only the exporters whose flag is set are kept. With both flags off, the composite
            // receives an empty list.
            val exporters = listOfNotNull(
                ConsoleExporter().takeIf { properties.consoleExporter },
                SentryTelemetryExporter().takeIf { properties.sentryExporter },
            )
            TelemetryPipeline(CompositeExporter(exporters))
        } onClose { it?.close() }
    }
    if (missInstances(TypeQualifier(SpanCollector::class))) {
        module.single<SpanCollector> { DefaultSpanCollector(get()) }
    }
    if (missInstances(TypeQualifier(MetricCollector::class))) {
        module.single<MetricCollector> { DefaultMetricCollector(get()) }
    }
    val traceConfig = properties.traceHeader
    // Registered even when this module added no SpanCollector. The get below resolves whichever
    // one is bound, and only when the declaration is first resolved.
    if (traceConfig.enabled) {
        // The name keeps this single apart from other declarations of the same type, which the
        // Ktor component collects under any qualifier.
        module.single(named("TelemetryTraceHeader")) {
            val collector = get<SpanCollector>()
            // Standard comes after Routing in the enum, so it is applied after the routing
            // configurations.
            PrioritizedHttpClientConfigDeclaration(HttpClientConfigPriority.Standard) {
                configureHttpClientTracing(traceConfig, collector, this)
            }
        }
    }
}

internal fun configureHttpClientTracing(
    traceConfig: TelemetryProperties.TraceHeaderConfig,
    collector: SpanCollector,
    config: HttpClientConfig<*>,
) {
    config.install(TraceHeaderPlugin) { configureTraceHeaderPlugin(traceConfig, collector, this) }
}

internal fun configureTraceHeaderPlugin(
    traceConfig: TelemetryProperties.TraceHeaderConfig,
    collector: SpanCollector,
    config: TraceHeaderPluginConfig,
) {
    // The plugin returns without a handler when collector is null. Here it is always set, while
    // sessionId keeps its default.
    config.collector = collector
    config.headerName = traceConfig.headerName
}
