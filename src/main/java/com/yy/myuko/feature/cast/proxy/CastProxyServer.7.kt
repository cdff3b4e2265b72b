package com.yy.myuko.feature.cast.proxy

import co.touchlab.kermit.Logger
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.cancel

class CastProxyServer {
    private companion object {
        const val MAX_LOCAL_M3U8_REWRITE_BYTES = 2 * 1024 * 1024

        // One byte past the limit, so an oversized playlist can be told apart.
        const val LOCAL_M3U8_SNIFF_BYTES = MAX_LOCAL_M3U8_REWRITE_BYTES + 1
    }

    private val proxyLogger = Logger.withTag("MYUKO.Proxy")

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
            val knownM3u8Path = isM3u8ContentFromPath(path, "")
            // A path already recognised as a playlist ignores the Range header, so the file is
            // read whole for rewriting.
            parseLocalRange(rangeHeader.takeUnless { knownM3u8Path })
        } catch (_: IllegalArgumentException) {
            // A Range header that fails to parse gets 416 before the file is opened.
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
        if (!isM3u8ContentFromPath(path, actualContentType)) {
            respondWithLocalMedia(localResponse, isHeadRequest, response)
            return
        }
        val bodyBytes = readPrefix(localResponse.body, LOCAL_M3U8_SNIFF_BYTES)
        if (bodyBytes.size > MAX_LOCAL_M3U8_REWRITE_BYTES) {
            // These bytes have already been read out of the body, so they are passed along with
            // the response.
            respondWithLocalMedia(localResponse, isHeadRequest, response, bodyBytes)
            return
        }
        val body = bodyBytes.decodeToString()
        // A body without playlist content is served as media even when the path or type suggested
        // a playlist.
        if (!isM3u8Content(body)) {
            respondWithLocalMedia(localResponse, isHeadRequest, response, bodyBytes)
            return
        }
        val rewritten = try {
            rewriteLocalPlaylist(entry, body, proxyPrefix, startTimeMs)
        } catch (error: IllegalArgumentException) {
            // Only the error's type name is logged.
            proxyLogger.w { "本地清单引用被拒绝: reason=${safeTypeName(error)}" }
            response.respond(HttpStatusCode.Forbidden)
            return
        }
        // Content-Length counts the UTF-8 bytes, not characters, because non-ASCII text takes
        // several bytes per character.
        val rewrittenBytes = rewritten.encodeToByteArray()
        response.writeHead(
            HttpStatusCode.OK,
            listOf(
                "Content-Type" to "application/vnd.apple.mpegurl",
                "Content-Length" to rewrittenBytes.size.toString(),
            ),
        )
        // HEAD gets the same headers, including the length, but no body.
        if (!isHeadRequest) {
            response.writeBody(rewrittenBytes)
        }
        response.finish()
    }

}
