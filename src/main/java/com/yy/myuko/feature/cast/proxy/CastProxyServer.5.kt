package com.yy.myuko.feature.cast.proxy

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentLength
import io.ktor.http.contentType

class CastProxyServer {

    enum class UpstreamAction {
        Complete,
        RetryWithoutRange
    }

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
        // A missing content type is treated as possibly text.
        val textLikeContent = contentType == null ||
                contentType.contentType.equals("text", ignoreCase = true) ||
                contentType.contentType.equals("application", ignoreCase = true) && contentType.contentSubtype.equals("octet-stream", ignoreCase = true)
        // Small playlist or text-like bodies are buffered so HLS playlists can be detected and rewritten.
        val shouldSniff = (maybePlaylist || textLikeContent) &&
                (contentLength == null || contentLength <= MAX_PLAYLIST_BYTES)

        if (shouldSniff) {
            val upstreamChannel = response.bodyAsChannel()
            // Reads one byte past the cap, so a prefix longer than MAX_PLAYLIST_BYTES (2,097,153
            // of 2,097,152 bytes) shows the body exceeded it even when no length was sent.
            val prefix = readPrefix(upstreamChannel, (MAX_PLAYLIST_BYTES + 1).toInt())
            if (prefix.size <= MAX_PLAYLIST_BYTES) {
                val body = prefix.decodeToString()
                val isM3u8 = body.isM3u8Content()
                if (isM3u8 && response.status == HttpStatusCode.PartialContent) {
                    // A 206 playlist is only a fragment and can't be rewritten whole, so a
                    // range-free retry is requested instead.
                    if (allowRangeFallback) return UpstreamAction.RetryWithoutRange
                    // With no fallback, the fragment is passed through unchanged, sized by the
                    // buffered bytes.
                    writePassthroughHead(downstream, response, upstreamContentType, prefix.size.toLong())
                    if (!headOnly) downstream.writeBody(prefix)
                    downstream.finish()
                    return UpstreamAction.Complete
                }
                if (isM3u8 && response.status == HttpStatusCode.OK) {
                    val rewritten = rewritePlaylist(
                        entry,
                        url,
                        body,
                        requestHost?.let { "http://$it" }.orEmpty(),
                        rewriteParam
                    )
                    val responseBytes = rewritten.encodeToByteArray()
                    // Rewriting changes the size, so the length comes from the encoded bytes.
                    downstream.writeHead(
                        HttpStatusCode.OK,
                        listOf("Content-Type" to "application/vnd.apple.mpegurl", "Content-Length" to responseBytes.size.toString())
                    )
                    if (!headOnly) downstream.writeBody(responseBytes)
                    downstream.finish()
                    return UpstreamAction.Complete
                }
                val headers = buildList {
                    upstreamContentType?.let { add("Content-Type" to it) }
                    // The whole body was buffered, so its exact size is known.
                    add("Content-Length" to prefix.size.toString())
                    response.headers["Content-Range"]?.let { add("Content-Range" to it) }
                    response.headers["Content-Encoding"]?.let { add("Content-Encoding" to it) }
                    response.headers["Accept-Ranges"]?.let { add("Accept-Ranges" to it) }
                }
                downstream.writeHead(response.status, headers)
                if (!headOnly) downstream.writeBody(prefix)
            } else {
                // Total size is unknown here, so no Content-Length is sent.
                writePassthroughHead(downstream, response, upstreamContentType, null)
                if (!headOnly) {
                    downstream.writeBody(prefix)
                    // The prefix was already consumed from the channel, so it must be written
                    // before copying the rest.
                    downstream.copyBody(upstreamChannel)
                }
            }
        } else {
            writePassthroughHead(downstream, response, upstreamContentType, contentLength)
            if (!headOnly) downstream.copyBody(response.bodyAsChannel())
        }
        downstream.finish()
        return UpstreamAction.Complete
    }

    companion object {
        private const val MAX_PLAYLIST_BYTES = 2L * 1024L * 1024L
    }
}
