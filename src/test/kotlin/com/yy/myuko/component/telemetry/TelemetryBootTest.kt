/*
 * Checks that HTTP requests made through the booted app are exported as client spans, and that a
 * request made inside an open span becomes that span's child. The recordingPipeline module
 * supplies a TelemetryPipeline whose exporter pushes every exported item into the exported
 * channel. awaitTrace then drains that channel until a trace matches, so traces from requests the
 * boot itself makes are skipped. Each test triggers a request through Koin and asserts on the
 * name, attributes, status and parent link of the trace it finds.
 */
package com.yy.myuko.component.telemetry

import com.yy.myuko.feature.telemetry.collector.trace.SpanCollector
import com.yy.myuko.feature.telemetry.context.SessionId
import com.yy.myuko.feature.telemetry.context.SpanId
import com.yy.myuko.feature.telemetry.context.TelemetryContext
import com.yy.myuko.feature.telemetry.context.TelemetryContextElement
import com.yy.myuko.feature.telemetry.context.TraceFlags
import com.yy.myuko.feature.telemetry.context.TraceId
import com.yy.myuko.feature.telemetry.exporter.TelemetryExporter
import com.yy.myuko.feature.telemetry.model.SpanStatus
import com.yy.myuko.feature.telemetry.model.TelemetryData
import com.yy.myuko.feature.telemetry.model.TraceData
import com.yy.myuko.feature.telemetry.pipeline.TelemetryPipeline
import com.yy.myuko.shared.domain.category.usecase.GetCategoriesUseCase
import com.yy.myuko.testing.StandInApp
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelemetryBootTest {

    /**
     * Unlimited capacity means the exporter's send never suspends, so exports are buffered even
     * while no test is receiving yet.
     */
    private val exported = Channel<TelemetryData>(Channel.UNLIMITED)

    /** A pipeline whose exporter records what it is given; the auto-configuration keeps it. */
    private val recordingPipeline = module {
        // One pipeline for the whole Koin instance; per the comment above, the auto-configuration
        // keeps it instead of building its own.
        single {
            TelemetryPipeline(object : TelemetryExporter {
                override suspend fun export(data: TelemetryData) {
                    exported.send(data)
                }
            })
        }
    }

    /**
     * JUnit needs a public rule, so the annotation targets the property's getter.
     */
    @get:Rule
    val app = StandInApp(modules = listOf(recordingPipeline))
    /**
     * A getter rather than a stored value, so each use reads the koin of the rule's current app.
     */
    private val koin get() = app.koin

    /** The first trace that [matches]; the boot's own requests are traced too. */
    private suspend fun awaitTrace(matches: (TraceData) -> Boolean): TraceData = withTimeout(10_000) {
        // If nothing matches within 10 000 ms, withTimeout throws and the test fails instead of
        // waiting for ever.
        var trace: TraceData
        do trace = exported.receive() as TraceData while (!matches(trace))
        trace
    }

    @Test
    fun eachApiRequestIsTracedAsAClientSpan() = runBlocking {
        // Invoking the use case makes the real API call whose trace the next line waits for.
        koin.get<GetCategoriesUseCase>()()
        // Matched by URL suffix because other traced requests share the channel.
        val trace = awaitTrace { it.attributes["http.url"].toString().endsWith("/api/v1/app/client/type/listActive") }
        assertEquals("http.client", trace.name)
        assertEquals("POST", trace.attributes["http.method"])
        assertEquals(200, trace.attributes["http.status_code"])
        assertEquals(SpanStatus.Ok, trace.status)
        // The request ran outside any span, so its span is a root with no parent.
        assertNull(trace.context.parentSpanId)
    }

    @Test
    fun aRequestInsideASpanBecomesItsChildAndAnErrorStatusMarksTheSpan() = runBlocking {
        // The parent span starts a fresh trace, with a null parent of its own.
        val parent = koin.get<SpanCollector>().startSpan(
            "screen",
            TelemetryContext(SessionId(), TraceId(), null, SpanId.withTag("page"), TraceFlags.SAMPLED, null),
        )
        // The element carries the parent's context in the coroutine context, which is how the
        // client's tracing finds the parent of the request.
        withContext(TelemetryContextElement(parent.context)) {
            // A path that exists nowhere, so the response is the 404 asserted below.
            koin.get<HttpClient>().get("no/such/path")
        }
        // The parent span id identifies this request's trace among all the others.
        val trace = awaitTrace { it.context.parentSpanId == parent.context.spanId }
        // The child inherits the trace id rather than starting a new trace.
        assertEquals(parent.context.traceId, trace.context.traceId)
        assertEquals(404, trace.attributes["http.status_code"])
        // The 404 status turns the span's status into Error.
        assertEquals(SpanStatus.Error, trace.status)
    }
}
