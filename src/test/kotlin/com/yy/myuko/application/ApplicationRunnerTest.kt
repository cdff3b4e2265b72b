/*
 * Boots the app through runMyukoApp against a JDK HttpServer on loopback that echoes each
 * request's path and X-Probe headers. HttpClient configuration contributions therefore show up in
 * the response body. The first test records every KoinPhase an extender receives and checks
 * overrides made by a module binding and by an early-ordered auto-configuration. The second shows
 * that a caller's property beats the URL system property. tearDown resets the shared state the
 * tests touch: Koin, the server, the system property and the logger's global severity.
 */
package com.yy.myuko.application

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import com.sun.net.httpserver.HttpServer
import com.yy.myuko.component.kermit.kermit
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.component.koin.KoinPhase
import com.yy.myuko.component.koin.configuration.KoinBootQualifiers
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.ktor.HttpClientConfigPriority
import com.yy.myuko.component.ktor.PrioritizedHttpClientConfigDeclaration
import com.yy.myuko.component.ktor.ktorJsonQualifier
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationRunnerTest {

    /**
     * Port 0 takes a free loopback port; backlog 0 leaves the backlog to the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * A getter, so the port is read after the server is bound.
     */
    private val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    @Before
    fun startServer() {
        // Answers every request with its own path and the X-Probe headers it carries.
        server.createContext("/") { exchange ->
            val probes = exchange.requestHeaders["X-Probe"].orEmpty().flatMap { it.split(",") }.map { it.trim() }.sorted()
            val body = (listOf(exchange.requestURI.path) + probes).joinToString("|").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
        System.clearProperty(URL_KEY)
        // The first test sets Error on the global logger, so it is reset for later tests.
        Logger.setMinSeverity(Severity.Verbose)
    }

    @Test
    fun bootRunsEveryPhaseAndBuildsTheHttpClientOnTheBuildConfigUrl() {
        // The system property supplies the client's base URL in this test.
        System.setProperty(URL_KEY, baseUrl)
        val phases = mutableListOf<KoinPhase>()
        // A distinct instance that assertSame can identify.
        val appJson = Json { prettyPrint = true }
        // The app's own factory, under a binding of this test's.
        val appSettings = object : Settings.Factory by SharedPreferencesSettings.Factory(RuntimeEnvironment.getApplication()) {}
        val koin = runMyukoApp {
            appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
            module {
                single<Settings.Factory> { appSettings }
                // Two contributions under the qualifier "probe", one a plain config lambda and one
                // a prioritized declaration. The echo at 538 shows the client applies both.
                factory<HttpClientConfig<*>.() -> Unit>(named("probe")) { { defaultRequest { headers.append("X-Probe", "qualified") } } }
                factory(named("probe")) { PrioritizedHttpClientConfigDeclaration(HttpClientConfigPriority.Routing) { defaultRequest { headers.append("X-Probe", "prioritized") } } }
            }
            // Registered after the Ktor component's but ordered before it, so Ktor keeps this Json.
            autoConfigurations(koinAutoConfiguration(order = Int.MIN_VALUE) {
                // This Json is then the one the Ktor component keeps.
                module { single(KoinBootQualifiers.ktorJsonQualifier) { appJson } }
            })
            // Records each phase in the order the boot reports it.
            extenders(object : KoinLifecycleExtender {
                override fun doPhaseChange(phase: KoinPhase, context: KoinBootContext) {
                    phases += phase
                }
            })
            // The defaults set Info; the caller's initializer comes later and wins.
            properties { kermit { severity = Severity.Error } }
        }

        assertEquals(
            listOf(
                KoinPhase.Starting, KoinPhase.Configuring, KoinPhase.PropertiesLoading,
                KoinPhase.ModulesLoading, KoinPhase.Ready, KoinPhase.Running,
            ),
            phases,
        )
        // The global logger took the caller's severity.
        assertEquals(Severity.Error, Logger.config.minSeverity)
        // A module's binding wins over the auto-configuration's default.
        assertSame(appSettings, koin.get<Settings.Factory>())
        assertSame(appJson, koin.get<Json>(KoinBootQualifiers.ktorJsonQualifier))
        // The relative path resolves against baseUrl from the system property.
        val echo = runBlocking { koin.get<HttpClient>().get("api/v1/ping").bodyAsText() }
        assertEquals("/api/v1/ping|prioritized|qualified", echo)

        stopKoin()
        // Stopping Koin delivers Stopping and then Stopped to the same extender.
        assertEquals(listOf(KoinPhase.Stopping, KoinPhase.Stopped), phases.takeLast(2))
    }

    @Test
    fun callerPropertiesWinOverTheBuildConfig() {
        // A URL the echo server does not listen on, so a request reaches the echo server only if
        // the caller's property replaced it.
        System.setProperty(URL_KEY, "http://127.0.0.1:1/")
        val koin = runMyukoApp {
            appDeclaration { androidContext(RuntimeEnvironment.getApplication()) }
            properties(mapOf(URL_KEY to baseUrl))
        }

        val path = runBlocking { koin.get<HttpClient>().get("api/v1/ping").bodyAsText() }
        // No X-Probe values appear because this boot binds no probe contributions.
        assertEquals("/api/v1/ping", path)
    }

    private companion object {
        const val URL_KEY = "ktor.client.request.url"
    }
}
