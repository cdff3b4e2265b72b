package com.yy.myuko.feature.cast.proxy

import io.ktor.client.HttpClient
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

class CastProxyServer(
    private var connectionLimits: ConnectionLimits,
    private var upstreamSocketTimeoutMillis: Long,
    private var downstreamWriteTimeoutMillis: Long,
) {
    private val entries = mutableMapOf<String, ProxyEntry>()
    private val registryMutex = Mutex()

    class RequestHeadersTooLargeException : Exception()

    // Picks a random dash-less UUID that is not yet a key of the given map.
    @OptIn(ExperimentalUuidApi::class)
    private fun generateUniqueToken(map: Map<String, ProxyEntry>): String {
        var token: String
        do {
            token = Uuid.random().toString().replace("-", "")
        } while (map.containsKey(token))
        return token
    }

    private suspend fun handleConnection(client: HttpClient, socket: Socket, startedAtMillis: Long) {
        val input = socket.openReadChannel()
        val output = socket.openWriteChannel(autoFlush = false)
        // Header reading is bounded by requestHeaderTimeoutMillis. A timeout answers 408,
        // oversized headers answer requestHeaderFieldsTooLargeStatus, and a null request returns
        // without writing any reply.
        val request = try {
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
        // Only GET and HEAD are served. HEAD is passed on as isHead, not handled on a separate
        // path.
        if (request.method != "GET" && request.method != "HEAD") {
            respondText(output, HttpStatusCode.MethodNotAllowed)
            return
        }

        // The query is dropped and the outer slashes trimmed, so "/cast/ab12/?x=1" yields ["cast",
        // "ab12"]. Any other shape, such as "/cast/ab12/extra", fails the check below.
        val segments =
            request.target
                .substringBefore('?')
                .trim('/')
                .split('/')
        if (segments.size != 2 || segments[0] != "cast") {
            respondText(output, HttpStatusCode.NotFound)
            return
        }
        // The lookup and the touch of the derived token share one lock, so a token is touched only
        // when its entry exists. An unknown token gets 404.
        val entry = registryMutex.withLock {
            entries[segments[1]]?.also { touchDerivedToken(segments[1]) }
        } ?: run {
            respondText(output, HttpStatusCode.NotFound)
            return
        }
        val response = DownstreamResponse(output, downstreamWriteTimeoutMillis)
        val isHead = request.method == "HEAD"
        val range = request.headers["range"]
        val host = request.headers["host"]
        if (entry.localSource != null) {
            serveLocalRequest(entry, isHead, range, host, startedAtMillis, response)
        } else {
            proxyRequest(client, entry, isHead, range, host, startedAtMillis, response)
        }
    }

    private fun isDeclaredPlaylistUrl(url: String): Boolean {
        val path = Url(url).encodedPath
        return path.endsWith(".m3u8") || path.endsWith(".m3u")
    }

    /**
     * The query and fragment are cut before the suffix test, so "list.m3u8?t=1#a" matches even
     * without an mpegurl content type.
     */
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

}
