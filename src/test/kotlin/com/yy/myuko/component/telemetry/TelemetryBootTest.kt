package com.yy.myuko.component.telemetry

import com.yy.myuko.application.runMyukoApp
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
import com.yy.myuko.shared.data.app.di.AppDataModule
import com.yy.myuko.shared.data.config.di.configDataModule
import com.yy.myuko.shared.data.media.di.MediaDataModule
import com.yy.myuko.shared.domain.category.usecase.GetCategoriesUseCase
import com.yy.myuko.stub.server.StandInServer
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TelemetryBootTest {

    private val server = StandInServer().also { it.start() }
    private val exported = Channel<TelemetryData>(Channel.UNLIMITED)

    /** A pipeline whose exporter records what it is given; the auto-configuration keeps it. */
    private val recordingPipeline = module {
        single {
            TelemetryPipeline(object : TelemetryExporter {
                override suspend fun export(data: TelemetryData) {
                    exported.send(data)
                }
            })
        }
    }

    private val koin = runMyukoApp {
        appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
        properties(mapOf("ktor.client.request.url" to "${server.baseUrl}/"))
        // The home feed's groups, not yet listed by the runner (as in HomeTestApp).
        modules(AppDataModule, MediaDataModule, configDataModule, recordingPipeline)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** The first trace that [matches]; the boot's own requests are traced too. */
    private suspend fun awaitTrace(matches: (TraceData) -> Boolean): TraceData = withTimeout(10_000) {
        var trace: TraceData
        do trace = exported.receive() as TraceData while (!matches(trace))
        trace
    }

    @Test
    fun eachApiRequestIsTracedAsAClientSpan() = runBlocking {
        koin.get<GetCategoriesUseCase>()()
        val trace = awaitTrace { it.attributes["http.url"].toString().endsWith("/api/v1/app/client/type/listActive") }
        assertEquals("http.client", trace.name)
        assertEquals("POST", trace.attributes["http.method"])
        assertEquals(200, trace.attributes["http.status_code"])
        assertEquals(SpanStatus.Ok, trace.status)
        assertNull(trace.context.parentSpanId)
    }

    @Test
    fun aRequestInsideASpanBecomesItsChildAndAnErrorStatusMarksTheSpan() = runBlocking {
        val parent = koin.get<SpanCollector>().startSpan(
            "screen",
            TelemetryContext(SessionId(), TraceId(), null, SpanId.withTag("page"), TraceFlags.SAMPLED, null),
        )
        withContext(TelemetryContextElement(parent.context)) {
            koin.get<HttpClient>().get("no/such/path")
        }
        val trace = awaitTrace { it.context.parentSpanId == parent.context.spanId }
        assertEquals(parent.context.traceId, trace.context.traceId)
        assertEquals(404, trace.attributes["http.status_code"])
        assertEquals(SpanStatus.Error, trace.status)
    }
}
