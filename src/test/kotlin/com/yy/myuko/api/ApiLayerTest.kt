/*
 * Starts one embedded CIO server on a loopback port for the whole class. Its banner route chooses
 * a reply from the request's categoryId, and its config route returns whatever zhuqueReply holds.
 * Each test boots Koin through koin, which first stops any running container, with two recording
 * handlers bound as ApiExceptionHandler. The handlers keep every ApiException passed to them, so
 * tests can count which handlers ran under SilentApi. api is lazy and JUnit builds a new instance
 * per test, so each test gets a fresh container and empty handler lists.
 */
package com.yy.myuko.api

import arrow.core.Either
import com.yy.myuko.api.interceptor.ApiExceptionHandler
import com.yy.myuko.api.interceptor.HandleResult
import com.yy.myuko.api.interceptor.SilentApi
import com.yy.myuko.api.interceptor.SilentScope
import com.yy.myuko.api.response.ApiException
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.component.koin.KoinBoot
import com.yy.myuko.component.ktor.KtorAutoConfiguration
import com.yy.myuko.shared.data.banner.api.BannerApi
import com.yy.myuko.shared.data.network.zhuque.ZhuqueHttpMode
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportConfigApi
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportConfigController
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportConfigSnapshot
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportConfigUpdater
import io.ktor.http.ContentType
import io.ktor.server.application.call
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.AfterClass
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.net.ServerSocket

/**
 * The API layer against a server on a loopback port: the envelope validator, the global
 * interceptor with its handlers and [SilentApi], and safeCall's error mapping, driven through
 * [BannerApi] on the HttpClient that the Ktor component and KtorApiAutoConfiguration build.
 */
class ApiLayerTest {

    /**
     * Records each exception it is handed, then returns whatever result computes for it.
     */
    private class RecordingHandler(
        override val scope: SilentScope,
        val result: (ApiException) -> HandleResult,
    ) : ApiExceptionHandler {
        val seen = mutableListOf<ApiException>()
        override suspend fun handle(e: ApiException): HandleResult {
            seen += e
            return result(e)
        }
    }

    /**
     * Always returns Skip, so it only observes.
     */
    private val login = RecordingHandler(SilentScope.Login) { HandleResult.Skip }
    /**
     * For ChallengeRequired it asks for a retry that adds the header "t-" plus the challenge id.
     * The server's challenge route accepts only "t-c1", so a challengeId of c1 makes the retried
     * request succeed.
     */
    private val challenge = RecordingHandler(SilentScope.Challenge) { e ->
        if (e is ApiException.ChallengeRequired) HandleResult.Retry { headers["X-Challenge-Token"] = "t-${e.challengeId}" }
        else HandleResult.Skip
    }

    /** Boots the Ktor component and KtorApiAutoConfiguration on [url], with the two handlers. */
    private fun koin(url: String): Koin {
        // Stopping first lets a second call within one test, as in the refused-connection case,
        // replace the container behind api.
        stopKoin()
        return KoinBoot()
            .withAutoConfigurations(KtorAutoConfiguration, KtorApiAutoConfiguration)
            .withProperties(mapOf("ktor.client.request.url" to url, "ktor.client.timeout.requestTimeoutMillis" to 2_000L))
            .withModules(module {
                // Both handlers are bound to ApiExceptionHandler under distinct names, so both are
                // registered as handlers.
                single(named("login")) { login } bind ApiExceptionHandler::class
                single(named("challenge")) { challenge } bind ApiExceptionHandler::class
                single { BannerApi(get()) }
                single { ZhuqueTransportConfigApi(get()) }
            })
            .run().koin
    }

    /**
     * Resolving api builds the container on baseUrl the first time it is used.
     */
    private val api by lazy { koin(baseUrl).get<BannerApi>() }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun envelopeDataOnSuccessAndBusinessCodeOrNullDataAsLeft() = runBlocking {
        // Code 200 with data gives Right carrying that data.
        assertEquals(emptyList<Any>(), api.getBanners("ok").getOrNull()!!.banners)

        // A non-200 business code becomes an Http error carrying the envelope's code and msg.
        val vip = api.getBanners("vip").leftOrNull() as DomainError.Network.Http
        assertEquals(4032, vip.code)
        assertEquals("需要会员", vip.message)

        // Code 200 with null data still counts as a failure.
        assertTrue(api.getBanners("none").leftOrNull() is DomainError.Unknown)
    }

    @Test
    fun handlersRunUnlessSilencedAndRetryCarriesTheChallengeToken() = runBlocking {
        api.getBanners("vip")
        // The challenge handler also sees this 4032; it simply returns Skip.
        assertEquals(listOf(4032), login.seen.map { it.code })

        // Silencing Login keeps only that handler from running, so login stays at 1 while
        // challenge reaches 2.
        withContext(SilentApi(setOf(SilentScope.Login))) { api.getBanners("vip") }
        assertEquals(1, login.seen.size)
        assertEquals(2, challenge.seen.size)

        // The first reply is 4290 with challengeId c1. The challenge handler returns Retry, and
        // the retried request carries t-c1 and gets 200.
        assertTrue(api.getBanners("challenge").isRight())
        assertEquals("c1", (challenge.seen.last() as ApiException.ChallengeRequired).challengeId)

        // With All silenced no handler runs, so nothing retries and the 4290 surfaces as an Http
        // error.
        val silenced = withContext(SilentApi(setOf(SilentScope.All))) { api.getBanners("challenge") }
        assertEquals(4290, (silenced.leftOrNull() as DomainError.Network.Http).code)
    }

    @Test
    fun safeCallMapsTimeoutRefusedConnectionAndBadBody() = runBlocking {
        // "slow" falls to the else branch, which delays past the 2 s client timeout.
        assertEquals(Either.Left(DomainError.Network.Timeout), api.getBanners("slow"))
        // A body without code, msg or data fails to decode as an envelope.
        assertEquals(Either.Left(DomainError.Serialization), api.getBanners("bad"))

        // Binds an OS-chosen port and closes it at once, leaving a port with nothing listening.
        val closedPort = ServerSocket(0).use { it.localPort }
        val refused = koin("http://127.0.0.1:$closedPort/").get<BannerApi>().getBanners("ok")
        assertEquals(Either.Left(DomainError.Network.NoConnection), refused)
    }

    @Test
    fun zhuqueConfigRefreshSetsTheModeAndFallsBackToHttpOnlyOnError() = runBlocking {
        // The updater fetches the config through the API and writes the outcome into the
        // controller, which the assertions then read.
        val controller = ZhuqueTransportConfigController()
        val updater = ZhuqueTransportConfigUpdater(koin(baseUrl).get<ZhuqueTransportConfigApi>(), controller)

        // The mode string "ZhuQuePreferred" is decoded to ZhuquePreferred, and the host list
        // becomes a set.
        zhuqueReply = envelope(200, "ok", """{"mode":"ZhuQuePreferred","eligibleHosts":["api.example"]}""")
        assertTrue(updater.refresh())
        assertEquals(ZhuqueTransportConfigSnapshot(ZhuqueHttpMode.ZhuquePreferred, setOf("api.example")), controller.snapshot)

        // Code 5000 makes refresh return false and resets the mode to HttpOnly.
        zhuqueReply = envelope(5000, "down", "null")
        assertFalse(updater.refresh())
        assertEquals(ZhuqueHttpMode.HttpOnly, controller.snapshot.mode)
    }

    companion object {
        /**
         * Written on the test thread and read on the server's threads.
         */
        @Volatile
        private var zhuqueReply = ""
        private lateinit var server: EmbeddedServer<*, *>
        private lateinit var baseUrl: String

        /**
         * data is inserted as raw JSON, so "null" yields a JSON null and an object string yields
         * an object.
         */
        private fun envelope(code: Int, msg: String, data: String) = """{"code":$code,"msg":"$msg","data":$data}"""

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the OS choose a free port, which is read back after start.
            server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
                routing {
                    post("/api/v1/app/client/zhuque/config") {
                        call.respondText(zhuqueReply, ContentType.Application.Json)
                    }
                    post("/api/v1/app/client/banner/list") {
                        val body = call.receiveText()
                        // toString on a JSON string primitive keeps its quotes, and trim('"')
                        // strips them. getValue throws if categoryId is absent.
                        val categoryId = Json.parseToJsonElement(body).let { it as kotlinx.serialization.json.JsonObject }
                            .getValue("categoryId").toString().trim('"')
                        val reply = when (categoryId) {
                            "ok" -> envelope(200, "ok", """{"success":true,"message":"","banners":[]}""")
                            "vip" -> envelope(4032, "需要会员", "null")
                            "none" -> envelope(200, "ok", "null")
                            "bad" -> """{"unexpected":true}"""
                            "challenge" -> if (call.request.headers["X-Challenge-Token"] == "t-c1") {
                                // Only a request carrying the token the challenge handler builds
                                // for c1 passes.
                                envelope(200, "ok", """{"success":true,"message":"","banners":[]}""")
                            } else {
                                envelope(4290, "请完成验证", """{"challengeId":"c1","challengeType":"slider"}""")
                            }
                            else -> { delay(5_000); envelope(200, "ok", "null") }
                        }
                        call.respondText(reply, ContentType.Application.Json)
                    }
                }
            }.start(wait = false)
            // resolvedConnectors suspends, hence runBlocking; the first connector holds the bound
            // port.
            val port = runBlocking { server.engine.resolvedConnectors().first().port }
            // The trailing slash lets relative request paths append to the base.
            baseUrl = "http://127.0.0.1:$port/"
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop(0, 0)
    }
}
