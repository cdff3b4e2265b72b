package com.yy.myuko.feature.cast.proxy

import com.yy.myuko.core.platform.logger

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.utils.io.cancel

import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class CastProxyServer(
    private val createUpstreamClient: () -> HttpClient = {
        HttpClient {
            // Redirects are followed by hand in executeUpstreamRequestAtUrl, so each hop's target
            // is validated and credential headers are attached per origin.
            followRedirects = false
            install(HttpTimeout) {
                // `connect` 只约束 TCP 建连；`socket` 约束已连接 IO 的读写静默期，不是整次请求总时长。
                connectTimeoutMillis = 10_000
                socketTimeoutMillis = 15_000
            }
            install(HttpCookies) {
                storage = AcceptAllCookiesStorage()
            }
        }
    },
) {
    private var activeSessionId = 0L
    private var resources: ServerResources? = null
    private var connectionLimits = ConnectionLimits()
    private var maxDerivedEntries = 4_096
    private var upstreamSocketTimeoutMillis = 15_000L
    private var downstreamWriteTimeoutMillis = 15_000L
    private val proxyLogger = logger("CastProxy")
    private val entries = mutableMapOf<String, ProxyEntry>()
    private val entryTokens = mutableMapOf<ProxyEntry, String>()
    private val rootTokens = mutableSetOf<String>()
    private val derivedAccessOrder = LinkedHashSet<String>()
    private val registryMutex = Mutex()
    private val lifecycleMutex = Mutex()
    private var nextSessionId = 1L

    enum class UpstreamAction {
        /** 上游请求已处理完成，无需重试。 */
        Complete,

        /** 去掉 Range 头后重新请求上游。 */
        RetryWithoutRange,
    }

    /** 服务监听端口，初始为 -1。 */
    @Volatile
    var port: Int = -1
        private set

    class TooManyUpstreamRedirectsException : Exception()

    private suspend fun acceptConnections(scope: CoroutineScope, session: ServerResources) {
        while (scope.isActive) {
            // A failed accept, such as on a closed server socket, ends the loop.
            val socket = runCatching { session.serverSocket.accept() }.getOrNull() ?: return
            // 超过并发上限时直接拒绝，不占用处理协程。
            if (!session.connectionSemaphore.tryAcquire()) {
                rejectConnection(socket)
                continue
            }
            scope.launch {
                try {
                    handleConnection(session.upstreamClient, socket, session.sessionId)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that stopping the scope still ends the handler.
                    if (e is CancellationException) throw e
                    proxyLogger.d { "连接处理异常: reason=" + safeTypeName(e) }
                } finally {
                    session.connectionSemaphore.release()
                    runCatching { socket.close() }
                }
            }
        }
    }

    /** 按访问顺序淘汰超出上限的派生条目，跳过受保护的 token。 */
    private fun evictDerivedEntries(protectedTokens: Set<String>) {
        while (derivedAccessOrder.size > maxDerivedEntries) {
            // If every token over the limit is protected, the loop stops and the map stays above
            // maxDerivedEntries.
            val token = derivedAccessOrder.firstOrNull { it !in protectedTokens } ?: return
            derivedAccessOrder.remove(token)
            val entry = entries.remove(token)
            if (entry != null) {
                entryTokens.remove(entry)
            }
        }
    }

    private suspend fun executeUpstreamRequest(
        client: HttpClient,
        entry: ProxyEntry,
        isHead: Boolean,
        rangeHeader: String?,
        hostHeader: String?,
        sessionId: Long,
        downstream: DownstreamResponse,
    ): UpstreamAction {
        val url = requireNotNull(entry.url)
        return executeUpstreamRequestAtUrl(client, entry, url, isHead, rangeHeader, hostHeader, sessionId, downstream, 10)
    }

    // 手动跟随重定向：每一跳都重新校验目标地址，并按 origin 决定是否附带凭据头。
    private suspend fun executeUpstreamRequestAtUrl(
        client: HttpClient,
        entry: ProxyEntry,
        url: String,
        isHead: Boolean,
        rangeHeader: String?,
        hostHeader: String?,
        sessionId: Long,
        downstream: DownstreamResponse,
        redirectsRemaining: Int,
    ): UpstreamAction {
        val builder = HttpRequestBuilder()
        builder.url(url)
        builder.method = HttpMethod.Get
        // Overrides the client-wide socket timeout for this request with the configured value.
        builder.timeout {
            socketTimeoutMillis = upstreamSocketTimeoutMillis
        }
        for ((key, value) in entry.commonHeaders) {
            builder.headers.append(key, value)
        }
        // Common headers go to every hop. Credential headers go only when this hop's origin is in
        // credentialOrigins, so a redirect to another origin does not receive them.
        if (entry.credentialOrigins.contains(upstreamOrigin(url))) {
            for ((key, value) in entry.credentialHeaders) {
                builder.headers.append(key, value)
            }
        }
        // Asks for an unencoded body, so the bytes relayed downstream and any Range offsets refer
        // to the same raw bytes.
        builder.headers.append("Accept-Encoding", "identity")
        if (rangeHeader != null) {
            builder.headers.append("Range", rangeHeader)
        }
        return HttpStatement(builder, client).execute { response ->
            val location = response.headers["Location"]
            // A redirect status without a Location header is relayed as an ordinary response.
            if (!isUpstreamRedirect(response.status) || location == null) {
                return@execute respondFromUpstream(
                    response,
                    entry,
                    isHead,
                    rangeHeader != null,
                    hostHeader,
                    sessionId,
                    downstream,
                )
            }
            // The first call passes 10, so up to 10 redirects are followed and an 11th throws.
            if (redirectsRemaining == 0) {
                throw TooManyUpstreamRedirectsException()
            }
            // Cancels the redirect body before recursing, because this response stays open until
            // the nested request completes.
            response.bodyAsChannel().cancel()
            val redirectUrl = validateUpstreamUrl(
                resolveUriReference(response.request.url.toString(), location),
            )
            executeUpstreamRequestAtUrl(
                client,
                entry,
                redirectUrl,
                isHead,
                rangeHeader,
                hostHeader,
                sessionId,
                downstream,
                redirectsRemaining - 1,
            )
        }
    }
}
