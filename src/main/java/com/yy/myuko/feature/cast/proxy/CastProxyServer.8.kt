package com.yy.myuko.feature.cast.proxy

import com.yy.myuko.feature.cast.upnp.inferMediaType
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.writeStringUtf8
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public class CastProxyServer {
    private var activeSessionId: Long = 0L
    private val entries: MutableMap<String, ProxyEntry> = LinkedHashMap()
    private val entryTokens: MutableMap<ProxyEntry, String> = LinkedHashMap()
    private val rootTokens: MutableSet<String> = LinkedHashSet()
    private val derivedAccessOrder: LinkedHashSet<String> = LinkedHashSet()
    private val registryMutex: Mutex = Mutex()

    @Volatile
    private var port: Int = 0

    /** 返回条目已有的令牌或新建一个；非根令牌会记录其访问顺序。 */
    private fun tokenForEntry(entry: ProxyEntry, isRoot: Boolean): String {
        // An entry that already has a token gets that same token back, so registering an equal
        // entry twice yields one token rather than two.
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

    /**
     * Remove-then-add moves the token to the end, so derivedAccessOrder runs from least to most
     * recently used. Root tokens are never reordered.
     */
    private fun touchDerivedToken(token: String) {
        if (token in rootTokens) return
        derivedAccessOrder.remove(token)
        derivedAccessOrder.add(token)
    }

    private fun upstreamOrigin(url: String): UpstreamOrigin {
        val parsed = Url(url)
        return UpstreamOrigin(parsed.protocol, parsed.host.lowercase(), parsed.port)
    }

    private fun validateUpstreamUrl(url: String): String {
        val parsed = Url(url)
        require(parsed.protocol == URLProtocol.HTTP || parsed.protocol == URLProtocol.HTTPS) {
            "投屏代理仅支持 HTTP/HTTPS 上游地址"
        }
        return parsed.toString()
    }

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

    private suspend fun ByteWriteChannel.writeResponseHead(code: HttpStatusCode, headers: List<Pair<String, String>>) {
        writeStringUtf8("HTTP/1.1 ${code.value} ${code.description}\r\n")
        for ((name, value) in headers) writeStringUtf8("$name: $value\r\n")
        // Every head declares Connection: close and ends with the blank line that terminates the
        // headers.
        writeStringUtf8("Connection: close\r\n\r\n")
    }

    /** 构造渲染器可访问的代理 URL；仅在服务器已启动后有意义。 */
    public fun proxyUrl(id: String, hostIp: String): String {
        val actualPort = port
        // The port is read once, so the check and the URL use the same value. A port of 0 means
        // the server is not started.
        check(actualPort > 0) { "代理服务器未启动" }
        return "http://$hostIp:$actualPort/cast/$id"
    }

    /**
     * 注册一个上游远程地址，返回其令牌；[extraUrls] 的来源会被加入允许转发的白名单。
     */
    public suspend fun register(url: String, headers: Map<String, String>, extraUrls: Set<String>): String {
        val validatedUrl = validateUpstreamUrl(url)
        val normalized = normalizeUpstreamHeaders(headers)
        // Names are compared in lowercase. Matching headers become castHeaders, and all others are
        // forwarded upstream.
        val (cast, passthrough) = normalized.entries.partition { it.key.lowercase() in crossOriginRequestHeaders }
        val entry = ProxyEntry(
            url = validatedUrl,
            castHeaders = cast.associate { it.key to it.value },
            upstreamHeaders = passthrough.associate { it.key to it.value },
            allowedOrigins = buildSet {
                add(upstreamOrigin(validatedUrl))
                // Every extra URL must also pass validation, so one bad extra aborts the whole
                // registration before any state changes.
                for (extra in extraUrls) add(upstreamOrigin(validateUpstreamUrl(extra)))
            },
        )
        return registryMutex.withLock {
            // Registration is refused until a session is active. A zero activeSessionId means no
            // session.
            check(activeSessionId != 0L) { "代理服务器未启动" }
            val token = tokenForEntry(entry, true)
            rootTokens += token
            // A token that was first handed out as derived and is now registered as a root leaves
            // the derived access order, so it is no longer tracked there.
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
        return ProxiedMedia(proxyUrl = proxyUrl(id, hostIp), type = inferMediaType(url))
    }

    public suspend fun registerLocal(path: String, source: LocalMediaSource): String {
        val normalizedPath = normalizeLocalRootPath(path)
        val entry = ProxyEntry(
            url = null,
            localSource = source,
            localPath = normalizedPath,
            localName = normalizedPath.substringAfterLast('/'),
            castHeaders = emptyMap(),
            upstreamHeaders = emptyMap(),
            allowedOrigins = emptySet(),
        )
        return registryMutex.withLock {
            check(activeSessionId != 0L) { "代理服务器未启动" }
            val token = tokenForEntry(entry, true)
            rootTokens += token
            derivedAccessOrder.remove(token)
            token
        }
    }

}
