/*
 * Runs a small HTTP/1.1 server on a raw TCP socket that serves registered media under
 * /cast/<token>, either by forwarding GET and HEAD to an HTTP or HTTPS upstream or by streaming
 * from a LocalMediaSource. start binds the socket, builds a ServerResources session and launches
 * an accept loop; each connection is parsed by readProxyRequest, looked up in the token registry,
 * then handed to proxyRequest or serveLocalRequest, which write through DownstreamResponse.
 * register and registerLocal add permanent root tokens, while playlists seen in responses are
 * rewritten so each referenced URL or path gets a derived token, evicted oldest-first past
 * maxDerivedEntries. The registry maps and activeSessionId are guarded by registryMutex, start and
 * stop are serialized by lifecycleMutex, and registrations and rewrites are refused unless the
 * session they belong to is still the active one.
 */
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
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.withLock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import co.touchlab.kermit.Logger
import java.util.Locale
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import kotlinx.coroutines.yield
import io.ktor.client.statement.HttpResponse
import io.ktor.http.contentLength
import io.ktor.http.contentType
import io.ktor.utils.io.ByteWriteChannel
import com.yy.myuko.feature.cast.upnp.inferMediaType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import io.ktor.utils.io.writeStringUtf8
import java.util.LinkedHashMap
import io.ktor.client.engine.cio.CIO
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.sockets.ServerSocket
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Semaphore
import io.ktor.utils.io.writeFully

/**
 * The constructor takes a factory, so each start call builds a fresh upstream client; the default
 * turns off automatic redirects because executeUpstreamRequestAtUrl follows them itself and
 * re-checks each hop.
 */
class CastProxyServer(
    private val createUpstreamClient: () -> HttpClient = {
        HttpClient {
            followRedirects = false
            install(HttpTimeout) {
                // `connect` 只约束 TCP 建连；`socket` 约束已连接 IO 的读写静默期，不是整次请求总时长。
                connectTimeoutMillis = 10_000
                socketTimeoutMillis = 15_000
            }
            // AcceptAllCookiesStorage keeps cookies set by upstream responses, including those on
            // redirect hops, for later requests made through the same client.
            install(HttpCookies) {
                storage = AcceptAllCookiesStorage()
            }
        }
    },
) {
    // Zero means no running session; start sets it to the new session id and stop resets it, and
    // register, registerLocal and the playlist rewrites compare against it under registryMutex.
    private var activeSessionId = 0L

    // Non-null only while a session is running; start returns the current port early when it is
    // set.
    private var resources: ServerResources? = null

    // maxConcurrentConnections sizes each new session's semaphore, and requestHeaderTimeoutMillis
    // bounds how long handleConnection waits for a full header block.
    private var connectionLimits = ConnectionLimits()

    // Upper bound on derivedAccessOrder; root tokens are never in that set, so they do not count
    // toward it.
    private var maxDerivedEntries = 4_096

    // Applied to every upstream request through builder.timeout, replacing the client's socket
    // timeout for that request.
    private var upstreamSocketTimeoutMillis = 15_000L

    // Passed to each DownstreamResponse, where it bounds every single write step rather than the
    // whole response.
    private var downstreamWriteTimeoutMillis = 15_000L

    private val proxyLogger = logger("CastProxy")

    // Token to entry for both root and derived tokens; handleConnection resolves the second path
    // segment here.
    private val entries = mutableMapOf<String, ProxyEntry>()

    // Reverse lookup keyed by ProxyEntry equality, so the same segment URL with the same headers
    // seen in two playlist refreshes maps back to one token instead of a new one.
    private val entryTokens = mutableMapOf<ProxyEntry, String>()

    // Tokens issued by register and registerLocal; touchDerivedToken ignores them and
    // evictDerivedEntries never sees them.
    private val rootTokens = mutableSetOf<String>()

    // Insertion order serves as recency: touching a token moves it to the end and eviction takes
    // from the front.
    private val derivedAccessOrder = LinkedHashSet<String>()

    // Guards entries, entryTokens, rootTokens, derivedAccessOrder, activeSessionId and resources.
    private val registryMutex = Mutex()

    // Serializes start and stop so two concurrent starts cannot both bind a socket.
    private val lifecycleMutex = Mutex()

    // Starts at 1 so that 0 stays free as the no-session value of activeSessionId; ids grow on
    // each start, so a rewrite captured in an earlier session fails its check after a restart.
    private var nextSessionId = 1L

    // Returned by respondFromUpstream to proxyRequest to say whether a second upstream request
    // without Range is needed.
    enum class UpstreamAction {
        /** 上游请求已处理完成，无需重试。 */
        Complete,

        /** 去掉 Range 头后重新请求上游。 */
        RetryWithoutRange,
    }

    /** 服务监听端口，初始为 -1。 */
    @Volatile
    var port: Int = -1
        // Written under registryMutex by start and reset to -1 by stop; marked volatile so
        // proxyUrl can read it without taking a lock.
        private set

    // Raised when the redirect budget is used up; proxyRequest catches it like any other upstream
    // failure and answers 502 if nothing was written yet.
    class TooManyUpstreamRedirectsException : Exception()

    // Accepts until the scope is cancelled or accept fails, which happens once stop closes the
    // server socket; each accepted connection holds one semaphore permit for its whole lifetime.
    private suspend fun acceptConnections(scope: CoroutineScope, session: ServerResources) {
        while (scope.isActive) {
            val socket = runCatching { session.serverSocket.accept() }.getOrNull() ?: return
            // 超过并发上限时直接拒绝，不占用处理协程。
            if (!session.connectionSemaphore.tryAcquire()) {
                rejectConnection(socket)
                continue
            }
            // Connections run as children of the session scope, so cancelling that scope in
            // ServerResources.close ends every open connection.
            scope.launch {
                try {
                    handleConnection(session.upstreamClient, socket, session.sessionId)
                } catch (e: Exception) {
                    // Cancellation, including a write timeout, is rethrown so the coroutine
                    // actually stops; the finally block still runs.
                    if (e is CancellationException) throw e
                    proxyLogger.d { "连接处理异常: reason=" + safeTypeName(e) }
                } finally {
                    // Releasing in finally returns the permit on success, failure and cancellation
                    // alike; without it the server would stop accepting after 32 broken
                    // connections at the defaults.
                    session.connectionSemaphore.release()
                    runCatching { socket.close() }
                }
            }
        }
    }

    /** 按访问顺序淘汰超出上限的派生条目，跳过受保护的 token。 */
    private fun evictDerivedEntries(protectedTokens: Set<String>) {
        // Example: with a cap of 4096 and 4100 derived tokens, the four oldest tokens not in
        // protectedTokens are removed; if every remaining candidate is protected, the loop returns
        // and the set stays above the cap.
        while (derivedAccessOrder.size > maxDerivedEntries) {
            val token = derivedAccessOrder.firstOrNull { it !in protectedTokens } ?: return
            derivedAccessOrder.remove(token)
            // Dropping the reverse mapping too means a later tokenForEntry for the same entry
            // issues a new token rather than returning a dead one.
            val entry = entries.remove(token)
            if (entry != null) {
                entryTokens.remove(entry)
            }
        }
    }

    // Remote entries always carry a url, so requireNotNull only fails for a local entry; the first
    // hop starts with a budget of ten redirects.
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
        // The upstream request is always GET, even for a downstream HEAD; isHead only decides
        // later whether the body is copied downstream.
        builder.method = HttpMethod.Get
        builder.timeout {
            socketTimeoutMillis = upstreamSocketTimeoutMillis
        }
        for ((key, value) in entry.commonHeaders) {
            builder.headers.append(key, value)
        }
        // Credential headers go only to origins listed for the entry; for example, a redirect from
        // the registered origin to another host drops them unless that host's origin came in
        // through extraUrls.
        if (entry.credentialOrigins.contains(upstreamOrigin(url))) {
            for ((key, value) in entry.credentialHeaders) {
                builder.headers.append(key, value)
            }
        }
        // Asking for identity keeps the upstream bytes and Content-Length unchanged, so they can
        // be passed on as is and playlists can be decoded as text.
        builder.headers.append("Accept-Encoding", "identity")
        if (rangeHeader != null) {
            builder.headers.append("Range", rangeHeader)
        }
        // HttpStatement.execute keeps the response streaming only inside this block, so the body
        // is consumed here before the block returns.
        return HttpStatement(builder, client).execute { response ->
            val location = response.headers["Location"]
            // A non-redirect status, or a 3xx without Location, goes downstream as is; 300 and 304
            // are therefore never followed.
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
            // With a budget of ten, ten redirects are followed and the eleventh response that
            // redirects throws.
            if (redirectsRemaining == 0) {
                throw TooManyUpstreamRedirectsException()
            }
            // The unused redirect body is cancelled before the next hop opens its own request.
            response.bodyAsChannel().cancel()
            // Location is resolved against the URL this hop actually requested, so relative
            // redirects chain correctly, and the result must be http or https.
            val redirectUrl = validateUpstreamUrl(
                resolveUriReference(response.request.url.toString(), location),
            )
            // The next hop runs inside this response's execute block, so each earlier statement
            // completes only after the last hop has been written downstream.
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

    // Thrown by readProxyRequest and answered by handleConnection with
    // requestHeaderFieldsTooLargeStatus.
    class RequestHeadersTooLargeException : Exception()

    // Picks a random dash-less UUID that is not yet a key of the given map.
    @OptIn(ExperimentalUuidApi::class)
    private fun generateUniqueToken(map: Map<String, ProxyEntry>): String {
        var token: String
        /**
         * The result is 32 hex characters; the loop repeats only when it hits a token already in
         * the map.
         */
        do {
            token = Uuid.random().toString().replace("-", "")
        } while (map.containsKey(token))
        return token
    }

    // startedAtMillis receives session.sessionId from acceptConnections and is passed through
    // unchanged as the session id checked by the playlist rewrites.
    private suspend fun handleConnection(client: HttpClient, socket: Socket, startedAtMillis: Long) {
        val input = socket.openReadChannel()
        // With autoFlush off, nothing reaches the client until a write path flushes or closes the
        // channel.
        val output = socket.openWriteChannel(autoFlush = false)
        val request = try {
            // The timeout covers reading the whole header block, so a client that sends headers
            // slowly gets 408.
            withTimeout(connectionLimits.requestHeaderTimeoutMillis) {
                readProxyRequest(input)
            } ?: return
        } catch (_: TimeoutCancellationException) {
            respondText(output, HttpStatusCode.RequestTimeout)
            return
        } catch (_: RequestHeadersTooLargeException) {
            respondText(output, requestHeaderFieldsTooLargeStatus)
            return
        }
        // A request line that could not be split yields an empty method and lands here as 405.
        if (request.method != "GET" && request.method != "HEAD") {
            respondText(output, HttpStatusCode.MethodNotAllowed)
            return
        }

        // Example: "/cast/abc?x=1" becomes ["cast", "abc"], while "/cast/abc/def" or "/" have the
        // wrong shape and get 404.
        val segments =
            request.target
                .substringBefore('?')
                .trim('/')
                .split('/')
        if (segments.size != 2 || segments[0] != "cast") {
            respondText(output, HttpStatusCode.NotFound)
            return
        }
        // Touching the token on lookup keeps segments that are being played at the end of the
        // eviction order.
        val entry = registryMutex.withLock {
            entries[segments[1]]?.also { touchDerivedToken(segments[1]) }
        } ?: run {
            respondText(output, HttpStatusCode.NotFound)
            return
        }
        val response = DownstreamResponse(output, downstreamWriteTimeoutMillis)
        val isHead = request.method == "HEAD"
        // readProxyRequest lowercases header names, so these lookups match any case the client
        // used.
        val range = request.headers["range"]
        val host = request.headers["host"]
        // ProxyEntry's init guarantees exactly one of localSource and url is set, so one of the
        // two branches always applies.
        if (entry.localSource != null) {
            serveLocalRequest(entry, isHead, range, host, startedAtMillis, response)
        } else {
            proxyRequest(client, entry, isHead, range, host, startedAtMillis, response)
        }
    }

    // Only the encoded path is checked, so a query such as "?v=2" after ".m3u8" does not hide the
    // extension; a malformed url makes Url throw.
    private fun isDeclaredPlaylistUrl(url: String): Boolean {
        val path = Url(url).encodedPath
        return path.endsWith(".m3u8") || path.endsWith(".m3u")
    }

    // Called with an empty content type to decide from the path alone; example: "a/b.m3u8?x#y" is
    // stripped to "a/b.m3u8" and matches.
    private fun isM3u8ContentFromPath(path: String, contentType: String): Boolean {
        return contentType.contains("mpegurl") ||
            path.substringBefore('?').substringBefore('#').endsWith(".m3u8") ||
            path.substringBefore('?').substringBefore('#').endsWith(".m3u")
    }

    private fun isUpstreamRedirect(statusCode: HttpStatusCode): Boolean {
        return statusCode == HttpStatusCode.MovedPermanently ||
            statusCode == HttpStatusCode.Found ||
            statusCode == HttpStatusCode.SeeOther ||
            statusCode == HttpStatusCode.TemporaryRedirect ||
            statusCode == HttpStatusCode.PermanentRedirect
    }

    // Example: " shows/a.m3u8 " yields "shows/a.m3u8", while "/a", "a//b", "./a" or "a/../b" throw
    // IllegalArgumentException; a valid input comes back equal to its trimmed form.
    private fun normalizeLocalRootPath(
        relativePath: String,
    ): String {
        val normalized = relativePath.trim()
        require(normalized.isNotEmpty() && !normalized.startsWith('/')) {
            "本地资源路径必须是相对路径"
        }
        val segments = normalized.split('/')
        require(segments.all { it.isNotEmpty() && it != "." && it != ".." }) {
            "本地资源路径包含非法目录片段"
        }
        return segments.joinToString(separator = "/")
    }

    // Drops proxy-controlled headers and any header named as a token in Connection.
    private fun normalizeUpstreamHeaders(headers: Map<String, String>): Map<String, String> {
        // Example: with "Connection: keep-alive, X-Foo", headers named Keep-Alive and X-Foo are
        // dropped along with proxyControlledRequestHeaders; every comparison is on lowercased
        // names.
        val dynamicConnectionTokens = headers.entries
            .filter { it.key.equals("Connection", ignoreCase = true) }
            .flatMap { it.value.split(',') }
            .map { it.trim().lowercase(Locale.ROOT) }
            .filter { it.isNotEmpty() }
            .toSet()
        return headers.filterKeys { key ->
            val normalized = key.lowercase(Locale.ROOT)
            normalized !in proxyControlledRequestHeaders && normalized !in dynamicConnectionTokens
        }
    }

    // Returns null only after a response has already been written (502 or 404), so callers simply
    // return; cancellation is rethrown untouched.
    private suspend fun openLocalResponse(
        source: LocalMediaSource,
        sourceId: String,
        range: LocalMediaRange?,
        response: DownstreamResponse,
    ): LocalMediaResponse? {
        val localResponse = try {
            source.open(sourceId, range)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            proxyLogger.w {
                "本地媒体读取失败: reason=${safeTypeName(error)}"
            }
            if (!response.isCommitted) {
                response.respond(HttpStatusCode.BadGateway)
            }
            return null
        }
        // The source returns null for a missing file, which becomes 404 while the null is returned
        // to the caller.
        if (localResponse == null) {
            response.respond(HttpStatusCode.NotFound)
        }
        return localResponse
    }

    // Example: "bytes=100-199" gives start 100 and end 199, "bytes=100-" gives an open end, while
    // "bytes=-500", "bytes=0-1,5-9" or a non-numeric start throw IllegalArgumentException, which
    // serveLocalRequest turns into 416.
    private fun parseLocalRange(rangeHeader: String?): LocalMediaRange? {
        if (rangeHeader == null) return null
        val normalized = rangeHeader.trim()
        require(normalized.startsWith("bytes=")) { "仅支持 bytes Range" }
        val value = normalized.substringAfter('=').trim()
        require(value.isNotEmpty() && !value.contains(',')) { "" }
        val parts = value.split('-', limit = 2)
        require(parts.size == 2 && parts[0].isNotEmpty()) { "" }
        val start = parts[0].toLongOrNull() ?: throw IllegalArgumentException("")
        // A non-numeric end becomes null, so the range is treated as open-ended.
        val end = parts[1].takeIf { it.isNotEmpty() }?.toLongOrNull()
        return LocalMediaRange(start = start, endInclusive = end)
    }

    // By its call site, handleOptions carries the HEAD flag, suppressedRangeHeader the client's
    // Range, userAgentOverride the Host header and subtitleClockStartMs the session id.
    private suspend fun proxyRequest(
        client: HttpClient,
        entry: ProxyEntry,
        handleOptions: Boolean,
        suppressedRangeHeader: String? = null,
        userAgentOverride: String? = null,
        subtitleClockStartMs: Long,
        response: DownstreamResponse,
    ) {
        try {
            val upstreamUrl = requireNotNull(entry.url)
            // Declared playlists are requested without the range header.
            val effectiveRangeHeader = suppressedRangeHeader.takeIf {
                !isDeclaredPlaylistUrl(upstreamUrl)
            }
            val action = executeUpstreamRequest(
                client = client,
                entry = entry,
                isHead = handleOptions,
                rangeHeader = effectiveRangeHeader,
                hostHeader = userAgentOverride,
                sessionId = subtitleClockStartMs,
                downstream = response,
            )
            // The retry only happens after a playlist came back as 206; it sends no Range, so
            // allowRangeFallback is false on the second pass and it cannot retry again.
            if (action == UpstreamAction.RetryWithoutRange) {
                executeUpstreamRequest(
                    client = client,
                    entry = entry,
                    isHead = handleOptions,
                    rangeHeader = null,
                    hostHeader = userAgentOverride,
                    sessionId = subtitleClockStartMs,
                    downstream = response,
                )
            }
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            proxyLogger.w { "上游拉流失败: reason=${safeTypeName(error)}" }
            // Once a head has gone out, no status can be sent, so the client only sees the
            // connection close early.
            if (!response.isCommitted) runCatching { response.respond(HttpStatusCode.BadGateway) }
        }
    }

    // ── Low-level I/O ────────────────────────────────────────────────────────

    private suspend fun readPrefix(channel: ByteReadChannel, limit: Int): ByteArray {
        // Stops at limit bytes or end of stream; a result shorter than limit means the stream
        // ended, which is why callers pass their cap plus one.
        val buf = ByteArray(limit)
        var offset = 0
        while (offset < limit) {
            val read = channel.readAvailable(buf, offset, limit - offset)
            if (read < 0) break
            if (read == 0) { yield(); continue }   // nothing available yet — yield to avoid busy-spin
            offset += read
        }
        return buf.copyOf(offset)
    }

    // Reads at most 1024 bytes at a time into a 64 KiB buffer and scans only the newly read bytes
    // for LF, so a line split across two reads still ends up measured from lineStart.
    private suspend fun readProxyRequest(channel: ByteReadChannel): ProxyRequest? {
        val maxBytes = 64 * 1024
        val buf = ByteArray(maxBytes)
        var total = 0
        var lineStart = 0
        var headerLineCount = 0
        var headersComplete = false

        while (total < buf.size) {
            val toRead = minOf(1024, buf.size - total)
            val read = channel.readAvailable(buf, total, toRead)
            if (read < 0) {
                // End of stream before any byte means an idle connection, reported as null; ending
                // partway through the header block is treated as too large.
                if (total == 0) return null
                throw RequestHeadersTooLargeException()
            }
            if (read == 0) { yield(); continue }   // nothing available yet — yield to avoid busy-spin
            val scanStart = total
            total += read
            for (i in scanStart until total) {
                if (buf[i] != '\n'.code.toByte()) continue
                val lineLen = i - lineStart
                // An empty line (LF or CRLF) ends the header block
                if (lineLen == 0 || (lineLen == 1 && buf[lineStart] == '\r'.code.toByte())) {
                    headersComplete = true
                    // Cutting total at the blank line discards any body bytes that arrived in the
                    // same read.
                    total = i + 1
                    break
                }
                headerLineCount++
                if (headerLineCount > 100) {
                    throw RequestHeadersTooLargeException()
                }
                lineStart = i + 1
            }
            if (headersComplete) break
        }
        if (!headersComplete) throw RequestHeadersTooLargeException()

        // Decoding as UTF-8 replaces malformed bytes instead of failing.
        val raw = buf.copyOf(total).decodeToString()
        val lines = raw.lines()
        val requestLine = lines.firstOrNull()?.trimEnd('\r') ?: return null
        val parts = requestLine.split(' ')
        // Example: a lone "GET" line yields an empty method and target, which handleConnection
        // answers with 405.
        if (parts.size < 2) return ProxyRequest("", "", emptyMap())
        val headers = buildMap {
            for (line in lines.drop(1)) {
                val clean = line.trimEnd('\r')
                val sep = clean.indexOf(':')
                // Lines without a colon or starting with one are skipped, and a repeated header
                // name keeps its last value.
                if (sep <= 0) continue
                put(clean.take(sep).trim().lowercase(), clean.substring(sep + 1).trim())
            }
        }
        // The method is uppercased, so "get" is accepted; the target keeps its query, which
        // handleConnection strips.
        return ProxyRequest(parts[0].uppercase(), parts[1], headers)
    }

    // Used when all permits are taken; it writes 503 and closes, ignoring any failure because the
    // client may already be gone.
    private suspend fun rejectConnection(socket: Socket) {
        runCatching {
            respondText(socket.openWriteChannel(autoFlush = false), HttpStatusCode.ServiceUnavailable)
        }
        runCatching { socket.close() }
    }

    // rewriteParam is the session id forwarded to rewritePlaylist; the result tells proxyRequest
    // whether to retry without Range.
    private suspend fun respondFromUpstream(
        response: HttpResponse,
        entry: ProxyEntry,
        headOnly: Boolean,
        allowRangeFallback: Boolean,
        requestHost: String?,
        rewriteParam: Long,
        downstream: DownstreamResponse
    ): UpstreamAction {
        val contentType = response.contentType()
        val upstreamContentType = contentType?.toString()
        val contentLength = response.contentLength()
        val url = response.request.url.toString()
        val urlPath = response.request.url.encodedPath
        val maybePlaylist = contentType?.contentSubtype?.contains("mpegurl") == true ||
                urlPath.endsWith(".m3u8") || urlPath.endsWith(".m3u")
        // && binds tighter than ||, so application/octet-stream counts as one case next to a
        // missing type and any text type.
        val textLikeContent = contentType == null ||
                contentType.contentType.equals("text", ignoreCase = true) ||
                contentType.contentType.equals("application", ignoreCase = true) && contentType.contentSubtype.equals("octet-stream", ignoreCase = true)
        // Small playlist or text-like bodies are buffered so HLS playlists can be detected and rewritten.
        val shouldSniff = (maybePlaylist || textLikeContent) &&
                (contentLength == null || contentLength <= MAX_PLAYLIST_BYTES)

        if (shouldSniff) {
            val upstreamChannel = response.bodyAsChannel()
            // Reading one byte past the cap tells the cases apart: a body of exactly 2 MiB fits
            // and is handled whole, while 2 MiB plus one byte takes the streaming branch below.
            val prefix = readPrefix(upstreamChannel, (MAX_PLAYLIST_BYTES + 1).toInt())
            if (prefix.size <= MAX_PLAYLIST_BYTES) {
                val body = prefix.decodeToString()
                val isM3u8 = isM3u8Content(body)
                // A ranged playlist cannot be rewritten from a slice; if the client sent Range the
                // whole playlist is fetched again, otherwise the 206 is passed through with the
                // length actually read.
                if (isM3u8 && response.status == HttpStatusCode.PartialContent) {
                    if (allowRangeFallback) return UpstreamAction.RetryWithoutRange
                    downstream.writePassthroughHead(response, upstreamContentType, prefix.size.toLong())
                    if (!headOnly) downstream.writeBody(prefix)
                    downstream.finish()
                    return UpstreamAction.Complete
                }
                // Only 200 playlists are rewritten; any other status falls through to the plain
                // buffered reply below.
                if (isM3u8 && response.status == HttpStatusCode.OK) {
                    val rewritten = rewritePlaylist(
                        entry,
                        url,
                        body,
                        requestHost?.let { "http://$it" }.orEmpty(),
                        rewriteParam
                    )
                    val responseBytes = rewritten.encodeToByteArray()
                    downstream.writeHead(
                        HttpStatusCode.OK,
                        listOf("Content-Type" to "application/vnd.apple.mpegurl", "Content-Length" to responseBytes.size.toString())
                    )
                    if (!headOnly) downstream.writeBody(responseBytes)
                    downstream.finish()
                    return UpstreamAction.Complete
                }
                // Small non-playlist bodies are sent from the buffer with their real length, and
                // only these upstream headers are carried over.
                val headers = buildList {
                    upstreamContentType?.let { add("Content-Type" to it) }
                    add("Content-Length" to prefix.size.toString())
                    response.headers["Content-Range"]?.let { add("Content-Range" to it) }
                    response.headers["Content-Encoding"]?.let { add("Content-Encoding" to it) }
                    response.headers["Accept-Ranges"]?.let { add("Accept-Ranges" to it) }
                }
                downstream.writeHead(response.status, headers)
                if (!headOnly) downstream.writeBody(prefix)
            } else {
                // The body is longer than what was read, so Content-Length is left out and
                // Connection: close marks where the body ends.
                downstream.writePassthroughHead(response, upstreamContentType, null)
                if (!headOnly) {
                    downstream.writeBody(prefix)
                    downstream.copyBody(upstreamChannel)
                }
            }
        } else {
            // Large or non-text bodies stream straight through with the upstream's own length.
            downstream.writePassthroughHead(response, upstreamContentType, contentLength)
            if (!headOnly) downstream.copyBody(response.bodyAsChannel())
        }
        // Each connection carries exactly one response, so finishing closes the output channel.
        downstream.finish()
        return UpstreamAction.Complete
    }

    private companion object {
        /**
         * Cap on an upstream body buffered for playlist detection and rewriting.
         */
        private const val MAX_PLAYLIST_BYTES = 2L * 1024L * 1024L

        /**
         * Cap on a local playlist read into memory for rewriting.
         */
        const val MAX_LOCAL_M3U8_REWRITE_BYTES = 2 * 1024 * 1024

        // One byte past the limit, so an oversized playlist can be told apart.
        const val LOCAL_M3U8_SNIFF_BYTES = MAX_LOCAL_M3U8_REWRITE_BYTES + 1
    }

    // Used before a DownstreamResponse exists, so these writes have no write timeout and no commit
    // tracking.
    private suspend fun respondText(channel: ByteWriteChannel, code: HttpStatusCode) {
        channel.writeResponseHead(code, listOf("Content-Length" to "0"))
        channel.flushAndClose()
    }

    // bytes holds a prefix already read from response.body; it is written first and then the rest
    // of the body is copied, so nothing is lost.
    private suspend fun respondWithLocalMedia(
        response: LocalMediaResponse,
        headOnly: Boolean,
        downstream: DownstreamResponse,
        bytes: ByteArray? = null,
    ) {
        val rangeStatus = if (response.range != null) {
            HttpStatusCode.PartialContent
        } else {
            HttpStatusCode.OK
        }
        val headers = mutableListOf<Pair<String, String>>()
        headers += "Content-Type" to response.contentType
        response.contentLength?.let {
            headers += "Content-Length" to it.toString()
        }
        headers += "Accept-Ranges" to "bytes"
        val range = response.range
        if (range != null && response.totalLength != null && response.contentLength != null) {
            // Example: start 100 with contentLength 50, totalLength 1000 and no end gives "bytes
            // 100-149/1000".
            val end = range.endInclusive ?: (range.start + response.contentLength - 1L)
            headers += "Content-Range" to
                "bytes ${range.start}-$end/${response.totalLength}"
        }
        downstream.writeHead(rangeStatus, headers)
        if (!headOnly) {
            bytes?.let { downstream.writeBody(it) }
            downstream.copyBody(response.body)
        } else {
            // For HEAD the body is cancelled without being read, which releases the source.
            response.body.cancel()
        }
        downstream.finish()
    }

    // rewriteLocalM3u8 resolves each reference against root and path; a rejected reference throws
    // IllegalArgumentException, which serveLocalRequest answers with 403.
    private suspend fun rewriteLocalPlaylist(
        entry: ProxyEntry,
        playlist: String,
        host: String?,
        sessionId: Long,
    ): String {
        val source = requireNotNull(entry.localSource)
        val path = requireNotNull(entry.localPath)
        val root = requireNotNull(entry.localRootDirectory)
        val paths = LinkedHashSet<String>()
        // First pass only collects the referenced paths; its output is discarded.
        rewriteLocalM3u8(root, path, playlist) { value ->
            paths.add(value)
            value
        }
        registryMutex.withLock {
            // A session id that no longer matches throws IllegalStateException, which
            // serveLocalRequest does not catch, so it reaches the log in acceptConnections.
            if (activeSessionId != sessionId) {
                throw IllegalStateException("代理服务器会话已停止")
            }
            // Child entries share the source and root of the parent, so nested playlists resolve
            // their own references against the same root; equal children reuse tokens through
            // entryTokens.
            val urls = paths.associateWith { childPath ->
                tokenForEntry(
                    ProxyEntry(
                        url = null,
                        localSource = source,
                        localPath = childPath,
                        localRootDirectory = root,
                        commonHeaders = emptyMap(),
                        credentialHeaders = emptyMap(),
                        credentialOrigins = emptySet(),
                    ),
                    isRoot = false,
                )
            }
            val prefix = host?.let { "http://$it" }.orEmpty()
            val rewritten = rewriteLocalM3u8(root, path, playlist) { value ->
                "$prefix/cast/${urls.getValue(value)}"
            }
            // The tokens just issued for this playlist are protected, so eviction cannot drop a
            // link the renderer is about to follow.
            evictDerivedEntries(urls.values.toSet())
            return rewritten
        }
    }

    // The first pass runs outside the lock and validates each URL, so a non-HTTP(S) reference
    // throws before any token is issued and proxyRequest answers 502; nested entries inherit the
    // parent's headers and credentialOrigins.
    private suspend fun rewritePlaylist(
        entry: ProxyEntry,
        playlistUrl: String,
        body: String,
        castPrefix: String,
        sessionId: Long,
    ): String {
        val nested = LinkedHashMap<String, ProxyEntry>()
        // First pass only collects the referenced URLs; its output is discarded.
        rewriteM3u8(playlistUrl, body) { absoluteUrl ->
            if (nested[absoluteUrl] == null) {
                nested[absoluteUrl] = ProxyEntry(
                    url = validateUpstreamUrl(absoluteUrl),
                    commonHeaders = entry.commonHeaders,
                    credentialHeaders = entry.credentialHeaders,
                    credentialOrigins = entry.credentialOrigins,
                )
            }
            absoluteUrl
        }
        // The lock is held while tokens are issued and the second pass runs, so no eviction can
        // remove a token between being issued and written into the playlist.
        registryMutex.withLock {
            if (activeSessionId != sessionId) {
                throw IllegalStateException("代理服务器会话已停止")
            }
            val urls = nested.mapValues { (_, value) -> tokenForEntry(value, isRoot = false) }
            val derivedTokens = urls.values.toSet()
            // The same playlistUrl and body go through a second pass, so every URL should already
            // be a key in urls; getValue throws if one is not.
            val rewritten = rewriteM3u8(playlistUrl, body) { absoluteUrl ->
                "$castPrefix/cast/${urls.getValue(absoluteUrl)}"
            }
            evictDerivedEntries(derivedTokens)
            return rewritten
        }
    }

    // Only the exception's class name is logged, never its message; a class with a blank simple
    // name, such as an anonymous one, is logged as "UnknownFailure".
    private fun safeTypeName(e: Throwable): String = e.simpleNameOf() ?: "UnknownFailure"

    private fun Throwable.simpleNameOf(): String? = javaClass.simpleName?.takeIf {
        it.isNotBlank()
    }

    // By its call site, proxyPrefix is the client's Host header and startTimeMs is the session id
    // used for the rewrite check.
    private suspend fun serveLocalRequest(
        entry: ProxyEntry,
        isHeadRequest: Boolean,
        rangeHeader: String?,
        proxyPrefix: String?,
        startTimeMs: Long,
        response: DownstreamResponse,
    ) {
        val source = requireNotNull(entry.localSource)
        val path = requireNotNull(entry.localPath)
        requireNotNull(entry.localRootDirectory)
        val requestedRange = try {
            // Paths that look like playlists ignore Range entirely, since they are served
            // rewritten and whole; example: "show/index.m3u8" skips parsing while "show/ep1.ts"
            // parses it.
            val knownM3u8Path = isM3u8ContentFromPath(path, "")
            parseLocalRange(rangeHeader.takeUnless { knownM3u8Path })
        } catch (_: IllegalArgumentException) {
            // A malformed Range is rejected with 416 before the source is opened.
            response.respond(HttpStatusCode.RequestedRangeNotSatisfiable)
            return
        }
        val positionalResp = openLocalResponse(source, path, requestedRange, response) ?: return
        val localResponse =
            if (
                requestedRange != null &&
                positionalResp.range != null &&
                isM3u8ContentFromPath(path, positionalResp.contentType)
            ) {
                // Playlists are rewritten whole, so the ranged response is dropped and reopened without a range.
                positionalResp.body.cancel()
                openLocalResponse(source, path, null, response) ?: return
            } else {
                positionalResp
            }
        val actualContentType = localResponse.contentType
        // A file is treated as a playlist when either its path or the content type reported by the
        // source says so.
        if (!isM3u8ContentFromPath(path, actualContentType)) {
            respondWithLocalMedia(localResponse, isHeadRequest, response)
            return
        }
        val bodyBytes = readPrefix(localResponse.body, LOCAL_M3U8_SNIFF_BYTES)
        // A playlist over the cap is served unrewritten, with the prefix already read written
        // before the remaining stream.
        if (bodyBytes.size > MAX_LOCAL_M3U8_REWRITE_BYTES) {
            respondWithLocalMedia(localResponse, isHeadRequest, response, bodyBytes)
            return
        }
        val body = bodyBytes.decodeToString()
        // Text that turns out not to be a playlist is served as normal media, again reusing the
        // bytes already read.
        if (!isM3u8Content(body)) {
            respondWithLocalMedia(localResponse, isHeadRequest, response, bodyBytes)
            return
        }
        // Only rejected references map to 403; any other failure propagates to acceptConnections.
        val rewritten = try {
            rewriteLocalPlaylist(entry, body, proxyPrefix, startTimeMs)
        } catch (error: IllegalArgumentException) {
            proxyLogger.w { "本地清单引用被拒绝: reason=${safeTypeName(error)}" }
            response.respond(HttpStatusCode.Forbidden)
            return
        }
        val rewrittenBytes = rewritten.encodeToByteArray()
        response.writeHead(
            HttpStatusCode.OK,
            listOf(
                "Content-Type" to "application/vnd.apple.mpegurl",
                "Content-Length" to rewrittenBytes.size.toString(),
            ),
        )
        if (!isHeadRequest) {
            response.writeBody(rewrittenBytes)
        }
        response.finish()
    }

    /** 返回条目已有的令牌或新建一个；非根令牌会记录其访问顺序。 */
    private fun tokenForEntry(entry: ProxyEntry, isRoot: Boolean): String {
        entryTokens[entry]?.let {
            if (!isRoot) touchDerivedToken(it)
            return it
        }
        val token = generateUniqueToken(entries)
        entries[token] = entry
        entryTokens[entry] = token
        if (!isRoot) derivedAccessOrder.add(token)
        return token
    }

    // Re-adding after removal moves the token to the end of the LinkedHashSet, marking it most
    // recently used.
    private fun touchDerivedToken(token: String) {
        if (token in rootTokens) return
        derivedAccessOrder.remove(token)
        derivedAccessOrder.add(token)
    }

    private fun upstreamOrigin(url: String): UpstreamOrigin {
        val parsed = Url(url)
        return UpstreamOrigin(parsed.protocol, parsed.host.lowercase(), parsed.port)
    }

    // Returns Url's normalized string form, and throws IllegalArgumentException for any scheme
    // other than http or https.
    private fun validateUpstreamUrl(url: String): String {
        val parsed = Url(url)
        require(parsed.protocol == URLProtocol.HTTP || parsed.protocol == URLProtocol.HTTPS) {
            "投屏代理仅支持 HTTP/HTTPS 上游地址"
        }
        return parsed.toString()
    }

    // The caller supplies Content-Length, so it matches what will actually be sent; only
    // Content-Range, Content-Encoding and Accept-Ranges are copied from upstream.
    private suspend fun DownstreamResponse.writePassthroughHead(
        upstream: HttpResponse,
        contentType: String?,
        contentLength: Long?,
    ) {
        val headers = buildList {
            contentType?.let { add("Content-Type" to it) }
            contentLength?.let { add("Content-Length" to it.toString()) }
            upstream.headers[HttpHeaders.ContentRange]?.let { add(HttpHeaders.ContentRange to it) }
            upstream.headers[HttpHeaders.ContentEncoding]?.let { add(HttpHeaders.ContentEncoding to it) }
            upstream.headers[HttpHeaders.AcceptRanges]?.let { add(HttpHeaders.AcceptRanges to it) }
        }
        writeHead(upstream.status, headers)
    }

    // Writes the status line and headers straight to the channel; every response ends with
    // Connection: close because each connection carries one response.
    private suspend fun ByteWriteChannel.writeResponseHead(code: HttpStatusCode, headers: List<Pair<String, String>>) {
        writeStringUtf8("HTTP/1.1 ${code.value} ${code.description}\r\n")
        for ((name, value) in headers) writeStringUtf8("$name: $value\r\n")
        writeStringUtf8("Connection: close\r\n\r\n")
    }

    /** 构造渲染器可访问的代理 URL；仅在服务器已启动后有意义。 */
    public fun proxyUrl(id: String, hostIp: String): String {
        val actualPort = port
        check(actualPort > 0) { "代理服务器未启动" }
        return "http://$hostIp:$actualPort/cast/$id"
    }

    /**
     * 注册一个上游远程地址，返回其令牌；[extraUrls] 的来源会被加入允许转发的白名单。
     */
    public suspend fun register(url: String, headers: Map<String, String>, extraUrls: Set<String>): String {
        val validatedUrl = validateUpstreamUrl(url)
        val normalized = normalizeUpstreamHeaders(headers)
        val (cast, passthrough) = normalized.entries.partition { it.key.lowercase() in crossOriginRequestHeaders }
        val entry = ProxyEntry(
            url = validatedUrl,
            commonHeaders = cast.associate { it.key to it.value },
            credentialHeaders = passthrough.associate { it.key to it.value },
            credentialOrigins = buildSet {
                add(upstreamOrigin(validatedUrl))
                for (extra in extraUrls) add(upstreamOrigin(validateUpstreamUrl(extra)))
            },
        )
        return registryMutex.withLock {
            check(activeSessionId != 0L) { "代理服务器未启动" }
            val token = tokenForEntry(entry, true)
            rootTokens += token
            // Removing the token from the access order makes a token that was first issued as
            // derived permanent.
            derivedAccessOrder.remove(token)
            token
        }
    }

    /** 注册一个远程地址并直接返回可投屏的代理描述；类型由 URL 推断。 */
    public suspend fun registerForCast(
        url: String,
        headers: Map<String, String>,
        hostIp: String,
        extraUrls: Set<String>,
    ): ProxiedMedia {
        val id = register(url, headers, extraUrls)
        return ProxiedMedia(url = proxyUrl(id, hostIp), mimeType = inferMediaType(url))
    }

    // The root directory is the part before the last slash; example: "shows/a/index.m3u8" gets
    // root "shows/a", and a bare "movie.mp4" gets "".
    public suspend fun registerLocal(path: String, source: LocalMediaSource): String {
        val normalizedPath = normalizeLocalRootPath(path)
        val entry = ProxyEntry(
            url = null,
            localSource = source,
            localPath = normalizedPath,
            localRootDirectory = normalizedPath.substringBeforeLast('/', ""),
            commonHeaders = emptyMap(),
            credentialHeaders = emptyMap(),
            credentialOrigins = emptySet(),
        )
        return registryMutex.withLock {
            check(activeSessionId != 0L) { "代理服务器未启动" }
            val token = tokenForEntry(entry, true)
            rootTokens += token
            derivedAccessOrder.remove(token)
            token
        }
    }

    // An explicit mediaType takes precedence over the type inferred from the name.
    public suspend fun registerLocalForCast(
        mediaName: String,
        source: LocalMediaSource,
        hostIp: String,
        mediaType: String? = null,
    ): ProxiedMedia = ProxiedMedia(
        proxyUrl(id = registerLocal(mediaName, source), hostIp = hostIp),
        mediaType ?: inferMediaType(mediaName),
    )

    // Calling start while running returns the current port even if requestedPort differs;
    // requestedPort 0 lets the system choose, and the real port is read back from the bound
    // socket, which listens on all interfaces.
    public suspend fun start(requestedPort: Int): Int = lifecycleMutex.withLock {
        resources?.let { return port }

        var localSelector: SelectorManager? = null
        var localServerSocket: ServerSocket? = null
        var localUpstream: HttpClient? = null
        var localUpstreamLifetime: HttpClient? = null
        var localScope: CoroutineScope? = null

        try {
            localSelector = SelectorManager(Dispatchers.IO)
            localServerSocket = aSocket(localSelector)
                .tcp()
                .bind(hostname = "0.0.0.0", port = requestedPort)
            localUpstreamLifetime = createUpstreamClient()
            // The derived client keeps redirects off and sets expectSuccess to false so error
            // statuses reach respondFromUpstream instead of throwing; ServerResources closes both
            // clients.
            localUpstream = localUpstreamLifetime.config {
                followRedirects = false
                expectSuccess = false
            }
            // SupervisorJob keeps one failed connection coroutine from cancelling the accept loop
            // or its siblings.
            localScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            val id = nextSessionId
            nextSessionId += 1
            val resources = ServerResources(
                sessionId = id,
                selector = localSelector,
                serverSocket = localServerSocket,
                scope = localScope,
                upstreamClient = localUpstream,
                upstreamClientOwner = localUpstreamLifetime,
                connectionSemaphore = Semaphore(connectionLimits.maxConcurrentConnections),
            )

            val boundPort = (localServerSocket.localAddress as InetSocketAddress).port
            // Publishing under registryMutex pairs with stop, so a registration sees either the
            // whole new session or none of it.
            registryMutex.withLock {
                this.resources = resources
                activeSessionId = id
                port = boundPort
            }
            localScope.launch { acceptConnections(this, resources) }
            return port
        } catch (t: Throwable) {
            // Release whatever was created before the failure.
            localScope?.cancel()
            runCatching { localUpstream?.close() }
            runCatching { localUpstreamLifetime?.close() }
            runCatching { localServerSocket?.close() }
            runCatching { localSelector?.close() }
            throw t
        }
    }

    /** Stops the running session and releases what [start] opened for it; without one it does nothing. */
    public suspend fun stop(): Unit = lifecycleMutex.withLock {
        // The session ends under registryMutex, as start publishes it, so registrations still
        // running for it are refused.
        val stopped = registryMutex.withLock {
            resources.also {
                resources = null
                activeSessionId = 0L
                port = -1
            }
        } ?: return
        // Closing happens outside registryMutex, so registrations are not blocked while sockets
        // and clients shut down.
        stopped.close()
    }

    // Downstream response writer: copies bodies, writes status and headers, and finishes the response.
    internal class DownstreamResponse(
        private val output: ByteWriteChannel,
        private val writeTimeoutMillis: Long,
    ) {
        /**
         * Set as soon as head writing begins, so even a failed header write counts as committed
         * and error paths never try to send a second head.
         */
        var isCommitted = false
            private set

        /**
         * Each write step gets its own timeout; a stalled renderer raises
         * TimeoutCancellationException, a CancellationException, which the catch blocks rethrow
         * until the connection coroutine ends and its socket is closed.
         */
        private suspend fun <T> withWriteTimeout(block: suspend () -> T): T {
            return withTimeout(writeTimeoutMillis) { block() }
        }

        suspend fun respond(code: HttpStatusCode) {
            writeHead(code, listOf("Content-Length" to "0"))
            finish()
        }

        suspend fun writeHead(code: HttpStatusCode, headers: List<Pair<String, String>>) {
            check(!isCommitted) { "下游响应已经提交" }
            isCommitted = true
            withWriteTimeout {
                output.writeStringUtf8("HTTP/1.1 ${code.value} ${code.description}\r\n")
                headers.forEach { (name, value) -> output.writeStringUtf8("$name: $value\r\n") }
                output.writeStringUtf8("Connection: close\r\n\r\n")
                output.flush()
            }
        }

        /**
         * Copies in 64 KiB chunks and flushes after each one so the renderer receives data as it
         * arrives; the loop ends at end of stream.
         */
        suspend fun copyBody(channel: ByteReadChannel) {
            val buffer = ByteArray(65536)
            while (true) {
                val read = channel.readAvailable(buffer, 0, buffer.size)
                if (read < 0) break
                when {
                    read == 0 -> yield()
                    else -> withWriteTimeout {
                        output.writeFully(buffer, 0, read)
                        output.flush()
                    }
                }
            }
        }

        /**
         * Writes in 64 KiB chunks, each under its own timeout; example: 150 KiB goes out as 64, 64
         * and 22 KiB.
         */
        suspend fun writeBody(bytes: ByteArray) {
            var offset = 0
            while (offset < bytes.size) {
                val length = minOf(65536, bytes.size - offset)
                withWriteTimeout {
                    output.writeFully(bytes, offset, offset + length)
                    output.flush()
                }
                offset += length
            }
        }

        /**
         * Flushing and closing the output ends the response, and the socket itself is closed in
         * acceptConnections' finally.
         */
        suspend fun finish() {
            withWriteTimeout { output.flushAndClose() }
        }
    }

    // Defaults: five seconds to receive a full header block and 32 connections at once per
    // session.
    public data class ConnectionLimits(
        public val requestHeaderTimeoutMillis: Long = 5_000,
        public val maxConcurrentConnections: Int = 32,
    )

    // Data class equality is what entryTokens uses, so two registrations with the same url,
    // source, path and header maps share one token.
    data class ProxyEntry(
        val url: String?,
        val localSource: LocalMediaSource? = null,
        val localPath: String? = null,
        val localRootDirectory: String? = null,
        val commonHeaders: Map<String, String>,
        val credentialHeaders: Map<String, String>,
        val credentialOrigins: Set<UpstreamOrigin>,
    ) {
        init {
            // Exactly one of a remote URL or a local source must be set.
            require((url == null) != (localSource == null)) { "代理条目必须是远端或本地资源" }
            // Local entries also need a path and a root directory, which rewriteLocalPlaylist and
            // serveLocalRequest read with requireNotNull.
            if (localSource != null) {
                require(!localPath.isNullOrBlank()) { "本地资源路径不能为空" }
                requireNotNull(localRootDirectory) { "本地资源根目录不能为空" }
            }
        }
    }

    // Method is uppercased, target is kept raw and header names are lowercased by
    // readProxyRequest.
    data class ProxyRequest(
        val method: String,
        val target: String,
        val headers: Map<String, String>,
    )

    // Holds everything one start call opened; upstreamClient is the derived client used for
    // requests and upstreamClientOwner is the one built by the factory.
    data class ServerResources(
        val sessionId: Long,
        private val selector: SelectorManager,
        val serverSocket: ServerSocket,
        private val scope: CoroutineScope,
        val upstreamClient: HttpClient,
        private val upstreamClientOwner: HttpClient,
        val connectionSemaphore: Semaphore,
    ) {
        /** Closes each resource as start's failure path does, each guarded so the rest still run. */
        fun close() {
            // The scope is cancelled first so the accept loop and all connections stop before the
            // clients and sockets close.
            scope.cancel()
            runCatching { upstreamClient.close() }
            runCatching { upstreamClientOwner.close() }
            runCatching { serverSocket.close() }
            runCatching { selector.close() }
        }
    }

    // Compared as a whole by data class equality; upstreamOrigin lowercases the host and fills in
    // the default port.
    data class UpstreamOrigin(
        val protocol: URLProtocol,
        val host: String,
        val port: Int,
    )
}
