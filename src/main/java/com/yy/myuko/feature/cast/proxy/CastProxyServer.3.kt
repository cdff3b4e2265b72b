package com.yy.myuko.feature.cast.proxy

import co.touchlab.kermit.Logger

import io.ktor.client.HttpClient
import io.ktor.http.HttpStatusCode
import java.util.Locale
import java.util.concurrent.CancellationException

class CastProxyServer {
    private val proxyLogger: Logger

    enum class UpstreamAction {
        Complete,
        RetryWithoutRange,
    }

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
        if (localResponse == null) {
            response.respond(HttpStatusCode.NotFound)
        }
        return localResponse
    }

    private fun parseLocalRange(rangeHeader: String?): LocalMediaRange? {
        if (rangeHeader == null) return null
        val normalized = rangeHeader.trim()
        require(normalized.startsWith("bytes=")) { "仅支持 bytes Range" }
        val value = normalized.substringAfter('=').trim()
        require(value.isNotEmpty() && !value.contains(',')) { "" }
        val parts = value.split('-', limit = 2)
        require(parts.size == 2 && parts[0].isNotEmpty()) { "" }
        val start = parts[0].toLongOrNull() ?: throw IllegalArgumentException("")
        val end = parts[1].takeIf { it.isNotEmpty() }?.toLongOrNull()
        return LocalMediaRange(start = start, endInclusive = end)
    }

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
                handleOptions = handleOptions,
                suppressedRangeHeader = effectiveRangeHeader,
                userAgentOverride = userAgentOverride,
                subtitleClockStartMs = subtitleClockStartMs,
                response = response,
            )
            if (action == UpstreamAction.RetryWithoutRange) {
                executeUpstreamRequest(
                    client = client,
                    entry = entry,
                    handleOptions = handleOptions,
                    suppressedRangeHeader = null,
                    userAgentOverride = userAgentOverride,
                    subtitleClockStartMs = subtitleClockStartMs,
                    response = response,
                )
            }
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            proxyLogger.w { "上游拉流失败: reason=${safeTypeName(error)}" }
            if (!response.isCommitted) runCatching { response.respond(HttpStatusCode.BadGateway) }
        }
    }

}
